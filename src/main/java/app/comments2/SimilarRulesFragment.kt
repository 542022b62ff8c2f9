package app.comments2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStoreOwner
import app.ui.bookmarks.ClickListener5
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.SimilarRulesBinding
import ru.zenvavo.feature.media.data.Media

/**
 * The similar-titles rules sheet, opened from a title page (app.detail.ResultListener) with the picked title under
 * "media": the accept button (ClickListener5) sends the checked rules for the pair and then closes the sheet
 * (AcceptSimilarRulesAction).
 */
class SimilarRulesFragment : BottomSheetDialogFragment() {

    /** The title page's view model: the parent fragment's (ArgsProvider kind 0). */
    val viewModel: Lazy<ContentViewModel> = viewModels(ownerProducer = { ArgsProvider(this, 0)() as ViewModelStoreOwner })

    /** The picked title, from the arguments (ArgsProvider kind 1). */
    val media: Lazy<Media> = lazy { ArgsProvider(this, 1)() as Media }

    /** True while the rules are being sent. */
    val loading: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData(false) }

    var binding: SimilarRulesBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SimilarRulesBinding.inflate(inflater, container, false)
        this.binding = binding
        // Once the rules were accepted ("accept_adding_similar_rules"), the sheet adds the title as similar.
        val canSelect = viewModel.value.prefs.preferenceStore.booleanPreference("accept_adding_similar_rules", false).get()
        binding.acceptButton.setOnClickListener(ClickListener5(this, canSelect, binding))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
