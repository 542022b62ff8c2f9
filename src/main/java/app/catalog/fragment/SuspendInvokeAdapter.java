/*
 * Bridges a six-argument suspend call to BookmarkPageLoader.loadPage. invoke copies the arguments
 * into a fresh instance and runs invokeSuspend on it at once. invokeSuspend forwards the items,
 * query, filter and enabled flag to the loader and returns its result unchanged.
 */
package app.catalog.fragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.bookmarks3.BookmarkPageLoader;

import java.util.List;

import kotlin.jvm.functions.Function6;

public final class SuspendInvokeAdapter extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Object, Object> {
    public List items;
    public String query;
    public boolean enabled;
    public Throwable filter;
    public final BookmarkPageLoader host;

    public SuspendInvokeAdapter(BookmarkPageLoader bookmarkPageLoader, Continuation continuation) {
        super(6, continuation);
        this.host = bookmarkPageLoader;
    }

    @Override
    public final Object invoke(Object list, Object viewType, Object searchQuery, Object filterSpec, Object forceReload, Object continuation) {
        // A fresh instance per call keeps the argument fields of separate calls apart; no code
        // here reads the second argument.
        SuspendInvokeAdapter suspendInvokeAdapter = new SuspendInvokeAdapter(this.host, (Continuation) continuation);
        suspendInvokeAdapter.items = (List) list;
        suspendInvokeAdapter.query = (String) searchQuery;
        // The fourth argument must be a Throwable or null, and the fifth a non-null Boolean, or
        // the cast or the unboxing throws.
        suspendInvokeAdapter.filter = (Throwable) filterSpec;
        suspendInvokeAdapter.enabled = ((Boolean) forceReload).booleanValue();
        return suspendInvokeAdapter.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resume value carries a failure; loadPage gets no continuation, so
        // nothing here suspends.
        ResultKt.throwOnFailure(result);
        return this.host.loadPage(this.items, this.query, this.filter, this.enabled);
    }
}
