package app.flow;

public final class EmitContinuation extends C6.c_2 {
    public Object value;

    public Object result;

    public int labelState;

    public final MergeCollector flow;

    public MergeCollector owner;

    public EmitContinuation(final MergeCollector flow, final A6.d_2 completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The top bit of labelState marks a resume; emit reads the saved value and state from this
        // object.
        this.labelState |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
