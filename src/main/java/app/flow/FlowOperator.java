package app.flow;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.Flow;

public interface FlowOperator extends Flow {
    /**
     * Returns an Flow built from this flow with the given context, buffer size and overflow
     * setting.
     */
    Flow fuse(CoroutineContext context, int bufferSize, int onBufferOverflow);
}
