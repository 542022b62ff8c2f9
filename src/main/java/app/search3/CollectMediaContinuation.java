/*
 * Six-argument suspend lambda that merges a list, two flags, a Pair filter and a query into one
 * list for SearchController, using the SearchSession captured at construction. Each invoke builds
 * a new instance carrying the same controller and session, and its invokeSuspend returns the
 * merged list without suspending.
 */
package app.search3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function6;

import java.util.Collection;
import java.util.List;


public final class CollectMediaContinuation extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Object, Object> {
    public boolean $includeFavorites;
    public boolean $includeMedia;
    public final SearchController $repository;
    public final SearchSession $request;
    public kotlin.Pair filter;
    public List items;
    public String query;

    public CollectMediaContinuation(SearchController searchController, SearchSession searchSession, Continuation continuation) {
        super(6, continuation);
        this.$repository = searchController;
        this.$request = searchSession;
    }

    @Override
    public final Object invoke(Object list, Object includeMedia, Object includeFavorites, Object filter, Object query, Object continuation) {
        // Copies with the same controller and session but the new arguments, so concurrent calls
        // do not share fields.
        CollectMediaContinuation collectMediaContinuation = new CollectMediaContinuation(this.$repository, this.$request, (Continuation) continuation);
        collectMediaContinuation.items = (List) list;
        // The flags arrive boxed; a null Boolean throws NullPointerException on unboxing.
        collectMediaContinuation.$includeMedia = (Boolean) includeMedia;
        collectMediaContinuation.$includeFavorites = (Boolean) includeFavorites;
        collectMediaContinuation.filter = (kotlin.Pair) filter;
        collectMediaContinuation.query = (String) query;
        return collectMediaContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        List list = this.items;
        boolean includeMedia = this.$includeMedia;
        boolean includeFavorites = this.$includeFavorites;
        kotlin.Pair filter = this.filter;
        String query = this.query;
        java.util.ArrayList listBuilder = new java.util.ArrayList();
        // The session's position is read on every run, so results follow the session's current
        // position rather than the one at construction.
        Collection collectionBuildResults = this.$repository.buildResults(this.$request.getPosition(), list, includeMedia, includeFavorites);
        if (!collectionBuildResults.isEmpty()) {
            listBuilder.addAll(collectionBuildResults);
        }
        // Error items are appended after the built results; an empty result list and a null error
        // list each add nothing, giving an empty list when both apply.
        List listMapError = this.$repository.errorItems(filter, query);
        if (listMapError != null) {
            listBuilder.addAll(listMapError);
        }
        return listBuilder;
    }
}
