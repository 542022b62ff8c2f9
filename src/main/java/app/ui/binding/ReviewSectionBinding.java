/*
 * Binds the section layout's root to its title TextView and its FormattingView content, either
 * inflating the layout first or wrapping an existing tree. A missing child ends in an exception
 * that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.FormattingView;

/**
 * The review's own section at the top of the review screen's list (layout item_review_section):
 * its title and its text, laid out as the app's rich-text views (text blocks and images).
 */
public final class ReviewSectionBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;
    public final TextView title;
    public final FormattingView content;

    public ReviewSectionBinding(LinearLayout rootView, TextView title, FormattingView content) {
        this.rootView = rootView;
        this.title = title;
        this.content = content;
    }

    /**
     * Inflates detached and adds the root to parent only when attachToParent is true, which then
     * requires parent to be non-null. The lookups are left to bind.
     */
    public static ReviewSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_review_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Uses nested checks instead of a labeled block. id moves to the content id only after the
     * title is found, so the failure message names the title when it is missing and the content
     * otherwise. The generic lookup infers each view type, so a view of another type throws
     * ClassCastException at assignment.
     */
    public static ReviewSectionBinding bind(View rootView) {
        int id = R.id.review_section_title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = R.id.review_section_content;
            FormattingView content = ViewBindings.findChildViewById(rootView, id);
            if (content != null) {
                return new ReviewSectionBinding((LinearLayout) rootView, title, content);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
