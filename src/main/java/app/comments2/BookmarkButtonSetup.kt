package app.comments2

import android.graphics.drawable.Drawable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.ui2.ButtonLoadingObserver
import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.Ref

/**
 * The title page's bookmark button (BookmarkFragment): while [loading] (the view model's
 * bookmarkKey, true while a bookmark change runs) is true the button is disabled and shows a ring
 * in place of its icon, keeping its width. [collapseText] (the landscape layout) also hides the label
 * while loading. [mask] is the first commit's default-argument mask; no argument it names is
 * omitted here, so it is not read.
 */
@Suppress("UNUSED_PARAMETER")
fun setupBookmarkButton(
    button: MaterialButton,
    loading: LiveData<Boolean>,
    owner: LifecycleOwner,
    collapseText: Boolean,
    mask: Int,
) {
    val observer = ButtonLoadingObserver(
        restoreIcon = true,
        savedIcon = Ref.ObjectRef<Drawable>(),
        button = button,
        lastLoading = Ref.ObjectRef<Boolean?>(),
        matchWidth = true,
        adjustText = collapseText,
        iconGravity = button.iconGravity,
        iconPadding = button.iconPadding,
        enabledAlpha = button.alpha,
        loadingColor = null,
    )
    loading.observe(owner, Observer { observer(it) })
}
