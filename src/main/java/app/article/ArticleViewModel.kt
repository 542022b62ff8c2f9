package app.article

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import api.ApiClient
import app.list.VoteItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.VoteData
import ui.base.BaseViewModel

class ArticleViewModel(
    savedStateHandle: SavedStateHandle,
    internal val remoteSource: ApiClient
) : BaseViewModel() {

    /**
     * The channel is buffered, so toasts sent while nobody collects are held up to the buffer size
     * instead of suspending the job.
     */
    internal val events = Channel<Toast>(Channel.BUFFERED)

    private val slug: String? = savedStateHandle["articleSlug"]

    internal val defaultArticle = MutableStateFlow<Any?>(null)
    internal val rawItems = MutableStateFlow<Pair<Long, List<VoteItem>>?>(null)
    internal val article = MutableStateFlow<VoteItem?>(null)
    internal val sections = MutableStateFlow<List<Any>?>(null)

    internal val loadingFlag = MutableLiveData(false)
    internal val votingFlag = MutableLiveData(false)

    internal val entries = ArrayList<Any>()

    /** Titles of the pages stacked in the help screen, the top one last (the toolbar shows it). */
    internal val pendingRequests = ArrayList<String>()

    /** Whether a category's article list is loading (the help screen's progress bar). */
    internal val loading get() = loadingFlag

    /** launchWithLoading(context, block) reports through loadingFlag, which [loading] shows. */
    override fun loadingLiveData() = loadingFlag

    /** The slug of the article this model shows (null for the category list). */
    internal val settingsSlugs: String? get() = slug

    /** The shown article's votes (null until it loads). */
    internal val votes: Flow<VoteData?> get() = article.map { it?.voteData }

    /** Whether the like button is usable: it is dimmed while an upvote is sent. */
    internal val likeEnabled get() = loadingFlag

    /** Whether the dislike button is usable: it is dimmed while a downvote is sent. */
    internal val dislikeEnabled get() = votingFlag

    /** Loads the articles of category [id] into rawItems and sections. */
    suspend fun loadChapters(id: Long) = LoadChaptersJob(this, id).invoke()

    init {
        if (slug != null) {
            loadArticle(slug)
        } else {
            // Without a slug, the default data is loaded instead of a single article.
            job = launchScoped(Dispatchers.Default) {
                LoadArticleJob(this@ArticleViewModel).invoke()
            }
        }
    }

    fun loadArticle(slug: String) {
        // An article is matched to a slug through its subtitle, so asking for the current one does
        // nothing.
        if (article.value?.subtitle == slug) return
        job = launchScoped(Dispatchers.Default) {
            LoadArticleBySlugJob(this@ArticleViewModel, slug).invoke()
        }
    }

    fun sendVote(
        articleId: Long,
        value: Int,
        callback: (VoteData) -> Unit
    ) {
        // Id 0 reports progress through votingFlag, and any other id reports through loadingFlag.
        val state = if (value == 0) votingFlag else loadingFlag
        launchWithLoading(
            state,
            Dispatchers.Default
        ) {
            SendVoteJob(this@ArticleViewModel, articleId, value, callback).invoke()
        }
    }

    companion object {
        val extraSlugs = arrayOf(
            "83--kolicestvo-otobrazaemogo-kontenta-v-vide-kartocek",
            "84--startovaia-stranica",
            "80--kak-ubrat-zanr-ili-teg-kotoryi-ne-nravitsia",
        )
        val noneIds = arrayOf<Long>(-1)
        /** Articles shown without the trailing text block in the help dialog (the settings articles). */
        val EXCLUDED_SLUGS get() = extraSlugs
        /** Articles about the app's own settings; shown without the trailing text block. */
        val settingsSlugs get() = extraSlugs
        /**
         * Chapters with these subtitles are left out of the grouped section list.
         */
        val footerSlugs = arrayOf(
            "82--informaciia-o-taitle",
            "85--otobrazenie-niznego-meniu",
            "100--poriadok-niznego-meniu",
            "101--glavnaia-stranica",
        )
    }
}
