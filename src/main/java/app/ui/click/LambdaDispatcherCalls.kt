package app.ui.click

import android.widget.TextView
import app.comment.Comment2Binding
import app.ui.binding.ProgressBinding2
import app.ui.binding.ReportBinding
import com.google.android.material.progressindicator.CircularProgressIndicator

/** The sheet's progress indicator, by the name the loading callbacks use. */
val ProgressBinding2.progressBar: CircularProgressIndicator get() = progressIndicator

/** The report dialog's progress indicator, by the name the loading callbacks use. */
val Comment2Binding.progressBar: CircularProgressIndicator get() = loadingView

/** The settings screen's "new version available" line. */
val ReportBinding.textViewReportUpdate: TextView get() = textUpdate
