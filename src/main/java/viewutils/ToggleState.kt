package viewutils

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import views.bindToggle

/** Shows the toggle row's new state (the load-all-comments button) after a click. */
fun AdapterDelegateViewBindingViewHolder<*, *>.setToggleState(checked: Boolean) = bindToggle(this, checked)
