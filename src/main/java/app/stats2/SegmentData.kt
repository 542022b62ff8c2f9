package app.stats2

/**
 * One segment of the storage chart: [bytes] drawn in [color]; [isEdge] segments get a gap at
 * their edges. [fraction] (bytes of the total) is set when the chart receives the list.
 */
data class SegmentData(val color: Int, val bytes: Long, val isEdge: Boolean) {
    var fraction: Float = 0f
}
