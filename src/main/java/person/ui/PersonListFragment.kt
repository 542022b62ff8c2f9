/*
 * Shows, in a bottom sheet, a grid of the people of one kind attached to the parent fragment's
 * current item. createBinding inflates the layout and checks each required child view. onBindView
 * then reads the personType argument's ordinal to pick both the list and the title. It builds one
 * clickable cell per person, holding a rounded avatar and a one-line name. The grid is filled only
 * while it is empty, so binding it again does not duplicate cells.
 */
package person.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.click.ClickActionListener
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import databinding.PersonListBinding
import images.ImageLoader.loadImage
import app.comments2.ContentViewModel
import app.comments2.ContributorRole as PersonType
import ui.base.BaseBottomSheetFragment
import util.thread.dpToPx
import util.thread.DimensionUtils.dpToPxFloat

class PersonListFragment : BaseBottomSheetFragment<PersonListBinding>() {
    /**
     * Shares the parent fragment's ContentViewModel instead of creating its own.
     */
    val viewModel: ContentViewModel by viewModels({ requireParentFragment() })

    override fun getTheme(): Int {
        return 2132017904
    }

    fun skipCollapsed(): Boolean {
        return true
    }

    override val collapsedState: Int get() {
        return 3
    }

    fun fitToContents(): Boolean {
        return true
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PersonListBinding {
        val view = inflater.inflate(2131558765, container, false)
        // id tracks the view being checked, so a failed lookup reports exactly that view. If the
        // grid is found but the title is not, id holds the title's id when the exception is built.
        var id = 2131362306
        val grid = ViewBindings.findChildViewById<GridLayout>(view, 2131362306)
        if (grid != null) {
            id = 2131362444
            // Both LinearLayouts are only checked for presence; the binding does not keep them.
            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362444) != null) {
                id = 2131362513
                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362513) != null) {
                    id = 2131362899
                    val title = ViewBindings.findChildViewById<TextView>(view, 2131362899)
                    if (title != null) {
                        // The root must be a NestedScrollView, or the cast throws.
                        return PersonListBinding(view as NestedScrollView, grid, title)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // The argument is an index into PersonType.values(). A missing key reads as 0, and an
        // index outside the array throws.
        val personType = PersonType.values()[requireArguments().getInt("personType")]
        // Nothing is bound, not even the title, while the view model has no current item.
        val details = viewModel.currentItem.value ?: return
        // Ordinal 1 picks artists and 2 picks publishers; any other ordinal, 0 included, falls
        // back to authors. The title below follows the same mapping.
        val persons = when (personType.ordinal) {
            1 -> details.artists
            2 -> details.publishers
            else -> details.authors
        }
        // A null binding throws here, so createBinding must have run first.
        val personBinding = binding!!
        val titleRes = when (personType.ordinal) {
            1 -> 2131951704
            2 -> 2131952435
            else -> 2131951717
        }
        personBinding.title.text = getString(titleRes)
        val grid = personBinding.grid
        // Fill the grid only once
        if (grid.childCount <= 0 && persons != null) {
            // A null or empty list leaves the grid empty, so the next bind tries again.
            for (person in persons) {
                val layout = LinearLayout(requireContext())
                val alignment = GridLayout.FILL
                // Width 0, weight 1 and FILL on both axes make automatically placed cells share
                // the grid's space evenly.
                val params = GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, alignment, 1.0f),
                    GridLayout.spec(GridLayout.UNDEFINED, alignment, 1.0f)
                )
                params.width = 0
                params.height = dpToPx(34)
                layout.layoutParams = params
                layout.setBackgroundColor(0)
                layout.gravity = 16
                layout.setPadding(dpToPx(1), dpToPx(1), dpToPx(1), dpToPx(1))
                layout.orientation = 0

                val avatarView = ShapeableImageView(requireContext(), null, 0)
                val avatarParams = LinearLayout.LayoutParams(dpToPx(24), dpToPx(24))
                avatarParams.marginEnd = dpToPx(10)
                avatarView.layoutParams = avatarParams
                avatarView.scaleType = ImageView.ScaleType.CENTER_CROP
                // This drawable stays when the person has no cover.
                avatarView.setImageResource(2131231359)
                // A 12dp corner on a 24dp square makes the avatar a circle.
                avatarView.shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCornerSizes(dpToPxFloat(12.0f))
                    .build()
                val avatar = person.cover
                if (avatar != null) {
                    loadImage(avatarView, avatar, 2131231360)
                }
                layout.addView(avatarView)

                val nameView = TextView(requireContext())
                // Width 0 with weight 1 gives the name the space left after the avatar; -2 is
                // WRAP_CONTENT.
                val nameParams = LinearLayout.LayoutParams(0, -2)
                nameParams.weight = 1.0f
                nameParams.marginEnd = dpToPx(6)
                nameView.layoutParams = nameParams
                nameView.maxLines = 1
                nameView.ellipsize = TextUtils.TruncateAt.END
                nameView.text = person.name
                layout.addView(nameView)

                // Each cell's click goes to ClickActionListener with the code 7 and that cell's
                // person.
                layout.setOnClickListener(ClickActionListener(this, 7, person))
                grid.addView(layout)
            }
        }
    }
}
