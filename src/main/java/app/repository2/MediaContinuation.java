/*
 * Holds a suspended MediaRepository.getMedia call, saving the repository in L$0 and a Media in L$1
 * besides label and result.
 */
package app.repository2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.json.JSONException;

import ru.zenvavo.feature.media.data.Media;

public final class MediaContinuation extends ContinuationImpl {
    public MediaRepository L$0;
    public Media L$1;
    public int label;
    public Object result;
    public final MediaRepository this$0;

    public MediaContinuation(MediaRepository mediaRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mediaRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The other arguments are null and false; only this object carries the saved Media.
        return this.this$0.getMedia(null, false, this);
    }
}
