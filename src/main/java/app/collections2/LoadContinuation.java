/*
 * Resumes CollectionsViewModel.fetchPageData: invokeSuspend saves the resumed value in result,
 * sets the sign bit of label and calls fetchPageData(0, this) again.
 */
package app.collections2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.text.ParseException;

import org.json.JSONException;

public final class LoadContinuation extends ContinuationImpl {
    public Object result;
    public final CollectionsViewModel repository;
    public int label;

    public LoadContinuation(CollectionsViewModel collectionsViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.repository = collectionsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the top bit and keeps the rest, so label 1 becomes
        // 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchPageData(0, this);
    }
}
