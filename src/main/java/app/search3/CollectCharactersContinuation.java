/*
 * Six-argument suspend lambda that merges a list, two flags, a Pair filter and a query into one
 * list for SearchViewModel. Each invoke builds a new instance holding those arguments and runs its
 * invokeSuspend, which returns without suspending: createRequest's items first, then any items
 * from errorItems, in a new list.
 */
package app.search3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function6;

import java.util.Collection;
import java.util.List;


public final class CollectCharactersContinuation extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Object, Object> {
    public boolean $includeFavorites;
    public boolean $includeMedia;
    public final SearchViewModel $repository;
    public kotlin.Pair filter;
    public List items;
    public String query;

    public CollectCharactersContinuation(SearchViewModel searchViewModel, Continuation continuation) {
        super(6, continuation);
        this.$repository = searchViewModel;
    }

    @Override
    public final Object invoke(Object list, Object includeMedia, Object includeFavorites, Object filter, Object query, Object continuation) {
        // A fresh instance per call keeps concurrent invocations from overwriting each other's
        // arguments.
        CollectCharactersContinuation collectCharactersContinuation = new CollectCharactersContinuation(this.$repository, (Continuation) continuation);
        collectCharactersContinuation.items = (List) list;
        // The flags arrive boxed; a null Boolean throws NullPointerException on unboxing.
        collectCharactersContinuation.$includeMedia = (Boolean) includeMedia;
        collectCharactersContinuation.$includeFavorites = (Boolean) includeFavorites;
        collectCharactersContinuation.filter = (kotlin.Pair) filter;
        collectCharactersContinuation.query = (String) query;
        return collectCharactersContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value passed in is a failed Result; invoke passes Unit.INSTANCE, which
        // is not.
        ResultKt.throwOnFailure(obj);
        List list = this.items;
        boolean includeMedia = this.$includeMedia;
        boolean includeFavorites = this.$includeFavorites;
        kotlin.Pair filter = this.filter;
        String query = this.query;
        java.util.ArrayList listBuilder = new java.util.ArrayList();
        Collection collectionCreateRequest = this.$repository.createRequest(list, includeMedia, includeFavorites);
        if (!collectionCreateRequest.isEmpty()) {
            listBuilder.addAll(collectionCreateRequest);
        }
        // Error items go after the request items, so 3 request items and 1 error item make the
        // error the fourth entry; a null list adds nothing.
        List listErrorItems = this.$repository.errorItems(filter, query);
        if (listErrorItems != null) {
            listBuilder.addAll((Collection) listErrorItems);
        }
        return listBuilder;
    }
}
