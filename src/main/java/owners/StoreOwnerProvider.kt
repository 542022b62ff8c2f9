package owners

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * ownerProducer of `viewModels()` whose owner is picked by kind. Kind 0 shares the view model of
 * the fragment's parent.
 */
class StoreOwnerProvider(private val kind: Int, private val fragment: Fragment) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = when (kind) {
        else -> fragment.requireParentFragment()
    }
}
