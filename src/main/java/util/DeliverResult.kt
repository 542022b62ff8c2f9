package util

import androidx.fragment.app.FragmentActivity
import app.util7.AppUtils

/** Hands [value] to this activity's fragment whose tag is [key] (see AppUtils.sendResult; [interactionsIndex] is not read). */
fun FragmentActivity.deliverResult(key: String, value: Any, interactionsIndex: Int = 0) =
    AppUtils.sendResult(this, key, value, interactionsIndex)
