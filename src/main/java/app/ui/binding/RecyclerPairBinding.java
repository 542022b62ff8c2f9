/*
 * Inflates a layout whose root is a single RecyclerView and stores that same view in both
 * firstList and secondList, so the two fields and getRoot all refer to one RecyclerView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerPairBinding implements ViewBinding {
    public final RecyclerView firstList;
    public final RecyclerView secondList;

    public RecyclerPairBinding(RecyclerView recyclerView, RecyclerView recyclerView2) {
        this.firstList = recyclerView;
        this.secondList = recyclerView2;
    }

    public static RecyclerPairBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(2131558611, viewGroup, false);
        if (inflate != null) {
            // The cast throws ClassCastException if the root is not a RecyclerView; there are no
            // child lookups.
            RecyclerView recyclerView = (RecyclerView) inflate;
            return new RecyclerPairBinding(recyclerView, recyclerView);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public final View getRoot() {
        return this.firstList;
    }
}
