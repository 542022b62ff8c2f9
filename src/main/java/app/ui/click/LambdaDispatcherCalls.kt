package app.ui.click

import android.widget.TextView
import app.comment.Comment2Binding
import app.ui.binding.ProgressBinding2
import app.ui.binding.ReportBinding
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.google.android.material.progressindicator.CircularProgressIndicator

/** The sheet's progress indicator, by the name the loading callbacks use. */
val ProgressBinding2.progressBar: CircularProgressIndicator get() = progressIndicator

/** The report dialog's progress indicator, by the name the loading callbacks use. */
val Comment2Binding.progressBar: CircularProgressIndicator get() = loadingView

/** The settings screen's "new version available" line. */
val ReportBinding.textViewReportUpdate: TextView get() = textUpdate

/** The file name extension of a page image of this type, as the page menu names the file it shares or saves. */
val ImageType.extension: String
    get() = when (this) {
        ImageType.JPEG -> "jpg"
        ImageType.GIF -> "gif"
        ImageType.WEBP, ImageType.WEBP_A, ImageType.ANIMATED_WEBP -> "webp"
        else -> "png"
    }
