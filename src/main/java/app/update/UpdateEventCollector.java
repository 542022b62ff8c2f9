/*
 * Flow collector whose variant, fixed at construction, selects the handling. Variant 0 shows each
 * ListEvent that is a Toast via AppUtils.showToast. Any other variant passes the content and
 * attachments of non-null NewsData to the activity's changelog. emit completes without suspending
 * and returns Unit.
 */
package app.update;

import events.ListEvent;
import app.news.NewsData;
import app.ui.util.AppUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;
import ru.zenvavo.client.model.Toast;
import ru.zenvavo.ui.main.update.UpdatingActivity;

public final class UpdateEventCollector implements FlowCollector {

	public final int variant;
	public final UpdatingActivity updatingActivity;

	public UpdateEventCollector(CoroutineScope scope, UpdatingActivity updatingActivity, int n) {
		this.variant = n;
		this.updatingActivity = updatingActivity;
	}

	@Override
	public final Object emit(Object value, Continuation continuation) {
		Unit unit = Unit.INSTANCE;

		UpdatingActivity updatingActivity = this.updatingActivity;

		switch (variant) {
			case 0:
				// Events of other ListEvent types are dropped silently.
				ListEvent uiEvent = (ListEvent) value;
				if (uiEvent instanceof Toast) {
					AppUtils.showToast(updatingActivity, (Toast) uiEvent, 0.0f, null, 30);
				}

				break;

			default:
				NewsData newsData = (NewsData) value;
				// A null NewsData leaves the changelog unchanged.
				if (newsData != null) {
					int i = UpdatingActivity.DEFAULT_VALUE;
					updatingActivity.updateChangelog(newsData.getContent(), newsData.getAttachments());
				}
		}

		return unit;
	}
}
