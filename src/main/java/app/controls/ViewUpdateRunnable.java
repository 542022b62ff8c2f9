/*
 * Two-stage runnable. The single-argument constructor yields variant 1, which registers a variant
 * 0 copy on the screen's RecyclerView to run once before its next draw. Variant 0 calls
 * updatePagination only while the fragment still has a binding.
 */
package app.controls;

import androidx.core.view.OneShotPreDrawListener;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ScreenLayoutBinding;

public final class ViewUpdateRunnable implements Runnable {

	public final int variant;
	public final UserContentFragment fragment;

	public ViewUpdateRunnable(UserContentFragment fragment) {
		this.variant = 1;

		this.fragment = fragment;
	}

	@Override
	public final void run() {
		switch (this.variant) {
			case 0:
				UserContentFragment fragment = this.fragment;
				if (fragment.hasBinding()) {
					fragment.updatePagination();
				}

				return;

			default:
				fragment = this.fragment;
				ScreenLayoutBinding screenLayoutBinding = fragment.getViewBinding();
				// With no view binding, nothing is scheduled.
				if (screenLayoutBinding != null) {
					RecyclerView recyclerView = screenLayoutBinding.recyclerView;
					// runs variant 0 before the list is next drawn
					OneShotPreDrawListener.add(recyclerView, new ViewUpdateRunnable(recyclerView, fragment));
				}
		}
	}

	/**
	 * The view argument is not stored; it only selects variant 0.
	 */
	public ViewUpdateRunnable(RecyclerView view, UserContentFragment fragment) {
		this.variant = 0;
		this.fragment = fragment;
	}
}
