package app.flow;

public interface FlowOperator extends X6.h {
    /**
     * Returns an X6.h built from this flow with the given context, buffer size and overflow
     * setting.
     */
    X6.h fuse(A6.i_2 context, int bufferSize, int onBufferOverflow);
}
