/*
 * Base fragment that gives its subclass a Hilt fragment component and a context wrapped by that
 * component's manager. The wrapper is built lazily, either on attach or on the first getContext
 * call. The layout inflater is cloned into a wrapped context, and the component is created once
 * under a lock. The view model factory is routed through AppUtils.buildFragmentPresenter.
 */
package app.controls;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import app.util7.AppUtils;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import ui.base.BaseFragment;

public abstract class HiltBaseFragment<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentManager {

	public ContextWrapper contextWrapper;
	/**
	 * Holds whether Hilt's fragment getContext fix is disabled; when true, getContext returns the
	 * wrapper even before a host context exists.
	 */
	public boolean contextInjected;
	public volatile FragmentComponentManager componentManager;
	public final Object componentLock = new Object();
	/**
	 * Set on the first onAttach so the component lookup runs once per instance, whichever onAttach
	 * overload fires.
	 */
	public boolean injected = false;

	public final void initContextWrapper() {
		// Built only once, so later calls keep the first wrapper; this is why a second attach to
		// another activity is rejected in onAttach(Activity).
		if (this.contextWrapper == null) {
			Context parent = super.getContext();
			this.contextWrapper = FragmentComponentManager.createContextWrapper(parent, this);
			this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		this.initContextWrapper();

		if (!this.injected) {
			this.injected = true;
			// Subclasses must be UserContentFragment; any other type throws ClassCastException
			// here.
			UserContentFragment fragment = (UserContentFragment) this;
			// the component has nothing to inject; it only has to be present
			Objects.requireNonNull(this.generatedComponent());
		}
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper contextWrapper = this.contextWrapper;
		// Throws IllegalStateException when an existing wrapper belongs to an activity other than
		// the one now attaching.
		dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		this.initContextWrapper();

		if (!this.injected) {
			this.injected = true;
			UserContentFragment fragment = (UserContentFragment) this;
			// the component has nothing to inject; it only has to be present
			Objects.requireNonNull(this.generatedComponent());
		}
	}

	@Override
	public final Context getContext() {
		// without a host context there is nothing to wrap, unless the wrapper is forced
		if (super.getContext() == null && !this.contextInjected) {
			return null;
		}
		this.initContextWrapper();
		return this.contextWrapper;
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return AppUtils.buildFragmentPresenter(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// Wrapping the inflater's context lets views inflated for this fragment reach the
		// fragment's component.
		ContextWrapper value = FragmentComponentManager.createContextWrapper(layoutInflater, this);
		return layoutInflater.cloneInContext(value);
	}

	@Override
	public final Object generatedComponent() {
		// lazily created once, guarded by double-checked locking
		if (this.componentManager == null) {
			synchronized (this.componentLock) {
				if (this.componentManager == null) {
					this.componentManager = new FragmentComponentManager(this);
				}
			}
		}

		return this.componentManager.generatedComponent();
	}
}
