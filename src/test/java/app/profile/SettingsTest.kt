package app.profile

import android.view.View
import androidx.fragment.app.Fragment
import app.stats2.StorageSettingsFragment
import app.ui.binding.DrawerHomeBinding
import app.ui.binding.FragmentStorageBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zenvavo.StandInTest
import ru.zenvavo.ui.main.MainActivity

// J22: the settings hub (drawer) and personalization; J21: data and storage settings
class SettingsTest : StandInTest() {

    @Test
    fun personalizationCompactMenu() {
        val main = startMain()
        val page = openFromHub(main, "personalization")
        val prefs = component.preferencesProvider.get().preferenceStore.booleanPreference("compact_menu", false)
        val switch = (page as SettingsFragment3).binding.compactMenuSwitch
        waitFor("the personalization page", main) { switch.isShown }
        switch.performClick()
        idle()
        assertTrue(prefs.get() as Boolean)
    }

    @Test
    fun dataAndStorageWifiOnly() {
        val main = startMain()
        val page = openFromHub(main, "data_and_memory")
        val binding = (page as StorageSettingsFragment).binding as FragmentStorageBinding
        waitFor("the data and storage page", main) { binding.wifiOnlySwitch.isShown }
        binding.wifiOnlySwitch.performClick()
        idle()
        assertTrue(component.preferencesProvider.get().preferenceStore.getBoolean("download_only_via_wifi", false).get() as Boolean)
    }

    companion object {
        /** Opens the settings hub from [main]'s drawer, then the hub's entry [entry] (a view id name): its page. */
        fun StandInTest.openFromHub(main: MainActivity, entry: String): Fragment {
            (main.binding as DrawerHomeBinding).includedBar.activityRow.performClick()
            idle()
            val hub = topOfTab(main) as SettingsFragment
            hub.requireView().findViewById<View>(main.resources.getIdentifier(entry, "id", main.packageName)).performClick()
            idle()
            val page = topOfTab(main)!!
            assertTrue(page.tag, page !== hub)
            return page
        }
    }
}
