/*
 * Full-screen, draggable bottom sheet for choosing a score from the grade row. The "score"
 * argument, or 0 if it is missing, sets both score and savedScore. Tapping a grade child changes
 * score, and updateScoreViews then redraws the like button, grade icons, background and label by
 * comparing score with savedScore. Views inflate with appContext unless themeOverride is -1.
 */
package app.comments2

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import ui.base.BaseBottomSheetFragment
import app.ui.binding.ScoreBinding
import util.thread.DimensionUtils
import androidx.core.content.res.ResourcesCompat
import app.work.data.ThemeAttrs
import app.ui.animation.animatePress as animatePush
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.zenvavo.R

class ScoreFragment : BaseBottomSheetFragment<ScoreBinding>() {

    override fun getTheme(): Int = R.style.BaseBottomSheet

    override val isFullscreen: Boolean get() = true

    override val collapsedState: Int get() = BottomSheetBehavior.STATE_EXPANDED

    override val isDraggable: Boolean get() = true

    private val appContext: Context by lazy {
        ThemeSupplier(this, 1)() as Context
    }

    var score = 0
    var savedScore = 0
    var owner: BookmarkFragment? = null

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // A themeOverride of -1 keeps the default inflater; any other value clones it into
        // appContext, so the binding inflates with that context.
        if (themeOverride == -1) {
            return super.onGetLayoutInflater(savedInstanceState)
        }
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(appContext)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = ScoreBinding.inflate(inflater, container, false)

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        score = requireArguments().getInt("score", 0)
        savedScore = score
        val binding = this.binding!!
        binding.dismiss.setOnClickListener { dismiss() }
        binding.dislike.setOnClickListener { dismiss() }
        binding.like.animatePush(0.97f, 0.78f)
        binding.dislike.animatePush(0.97f, 0.78f)
        binding.like.setOnClickListener(CloseClickListener(this, 2))
        // The index counts every child of grade, ImageView or not, so a tap sets score to the
        // child's position plus one.
        binding.grade.children.forEachIndexed { index, child ->
            child.setOnClickListener {
                score = index + 1
                updateScoreViews()
            }
        }
        updateScoreViews()
    }

    val themeOverride: Int by lazy {
        ThemeSupplier(this, 0)() as Int
    }

    fun updateScoreViews() {
        val binding = this.binding!!
        // like button
        val themedContext = appContext
        // A change needs both scores set and different: saved 3 with picked 5 counts as a change,
        // while saved 3 with picked 3, or saved 0, does not.
        val isChanged = savedScore > 0 && score > 0 && savedScore != score
        // A change gets the second attribute and the first string. An unchanged saved score gets
        // the first attribute and the second string. No saved score gets the second attribute and
        // the third string.
        val buttonColorAttr = if (!isChanged && savedScore > 0) 2130969741 else 2130968910
        binding.like.backgroundTintList = ColorStateList.valueOf(ThemeAttrs.resolveColor(themedContext, buttonColorAttr))
        binding.like.text = when {
            isChanged -> getString(2131951957)
            savedScore > 0 -> getString(2131951907)
            else -> getString(2131952442)
        }

        // grade views
        binding.grade.children.forEachIndexed { index, child ->
            if (child is ImageView) {
                // Only the first score ImageViews get the accent tint, so score 3 tints indexes 0
                // to 2 and score 0 tints none.
                val color = if (index <= score - 1) {
                    appContext.getColor(R.color.primary_accent)
                } else {
                    ThemeAttrs.resolveColor(appContext, R.attr.colorBackgroundInverse)
                }
                child.imageTintList = ColorStateList.valueOf(color)
            }
        }

        // The branch order decides: scores of 7 and above take the first attribute, scores of 0, 5
        // and 6 take the second, and 1 to 4 take the third.
        val backgroundAttr = when {
            score > 6 -> 2130969233
            score < 1 || score >= 5 -> 2130968860
            else -> 2130969741
        }
        binding.scoreContainer.setBackgroundColor(ThemeAttrs.resolveColor(appContext, backgroundAttr))

        // cur score
        val userText = if (score > 0) score.toString() else getString(R.string.button_user_text_rate)
        binding.textScore.text = userText

        // Scores above 6 and from 1 to 4 use primary_dark; 0, 5 and 6 use the inverse background
        // attribute.
        val textColor = when {
            score > 6 -> requireContext().getColor(R.color.primary_dark)
            score in 1..4 -> requireContext().getColor(R.color.primary_dark)
            else -> ThemeAttrs.resolveColor(appContext, R.attr.colorBackgroundInverse)
        }

        binding.textScore.setTextColor(textColor)
        // With a score, the label becomes a 46 dp circle tinted with the text color, with 24 sp
        // text. Without one, it wraps its content with no background and 12 sp text.
        binding.textScore.background = if (score > 0) {
            requireContext().getDrawable(R.drawable.mr_white_circle_solid)?.apply { setTintList(ColorStateList.valueOf(textColor)) }
        } else {
            null
        }
        binding.textScore.layoutParams.apply {
            width = if (score > 0) DimensionUtils.dpToPx(46) else ViewGroup.LayoutParams.WRAP_CONTENT
            height = if (score > 0) DimensionUtils.dpToPx(46) else ViewGroup.LayoutParams.WRAP_CONTENT
        }

        binding.textScore.typeface = ResourcesCompat.getFont(requireContext(), if (score > 0) 2131296274 else 2131296270)
        binding.textScore.textSize = if (score > 0) 24f else 12f
    }
}
