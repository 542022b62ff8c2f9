package app.fragments

import com.github.terrakok.cicerone.androidx.Creator
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.review.CommentsFragment

/** [reviewId] also serves as the end of the span built in [apply]. */
class ReviewFragmentFactory(private val reviewId: Long) : Creator<FragmentFactory, Fragment> {

    override fun create(it: FragmentFactory): Fragment {
        val bundle = Bundle()
        bundle.putLong("reviewId", reviewId)
        val fragment: Fragment = CommentsFragment()
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Reads the first row of global_log_event_state; its last upload time starts the span and
     * reviewId ends it. (The event store's own query function; its interface is internal to the
     * transport runtime.)
     */
    fun apply(db: Any): Any {
        val cursor = (db as SQLiteDatabase).rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", emptyArray<String>())
        // use closes the cursor even if reading the column throws.
        return cursor.use { c ->
            c.moveToNext()
            TimeWindow.newBuilder().setStartMs(c.getLong(0)).setEndMs(reviewId).build()
        }
    }
}
