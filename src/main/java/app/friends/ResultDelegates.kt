package app.friends

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * The delegate form ResultsFragment uses: its holder set-ups are kind switches (app.db.CallbackDispatcher,
 * adapters.ViewHolderBinder) that take the holder and return a value, which is dropped here.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
internal fun ViewHolderDelegate(
    factory: (LayoutInflater, ViewGroup) -> ViewBinding,
    isForViewType: (Any, List<Any>, Int) -> Boolean,
    holderInit: Function1<*, Any?>,
    layoutInflater: (ViewGroup) -> LayoutInflater,
): AdapterDelegate<List<Any>> = app.adapter2.ViewHolderDelegate(factory, isForViewType, {
    (holderInit as (Any?) -> Any?).invoke(this)
}, layoutInflater)
