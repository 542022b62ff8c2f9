/*
 * Routes ImagePreviewFragment clicks: kind 0 runs its back handling, any other kind hands the
 * activity, cast to AppCompatActivity, to d_2.V.
 */
package app.ui.folders

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.d_2

class NavClickHandler(private val owner: ImagePreviewFragment, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> owner.onBackPressed()
            else -> d_2.V(owner.requireActivity() as AppCompatActivity)
        }
    }
}
