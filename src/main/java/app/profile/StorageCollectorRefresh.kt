package app.profile

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** Clears the saved storage folder and closes the sheet once that is done. */
fun StorageFragment.resetStorageAndDismiss() {
    lifecycleScope.launch {
        // dismiss waits for the clear to finish. If the scope is cancelled first, the sheet stays
        // open.
        flowPreferences.storagePath.clear()
        dismiss()
    }
}
