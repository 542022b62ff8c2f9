/*
 * Wraps the notice header's LinearLayout root, its title and the top-views section. bind requires
 * both children, checks title first, and throws with the name of the first one it cannot find.
 * inflate builds the view detached and adds it to the parent only when asked.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenvavo.ui.widgets.TopViewsSectionView;
import ru.zenvavo.R;

/**
 * The notices header of the home feed (layout item_notice): the notice-type title and the illustrated top-views section. getRoot() returns the LinearLayout.
 */
public final class NoticeBinding implements ViewBinding {

    public final LinearLayout root;
    public final TextView title;
    public final TopViewsSectionView illustration;

    public NoticeBinding(LinearLayout root,
            TextView title,
            TopViewsSectionView illustration) {
        this.root = root;
        this.title = title;
        this.illustration = illustration;
    }

    public static NoticeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If title is found but illustration is not, id ends as R.id.illustration and the message
     * names that view. If title is missing, illustration is never looked up.
     */
    public static NoticeBinding bind(View rootView) {
        int id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = R.id.illustration;
            TopViewsSectionView illustration = ViewBindings.findChildViewById(rootView, id);
            if (illustration != null) {
                // The cast requires the layout's top view to be a LinearLayout.
                return new NoticeBinding((LinearLayout) rootView, title, illustration);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
