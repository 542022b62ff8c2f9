package app.catalog.fragment;

import app.bookmarks3.BookmarkPageLoader;

import java.util.List;

import search.FilterSpec;

public final class SuspendInvokeAdapter extends C6.i_2 implements J6.t_2 {
    public List items;
    public String query;
    public boolean enabled;
    public FilterSpec filter;
    public final BookmarkPageLoader host;

    public SuspendInvokeAdapter(BookmarkPageLoader bookmarkPageLoader, A6.d_2 continuation) {
        super(6, continuation);
        this.host = bookmarkPageLoader;
    }

    /**
     * Each call builds a fresh adapter, so nothing is shared between invocations. viewType is
     * received but never stored.
     */
    @Override
    public final Object b(Object list, Object viewType, Object searchQuery, Object filterSpec, Object forceReload, Object continuation) {
        SuspendInvokeAdapter suspendInvokeAdapter = new SuspendInvokeAdapter(this.host, (A6.d_2) continuation);
        suspendInvokeAdapter.items = (List) list;
        suspendInvokeAdapter.query = (String) searchQuery;
        suspendInvokeAdapter.filter = (FilterSpec) filterSpec;
        // Unboxing throws NullPointerException if forceReload is null.
        suspendInvokeAdapter.enabled = ((Boolean) forceReload).booleanValue();
        return suspendInvokeAdapter.invokeSuspend(w6.w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        w6.a_2.f(result);
        // Delegates to host.loadPage with the stored fields.
        return this.host.loadPage(this.items, this.query, this.filter, this.enabled);
    }
}
