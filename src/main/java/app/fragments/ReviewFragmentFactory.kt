package app.fragments

import com.github.terrakok.cicerone.androidx.Creator
import storage.DatabaseFunction
import metrics.TimeSpan
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.review.CommentsFragment

/** [reviewId] also serves as the end of the span built in [apply]. */
class ReviewFragmentFactory(private val reviewId: Long) : Creator<FragmentFactory, Fragment>, DatabaseFunction {

    override fun create(it: FragmentFactory): Fragment {
        val bundle = Bundle()
        bundle.putLong("reviewId", reviewId)
        val fragment: Fragment = CommentsFragment()
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Reads the first row of global_log_event_state; its last upload time starts the span and
     * reviewId ends it.
     */
    override fun apply(db: Any): Any {
        val cursor = (db as SQLiteDatabase).rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", emptyArray<String>())
        // use closes the cursor even if reading the column throws.
        return cursor.use { c ->
            c.moveToNext()
            TimeSpan(c.getLong(0), reviewId)
        }
    }
}
