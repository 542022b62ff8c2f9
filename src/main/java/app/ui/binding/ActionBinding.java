package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import ru.zenvavo.R;

/**
 * Binding of the search/action screen (layout fragment_action; built by app.bookmarks.adapter.BindingInflater kind 16,
 * which checks buttonContainer, progressContainer and rootContainer but keeps only these views).
 * The catalog search bar's filter row (app.ui.bookmarks.AdapterDelegateBinder kinds 2 and 3) reads
 * button, actionView and label of the same layout, found in the root by their ids.
 */
public final class ActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final MaterialButton buttonClean;

  @NonNull
  public final MaterialButton buttonSave;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final MaterialButton button;

  /** An icon (id icon) and a text (id action_text) in a row. */
  @NonNull
  public final LinearLayout actionView;

  @NonNull
  public final TextView label;

  public ActionBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton buttonCancel,
      @NonNull MaterialButton buttonClean, @NonNull MaterialButton buttonSave,
      @NonNull SearchView searchView) {
    this.root = root;
    this.buttonCancel = buttonCancel;
    this.buttonClean = buttonClean;
    this.buttonSave = buttonSave;
    this.searchView = searchView;
    this.button = root.findViewById(R.id.action_button);
    this.actionView = root.findViewById(R.id.action_view);
    this.label = root.findViewById(R.id.action_label);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
