package imagesize

/** Image size math for laying out attachments. */
object ImageSizes {

    /**
     * The other side of an image of size [side] x [otherSide] once [side] is scaled to [target],
     * keeping the aspect ratio. A zero [side] leaves [otherSide] as it is.
     */
    @JvmStatic
    fun scaleSize(side: Int, otherSide: Int, target: Int): Int {
        if (side == 0) return otherSide
        return (otherSide.toLong() * target / side).toInt()
    }
}
