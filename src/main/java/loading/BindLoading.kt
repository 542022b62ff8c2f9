package loading

import android.graphics.drawable.Drawable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.ui2.ButtonLoadingObserver
import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.Ref

/**
 * While [loading] is true the button is disabled and shows a spinning ring in place of its icon;
 * the icon comes back when it turns false.
 */
fun bindLoading(button: MaterialButton, loading: LiveData<Boolean>, owner: LifecycleOwner) {
    val observer = ButtonLoadingObserver(
        restoreIcon = true,
        savedIcon = Ref.ObjectRef<Drawable>(),
        button = button,
        lastLoading = Ref.ObjectRef<Boolean?>(),
        matchWidth = false,
        adjustText = false,
        iconGravity = button.iconGravity,
        iconPadding = button.iconPadding,
        enabledAlpha = button.alpha,
        loadingColor = null,
    )
    loading.observe(owner, Observer { observer(it) })
}
