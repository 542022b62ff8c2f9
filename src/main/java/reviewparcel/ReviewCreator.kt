/*
 * Rebuilds a Review from a Parcel: createFromParcel reads its fourteen fields in a fixed order,
 * and newArray makes the typed array Android uses for parcelled arrays.
 */
package reviewparcel

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import ru.zenvavo.client.model.StringPair
import ru.zenvavo.client.model.VoteData
import ru.zenvavo.client.model.review.Review
import ru.zenvavo.feature.media.data.Media

class ReviewCreator : Parcelable.Creator<Review> {
    /** Fields are read in the order Review.writeToParcel writes them. */
    override fun createFromParcel(source: Parcel): Review {
        // Nested StringPair, VoteData and Media values are loaded through Review's class loader.
        val loader = Review::class.java.classLoader
        // Each !! throws if that field was written as null, and the third value must be valid JSON
        // text; only the two readValue fields may be null.
        return Review(
            source.readLong(),
            source.readString()!!,
            JSONObject(source.readString()!!),
            source.readInt(),
            source.readInt(),
            source.readParcelable<StringPair>(loader)!!,
            source.readParcelable<StringPair>(loader)!!,
            source.readParcelable<StringPair>(loader)!!,
            source.readParcelable<VoteData>(loader)!!,
            source.readParcelable<Media>(loader)!!,
            source.readValue(loader) as String?,
            source.readString()!!,
            source.readLong(),
            source.readValue(loader) as Long?,
        )
    }

    /**
     * Every slot starts as null.
     */
    override fun newArray(size: Int) = arrayOfNulls<Review?>(size)
}
