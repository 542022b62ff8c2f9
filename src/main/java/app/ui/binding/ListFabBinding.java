/*
 * Inflates a LinearLayout with five buttons, a LibFloatingActionButton and two RecyclerViews, and
 * requires all eight children. inflate checks them in a fixed order and records each id in i
 * before its lookup. When a lookup returns null, it throws naming the id held at that point.
 * getRecyclerView returns the list field, so both names give the same RecyclerView; secondaryList
 * is reachable only through its field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.LibFloatingActionButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListFabBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * The five buttons are numbered by lookup order: button_cancel, button_5, button_secondary,
     * material_button4 and second_button_3 become first through fifth.
     */
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;
    public final MaterialButton fourthButton;
    public final MaterialButton fifthButton;
    public final LibFloatingActionButton fab;
    /**
     * Receives recycler_view_2, while secondaryList receives recycler_view2; the two ids differ by
     * one underscore.
     */
    public final RecyclerView list;
    public final RecyclerView secondaryList;

    public ListFabBinding(LinearLayout linearLayout, MaterialButton materialButton, MaterialButton materialButton2, MaterialButton materialButton3, MaterialButton materialButton4, MaterialButton materialButton5, LibFloatingActionButton libFloatingActionButton, RecyclerView recyclerView, RecyclerView recyclerView2) {
        this.root = linearLayout;
        this.firstButton = materialButton;
        this.secondButton = materialButton2;
        this.thirdButton = materialButton3;
        this.fourthButton = materialButton4;
        this.fifthButton = materialButton5;
        this.fab = libFloatingActionButton;
        this.list = recyclerView;
        this.secondaryList = recyclerView2;
    }

    /**
     * Inflates detached from viewGroup, which only supplies layout parameters; the returned root
     * is not yet in any parent.
     */
    public static ListFabBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(2131558486, viewGroup, false);
        // Starts at the first lookup's id; each later step overwrites it first, so only the
        // failing step's id survives to the throw.
        int i = 2131361955;
        MaterialButton materialButton = ViewBindings.findChildViewById(inflate, R.id.button_cancel);
        if (materialButton != null) {
            i = 2131361978;
            MaterialButton materialButton2 = ViewBindings.findChildViewById(inflate, R.id.button_5);
            if (materialButton2 != null) {
                i = 2131362027;
                MaterialButton materialButton3 = ViewBindings.findChildViewById(inflate, R.id.button_secondary);
                if (materialButton3 != null) {
                    i = 2131362055;
                    MaterialButton materialButton4 = ViewBindings.findChildViewById(inflate, R.id.material_button4);
                    if (materialButton4 != null) {
                        i = 2131362060;
                        MaterialButton materialButton5 = ViewBindings.findChildViewById(inflate, R.id.second_button_3);
                        if (materialButton5 != null) {
                            i = 2131362069;
                            // The generic lookup casts to LibFloatingActionButton at this
                            // assignment, so a different view class under this id throws
                            // ClassCastException instead of reaching the null check.
                            LibFloatingActionButton libFloatingActionButton = ViewBindings.findChildViewById(inflate, R.id.lib_floating_action_button);
                            if (libFloatingActionButton != null) {
                                i = 2131362736;
                                RecyclerView recyclerView = ViewBindings.findChildViewById(inflate, R.id.recycler_view_2);
                                if (recyclerView != null) {
                                    i = 2131362737;
                                    RecyclerView recyclerView2 = ViewBindings.findChildViewById(inflate, R.id.recycler_view2);
                                    if (recyclerView2 != null) {
                                        return new ListFabBinding((LinearLayout) inflate, materialButton, materialButton2, materialButton3, materialButton4, materialButton5, libFloatingActionButton, recyclerView, recyclerView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, a layout missing recycler_view2 passes seven lookups, leaves i at
        // 2131362737 and throws with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /** The chapter list (Kotlin callers read it as recyclerView). */
    public final RecyclerView getRecyclerView() {
        return list;
    }
}
