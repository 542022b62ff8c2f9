package app.ui.click

import android.content.Intent
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.collection.detail.CollectionFragment
import app.work.data.ThemeAttrs
import com.bumptech.glide.d_2
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import images.ImageLoader

// Names the DelegateLambda kinds use, mapped onto what their classes have.

/** The item the holder is bound to. */
val AdapterDelegateViewBindingViewHolder<*, *>.bindItem: Any?
    get() = item

fun AdapterDelegateViewBindingViewHolder<*, *>.getFormattedString(resId: Int, vararg args: Any?): String =
    context.getString(resId, *args)

/** Loads [url] into a row's image view (declared as a View in its binding). */
fun ImageLoader.load(view: View, url: String?, placeholder: Int) = load(view as ImageView, url, placeholder)

/** Gives the texts of the holder's row the theme's primary text colour. */
fun ThemeAttrs.applyToHolder(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
    val value = TypedValue()
    if (!holder.context.theme.resolveAttribute(android.R.attr.textColorPrimary, value, true)) return
    val colors: ColorStateList =
        if (value.resourceId != 0) holder.context.getColorStateList(value.resourceId) else ColorStateList.valueOf(value.data)
    fun tint(view: View) {
        when (view) {
            is TextView -> view.setTextColor(colors)
            is ViewGroup -> for (i in 0 until view.childCount) tint(view.getChildAt(i))
        }
    }
    tint(holder.itemView)
}

/** Shares the link of the collection shown. */
fun CollectionFragment.shareCollection() {
    val link = d_2.C("/collections/${viewModel.collectionId}", viewModel.sourceId)
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
    startActivity(Intent.createChooser(intent, null))
}
