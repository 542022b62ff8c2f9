package app.reader.adapter2

/**
 * An action of the pager reader; [kind] picks it: 0 retries the pages that failed (after the image
 * servers were loaded again), 1 forgets the tap-zone guide once it has faded out.
 */
class PagerFragmentAction(private val fragment: ReaderPagerFragment, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> fragment.retryFailedPages()
            else -> fragment.guideOverlay = null
        }
    }
}
