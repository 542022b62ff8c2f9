package app.ui2;

import l0.r_2;

import tabs.TabProvider;

/**
 * level picks the callback: level 0 acts only in e, and any other level acts only in a.
 */
public final class LifecycleHookAdapter implements l0.e_2 {
    public final int level;
    public final J6.a_2 action; // a TabProvider when level is 0

    public LifecycleHookAdapter(int level, J6.a_2 action) {
        this.level = level;
        this.action = action;
    }

    private final void onAnyHook(final r_2 owner) {
    }

    private final void onCreateHook(final r_2 owner) {
    }

    private final void onDestroyHook(final r_2 owner) {
    }

    private final void onEventHook(final r_2 owner) {
    }

    private final void onPauseHook(final r_2 owner) {
    }

    private final void onResumeHook(final r_2 owner) {
    }

    private final void onRunHook(final r_2 owner) {
    }

    private final void onStartHook(final r_2 owner) {
    }

    private final void onStateHook(final r_2 owner) {
    }

    private final void onStopHook(final r_2 owner) {
    }

    @Override
    public final void a(final r_2 owner) {
        // Passes this to owner.y0().f before running action.
        switch (level) {
            case 0:
                break;
            default:
                owner.y0().f(this);
                action.invoke();
                break;
        }
    }

    @Override
    public final void onDestroy(final r_2 owner) {
        int level = this.level;
    }

    @Override
    public final void d(final r_2 owner) {
        int level = this.level;
    }

    @Override
    public final void e(final r_2 owner) {
        switch (level) {
            case 0:
                owner.y0().f(this);
                ((TabProvider) action).invoke();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStart(final r_2 owner) {
        int level = this.level;
    }

    @Override
    public final void onStop(final r_2 owner) {
        int level = this.level;
    }
}
