package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import ru.zenvavo.ui.widgets.input.ExtendedTextInput;
import ru.zenvavo.ui.widgets.input.InputToolbar;

/**
 * The rich text input row (layout input): the formatted text field, a plain title field, the
 * formatting toolbar, the action buttons and an error line. getRoot() returns the LinearLayout.
 */
public final class InputBinding implements ViewBinding {

    public final LinearLayout root;

    public final ExtendedTextInput textInput;

    public final TextInputEditText titleInput;

    public final InputToolbar editorToolbar;

    public final LinearLayout actionButton;

    public final TextView errorText;

    public InputBinding(LinearLayout root, ExtendedTextInput textInput, TextInputEditText titleInput,
            InputToolbar editorToolbar, LinearLayout actionButton, TextView errorText) {
        this.root = root;
        this.textInput = textInput;
        this.titleInput = titleInput;
        this.editorToolbar = editorToolbar;
        this.actionButton = actionButton;
        this.errorText = errorText;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
