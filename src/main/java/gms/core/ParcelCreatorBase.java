/*
 * Empty abstract Parcelable.Creator; subclasses supply createFromParcel and newArray.
 */
package gms.core;

import android.os.Parcelable;

public abstract class ParcelCreatorBase implements Parcelable.Creator {
}
