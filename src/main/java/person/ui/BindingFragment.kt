package person.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import catalog.BaseFolderViewModel
import catalog.CatalogFragment2

/**
 * Fragment base of the person pages, a catalog list of the person's titles: the subclass inflates
 * its binding (B) and sets its views up in onViewCreated(inflater, container, state), which runs
 * once the catalog's own set-up is done.
 */
internal abstract class BindingFragment<B : ViewBinding, VM : BaseFolderViewModel> : CatalogFragment2<B, VM>() {

    var scrollListener: RecyclerView.OnScrollListener? = null

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun onViewCreated(view: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {}

    @Suppress("UNCHECKED_CAST")
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B =
        inflateBinding(inflater, container) as B

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        super.onBindView(inflater, container, savedInstanceState)
        onViewCreated(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scrollListener = null
    }
}
