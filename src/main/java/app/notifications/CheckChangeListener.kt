/*
 * Handles the check changes of four kinds of toggle, chosen by `kind`, and casts `target` and
 * `payload` to different types for each kind. Kind 0 drives the push switch. It shows progress and
 * locks the switch, makes sure a notification channel exists on Android O and above, then requests
 * or deletes the messaging token. `TokenTaskListener` receives that result and restores the UI.
 * Kind 1 saves acceptance of the collection rules, and every other kind mirrors the check state
 * into a `SelectionTracker` for one of two chapter view-holder types.
 */
package app.notifications

import android.os.Build
import android.view.View
import android.widget.CompoundButton
import app.cropper.ChannelBuilder
import app.fragment2.CollectionRulesFragment
import app.chapters.ui.ChapterViewHolder
import app.chapters.ui.ChapterViewHolder2
import androidx.recyclerview.selection.SelectionTracker
import androidx.core.app.NotificationManagerCompat
import app.ui.binding.SheetCollectionRulesBinding as CollectionRulesBinding
import app.ui.binding.NotificationsBinding
import com.google.firebase.messaging.FirebaseMessaging
import ru.zenvavo.R

/**
 * `target` and `payload` must match the types that `kind` expects. A mismatched pair throws
 * `ClassCastException` the first time the button is toggled.
 */
internal class CheckChangeListener(
    private val target: Any,
    private val kind: Int,
    private val payload: Any,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val binding = target as NotificationsBinding
                val fragment = payload as SettingsFragment
                binding.progressBar.visibility = View.VISIBLE
                // The switch stays disabled until `TokenTaskListener` enables it again, so a
                // second toggle cannot start a token request while one is still running.
                binding.pushSwitch.isEnabled = false

                if (isChecked) {
                    val context = fragment.requireActivity()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val channelName = fragment.getString(R.string.notifications)
                        val channelManager = NotificationManagerCompat.from(context)
                        // The channel is looked up by the localized notifications string, which
                        // also serves as its name. It is built only when no such channel is found,
                        // so turning the switch on again does not rebuild an existing channel.
                        if (channelManager.findChannel(channelName) == null) {
                            // `prepare` runs before `create`, and lights, vibration and badge are
                            // set before `createChannel` registers the channel.
                            ChannelBuilder.prepare()
                            val channel = ChannelBuilder.create(channelName, fragment.getString(R.string.close_liked_news_notification))

                            ChannelBuilder.setupLights(channel)
                            ChannelBuilder.setupVibration(channel)
                            ChannelBuilder.setupBadge(channel)
                            channelManager.createChannel(channel)
                        }
                    }
                    val messaging = FirebaseMessaging.getInstance()
                    val task = messaging.token
                    // Listener mode 0 is the create path. It clears progress and unchecks the
                    // switch if the token request fails.
                    task.addOnCompleteListener(TokenTaskListener(fragment, 0))
                } else {
                    val messaging = FirebaseMessaging.getInstance()
                    val task = messaging.deleteToken()

                    // Listener mode 1 is the delete path. It checks the switch again if the delete
                    // fails, and removes the stored end point if it succeeds.
                    task.addOnCompleteListener(TokenTaskListener(fragment, 1))
                }
            }

            1 -> {
                val binding = target as CollectionRulesFragment
                val collectionRulesBinding = payload as CollectionRulesBinding
                val preferenceStore = binding.preferences.preferenceStore.getBooleanPreference("accept_collection_rules", false)
                // Persist the acceptance first, then disable the save button and dim it to 30%
                // while unchecked.
                preferenceStore.set(isChecked)

                collectionRulesBinding.rulesContainer.isEnabled = isChecked
                collectionRulesBinding.rulesContainer.alpha = if (isChecked) 1f else 0.3f
            }

            2 -> {
                // Selection keys are the item's stable id widened to `Long`, so the tracker must
                // be keyed by those same values.
                val state = target as SelectionTracker<Long>
                val holder = payload as ChapterViewHolder
                if (isChecked) {
                    // Selection is keyed by the item's stable id widened to Long.
                    state.select(holder.item.stableId().toLong())
                } else {
                    state.deselect(holder.item.stableId().toLong())
                }
            }

            else -> {
                // Any `kind` above 2 lands here and uses `ChapterViewHolder2`. Apart from that it
                // matches kind 2.
                val state = target as SelectionTracker<Long>
                val holder = payload as ChapterViewHolder2
                if (isChecked) {
                    state.select(holder.item.stableId().toLong())
                } else {
                    state.deselect(holder.item.stableId().toLong())
                }
            }
        }
    }
}
