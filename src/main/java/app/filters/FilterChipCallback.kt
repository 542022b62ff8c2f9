package app.filters

import android.view.View
import app.media.detail.ChipSelectionListener
import ru.zenvavo.client.model.filter.IndependentFilter

/** A filter chip's click: reports its own filter to the listener. */
class FilterChipCallback(
    private val listener: ChipSelectionListener,
    private val filter: IndependentFilter
) : View.OnClickListener {
    override fun onClick(view: View) {
        listener.onFilterChanged(filter)
    }
}
