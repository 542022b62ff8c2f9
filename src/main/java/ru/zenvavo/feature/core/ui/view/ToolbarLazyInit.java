/*
 * A Function0 whose invoke() builds one of two LibToolbar parts, chosen by kind. Kind 0 creates an
 * action button sized by the toolbar's iconSize and attaches a ClickHandler bound to the toolbar.
 * Any other kind returns LibToolbar's badge delegate for that toolbar.
 */
package ru.zenvavo.feature.core.ui.view;

import android.view.View;

import kotlin.jvm.functions.Function0;

import app.ui.actions.ClickHandler;

public final class ToolbarLazyInit implements Function0 {
	public final int kind;
	public final LibToolbar toolbar;

	public ToolbarLazyInit(LibToolbar toolbar, int kind) {
		this.kind = kind;
		this.toolbar = toolbar;
	}

	@Override
	public final Object invoke() {
		LibToolbar toolbar = this.toolbar;
		switch(this.kind) {
		case 0:
			int flags = LibToolbar.DEFAULT_FLAGS;
			View button = toolbar.createActionButton(2131231108, toolbar.iconSize);
			button.setOnClickListener(new ClickHandler(18, toolbar));
			return button;
		default:
			return LibToolbar.createBadgeDelegate(toolbar);
		}
	}
}
