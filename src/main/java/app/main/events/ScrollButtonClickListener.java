/*
 * Scrolls the teams list in the bound bar horizontally by half its measured width when tapped. A
 * direction of 0 scrolls forward; any other value scrolls back by the same distance.
 */
package app.main.events;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.IncludedBarBinding;

public final class ScrollButtonClickListener implements View.OnClickListener {

    public final int direction;

    public final IncludedBarBinding binding;

    public ScrollButtonClickListener(IncludedBarBinding binding, int i) {
        this.direction = i;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        IncludedBarBinding binding = this.binding;
        switch (this.direction) {
            case 0:
                RecyclerView rv = binding.teamsList;
                // For a list 801 pixels wide, 0.5 times 801 is 400.5, cast to 400, so the list
                // scrolls 400 pixels forward.
                rv.smoothScrollBy((int) (0.5f * rv.getMeasuredWidth()), 0);
                return;
            default:
                RecyclerView rv2 = binding.teamsList;
                // Negating after the cast keeps the distance equal to the forward scroll, for
                // example -400 for 801 pixels.
                rv2.smoothScrollBy(-((int) (0.5f * rv2.getMeasuredWidth())), 0);
                return;
        }
    }
}
