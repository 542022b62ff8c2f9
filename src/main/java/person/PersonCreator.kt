/*
 * Rebuilds a Person from a Parcel in the order id, name, slug, cover, model, which must match how
 * it was written. A null name, slug or model becomes the text "null", while cover can stay null.
 */
package person

import android.os.Parcel
import android.os.Parcelable
import ru.zenvavo.client.model.person.Person

class PersonCreator : Parcelable.Creator<Person> {
    override fun createFromParcel(source: Parcel) = Person(
        id = source.readLong(),
        name = "${source.readString()}",
        slugUrl = "${source.readString()}",
        cover = source.readValue(String::class.java.classLoader) as? String,
        model = "${source.readString()}",
    )

    override fun newArray(size: Int) = arrayOfNulls<Person?>(size)
}
