/*
 * Wraps an inflated sheet_folder_select tree whose root is a NestedScrollView, exposing the create
 * button, name input, create-folder frame, folders container and hint text. inflate builds the
 * tree and passes it to bind. bind resolves each id in turn inside a labeled block, and any lookup
 * that returns null breaks out so the trailing code can report that id. The constructor only
 * stores the references it is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenvavo.R;

/**
 * The folder picker sheet: one row per folder in [foldersContainer], and below it either the
 * new-folder form ([createFolderLayout]: [nameInput], [createButton]) or the log-in hint.
 */
public final class FolderSelectBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialButton createButton;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final FrameLayout createFolderLayout;

  @NonNull
  public final LinearLayout foldersContainer;

  @NonNull
  public final TextView loginHint;

  public FolderSelectBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton createButton,
      @NonNull EditText nameInput,
      @NonNull FrameLayout createFolderLayout,
      @NonNull LinearLayout foldersContainer,
      @NonNull TextView loginHint) {
    this.rootView = rootView;
    this.createButton = createButton;
    this.nameInput = nameInput;
    this.createFolderLayout = createFolderLayout;
    this.foldersContainer = foldersContainer;
    this.loginHint = loginHint;
  }

  @NonNull
  public static FolderSelectBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent goes to the inflater only so the root gets matching layout params; the check
    // below does the attaching, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sheet_folder_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderSelectBinding bind(@NonNull View root) {
    // Assigned before every lookup, so after a break it names the view that was absent.
    int id;
    missingId: {
      id = R.id.button_4;
      MaterialButton createButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.edit_text_2;
      EditText nameInput = (EditText) ViewBindings.findChildViewById(root, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout createFolderLayout = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (createFolderLayout == null) {
        break missingId;
      }

      id = R.id.container_5;
      if ((LinearLayout) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = R.id.list_2;
      LinearLayout foldersContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (foldersContainer == null) {
        break missingId;
      }

      // The hint is found under the generic title_view id, the same id FilterPreviewBinding uses
      // for its title; the lookup only searches under this root.
      id = R.id.title_view;
      TextView loginHint = (TextView) ViewBindings.findChildViewById(root, id);
      if (loginHint == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a NestedScrollView; a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new FolderSelectBinding((NestedScrollView) root, createButton, nameInput, createFolderLayout, foldersContainer, loginHint);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
