/*
 * Binds a view that already exists instead of inflating one. bind takes a row whose root is a
 * LinearLayout and looks up thirteen children: three buttons, a check box, a frame, an image, an
 * inner layout, a progress indicator, four text views and a separator. The lookups run in a fixed
 * order and stop at the first missing child, whose id is reported; the binding is built only when
 * all thirteen are found. getRoot returns the same view that was passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenvavo.R;

public final class DownloadItemBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * The three buttons are stored in lookup order: button_bookmark, download_button and
     * material_button3.
     */
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final MaterialButton tertiaryButton;
    public final CheckBox checkBox;
    public final FrameLayout frame;
    public final ImageView image;
    public final LinearLayout layout;
    public final CircularProgressIndicator progress;
    public final TextView titleView;
    public final TextView authorView;
    public final TextView statusView;
    public final TextView detailView;
    /**
     * Typed as plain View, so bind accepts any view class under separator_view.
     */
    public final View separator;

    /**
     * Assigns all fourteen views as given; nothing is null- or type-checked, so only bind makes
     * sure every field is set.
     */
    public DownloadItemBinding(LinearLayout linearLayout, MaterialButton materialButton, MaterialButton materialButton2, MaterialButton materialButton3, CheckBox checkBox, FrameLayout frameLayout, ImageView imageView, LinearLayout linearLayout2, CircularProgressIndicator circularProgressIndicator, TextView textView, TextView textView2, TextView textView3, TextView textView4, View view) {
        this.root = linearLayout;
        this.primaryButton = materialButton;
        this.secondaryButton = materialButton2;
        this.tertiaryButton = materialButton3;
        this.checkBox = checkBox;
        this.frame = frameLayout;
        this.image = imageView;
        this.layout = linearLayout2;
        this.progress = circularProgressIndicator;
        this.titleView = textView;
        this.authorView = textView2;
        // statusView receives text_view3_2 and detailView receives text_score, following the
        // argument order in bind.
        this.statusView = textView3;
        this.detailView = textView4;
        this.separator = view;
    }

    /**
     * view must already be inflated; bind only searches its children and never inflates or
     * attaches anything.
     */
    public static DownloadItemBinding bind(View view) {
        // Each step stores the next id literal in i before its lookup, so the throw after the
        // chain names the id held in i when the chain stopped.
        int i = 2131361952;
        // findChildViewById is generic, so each assignment casts the found view to the declared
        // type; a child with the right id but the wrong class throws ClassCastException instead of
        // returning null.
        MaterialButton materialButton = ViewBindings.findChildViewById(view, R.id.button_bookmark);
        if (materialButton != null) {
            i = 2131361989;
            MaterialButton materialButton2 = ViewBindings.findChildViewById(view, R.id.download_button);
            if (materialButton2 != null) {
                i = 2131362018;
                MaterialButton materialButton3 = ViewBindings.findChildViewById(view, R.id.material_button3);
                if (materialButton3 != null) {
                    i = 2131362109;
                    CheckBox checkBox = ViewBindings.findChildViewById(view, R.id.check_box);
                    if (checkBox != null) {
                        i = 2131362293;
                        FrameLayout frameLayout = ViewBindings.findChildViewById(view, R.id.frame_layout_4);
                        if (frameLayout != null) {
                            i = 2131362359;
                            ImageView imageView = ViewBindings.findChildViewById(view, R.id.image_view_6);
                            if (imageView != null) {
                                i = 2131362452;
                                LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.linear_layout_5);
                                if (linearLayout != null) {
                                    i = 2131362719;
                                    CircularProgressIndicator circularProgressIndicator = ViewBindings.findChildViewById(view, R.id.circular_progress_indicator);
                                    if (circularProgressIndicator != null) {
                                        i = 2131362899;
                                        TextView textView = ViewBindings.findChildViewById(view, R.id.title_text_2);
                                        if (textView != null) {
                                            i = 2131362954;
                                            TextView textView2 = ViewBindings.findChildViewById(view, R.id.author);
                                            if (textView2 != null) {
                                                i = 2131362998;
                                                TextView textView3 = ViewBindings.findChildViewById(view, R.id.text_view3_2);
                                                if (textView3 != null) {
                                                    i = 2131363001;
                                                    TextView textView4 = ViewBindings.findChildViewById(view, R.id.text_score);
                                                    if (textView4 != null) {
                                                        i = 2131363149;
                                                        View separatorView = ViewBindings.findChildViewById(view, R.id.separator_view);
                                                        if (separatorView != null) {
                                                            // The root cast comes last, after every child is
                                                            // found; a root that is not a LinearLayout throws
                                                            // ClassCastException rather than the missing-view
                                                            // error.
                                                            return new DownloadItemBinding((LinearLayout) view, materialButton, materialButton2, materialButton3, checkBox, frameLayout, imageView, linearLayout, circularProgressIndicator, textView, textView2, textView3, textView4, separatorView);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, a row without separator_view passes the first twelve checks, leaves i at
        // 2131363149 and throws with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Returns the view passed to bind, cast to LinearLayout.
     */
    @Override
    public final View getRoot() {
        return this.root;
    }
}
