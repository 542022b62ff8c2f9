/*
 * Maps an animation fraction through a cubic Bézier curve whose end points are pinned at (0,0) and
 * (1,1), since the coefficients make x(1) = A + B + C = 1. Both control points must be set before
 * the first call, or the !! reads throw. The three coefficient points are scratch state rewritten
 * on every call, so calls on one instance share them.
 */
package curve

import android.graphics.PointF
import android.view.animation.Interpolator
import kotlin.math.abs

class CubicBezierInterpolator : Interpolator {
    var controlPoint1: PointF? = null
    var controlPoint2: PointF? = null
    var coefficientC: PointF = PointF()
    var coefficientB: PointF = PointF()
    var coefficientA: PointF = PointF()

    // Solves x(t) = input with Newton's method, then returns y(t)
    override fun getInterpolation(p1: Float): Float {
        var temp = p1
        for (i in 1..13) {
            coefficientA.x = 3.0f * this.controlPoint1!!.x
            coefficientB.x = 3.0f * (this.controlPoint2!!.x - this.controlPoint1!!.x) - this.coefficientA.x
            val valueC = this.coefficientC
            valueC.x = 1.0f - this.coefficientA.x - this.coefficientB.x
            val currentTime = ((this.coefficientC.x * temp + this.coefficientB.x) * temp + this.coefficientA.x) * temp - p1
            if (abs(currentTime) < 0.001) {
                break
            }
            // Newton step: divides the x error by the derivative 3Ct² + 2Bt + A; at most 13 steps,
            // stopping early once the error is under 0.001.
            temp -= currentTime / ((3.0f * this.coefficientC.x * temp + 2.0f * this.coefficientB.x) * temp + this.coefficientA.x)
        }
        coefficientA.y = 3.0f * this.controlPoint1!!.y
        coefficientB.y = 3.0f * (this.controlPoint2!!.y - this.controlPoint1!!.y) - this.coefficientA.y
        val valueA = this.coefficientC
        valueA.y = 1.0f - this.coefficientA.y - this.coefficientB.y
        return ((this.coefficientC.y * temp + this.coefficientB.y) * temp + this.coefficientA.y) * temp
    }
}
