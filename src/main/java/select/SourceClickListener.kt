package select

import android.view.View
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.ui.main.setup.SetupActivity

/**
 * Click on a source button of the setup screen: remembers its position and shows the source as
 * the chosen one.
 */
class SourceClickListener(
    private val activity: SetupActivity,
    private val index: Int,
    private val source: SourceType,
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.selectedIndex = index
        activity.selectSource(source)
    }
}
