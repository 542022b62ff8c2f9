/*
 * Pairs a toolbar button id with its FormatStyle, and the MaterialButton reference starts null
 * until set.
 */
package app.editor

import com.google.android.material.button.MaterialButton
import ru.zenvavo.ui.widgets.input.InputToolbar

class ToolbarButtonState(
    val toolbar: InputToolbar,
    val buttonId: Int,
    val style: FormatStyle,
) {
    var button: MaterialButton? = null
}
