package app.ui.binding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import ru.zenvavo.ui.widgets.LibSearchView
import ru.zenvavo.ui.widgets.ThreeStateCheckbox

/**
 * The catalog filter screens' binding, under the one name both fragments bind with: the filter
 * list page (layout fragment_filter, FilterFragment builds it with named arguments) and the
 * filters host (layout filters, FiltersFragment: root, appBar, button, text). Each fragment reads
 * only the views of its own layout.
 */
class FiltersBinding : ViewBinding {
    private val rootView: ConstraintLayout

    lateinit var applyButton: MaterialButton
    lateinit var clearButton: MaterialButton
    lateinit var checkbox: ThreeStateCheckbox
    lateinit var recycler: RecyclerView
    lateinit var searchView: LibSearchView
    lateinit var skeleton: View

    lateinit var appBar: AppBarLayout
    lateinit var button: MaterialButton
    lateinit var text: TextView

    /** The app bar, as the insets handler reads it. */
    val appbar: AppBarLayout get() = appBar

    /** Layout fragment_filter. */
    constructor(
        toolbar: ConstraintLayout,
        applyButton: MaterialButton,
        clearButton: MaterialButton,
        checkbox: ThreeStateCheckbox,
        recycler: RecyclerView,
        searchView: LibSearchView,
        skeleton: View
    ) {
        rootView = toolbar
        this.applyButton = applyButton
        this.clearButton = clearButton
        this.checkbox = checkbox
        this.recycler = recycler
        this.searchView = searchView
        this.skeleton = skeleton
    }

    /** Layout filters. */
    constructor(root: ConstraintLayout, appBar: AppBarLayout, button: MaterialButton, text: TextView) {
        rootView = root
        this.appBar = appBar
        this.button = button
        this.text = text
    }

    override fun getRoot(): ConstraintLayout = rootView
}
