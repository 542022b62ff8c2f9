package app.reader

/**
 * The branch strip's touch interceptor under the argument name the chapter list passes
 * (useDefaultAction = allowReverseScroll, the interceptor's only flag; the comments' chapter list
 * builds the same strip with true).
 */
fun HorizontalSwipeInterceptor(useDefaultAction: Boolean): app.filters.HorizontalSwipeInterceptor =
    app.filters.HorizontalSwipeInterceptor(useDefaultAction)
