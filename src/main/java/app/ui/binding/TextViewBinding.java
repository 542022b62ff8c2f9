/*
 * Inflates a layout given by a numeric id whose root is itself a TextView, and exposes that single
 * view both as rootView and as text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TextViewBinding implements androidx.viewbinding.ViewBinding {
    public final TextView rootView;
    public final TextView text;

    public TextViewBinding(TextView rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    public final TextView getRoot() {
        return rootView;
    }

    public static TextViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(2131558589, parent, false);
        // Fails with the message rootView when inflation yields no view.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the root is not a TextView.
        TextView textView = (TextView) view;
        return new TextViewBinding(textView, textView);
    }
}
