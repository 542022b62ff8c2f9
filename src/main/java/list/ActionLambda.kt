package list

import com.skydoves.balloon.Balloon

/**
 * Set-up blocks handed to builders by [kind]. Kind 6 styles the reader settings hint: 230 dp wide
 * and closed by a touch outside it.
 */
class ActionLambda(private val kind: Int) : (Balloon.Builder) -> Unit {
    override fun invoke(builder: Balloon.Builder) {
        when (kind) {
            else -> {
                builder.setWidth(230)
                builder.setDismissWhenTouchOutside(true)
            }
        }
    }
}
