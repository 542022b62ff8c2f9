package app.review.ui

import androidx.fragment.app.FragmentActivity
import app.ui.util.AppUtils

/** Hands [value] to the fragments listening under [key] (a tag such as "reviews" or "review_<id>"). */
internal fun FragmentActivity.dispatchValueToFragments(key: String, value: Any? = null) {
    AppUtils.dispatchValueToFragments(this, key, value, -1)
}
