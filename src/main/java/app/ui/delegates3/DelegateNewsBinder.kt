package app.ui.delegates3

import androidx.fragment.app.findFragment
import app.ui.binding.ButtonBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.zenvavo.R

/** Sets up the retry row of the favourites list: its button loads the page's tab again. */
object DelegateNewsBinder {
    fun start(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        val binding = holder.binding as ButtonBinding
        binding.button.text = holder.getString(R.string.btn_retry)
        binding.button.setOnClickListener { view ->
            val page = view.findFragment<FavouritesFragment>()
            page.getViewModel().resetItem(page.tabId, true)
        }
    }
}
