package loading

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.button.MaterialButton

/** The button shows its loading state while [loading] is true. */
fun MaterialButton.bindLoading(loading: LiveData<Boolean>, owner: LifecycleOwner) = bindLoading(this, loading, owner)
