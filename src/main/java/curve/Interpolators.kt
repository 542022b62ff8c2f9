package curve

import android.graphics.PointF

/** Shared curves of the package's CubicBezierInterpolator. */
object Interpolators {
    /** The default ease curve, control points (0.25, 0.1) and (0.25, 1). GUESS: the standard ease. */
    @JvmField
    val DEFAULT = CubicBezierInterpolator().apply {
        controlPoint1 = PointF(0.25f, 0.1f)
        controlPoint2 = PointF(0.25f, 1f)
    }
}
