package app.flow;

public final class CollectContinuation extends C6.c_2 {
    public X6.h sharedFlow;

    public Object result;

    public int labelState;

    public final MergeCollector flow;

    public MergeCollector owner;

    public CollectContinuation(final MergeCollector flow, final A6.d_2 completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the top bit of labelState marks a resume, so emitFlow continues from the saved
        // state.
        this.labelState |= Integer.MIN_VALUE;
        return this.flow.emitFlow(null, this);
    }
}
