/*
 * Runs a one-shot action at a lifecycle callback. When the chosen callback fires, the observer
 * unregisters itself from the owner's lifecycle and invokes the action, so one registration runs
 * the action at most once. The other overridden callbacks only read level.
 */
package app.ui2;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;

/**
 * level picks the callback: level 0 acts only in onResume, and any other level acts only in onCreate.
 */
public final class LifecycleHookAdapter implements DefaultLifecycleObserver {
    public final int level;
    /**
     * Called with no arguments; its return value is discarded.
     */
    public final Function0 action;

    public LifecycleHookAdapter(int level, Function0 action) {
        this.level = level;
        this.action = action;
    }

    private final void onAnyHook(final LifecycleOwner owner) {
    }

    private final void onCreateHook(final LifecycleOwner owner) {
    }

    private final void onDestroyHook(final LifecycleOwner owner) {
    }

    private final void onEventHook(final LifecycleOwner owner) {
    }

    private final void onPauseHook(final LifecycleOwner owner) {
    }

    private final void onResumeHook(final LifecycleOwner owner) {
    }

    private final void onRunHook(final LifecycleOwner owner) {
    }

    private final void onStartHook(final LifecycleOwner owner) {
    }

    private final void onStateHook(final LifecycleOwner owner) {
    }

    private final void onStopHook(final LifecycleOwner owner) {
    }

    /**
     * A standard LifecycleRegistry replays missed events to a late observer, so an adapter added
     * after the owner is created still receives onCreate and runs the action then.
     */
    @Override
    public final void onCreate(@NonNull final LifecycleOwner owner) {
        // Removes this observer from the owner's lifecycle before running action.
        switch (level) {
            case 0:
                break;
            default:
                owner.getLifecycle().removeObserver(this);
                // If action throws, the observer is already gone, so a later onCreate does not
                // retry it.
                action.invoke();
                break;
        }
    }

    @Override
    public final void onDestroy(@NonNull final LifecycleOwner owner) {
        // Reads level only; onDestroy, onPause, onStart and onStop take no action for any level.
        int level = this.level;
    }

    @Override
    public final void onPause(@NonNull final LifecycleOwner owner) {
        int level = this.level;
    }

    @Override
    public final void onResume(@NonNull final LifecycleOwner owner) {
        switch (level) {
            case 0:
                // Removing the observer before invoking means a later resume, such as one after a
                // pause, does not run the action again.
                owner.getLifecycle().removeObserver(this);
                action.invoke();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStart(@NonNull final LifecycleOwner owner) {
        int level = this.level;
    }

    @Override
    public final void onStop(@NonNull final LifecycleOwner owner) {
        int level = this.level;
    }
}
