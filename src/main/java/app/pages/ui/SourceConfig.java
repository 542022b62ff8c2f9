/*
 * Immutable holder that pairs a ValueSupplier with a ScrollToItemFunction and does nothing else
 * with them.
 */
package app.pages.ui;

import app.comments.ui.ScrollToItemFunction;
import app.ui2.ValueSupplier;

public final class SourceConfig
{

	public final ValueSupplier repository;
	public final ScrollToItemFunction settings;

	public SourceConfig(ValueSupplier repository, ScrollToItemFunction settings)
	{
		this.repository = repository;
		this.settings = settings;
	}

}
