/*
 * Function0 that builds a container from a NavigationCollapseSection. Kind 0 returns the container
 * as created; any other kind returns it hidden.
 */
package app.pages.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;
import ru.zenvavo.ui.widgets.NavigationCollapseSection;

public final class SectionContentProvider
implements Function0
{

	public final int kind;
	public final NavigationCollapseSection section;

	public SectionContentProvider(NavigationCollapseSection section, int i)
	{
		this.kind = i;
		this.section = section;
	}

	@Override
	public final Object invoke()
	{
		NavigationCollapseSection navSection = this.section;
		switch (this.kind)
		{
			case 0:
				return navSection.createContainer(false);
			default:
				View container = navSection.createContainer(false);
				// 8 is View.GONE, so the container takes no layout space until it is shown.
				container.setVisibility(8);
				return container;
		}
	}

}
