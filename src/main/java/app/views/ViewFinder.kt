package app.views

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.view.bindLoadingAlpha
import com.google.android.material.button.MaterialButton
import loading.bindLoading

/** Binds the folder sheets' buttons to a busy state for as long as the owner lives. */
object ViewFinder {
    /** The view is disabled and drawn at [alpha] while [loading] is true. */
    @JvmStatic
    fun bindEnabled(view: View, loading: LiveData<Boolean>, owner: LifecycleOwner, alpha: Float) {
        view.bindLoadingAlpha(loading, owner, alpha)
    }

    /**
     * The button shows the loading ring (and is disabled) while [loading] is true; [flag] and [mask] are the
     * decompiled default-arguments form, the defaults apply.
     */
    @JvmStatic
    fun bindProgress(button: View, loading: LiveData<Boolean>, owner: LifecycleOwner, flag: Boolean, mask: Int) {
        bindLoading(button as MaterialButton, loading, owner)
    }
}
