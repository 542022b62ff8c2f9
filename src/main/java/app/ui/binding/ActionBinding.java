package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of the search/action screen (layout fragment_action; built by app.bookmarks.adapter.BindingInflater kind 16,
 * which checks buttonContainer, progressContainer and rootContainer but keeps only these views).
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

  public ActionBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton buttonCancel,
      @NonNull MaterialButton buttonClean, @NonNull MaterialButton buttonSave,
      @NonNull SearchView searchView) {
    this.root = root;
    this.buttonCancel = buttonCancel;
    this.buttonClean = buttonClean;
    this.buttonSave = buttonSave;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
