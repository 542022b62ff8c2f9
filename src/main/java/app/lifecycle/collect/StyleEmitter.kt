/*
 * Applies one reader text setting, chosen by variant, to the TextView at the root of the holder's
 * TextViewBinding whenever the flow emits. The expected value type depends on the variant: a
 * nullable FontChoice for 0 and 2, a Number for 1, 3, 4 and 5, and a Boolean for any other
 * variant.
 */
package app.lifecycle.collect

import android.os.Build
import app.ui.binding.TextViewBinding
import app.reader.settings.FontChoice
import app.ui2.ImageDecodeHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import androidx.core.content.res.ResourcesCompat
import util.thread.DimensionUtils

class StyleEmitter(
    scope: CoroutineScope,
    val state: BindingViewHolder?,
    val variant: Int
) : FlowCollector<Any?> {
    override suspend fun emit(it: Any?) {
        when (variant) {
            0 -> {
                val fontResId = (it as FontChoice?)?.fontResId
                // On API 28 or later, a chosen font is loaded and passed through
                // ImageDecodeHelper.boldenTypeface; a null choice, a null fontResId or an older
                // device gets the fixed font resource in the else branch.
                if (fontResId != null && Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) {
                    fontResId.let {
                        (state!!.binding as TextViewBinding).root.typeface =
                            ImageDecodeHelper.boldenTypeface(
                                ResourcesCompat.getFont(
                                    state!!.context,
                                    it
                                )
                            )
                    }
                } else {
                    (state!!.binding as TextViewBinding).root.typeface = ResourcesCompat.getFont(
                        state!!.context,
                        2131296274
                    )
                }
            }

            1 -> {
                // The size is set in sp as the value plus 5, so 14 gives 19sp; a null or
                // non-number value fails this cast.
                val dimension = (it as Number).toInt()
                (state!!.binding as TextViewBinding).root.textSize = dimension + 5.0f
            }

            2 -> {
                val font = it as FontChoice?
                val deferred = withContext(Dispatchers.IO, FiltersContent(state, font))
                (state!!.binding as TextViewBinding).root.typeface = deferred
            }

            3 -> {
                // The value is used directly as sp, so 14 gives 14sp, unlike variant 1.
                val index = (it as Number).toInt()
                (state!!.binding as TextViewBinding).root.textSize = index.toFloat()
            }

            4 -> {
                val spacing = (it as Number).toInt()
                (state!!.binding as TextViewBinding).root.setLineSpacing(
                    DimensionUtils.dpToPx(spacing),
                    1.0f
                )
            }

            5 -> {
                val value = (it as Number).toInt()
                val view = (state!!.binding as TextViewBinding).root
                val dpValue = DimensionUtils.dpToPxInt(16)
                val yPadding = DimensionUtils.dpToPxInt(16)
                // Top and bottom padding get half the value, converted and then truncated (20
                // becomes dpToPx(10f)), while left and right stay at dpToPxInt(16).
                val dpValue2 = DimensionUtils.dpToPx(value.toFloat() * 0.5f)
                view.setPadding(dpValue, dpValue2.toInt(), yPadding, dpValue2.toInt())
            }

            else -> {
                val value = it as Boolean
                // 1 and 0 are TextView's inter-word justification and no justification.
                val justificationMode = if (value) 1 else 0
                (state!!.binding as TextViewBinding).root.setJustificationMode(justificationMode)
            }
        }
    }
}
