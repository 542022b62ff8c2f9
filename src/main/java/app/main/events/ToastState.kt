package app.main.events

import androidx.lifecycle.MutableLiveData
import ru.zenvavo.client.model.Toast

/**
 * Toasts for the main screen: MainActivity observes [data] and shows each value.
 */
class ToastState {
    val data = MutableLiveData<Toast>()
}
