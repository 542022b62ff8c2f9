package d7

import app.semaphore.SemaphoreSegment

// Reference to createSegment: builds a segment from its id and the previous segment.
object f_2 : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    /**
     * Third constructor argument is always 0; id and prev pass straight through.
     */
    override fun invoke(
        id: Long,
        prev: SemaphoreSegment?
    ) = SemaphoreSegment(id, prev, 0)
}
