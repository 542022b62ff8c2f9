package app.adapters

import android.view.View
import android.widget.TextView
import app.ui.binding.ConfigurableScreenBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import ru.zenvavo.R

/* The views of the download row (ConfigurableScreenBinding variant 4, built by ItemViewHolder) by
 * the names ItemViewHolder uses. */

/** The download progress bar (progressBar). */
internal val ConfigurableScreenBinding.contentCard: LinearProgressIndicator get() = listView as LinearProgressIndicator

/** The size line, "downloaded из total" (textView22). */
internal val ConfigurableScreenBinding.header: TextView get() = inputField as TextView

/** The status line (txtContext). */
internal val ConfigurableScreenBinding.statusText: TextView get() = footerView as TextView

/** The read button (downloadIcon), shown once the download has a file. */
internal val ConfigurableScreenBinding.actionsLayout: View get() = thirdButton

/** The action button (action_button): resume, fetch or open. */
internal val ConfigurableScreenBinding.icon: MaterialButton get() = primaryButton as MaterialButton

/** The chapter's "vol. N ch. M" line (textView). */
internal val ConfigurableScreenBinding.textViewNumber: TextView get() = titleText

/** The block of the error text (layoutExtra), kept in place while hidden. */
internal val ConfigurableScreenBinding.descriptionLayout: View get() = container.findViewById(R.id.layoutExtra)

/** The error text of a failed download (textview_with_icon_button_calories). */
internal val ConfigurableScreenBinding.textViewDescription: TextView get() = infoView as TextView
