package view.walk

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.google.android.material.button.MaterialButton
import loading.bindLoading

/** Binds the note editor's buttons to its busy state for as long as the owner lives. */
object ViewFinder {
    /**
     * The button shows the loading ring (and is disabled) while [loading] is true; [flag] and [mask]
     * are the decompiled default-arguments form, the defaults apply.
     */
    @JvmStatic
    fun applyLayoutWeights(button: View, loading: LiveData<Boolean>, owner: LifecycleOwner, flag: Boolean, mask: Int) {
        bindLoading(button as MaterialButton, loading, owner)
    }
}
