package app.coroutines;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import app.chapters.ChapterUtilsKt;
import app.hilt.ComponentContextWrapper;
import app.hilt.ComponentManager;
import app.hilt.generated.GeneratedComponentOwner;
import app.lifecycle.store.ViewModelStore;
import app.util7.AppUtils;
import ui.base.BaseFragment;

/**
 * Builds its component context lazily and injects only once, whichever attach hook runs first.
 */
public abstract class HiltFragmentBase<T extends ViewBinding>
        extends BaseFragment<T>
        implements GeneratedComponentOwner
{

    /**
     * Volatile so that the unlocked null check in generatedComponent sees a fully built manager.
     */
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;
    public ComponentContextWrapper componentContext;
    public boolean contextInjected;

    /**
     * Builds the wrapper only once. Later calls keep the first wrapper and the first flag value.
     */
    public final void ensureComponentContext()
    {
        if (componentContext == null)
        {
            componentContext = new ComponentContextWrapper(super.M0(), this);
            contextInjected = ChapterUtilsKt.isContextFixDisabled(super.M0());
        }
    }

    @Override
    public final Context M0()
    {
        // With no base context and the flag unset, this returns null instead of wrapping a null
        // context.
        if (super.M0() == null && !contextInjected)
            return null;
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelStore S()
    {
        return AppUtils.buildFragmentPresenter(this, super.S());
    }

    @Override
    public final void c1(Activity activity)
    {
        F = true;
        ComponentContextWrapper contextWrapper =
                componentContext;
        // Passes on the first attach, or when reattaching to the activity the wrapper was built
        // on.
        android.support.v4.media.session.a_2.f(
                contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        // Both c1 and d1 reach this block, and injectionDone keeps injection to a single run.
        if (!injectionDone)
        {
            injectionDone = true;
            // Injection hook: the casts check the component and fragment types.
            FilterItem component = (FilterItem) generatedComponent();
            InjectableFragment fragment = (InjectableFragment) this;
            // getClass throws if the component is null.
            component.getClass();
        }
    }

    @Override
    public final void d1(Context context)
    {
        super.d1(context);
        ensureComponentContext();
        if (!injectionDone)
        {
            injectionDone = true;
            FilterItem component = (FilterItem) generatedComponent();
            InjectableFragment fragment = (InjectableFragment) this;
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater j1(Bundle bundle)
    {
        LayoutInflater inflater = super.j1(bundle);
        // The clone lets views inflated through it see the component context.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent()
    {
        // Double-checked locking: the second check under the lock keeps two threads from each
        // creating a manager.
        if (componentManager == null)
            synchronized (componentLock)
            {
                if (componentManager == null)
                    componentManager = new ComponentManager(this);
            }
        return componentManager.generatedComponent();
    }

}
