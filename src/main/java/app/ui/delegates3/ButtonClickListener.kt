/*
 * Handles a click on the people search screen: type 0 turns search on, and any other type shows a
 * toast with formatted resource text.
 */
package app.ui.delegates3

import android.view.View
import ru.zenvavo.R
import ru.zenvavo.client.model.Toast
import app.ui.util.AppUtils

class ButtonClickListener(val fragment: PeopleSearchFragment, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> fragment.setSearchActive(true)
            else -> AppUtils.showFragmentToast(fragment, Toast.CREATOR.fromText(fragment.getString(
                R.string.btn_presets, "Избранное")), 0f, null, 14)
        }
    }
}
