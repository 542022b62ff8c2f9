package app.download.adapter

// Library-internal copies: the `when` branches of TouchHandler whose kind no app code constructs
// (library-internal copies and branches no caller reaches). Moved here verbatim and left out of the build; they
// can't compile against the public API.

import android.content.Context
import android.content.ContextWrapper
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.appcompat.app.AppCompatActivity
import app.ui.animation.RefreshAnimationListener
import app.db.DelegateLambda
import app.lifecycle.collect.ImageAdapterDelegate
import app.holder.LoadingHolder
import app.popup.SafePopupWindow
import app.reader3.DimmingFrameLayout
import app.spans.UnderlineLabelSpan
import app.ui.binding.StyledInputBinding
import com.bumptech.glide.d_2
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

object TouchHandlerLibraryCopies {
    fun touchHandlerKind2() {
                val box = target as com.google.android.material.textfield.h
                if (event.action == MotionEvent.ACTION_UP) {
                    // box.m stays true during box.u() only when this up comes 0–300 ms after the
                    // previous one; a negative interval also clears it. The time of this up is
                    // then stored in box.o.
                    val interval = System.currentTimeMillis() - box.o
                    if (interval !in 0L..300L) {
                        box.m = false
                    }
                    box.u()
                    box.m = true
                    box.o = System.currentTimeMillis()
                }
                return false
    }

}
