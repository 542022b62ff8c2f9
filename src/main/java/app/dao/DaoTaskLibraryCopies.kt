package app.dao

import android.os.Bundle
import com.google.android.gms.measurement.internal.zzap
import com.google.android.gms.measurement.internal.zzp

/**
 * Library-internal copies that R8 had merged into DaoTask and that no app code reaches (no caller
 * builds a DaoTask with mode 2, 3 or 4): three Google Analytics measurement service calls (the
 * stored value of a key, the consent bundle of an app, the app instance id). They reach obfuscated
 * play-services-measurement internals, so they can't compile against the public library; left out
 * of the build. Moved here verbatim (the branches of DaoTask.call).
 */
object DaoTaskLibraryCopies {
    fun call(): Any? {
        when (mode) {
            2 -> {
                val service = delegate as E2.v0_2
                service.a.j0()
                val store: E2.g_2 = service.a.d
                E2.K1_2.q(store)
                return store.I0(arg as String)
            }
            3 -> {
                val service = delegate as E2.v0_2
                service.a.j0()
                val bundle: Bundle = service.a.k((this.arg as zzp).b)
                return zzap(bundle)
            }
            4 -> {
                val params = this.arg as zzp
                val appId = params.b
                h2.s_2.h(appId)
                val service = delegate as E2.K1_2
                val consent = service.N(appId)
                val storage = E2.D0_2.ANALYTICS_STORAGE
                val instanceId: String?
                if (consent.i(storage) && E2.E0_2.c(100, params.v).i(storage)) {
                    instanceId = service.g(params).g()
                } else {
                    service.d().o.d("Analytics storage consent denied. Returning null app instance id")
                    instanceId = null
                }
                return instanceId
            }
        }
        return null
    }
}
