package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.zenvavo.ui.widgets.FormattingView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds fifteen views of a progress screen, including both a linear and a circular indicator. Two
 * ConstraintLayout fields exist: root is the one getRoot() returns, and progressPanel is kept
 * separately.
 */
public final class ProgressScreenBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;
    public final FormattingView textFormatter;
    public final ConstraintLayout progressPanel;
    public final LinearLayout infoRow;
    public final LinearLayout buttonRow;
    public final LinearProgressIndicator linearProgress;
    public final CircularProgressIndicator circularProgress;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView footerText;
    public final View dividerTop;
    public final View dividerBottom;
    /**
     * Arguments are stored in the order given, with no checks. Several share a type (three
     * MaterialButtons, three TextViews, two plain Views), so swapped arguments still compile.
     */
    public ProgressScreenBinding(
            ConstraintLayout root,
            MaterialButton firstButton,
            MaterialButton secondButton,
            MaterialButton thirdButton,
            FormattingView textFormatter,
            ConstraintLayout progressPanel,
            LinearLayout infoRow,
            LinearLayout buttonRow,
            LinearProgressIndicator linearProgress,
            CircularProgressIndicator circularProgress,
            TextView titleText,
            TextView messageText,
            TextView footerText,
            View dividerTop,
            View dividerBottom
    ) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.textFormatter = textFormatter;
        this.progressPanel = progressPanel;
        this.infoRow = infoRow;
        this.buttonRow = buttonRow;
        this.linearProgress = linearProgress;
        this.circularProgress = circularProgress;
        this.titleText = titleText;
        this.messageText = messageText;
        this.footerText = footerText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
