/*
 * Runs StringPreference against a real SharedPreferences file from Robolectric's application and
 * checks one key's round trip: nothing at first, then the set value through load, the flow and the
 * raw file, then nothing after clear.
 */
package app.prefs

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StringPreferenceTest {

    @Test
    fun storesLoadsAndClearsItsKey() = runBlocking {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE)
        val pref = StringPreference("source", MutableSharedFlow(), prefs, Dispatchers.Unconfined)
        assertNull(pref.load())

        pref.setValue("book")
        assertEquals("book", pref.load())
        assertEquals("book", pref.flow.first())
        // Reading the raw file under "source" shows the value reached SharedPreferences itself,
        // not only the object.
        assertEquals("book", prefs.getString("source", null))

        pref.clear()
        assertNull(pref.value)
    }
}
