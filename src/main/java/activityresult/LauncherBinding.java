package activityresult;

/**
 * Pairs a contract with its callback. Note that the constructor takes the contract first.
 */
public final class LauncherBinding {
    public final e.a_2 callback;
    public final H7.b_2 contract;

    public LauncherBinding(H7.b_2 resultContract, e.a_2 resultListener) {
        this.callback = resultListener;
        this.contract = resultContract;
    }
}
