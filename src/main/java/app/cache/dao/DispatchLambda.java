/*
 * Wraps a SyncDao sync call as a one-argument function of a Continuation: kind 0 calls
 * syncReportTypes and any other kind syncImageServers, each with the owner and items captured at
 * construction.
 */
package app.cache.dao;

import kotlin.coroutines.Continuation;

import java.util.List;

public final class DispatchLambda implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final SyncDao owner;
    public final List items;

    public DispatchLambda(SyncDao owner, List items, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final Object invoke(Object arg0) {
        // An argument that is not a Continuation throws ClassCastException here.
        Continuation continuation = (Continuation) arg0;
        switch (this.kind) {
            case 0:
                return SyncDao.syncReportTypes(this.owner, this.items, continuation);

            default:
                return SyncDao.syncImageServers(this.owner, this.items, continuation);
        }
    }
}
