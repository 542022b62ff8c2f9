package footer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProgressSpinnerBinding

/**
 * The row after a paged list: a loading spinner shown while the next page loads ([setMode] true),
 * hidden otherwise. [height] is the row's height in px; 0 keeps the layout's own.
 */
class FooterAdapter(private val fragment: Fragment) : RecyclerView.Adapter<FooterAdapter.Holder>() {

    class Holder(val binding: ProgressSpinnerBinding) : RecyclerView.ViewHolder(binding.root)

    var height: Int = 0

    private var loading = false

    private var holder: Holder? = null

    /** Shows the spinner while [loading] is true. */
    fun setMode(loading: Any?) {
        this.loading = loading == true
        holder?.binding?.progress?.isVisible = this.loading
    }

    /** Drops the row's views (the fragment's view is gone). */
    fun release() {
        holder = null
    }

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ProgressSpinnerBinding.inflate(LayoutInflater.from(fragment.requireContext()), parent))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        this.holder = holder
        if (height > 0) holder.binding.root.layoutParams.height = height
        holder.binding.progress.isVisible = loading
    }
}
