package app.menus

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Observer
import app.article.FaqFragment
import com.github.terrakok.cicerone.androidx.Creator

/**
 * Passes each value a LiveData emits on to [delegate], whatever the [kind]. Without a delegate,
 * kind 29 creates the FAQ screen for the router.
 */
class CallbackWrapper(private val kind: Int, private val delegate: Function1<*, *>?) :
    Observer<Any?>, Creator<FragmentFactory, Fragment> {

    constructor(kind: Int) : this(kind, null)

    constructor(delegate: Function1<*, *>) : this(0, delegate)

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        (delegate as Function1<Any?, Any?>).invoke(value)
    }

    override fun create(argument: FragmentFactory): Fragment = when (kind) {
        else -> FaqFragment()
    }
}
