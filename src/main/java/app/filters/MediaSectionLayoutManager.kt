package app.filters

import androidx.recyclerview.widget.LinearLayoutManager
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/** Horizontal layout of a title-detail section's nested list (similar and related titles). */
class MediaSectionLayoutManager(holder: AdapterDelegateViewBindingViewHolder<*, *>) :
    LinearLayoutManager(holder.context, HORIZONTAL, false)
