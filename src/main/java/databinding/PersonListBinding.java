package databinding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the people sheet of the title page (authors, artists or publishers): its title and
 * the grid of person cards. PersonListFragment looks the views up itself.
 */
public final class PersonListBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final GridLayout grid;

  @NonNull
  public final TextView title;

  public PersonListBinding(@NonNull NestedScrollView rootView, @NonNull GridLayout grid, @NonNull TextView title) {
    this.rootView = rootView;
    this.grid = grid;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
