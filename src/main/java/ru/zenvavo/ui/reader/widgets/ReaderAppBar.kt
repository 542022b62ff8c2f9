/*
 * Wraps an inflated toolbar layout in an AppBarLayout and exposes its buttons, info block and text
 * rows through typed getters. Every getter reads binding, which init assigns only after checking
 * that all six required children exist. Only then is the toolbar added as this bar's child.
 * setVisibilityAnimated switches visibility at once and, unless told to be instant, plays a view
 * animation picked by direction.
 */
package ru.zenvavo.ui.reader.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.ToolbarOrFrameBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import androidx.viewbinding.ViewBindings as ViewLookup

@SuppressLint("ObjectAnimatorBinding")
class ReaderAppBar(context: Context, attrs: AttributeSet?) : AppBarLayout(context, attrs, 0) {
    val binding: ToolbarOrFrameBinding

    /**
     * Each getter casts a binding field on every read instead of caching it, so a view of another
     * type throws ClassCastException at first access.
     */
    val root: MaterialToolbar
        get() = binding.container as MaterialToolbar

    val reportButton: MaterialButton
        get() = binding.leftView as MaterialButton

    val optionsButton: MaterialButton
        get() = binding.centerView as MaterialButton

    val notesButton: MaterialButton
        get() = binding.rightView as MaterialButton

    val infoView: LinearLayout
        get() = binding.footer as LinearLayout

    /** The two text rows of the info block: the title and the subtitle under it. */
    val titleBinding: TitleRows
        get() = TitleRows(binding.caption, binding.separator as TextView)

    /** The title and subtitle views of the app bar's info block. */
    class TitleRows(val title: View, val subtitle: TextView)

    init {
        // attachToRoot is false, so the toolbar gets layout params generated for this AppBarLayout
        // but stays detached until addView below.
        val view = LayoutInflater.from(context).inflate(2131558775, this, false)
        binding = run {
            // Required children are looked up in turn; the first missing one is reported by name
            var missingId = 2131362024
            val buttonNotes = ViewLookup.findChildViewById(view, 2131362024) as MaterialButton?
            if (buttonNotes != null) {
                missingId = 2131362027
                val buttonOptions = ViewLookup.findChildViewById(view, 2131362027) as MaterialButton?
                if (buttonOptions != null) {
                    missingId = 2131362038
                    val buttonReport = ViewLookup.findChildViewById(view, 2131362038) as MaterialButton?
                    if (buttonReport != null) {
                        missingId = 2131362448
                        val layoutInfo = ViewLookup.findChildViewById(view, 2131362448) as LinearLayout?
                        if (layoutInfo != null) {
                            missingId = 2131362983
                            val firstText = ViewLookup.findChildViewById(view, 2131362983) as TextView?
                            if (firstText != null) {
                                missingId = 2131363045
                                val secondText = ViewLookup.findChildViewById(view, 2131363045) as TextView?
                                if (secondText != null) {
                                    // All children were found, so the inflated root itself must be
                                    // the toolbar; any other root type throws ClassCastException
                                    // here.
                                    val toolbar = view as MaterialToolbar
                                    return@run ToolbarOrFrameBinding(
                                        toolbar,
                                        buttonNotes,
                                        buttonOptions,
                                        buttonReport,
                                        layoutInfo,
                                        firstText,
                                        secondText,
                                        0
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // getResourceName turns the numeric ID into its package:type/name form for the
            // message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // root reads binding.container, so this has to follow the binding assignment.
        addView(root)
    }

    fun setVisibilityAnimated(visible: Boolean, instant: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE

        if (instant) {
            return
        }

        // Visibility has already changed above; clearAnimation cancels a view animation still
        // running so a quick show then hide does not stack two.
        clearAnimation()
        startAnimation(AnimationUtils.loadAnimation(context, if (visible) 2130772020 else 2130772024))
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
