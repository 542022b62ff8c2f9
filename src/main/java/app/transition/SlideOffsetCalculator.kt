package app.transition

/**
 * Marker type of the R8-merged helper class com.bumptech.glide.d_2; no member of it is used through
 * this type.
 */
interface SlideOffsetCalculator
