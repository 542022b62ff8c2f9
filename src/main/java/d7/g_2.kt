package d7

import app.semaphore.SemaphoreSegment

// Reference to createSegment: builds a segment from its id and the previous segment.
object g_2 : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    /**
     * Same as f_2: id and prev pass through, with 0 as the last argument.
     */
    override fun invoke(
        id: Long,
        prev: SemaphoreSegment?
    ) = SemaphoreSegment(id, prev, 0)
}
