/*
 * Sets up a horizontal strip of reader pages inside a reader view holder. The holder, the
 * preferences, the lifecycle owner, the image loader, the gesture detector and the callbacks are
 * taken from arg and first through fifth. It starts collecting the reader settings on the owner's
 * lifecycle scope and builds a page delegate plus a diffing adapter around it. It then configures
 * the holder's RecyclerView: fixed height, horizontal layout, no item animations. Last, it
 * registers the actions the holder runs on bind and on recycle.
 */
package app.menus

// Library-internal copies: the `when` branches of DispatchLambda whose kind no app code constructs
// (library-internal copies and branches no caller reaches). Moved here verbatim and left out of the build; they
// can't compile against the public API.

import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter as DelegationAdapter
import app.ui.animation.ViewAnimations
import app.comments.manager.CommentsManager
import app.comments.model.CommentPageItem
import app.comments.ui.CommentsLoadTask
import app.download.adapter.ItemDiffCallback
import app.reader.DefaultEnum
import app.filters.list.FilterClickHandler
import app.filters.preview.FilterChipClickListener
import app.filters.preview.FilterGroupItem
import app.guide.PostedAction
import app.lifecycle.collect.BindingViewHolder
import app.pages.ui.ControlsSection2
import app.auth2.AppPreferences as FlowPreferences
import app.reader.adapter.ReaderPageDelegate
import app.reader.adapter.ReaderSettingsCollector
import app.reader.adapter.ReaderViewHolder
import app.reader.callbacks.ReaderCallbacks
import app.reader.images.ReaderImageLoader
import app.reader.settings.ReaderPrefs
import app.lifecycle.collect.GestureTouchListener
import app.ui.actions.BindAction
import app.ui.actions.RecycleAction
import app.ui.binding.FilterPreviewBinding
import app.ui.binding.ReaderStripBinding
import app.ui.binding.SourceControlsBinding
import app.ui.binding.ZoomListBinding
import util.thread.DimensionUtils as ViewUtils
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.LifecycleOwner as r_2
import kotlin.Lazy as l_2

object DispatchLambdaLibraryCopies {
    fun dispatchLambdaKind5() {
                val holder = arg as ReaderViewHolder
                val preferences = first as ReaderPrefs
                val owner = second as LifecycleOwner
                val imageLoader = third as ReaderImageLoader
                val gestureDetector = fourth as GestureDetector
                val callbacks = fifth as ReaderCallbacks
                // The height is computed once and used both by the page delegate and for the
                // strip's layout params, so pages and strip share the same 260 dp.
                val height = ViewUtils.dp(260)
                val settingsFlow = preferences.state().asFlow()
                // The collector runs on the owner's lifecycleScope, so it is cancelled when the
                // owner is destroyed. Each call starts one more collector.
                owner.lifecycleScope.launch(block = ReaderSettingsCollector(owner, settingsFlow, preferences, holder))
                val pageDelegate = ReaderPageDelegate(imageLoader, preferences, gestureDetector, owner, height, callbacks)
                val adapter = DelegationAdapter(ItemDiffCallback(20), pageDelegate)
                val recyclerView = (holder.binding as ReaderStripBinding).recyclerView
                // The same gesture detector goes to the page delegate, so touches on the strip and
                // on its pages feed one detector.
                recyclerView.setOnTouchListener(GestureTouchListener(holder, 2, gestureDetector))
                // The params are read, changed and assigned back; the reassignment is what makes
                // the view lay out again with the new height.
                val layoutParams = recyclerView.layoutParams as ViewGroup.LayoutParams
                layoutParams.height = height
                recyclerView.layoutParams = layoutParams
                recyclerView.isClickable = true
                recyclerView.isFocusable = true
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
                // With no item animator, list updates swap rows without change animations.
                recyclerView.itemAnimator = null
                // Adapter changes do not resize the strip; its height stays the fixed value set
                // above.
                recyclerView.setHasFixedSize(true)
                recyclerView.adapter = adapter
                // The bind action gets the adapter, and the recycle action gets the page delegate;
                // the holder runs them on its own bind and recycle.
                holder.onBind(BindAction(adapter, 21, holder))
                holder.onViewRecycled(RecycleAction(18, pageDelegate))
                return Unit
    }

}
