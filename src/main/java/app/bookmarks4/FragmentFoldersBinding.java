/*
 * Holds the views of the folder editor sheet's fragment_folders layout, found once so callers read
 * them as fields. Both inflate overloads inflate the layout unattached and pass the root to bind.
 * bind looks up all eighteen child views by id in field order and builds the binding only when
 * every one exists. The root view stays private and is read through getRoot.
 */
package app.bookmarks4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import ru.zenvavo.R;

/**
 * The folder editor sheet: the folder list with its create form and save bar, and the edit form of one folder (name, colour, private and notification switches, move/delete).
 */
public final class FragmentFoldersBinding implements ViewBinding {
  /**
   * The inflated root itself, cast to LinearLayout by bind; it is not looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final TextView tvRename;

  @NonNull
  public final LinearLayout layoutList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout layoutCreate;

  @NonNull
  public final EditText etNewName;

  @NonNull
  public final MaterialButton btnCreate;

  @NonNull
  public final LinearLayout layoutEdit;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView iconColor;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final MaterialCheckBox cbPrivate;

  @NonNull
  public final MaterialCheckBox notifyCheckBox;

  @NonNull
  public final MaterialButton btnMove;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final LinearLayout linearLayoutSave;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final MaterialButton btnApply;

  /**
   * Takes the root plus eighteen views in field order; only bind calls it, after every lookup has
   * succeeded.
   */
  private FragmentFoldersBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewBack,
      @NonNull TextView tvRename,
      @NonNull LinearLayout layoutList,
      @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout layoutCreate,
      @NonNull EditText etNewName,
      @NonNull MaterialButton btnCreate,
      @NonNull LinearLayout layoutEdit,
      @NonNull EditText etName,
      @NonNull ImageView iconColor,
      @NonNull TextView tvColor,
      @NonNull MaterialCheckBox cbPrivate,
      @NonNull MaterialCheckBox notifyCheckBox,
      @NonNull MaterialButton btnMove,
      @NonNull MaterialButton btnDelete,
      @NonNull LinearLayout linearLayoutSave,
      @NonNull MaterialButton btnReset,
      @NonNull MaterialButton btnApply) {
    this.rootView = rootView;
    this.imageViewBack = imageViewBack;
    this.tvRename = tvRename;
    this.layoutList = layoutList;
    this.recyclerView = recyclerView;
    this.layoutCreate = layoutCreate;
    this.etNewName = etNewName;
    this.btnCreate = btnCreate;
    this.layoutEdit = layoutEdit;
    this.etName = etName;
    this.iconColor = iconColor;
    this.tvColor = tvColor;
    this.cbPrivate = cbPrivate;
    this.notifyCheckBox = notifyCheckBox;
    this.btnMove = btnMove;
    this.btnDelete = btnDelete;
    this.linearLayoutSave = linearLayoutSave;
    this.btnReset = btnReset;
    this.btnApply = btnApply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFoldersBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no parent layout parameters from
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFoldersBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches; attaching is done by hand below, so bind always receives the
    // layout's own root. With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_folders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so when a view is missing, the root has already been added to
    // the parent before the exception.
    return bind(root);
  }

  @NonNull
  public static FragmentFoldersBinding bind(@NonNull View root) {
    // id is set before each lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.imageViewBack;
      // The lookup searches the root's descendants; a view with the right id but another type
      // fails the cast with a ClassCastException rather than reaching the null check.
      ImageView imageViewBack = (ImageView) ViewBindings.findChildViewById(root, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.tvRename;
      TextView tvRename = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.layoutList;
      LinearLayout layoutList = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (layoutList == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // recyclerView is searched for from the root, not inside layoutList, so the lookup does not
      // depend on where it sits in the hierarchy.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.layoutCreate;
      LinearLayout layoutCreate = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (layoutCreate == null) {
        break missingId;
      }

      id = R.id.etNewName;
      EditText etNewName = (EditText) ViewBindings.findChildViewById(root, id);
      if (etNewName == null) {
        break missingId;
      }

      id = R.id.btnCreate;
      // This lookup follows etNewName, so when both views are missing the error names etNewName.
      MaterialButton btnCreate = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.layoutEdit;
      LinearLayout layoutEdit = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = (EditText) ViewBindings.findChildViewById(root, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iconColor;
      ImageView iconColor = (ImageView) ViewBindings.findChildViewById(root, id);
      if (iconColor == null) {
        break missingId;
      }

      id = R.id.tvColor;
      TextView tvColor = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.cbPrivate;
      // Both check boxes are cast to MaterialCheckBox, so a plain CheckBox under these ids would
      // fail the cast.
      MaterialCheckBox cbPrivate = (MaterialCheckBox) ViewBindings.findChildViewById(root, id);
      if (cbPrivate == null) {
        break missingId;
      }

      id = R.id.notifyCheckBox;
      MaterialCheckBox notifyCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(root, id);
      if (notifyCheckBox == null) {
        break missingId;
      }

      id = R.id.btnMove;
      MaterialButton btnMove = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton btnDelete = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.linearLayoutSave;
      LinearLayout linearLayoutSave = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (linearLayoutSave == null) {
        break missingId;
      }

      id = R.id.btnReset;
      MaterialButton btnReset = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnApply;
      MaterialButton btnApply = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (btnApply == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order, and many share a type (five
      // MaterialButtons, four LinearLayouts). Swapping btnReset and btnApply, for example, would
      // still compile and wire the wrong buttons.
      return new FragmentFoldersBinding((LinearLayout) root, imageViewBack, tvRename, layoutList, recyclerView, layoutCreate, etNewName, btnCreate, layoutEdit, etName, iconColor, tvColor, cbPrivate, notifyCheckBox, btnMove, btnDelete, linearLayoutSave, btnReset, btnApply);
    }
    // Reached only after a break; getResourceName gives the package:type/name form, so a missing
    // btnMove reports its full resource name in the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
