package parcels

/** The creator of the app's Parcelable models, under the name this package's callers import. */
typealias ParcelCreator<T> = parcel.ParcelCreator<T>
