package app.filters

import androidx.recyclerview.widget.LinearLayoutManager
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/** Horizontal layout of the title details' info block (the named value rows). */
class InfoBlockLayoutManager(holder: AdapterDelegateViewBindingViewHolder<*, *>) :
    LinearLayoutManager(holder.context, HORIZONTAL, false)
