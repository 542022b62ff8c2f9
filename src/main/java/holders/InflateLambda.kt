package holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding.ReviewSectionBinding

/** The row bindings of the review screen's list by [kind]; 9 (the only one built) is the review's section. */
class InflateLambda(private val kind: Int) : (LayoutInflater, ViewGroup) -> ViewBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): ViewBinding = when (kind) {
        else -> ReviewSectionBinding.inflate(inflater, parent, false)
    }
}
