/*
 * Applies values emitted by the team screen's flows to the fragment's views, with id choosing how
 * the value is read: 0 a member list, 1 a toast, 2 the team details, and any other id favourite
 * data. PrimaryTeamCollector, SecondaryTeamCollector and TertiaryTeamCollector create it with ids
 * 0, 1 and 2. Every branch casts the value unchecked, so a collector must only be attached to a
 * flow of the matching type. The branches read host.binding with !!, so they must run only while
 * the view binding exists.
 */
package app.media.list

import android.text.method.LinkMovementMethod
import android.view.View
import app.api.ApiConfig
import app.util7.formatCount
import app.image.ImageLoader
import app.binding2.ShowMoreItem
import app.ui.effects.ViewEffects
import app.ui.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import ru.zenvavo.client.model.FavouriteData
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.team.TeamExtended
import app.ui.text.RichTextBuilder

class TeamUiCollector(scope: CoroutineScope, private val host: TeamMembersFragment, private val id: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when(id) {
            0->{
                val it = value as List<Any>?
                val contributes = it?.size ?: 0
                val host = host
                // A null list counts as size 0 and hides the recycler, and the adapter then gets
                // null items instead of an empty list.
                host.binding!!.membersRecycler.visibility = if(contributes > 0) View.VISIBLE else View.GONE
                // At most five members are listed, the rest is summed up in one item
                host.membersAdapter.items = if(it != null) buildList<Any> {
                    // With 8 members the adapter gets the first 5 plus ShowMoreItem(3); with
                    // exactly 5 members no extra item is added.
                    addAll(if(contributes > 5) it.subList(0, 5) else it)
                    if (contributes > 5) {
                        add(ShowMoreItem(contributes - 5))
                    }
                } else null
            }
            1->{
                // The value must be a non-null Toast; a null emission throws here.
                val it = value as Toast
                AppUtils.showFragmentToast(host, it, 0.0f, null, 14)
            }
            2->{
                val it = value as TeamExtended?
                if(it != null) {
                    val host = host
                    val binding = host.binding!!
                    binding.descriptionText.visibility = if(it.description != null) View.VISIBLE else View.GONE
                    // LinkMovementMethod makes link spans in the description clickable.
                    binding.descriptionText.movementMethod = LinkMovementMethod.getInstance()
                    if(it.description != null) {
                        // The description is rich-text JSON, otherwise it is rendered as HTML
                        val result = runCatching {
                            val json = JSONObject(it.description as String)
                            binding.descriptionText.text = host.richTextBuilder!!.fromJson(json)
                        }
                        // runCatching also catches a missing richTextBuilder or a failure inside
                        // fromJson, so any of these falls back to parsing the same string as HTML.
                        if(result.isFailure) {
                            binding.descriptionText.text = host.htmlRenderer.parse(it.description as String)
                        }
                    }
                    // The fourth argument is a placeholder image address built from the configured
                    // API host.
                    ImageLoader.load(binding.backgroundImage, host, it.background, "https://${ApiConfig.host()}/static/images/placeholders/background.jpeg", false)

                    ViewEffects.addPressEffect(binding.homepageButton, 0.96f, 0.9f, 4)
                    ViewEffects.addPressEffect(binding.discordButton, 0.96f, 0.9f, 4)
                    ViewEffects.addPressEffect(binding.twitterButton, 0.96f, 0.9f, 4)

                    // Each link button is shown only for a non-null, non-empty link, but its
                    // listener is attached either way, with ids 0 to 2 telling LinkClickListener
                    // which button it belongs to.
                    binding.homepageButton.visibility = if(!it.homepage.isNullOrEmpty()) View.VISIBLE else View.GONE
                    binding.discordButton.visibility = if(!it.discord.isNullOrEmpty()) View.VISIBLE else View.GONE
                    binding.twitterButton.visibility = if(!it.twitter.isNullOrEmpty()) View.VISIBLE else View.GONE

                    binding.homepageButton.setOnClickListener(LinkClickListener(it, host, 0))
                    binding.discordButton.setOnClickListener(LinkClickListener(it, host, 1))
                    binding.twitterButton.setOnClickListener(LinkClickListener(it, host, 2))

                    val binding1 = host.binding!!
                    host.setButtonsEnabled(false)
                    binding1.statsLayout.visibility = if(it.members != null) View.VISIBLE else View.GONE
                    // Stat slots 0 to 3 each read one entry of members: first is cast to Number as
                    // the count, which is shown formatted and passed to the tooltip listener, and
                    // second is the label. Count text and listener are set only when the entry
                    // exists, while the label is set every time and becomes null for a missing
                    // entry or null members.
                    if(it.members != null) {
                        val stat = it.members!!.getOrNull(0)
                        if(stat != null) {
                            val count = (stat.first as Number).toInt()
                            binding1.firstStatButton.setOnClickListener(TeamItemClickListener(host, count, it, binding1, 0))
                            binding1.firstStatCount.text = formatCount(count)
                        }
                    }
                    binding1.firstStatLabel.text = if(it.members != null) it.members!!.getOrNull(0)?.second else null
                    if(it.members != null) {
                        val stat = it.members!!.getOrNull(1)
                        if(stat != null) {
                            val count = (stat.first as Number).toInt()
                            binding1.secondStatButton.setOnClickListener(TeamItemClickListener(host, count, it, binding1, 1))
                            binding1.secondStatCount.text = formatCount(count)
                        }
                    }
                    binding1.secondStatLabel.text = if(it.members != null) it.members!!.getOrNull(1)?.second else null
                    if(it.members != null) {
                        val stat = it.members!!.getOrNull(2)
                        if(stat != null) {
                            val count = (stat.first as Number).toInt()
                            binding1.thirdStatButton.setOnClickListener(TeamItemClickListener(host, count, it, binding1, 2))
                            binding1.thirdStatCount.text = formatCount(count)
                        }
                    }
                    binding1.thirdStatLabel.text = if(it.members != null) it.members!!.getOrNull(2)?.second else null
                    if(it.members != null) {
                        val stat = it.members!!.getOrNull(3)
                        if(stat != null) {
                            val count = (stat.first as Number).toInt()
                            binding1.fourthStatButton.setOnClickListener(TeamItemClickListener(host, count, it, binding1, 3))
                            binding1.fourthStatCount.text = formatCount(count)
                        }
                    }
                    binding1.fourthStatLabel.text = if(it.members != null) it.members!!.getOrNull(3)?.second else null
                    // The links row is hidden only when all three links are null or empty.
                    binding.linksLayout.visibility = if(!it.homepage.isNullOrEmpty() || !it.discord.isNullOrEmpty() || !it.twitter.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
            }
            else->{
                // Any id other than 0 to 2, such as 3, hands the favourite data, possibly null, to
                // updateFavourite.
                val it = value as FavouriteData?
                host.updateFavourite(it)
            }
        }
    }

}
