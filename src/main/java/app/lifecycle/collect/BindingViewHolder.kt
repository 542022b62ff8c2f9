package app.lifecycle.collect

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.reader.ReaderHost
import themes.ThemeColors as ReaderTheme
import app.theme.ThemeChangeListener
import androidx.viewbinding.ViewBinding

/**
 * Generic holder whose binding and theming are supplied as lambdas, at most one of each.
 */
public class BindingViewHolder(
  public val binding: ViewBinding,
  view: View = binding.root,
) : RecyclerView.ViewHolder(view), ThemeChangeListener {

  private var themeTeam: ReaderTheme? = null

  /** The reader theme last applied to this holder (null until the first theme arrives). */
  public val theme: ReaderTheme?
    get() = themeTeam

  /** The same theme, under the name the reader comment rows read it by. */
  public val readerTheme: ReaderTheme?
    get() = themeTeam

  override fun onThemeChanged(theme: ReaderTheme, config: ReaderHost?) {
    themeTeam = theme
    // A non-null config replaces the context used for string lookups; a null config keeps the
    // current one.
    if (config != null) {
      context = config
    }
    _applyTheme?.invoke(theme)
  }

  /**
   * UNSET separates a holder that was never bound from one bound to a null item.
   */
  internal var rawItem: Any? = UNSET
  internal var _bind: ((payloads: List<Any>) -> Unit)? = null
  private var _applyTheme: ((themeTeam: ReaderTheme) -> Unit)? = null

  /**
   * It is only safe to call this if you are sure you called hasItem() before
   * or if you are sure if is not null.
   */
  public val item: Any?
    get() {
      val item = rawItem
      // Reading item before the first bind throws.
      if (item === UNSET) {
        throw IllegalArgumentException(
          "Item has not been set yet. That is an internal issue. Please report at https://github.com/sockeqwe/AdapterDelegates"
        )
      }
      return item
    }

  @JvmField
  public var context: Context = view.context

  internal fun setBind(onBind: (payload: List<Any>) -> Unit) {
    // Defining a second bind throws IllegalStateException.
    check(_bind == null) {
      "bind { ... } is already defined. Only one bind { ... } is allowed."
    }
    this._bind = onBind
  }

  internal fun setApplyTheme(onApplyTheme: (ReaderTheme) -> Unit) {
    check(_applyTheme == null) {
      "_applyTheme { ... } is already defined. Only one _applyTheme { ... } is allowed."
    }
    this._applyTheme = onApplyTheme
  }

  /**
   * For internal use only. Do not use.
   */
  internal val hasItem: Boolean
    get() = this.rawItem !== UNSET

  public fun getStringRes(@StringRes resId: Int): String = context.getString(resId)

  public fun getString(@StringRes resId: Int, vararg formatArgs: Any): String = context.getString(resId, *formatArgs)

  public fun getStringFormatted(@StringRes resId: Int, vararg formatArgs: Any): String {
    return context.getString(resId, *formatArgs)
  }

  private companion object {
    /** The item of a holder that was never bound. */
    val UNSET = Any()
  }
}
