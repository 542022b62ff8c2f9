package app.ui.media

// Library-internal copies: the `when` branches of AnimationUpdateListener2 whose kind no app code constructs
// (library-internal copies (Material, Glide, androidx internals) and branches no caller reaches). Moved here verbatim and left out of the build; they
// can't compile against the public API.

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.P_2
import com.google.android.material.appbar.AppBarLayout
import androidx.appcompat.app.WindowDecorActionBar as Wrapper
import databinding.SetupBinding
import com.google.android.material.shape.MaterialShapeDrawable as LiftDrawable
import errors.Failures
import kotlin.jvm.internal.Ref
import ru.zenvavo.ui.main.setup.SetupActivity

object AnimationUpdateListener2LibraryCopies {
    fun animationUpdateListener2Kind1() {
                val it = target as AppBarLayout
                val value = animation.animatedValue as Float
                val drawable = extra as LiftDrawable
                drawable.setLift(value)
                val foreground = it.w
                if (foreground is LiftDrawable) {
                    foreground.setLift(value)
                }
                // Throws on the first element found, so a frame only completes when this iterator
                // is empty.
                val iterator = it.s.iterator()
                if (iterator.hasNext()) {
                    throw Failures.fromIterator(iterator)
                }
    }

    fun animationUpdateListener2Kind2() {
                (((target as Wrapper).value as P_2).e.parent as View).invalidate()
    }

    fun animationUpdateListener2Kind3() {
                val activity = target as SetupActivity
                val binding = extra as SetupBinding
                val it = animation.animatedValue as Int
                // The field is set before the container is painted, so the activity's stored color
                // matches what is shown.
                activity.currentBackgroundColor = it
                binding.container.setBackgroundColor(it)
    }

}
