/*
 * Binds a full-screen progress layout. inflate inflates it without a parent, then looks up
 * fourteen views one by one, and at the first one that is absent it throws a NullPointerException
 * with that view's resource name. Each check throws from its own if and names the same R.id
 * constant it looked up. When all fourteen views are found, the root is cast to ConstraintLayout
 * and all fifteen references go to the constructor, which stores them without checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.zenvavo.ui.widgets.FormattingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenvavo.R;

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
    /**
     * Receives the constructor's textFormatter parameter, so the field name and the parameter name
     * differ.
     */
    public final FormattingView changelogView;
    public final ConstraintLayout progressPanel;
    public final LinearLayout infoRow;
    public final LinearLayout buttonRow;
    public final LinearProgressIndicator linearProgress;
    public final CircularProgressIndicator circularProgress;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView footerText;
    /**
     * A plain View, so each divider can be any widget type.
     */
    public final View dividerTop;
    public final View dividerBottom;
    /**
     * Only stores references and checks nothing, so views passed in directly do not get the
     * non-null guarantee that inflate provides.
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
        this.changelogView = textFormatter;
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

    /** Inflates layout activity_update_progress as the activity's content root. */
    public static ProgressScreenBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container.
        View root = inflater.inflate(R.layout.activity_update_progress, null, false);
        // findChildViewById is generic here, so no cast is written. A view of the wrong type would
        // still fail with ClassCastException at this assignment.
        MaterialButton firstButton = ViewBindings.findChildViewById(root, R.id.update_first_button);
        // Each guard throws at once, so no later lookup runs after the first missing view.
        if (firstButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.update_first_button)));
        }
        MaterialButton secondButton = ViewBindings.findChildViewById(root, R.id.update_second_button);
        if (secondButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.update_second_button)));
        }
        MaterialButton thirdButton = ViewBindings.findChildViewById(root, R.id.update_third_button);
        if (thirdButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.update_third_button)));
        }
        // Looked up by update_text_formatter and stored as changelogView by the constructor.
        FormattingView textFormatter = ViewBindings.findChildViewById(root, R.id.update_text_formatter);
        if (textFormatter == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.update_text_formatter)));
        }
        ConstraintLayout progressPanel = ViewBindings.findChildViewById(root, R.id.update_progress_panel);
        if (progressPanel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.update_progress_panel)));
        }
        LinearLayout infoRow = ViewBindings.findChildViewById(root, R.id.update_info_row);
        if (infoRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.update_info_row)));
        }
        LinearLayout buttonRow = ViewBindings.findChildViewById(root, R.id.update_button_row);
        if (buttonRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.update_button_row)));
        }
        // Both indicators are required. If either one is missing, inflate throws even though the
        // other one exists.
        LinearProgressIndicator linearProgress = ViewBindings.findChildViewById(root, R.id.update_linear_progress);
        if (linearProgress == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.update_linear_progress)));
        }
        CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(root, R.id.update_circular_progress);
        if (circularProgress == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.update_circular_progress)));
        }
        TextView titleText = ViewBindings.findChildViewById(root, R.id.update_title_text);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.update_title_text)));
        }
        TextView messageText = ViewBindings.findChildViewById(root, R.id.update_message_text);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.update_message_text)));
        }
        TextView footerText = ViewBindings.findChildViewById(root, R.id.update_footer_text);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.update_footer_text)));
        }
        // The two dividers are checked last. A layout that lacks only these still throws, and the
        // message names the first divider that is absent.
        View dividerTop = ViewBindings.findChildViewById(root, R.id.update_divider_top);
        if (dividerTop == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.update_divider_top)));
        }
        View dividerBottom = ViewBindings.findChildViewById(root, R.id.update_divider_bottom);
        if (dividerBottom == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.update_divider_bottom)));
        }
        // The root cast comes after every lookup, so a wrong root type shows up as
        // ClassCastException only when all fourteen views exist.
        return new ProgressScreenBinding((ConstraintLayout) root, firstButton, secondButton, thirdButton, textFormatter,
                progressPanel, infoRow, buttonRow, linearProgress, circularProgress, titleText, messageText, footerText,
                dividerTop, dividerBottom);
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
