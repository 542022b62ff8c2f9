/*
 * Inflates a FlexboxLayout row holding one button and one text view, and requires both; inflate
 * throws naming the one that is missing. getTextMessage exposes the same TextView as the title
 * field under a second name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenvavo.R;

public final class FlexboxTextBinding implements ViewBinding {
    public final FlexboxLayout root;
    public final MaterialButton button;
    public final TextView title;

    public FlexboxTextBinding(FlexboxLayout flexboxLayout, MaterialButton materialButton, TextView textView) {
        this.root = flexboxLayout;
        this.button = materialButton;
        this.title = textView;
    }

    /**
     * Inflates detached from viewGroup, which only supplies layout parameters; both children must
     * be found before the root is cast to FlexboxLayout.
     */
    public static FlexboxTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(2131558538, viewGroup, false);
        // Set before each of the two lookups, so a missing text view leaves 2131362899 here for
        // the error message.
        int i = 2131362059;
        MaterialButton materialButton = ViewBindings.findChildViewById(inflate, R.id.material_button_9);
        if (materialButton != null) {
            i = 2131362899;
            TextView textView = ViewBindings.findChildViewById(inflate, R.id.title_text_2);
            if (textView != null) {
                return new FlexboxTextBinding((FlexboxLayout) inflate, materialButton, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /** The row's text (the reader's comment-hint row reads it as textMessage). */
    public final TextView getTextMessage() {
        // Returns the title field itself, so changes made through either name affect one view.
        return title;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
