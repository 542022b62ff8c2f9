/*
 * Shows a bottom sheet with a user's details: two text lines, an optional about section, level and
 * point figures with a progress bar, and one tappable card per team. Its five values come lazily
 * from the fragment arguments through BundleArgumentGetter, so they are read only when onBindView
 * first touches them. createBinding inflates the layout and resolves each required view by hand,
 * throwing if one is missing. onBindView then fills that binding. Team cards are built only while
 * the grid is still empty.
 */
package fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.click.ClickActionListener
import app.ui.actions.ClickHandler
import app.ui.binding.SheetUserInfoBinding
import app.work.data.ThemeAttrs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.shape.ShapeAppearanceModel
import ru.zenvavo.R
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.user.PointInfo
import ui.base.BaseBottomSheetFragment
import util.image.loadTeamCircle
import util.thread.DimensionUtils

class UserInformationSheet : BaseBottomSheetFragment<SheetUserInfoBinding>() {
    /**
     * Each value is read from the arguments by index 0 to 4 on first access and is then cached by
     * lazy for the fragment's lifetime.
     */
    private val firstLine by lazy { BundleArgumentGetter<String?>(this,0)() }
    private val secondLine by lazy { BundleArgumentGetter<String?>(this,1)() }
    private val about by lazy { BundleArgumentGetter<String?>(this, 2)() }
    private val pointInfo by lazy { BundleArgumentGetter<PointInfo?>(this, 3)() }
    private val teams by lazy { BundleArgumentGetter<ArrayList<Team>?>(this, 4)() }
    override fun getTheme(): Int {
        return R.style.ThemeOverlay_App_BottomSheetDialog_Expanded
    }

    /**
     * These values are reported to the base class: fullscreen, an expanded start state, and
     * draggable.
     */
    override val isFullscreen: Boolean get() = true
    override val collapsedState: Int get() = BottomSheetBehavior.STATE_EXPANDED
    override val isDraggable: Boolean get() = true

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SheetUserInfoBinding {
        // Inflated with attachToRoot false, so the container supplies only layout parameters.
        val root = inflater.inflate(R.layout.sheet_user_info, container, false)
        // Tracks the view being looked up so a missing one can be reported by name
        var id = R.id.cards_container
        // A lookup that returns null leaves run early, with id still naming that view, so control
        // falls through to the throw below. level_progress and title_text are checked for presence
        // but are not kept in the binding.
        run {
            val cardsContainer = ViewBindings.findChildViewById<GridLayout>(root, id) ?: return@run
            id = R.id.close_button
            val closeButton = ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@run
            id = R.id.level_progress
            ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@run
            id = R.id.about_container
            val aboutContainer = ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@run
            id = R.id.progress_bar
            val progressBar = ViewBindings.findChildViewById<LinearProgressIndicator>(root, id) ?: return@run
            id = R.id.title_text
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.about_text
            val aboutText = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.gender_text
            val genderText = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.team_label
            val teamLabel = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.levels_left
            val levelsLeft = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.level_text
            val levelText = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.cards_root
            val cardsRoot = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.points_text
            val pointsText = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            // The layout root must be a NestedScrollView; otherwise this cast throws
            // ClassCastException.
            return SheetUserInfoBinding(
                root as NestedScrollView,
                cardsContainer,
                closeButton,
                aboutContainer,
                progressBar,
                aboutText,
                genderText,
                teamLabel,
                levelsLeft,
                levelText,
                cardsRoot,
                pointsText
            )
        }
        // Reached only when a lookup failed; for example, a missing about_text produces a message
        // naming that resource.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        with(binding!!) {
            closeButton.setOnClickListener(ClickHandler(10, this@UserInformationSheet))
            genderText.text = firstLine
            teamLabel.text = secondLine

            // When about is null the whole container is hidden, although the text view still
            // receives the null.
            val hasAbout = about != null
            aboutContainer.visibility = if (hasAbout) View.VISIBLE else View.GONE
            aboutText.text = about

            // With no pointInfo, level 0 is shown.
            levelsLeft.text = requireContext().getString(R.string.level_number, pointInfo?.level ?: 0)

            // Points left are maxLevelPoints minus currentLevelPoints, so 500 − 320 gives 180.
            // With no pointInfo the value is 0.
            val pointsLeft = if (pointInfo != null) pointInfo!!.maxLevelPoints - (pointInfo?.currentLevelPoints ?: 0) else 0
            levelText.text = requireContext().getString(R.string.points_until, pointsLeft)

            // totalPoints is a string parsed with toIntOrNull. "1250" shows 1250, while null,
            // non-numeric text such as "12.5", or a value outside the Int range shows 0.
            val totalPoints = pointInfo?.totalPoints?.let { it.toIntOrNull() } ?: 0
            pointsText.text = requireContext().getString(R.string.total_points, totalPoints)

            // Progress is set only when both counts are positive, which also rules out dividing by
            // zero. For example, 320 of 500 gives 64 percent, truncated by toInt. Otherwise the
            // bar keeps whatever progress it already had.
            if (pointInfo != null && pointInfo!!.currentLevelPoints > 0 && pointInfo!!.maxLevelPoints > 0) {
                val percent = ((pointInfo!!.currentLevelPoints.toFloat() / pointInfo!!.maxLevelPoints.toFloat()) * 100).toInt()
                progressBar.setProgressCompat(percent, true)
            }

            // Both the label and the grid are hidden when the team list is null or empty.
            cardsRoot.visibility = if (teams != null && teams!!.isNotEmpty()) View.VISIBLE else View.GONE
            cardsContainer.visibility = if (teams != null && teams!!.isNotEmpty()) View.VISIBLE else View.GONE

            // Cards are added only to an empty grid, so binding again while children exist does
            // not duplicate them.
            if (cardsContainer.childCount <= 0 && teams != null) {
                teams!!.forEach { team ->
                    val count = teams != null && teams!!.size == 1
                    val contentCard = CardView(requireContext(), null)
                    val contentLayout = LinearLayout(requireContext())
                    contentLayout.gravity = Gravity.CENTER_VERTICAL
                    contentLayout.setPadding(
                        DimensionUtils.dpToPx(1),
                        DimensionUtils.dpToPx(1),
                        DimensionUtils.dpToPx(1),
                        DimensionUtils.dpToPx(1)
                    )
                    contentLayout.orientation = LinearLayout.HORIZONTAL
                    val contentIcon = ShapeableImageView(requireContext(),null,0)
                    contentIcon.layoutParams = LinearLayout.LayoutParams(DimensionUtils.dpToPx(29), ViewGroup.LayoutParams.MATCH_PARENT).apply {
                        marginEnd = DimensionUtils.dpToPx(10)
                    }
                    contentIcon.scaleType = ImageView.ScaleType.CENTER_CROP
                    contentIcon.setImageResource(R.drawable.bg_circle)
                    contentIcon.shapeAppearanceModel = ShapeAppearanceModel.Builder()
                        .setAllCornerSizes(DimensionUtils.dpToPxFloat(5f))
                        .build()
                    contentIcon.loadTeamCircle(team.cover, R.drawable.bg_circle_placeholder)
                    contentLayout.addView(contentIcon)
                    val contentText = TextView(requireContext())
                    // Zero width with weight 1 lets the name fill the rest of the row and be cut
                    // off with an ellipsis on a single line.
                    contentText.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        weight = 1f
                        marginEnd = DimensionUtils.dpToPx(8)
                    }
                    contentText.maxLines = 1
                    contentText.ellipsize = TextUtils.TruncateAt.END
                    contentText.text = team.name
                    contentLayout.addView(contentText)
                    // A lone team's card wraps its content and has no column weight. With several
                    // teams, each card gets width 0 plus FILL and column weight 1, so the cards
                    // share the grid's width evenly.
                    val width = if (count) GridLayout.LayoutParams.WRAP_CONTENT else 0
                    val spec =  if (count) GridLayout.spec(GridLayout.UNDEFINED, 0f ) else GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f)
                    contentCard.layoutParams = GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 0f), spec).apply {
                        this.width = width
                        height = DimensionUtils.dpToPx(30)
                    }
                    contentCard.setCardBackgroundColor(ThemeAttrs.getThemeColor(requireContext(), R.attr.colorSurfaceContainerHighest))
                    contentCard.radius = DimensionUtils.dpToPxFloat(5f)
                    contentCard.elevation = DimensionUtils.dpToPxFloat(1f)
                    contentCard.addView(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    // Each card carries its own team, so the listener receives the tapped team
                    // together with code 9.
                    contentCard.setOnClickListener(ClickActionListener(this@UserInformationSheet, 9, team))
                    cardsContainer.addView(contentCard)
                }
            }
        }
    }


}
