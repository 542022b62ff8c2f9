/*
 * Holds the resume state of BookmarkFolderApi.fetchFolders: on resume it saves the result in obj,
 * flags label and re-enters fetchFolders, passing itself in the third parameter.
 */
package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.json.JSONException;

public final class FetchFoldersContinuation extends ContinuationImpl {
    /**
     * The result handed to invokeSuspend, kept here for the re-entered fetchFolders.
     */
    public Object obj;
    public final BookmarkFolderApi this$0;
    public int label;

    public FetchFoldersContinuation(BookmarkFolderApi bookmarkFolderApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = bookmarkFolderApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchFolders(null, null, this);
    }
}
