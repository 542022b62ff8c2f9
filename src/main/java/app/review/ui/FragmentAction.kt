/*
 * Runs one of two actions for a ReviewFormFragment, chosen by owner: 0 shows a toast with a fixed
 * string, any other value returns the fragment's "media" argument.
 */
package app.review.ui

import app.ui.util.showDialogToast
import app.util6.CommonUtils
import ru.zenvavo.client.model.Toast
import ru.zenvavo.feature.media.data.Media

class FragmentAction(val fragment: ReviewFormFragment, val owner: Int) : Function0<Any> {
   override fun invoke(): Any {
      when (owner) {
         0 -> {
            val text = fragment.getString(2131951701)
            val toast = Toast.CREATOR.createToast(text)
            fragment.showDialogToast(toast)
            return Unit
         }
         else -> {
            // requireArguments throws if the fragment has no arguments, and a missing "media"
            // entry throws NullPointerException.
            return CommonUtils.getParcelableCompat(
               fragment.requireArguments(), "media",
               Media::class.java
            ) ?: throw NullPointerException()
         }
      }
   }
}
