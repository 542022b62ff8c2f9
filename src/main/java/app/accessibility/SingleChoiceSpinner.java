package app.accessibility;

import android.content.Context;
import android.widget.AbsListView;

import androidx.appcompat.widget.F0_2;

/**
 * Popup whose dropdown list uses single choice mode.
 */
public final class SingleChoiceSpinner extends F0_2 {

    public final CollectAction helper;
    public final Context context;

    public SingleChoiceSpinner(final Context context) {
        super(context, null, 2130969447);
        this.context = context;
        this.helper = new CollectAction(this);
    }

    @Override
    public final void e() {
        // The list only exists after the first call, so set its mode and call again.
        if (this.d == null) {
            super.e();

            if (this.d != null) {
                this.d.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            }
        }
        // Reached on every call, so on the first call, when the list was missing, the superclass
        // method runs twice.
        super.e();
    }
}
