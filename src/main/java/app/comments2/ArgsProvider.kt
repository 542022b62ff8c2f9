/*
 * Supplies a value for SimilarRulesFragment chosen by flags: 0 gives its parent fragment, and any
 * other value gives the Media parcelable under the "media" argument key.
 */
package app.comments2

import androidx.core.os.BundleCompat
import ru.zenvavo.feature.media.data.Media

class ArgsProvider(private val owner: SimilarRulesFragment, private val flags: Int) : Function0<Any?> {

    override operator fun invoke(): Any? {
        when (flags) {
            0 -> {
                return owner.requireParentFragment()
            }
            else -> {
                return BundleCompat.getParcelable(owner.requireArguments(), "media", Media::class.java)!!
            }
        }
    }
}
