package app.image

import com.bumptech.glide.request.target.ViewTarget

/** The Glide view target RequestBuilder.into(imageView) returns (its request can be cleared). */
typealias ImageTarget = ViewTarget<*, *>
