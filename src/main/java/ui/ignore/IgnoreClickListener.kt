/*
 * Handles taps on an ignore list row and picks one of three actions by type. Every branch reads
 * the row's data by casting binding.item to IgnoredUser. Type 0 builds a comment editor from
 * ConfigurableScreenBinding and wires its buttons to listeners that share one Ref holder. It then
 * shows the editor in a MaterialAlertDialogBuilder dialog, and saving goes through
 * NameChangeHandler. Type 1 posts a profile screen to the fragment's navigation controller, and
 * other types pass a confirmation text and a FriendActionTask to a helper call.
 */
package ui.ignore

import android.content.res.ColorStateList
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.fragments.UserFragmentFactory
import app.ignore.FocusScrollListener
import app.ignore.IgnoreListFragment
import app.ignore.NameChangeHandler
import app.menus.DismissDialogListener
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.typeface.ViewBindingFactory
import app.ui.binding.ConfigurableScreenBinding
import app.ui.click.DelegateClickListener
import app.util7.AppUtils
import app.work.data.ThemeAttrs
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import fragment.FriendActionTask
import kotlin.jvm.internal.Ref
import ru.zenvavo.R
import ru.zenvavo.client.model.user.LibUser

/**
 * Click handler for an ignore list row. [type] selects the action:
 * 0 edits the comment of the entry, 1 opens the user's profile,
 * any other value asks for confirmation before acting on the entry.
 */
class IgnoreClickListener(
    @JvmField val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    @JvmField val fragment: IgnoreListFragment,
    @JvmField val type: Int,
) : View.OnClickListener {

    /**
     * Fixes type to 1, the profile action, and takes the fragment first, so its argument order
     * differs from the primary constructor.
     */
    constructor(fragment: IgnoreListFragment, binding: AdapterDelegateViewBindingViewHolder<*, *>) :
        this(binding, fragment, 1)

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // The cast throws ClassCastException if the holder is bound to another item type;
                // a null ignore id makes the tap do nothing.
                val id = (binding.item as IgnoredUser).ignore.id
                if (id != null) {
                    val longId = id.toLong()
                    val oldName = (binding.item as IgnoredUser).ignore.comment
                    // Read at tap time, so NameChangeHandler gets the row's current place in the
                    // adapter; RecyclerView reports NO_POSITION (-1) when the holder is not bound.
                    val absoluteAdapterPosition: Int = binding.absoluteAdapterPosition
                    val nameChangeHandler = NameChangeHandler(
                        oldName,
                        this.fragment,
                        longId,
                        absoluteAdapterPosition
                    )
                    // Receives the dialog once it is shown, so the buttons can reach it
                    val dialogShared = Ref.ObjectRef<Any?>()
                    val configurableScreenBinding: ConfigurableScreenBinding =
                        ConfigurableScreenBinding.inflate(this.fragment.layoutInflater)
                    with(configurableScreenBinding) {
                        // 8 is View.GONE, so the footer and info areas take no space in the
                        // editor.
                        footerView.setVisibility(8)
                        infoView.setVisibility(8)
                        val string = fragment.getString(R.string.ignore_note_title)
                        val textView = titleText
                        textView.setText(string)
                        // Prefilled with the current comment and sized to four lines.
                        val wrappedEditText = inputField as android.widget.EditText
                        wrappedEditText.setText(oldName)
                        wrappedEditText.setLines(4)
                        val materialButton = secondaryButton
                        // The secondary button, the root and listView each get a
                        // DismissDialogListener over the same holder, differing only in the int
                        // passed; they read the holder when clicked, after show() has filled it.
                        materialButton.setOnClickListener(DismissDialogListener(dialogShared, 5))
                        root.setOnClickListener(DismissDialogListener(dialogShared, 6))
                        val materialButton2 = listView
                        val m3 = DismissDialogListener(dialogShared, 7)
                        materialButton2.setOnClickListener(m3)
                        // Attached before requestFocus so the listener also sees this first focus
                        // change.
                        val focusScrollListener = FocusScrollListener(fragment, 0)
                        wrappedEditText.setOnFocusChangeListener(focusScrollListener)
                        wrappedEditText.requestFocus()
                        val string2 = fragment.getString(R.string.action_save)
                        val materialButton3 = primaryButton as com.google.android.material.button.MaterialButton
                        materialButton3.setText(string2)
                        materialButton3.setBackgroundTintList(
                            ColorStateList.valueOf(
                                ThemeAttrs.resolveColor(
                                    this@IgnoreClickListener.fragment.requireContext(),
                                    2130969233
                                )
                            )
                        )
                        // Saving hands the handler, this binding and the dialog holder to
                        // DelegateClickListener; the handler already holds the old comment, entry
                        // id and adapter position.
                        materialButton3.setOnClickListener(
                            DelegateClickListener(nameChangeHandler, this, dialogShared, 5)
                        )
                        val context = this@IgnoreClickListener.fragment.requireContext()
                        val builder = MaterialAlertDialogBuilder(context, 2132017908)
                        builder.setView(container)
                        // Must stay the last step: until this assignment the holder's element is
                        // null, so a listener firing earlier would find no dialog.
                        dialogShared.element = builder.show()
                    }
                }
            }

            1 -> {
                val user: LibUser = (this.binding.item as IgnoredUser).user
                val navigation = AppUtils.getNavigationController(fragment)
                // The screen key joins the user's id with "profile_" through
                // ViewBindingFactory.concat; UserFragmentFactory receives the user and 1.
                val key = ViewBindingFactory.concat(user.id, "profile_")
                val userFragmentFactory = UserFragmentFactory(user, 1)
                navigation.postScreen(FragmentScreen(key, false, userFragmentFactory))
            }

            else -> {
                val id = (this.binding.item as IgnoredUser).ignore.id
                if (id != null) {
                    val longId = id.toLong()
                    // The username fills the confirm_unblock_user string; the task gets the
                    // fragment, the entry id as a Long and the code 3.
                    val username = (this.binding.item as IgnoredUser).user.username
                    com.bumptech.glide.d_2.p0(
                        this.fragment.requireActivity(),
                        this.fragment.getString(R.string.confirm_unblock_user, username),
                        2131952619,
                        2132017913,
                        null,
                        FriendActionTask(this.fragment, longId, 3),
                        20
                    )
                }
            }
        }
    }
}
