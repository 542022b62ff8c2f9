/*
 * Builds BindingViewHolder rows from a ViewBinding factory and passes theme changes on to them.
 * Each new holder is set up by initHolder and then given the current theme. Each bind stores the
 * item on the holder and then runs its bind callback with the payloads. Bound holders are tracked
 * only while a theme is set, so that later theme changes reach them.
 */
package app.lifecycle.collect

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import app.reader.ReaderHost
import themes.ThemeColors as ReaderTheme
import app.theme.ThemeChangeListener
import androidx.viewbinding.ViewBinding

/**
 * An adapter delegate for views using a [ViewBinding].
 *
 * @property createBinding A function to build a custom [VB] instance.
 * @property on A function to implement [AbsListItemAdapterDelegate.isForViewType] method.
 * @property initHolder A function to set up each [BindingViewHolder] created for a [VB]
 *                      instance.
 */
public class ViewBindingDelegate<VB : ViewBinding>(
  private val createBinding: (
    inflater: LayoutInflater,
    parent: ViewGroup,
  ) -> VB,
  private val on: (item: Any, items: List<Any>, position: Int) -> Boolean,
  private val initHolder: BindingViewHolder.() -> Any?,
  private var theme: ReaderTheme?,
) : AbsListItemAdapterDelegate<Any, Any, RecyclerView.ViewHolder>(), ThemeChangeListener {

  /**
   * Kept so that holders themed after the change get the same host, which
   * BindingViewHolder.onThemeChanged uses as its context when it is not null.
   */
  private var themeConfig: ReaderHost? = null
  private val attachedViewHolders: MutableList<BindingViewHolder> = mutableListOf()

  override fun onThemeChanged(theme: ReaderTheme, config: ReaderHost?) {
    themeConfig = config
    for (viewHolder in attachedViewHolders) {
      viewHolder.onThemeChanged(theme, config)
    }
    this.theme = theme
  }

  override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    val binding = createBinding(LayoutInflater.from(parent.context), parent)
    val viewHolder = BindingViewHolder(binding)
    // initHolder runs before the first theme is applied, so a theme callback registered during
    // initHolder already receives this first theme.
    viewHolder.initHolder()
    theme?.let { viewHolder.onThemeChanged(it, themeConfig) }
    return viewHolder
  }

  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    val viewHolder = holder as BindingViewHolder
    if (theme != null) {
      attachedViewHolders.remove(viewHolder)
    }
  }

  override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
  }

  override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
  }

  override fun onBindViewHolder(
    item: Any,
    holder: RecyclerView.ViewHolder,
    payloads: List<Any>,
  ) {
    val viewHolder = holder as BindingViewHolder
    theme?.let {
      if (viewHolder !in attachedViewHolders) {
        viewHolder.onThemeChanged(it, themeConfig)
        attachedViewHolders.add(viewHolder)
      }
    }
    // The item is stored before the bind callback runs, because reading item while it is still
    // unset throws.
    viewHolder.rawItem = item
    viewHolder._bind?.invoke(payloads)
  }

  /**
   * Returning false tells RecyclerView not to reuse a holder that it could not recycle because of
   * transient state.
   */
  override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
    return false
  }

  override fun isForViewType(item: Any, items: List<Any>, position: Int): Boolean {
    return on.invoke(item, items, position)
  }
}
