package app.image

import android.os.Parcel
import com.google.android.gms.appset.zza

/**
 * Library-internal copy that R8 had merged into AppSetIdProvider and that no app code calls:
 * play-services-appset's remote call for the app set id (e(client, source): the IAppSetService
 * binder transaction over the obfuscated w2/I2 client types). It can't compile against the public
 * library; left out of the build. Moved here verbatim.
 */
object AppSetIdProviderLibraryCopies {
  fun e(client: Any?, source: Any?) {
    val appSetClient = client as w2.b_2
    val completionSource = source as I2.i_2
    val service = appSetClient.t() as w2.c_2
    val request = zza(null, null)
    val callback = w2.f_2(completionSource)
    val data = Parcel.obtain()
    data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService")
    // Marks that a non-null request parcelable follows.
    data.writeInt(1)
    request.writeToParcel(data, 0)
    data.writeStrongBinder(callback)
    val reply = Parcel.obtain()
    try {
      service.a.transact(1, data, reply, 0)
      // Rethrows any exception the remote service wrote to the reply.
      reply.readException()
    } finally {
      // Recycled in finally so both parcels go back to the pool even when transact throws.
      data.recycle()
      reply.recycle()
    }
  }
}
