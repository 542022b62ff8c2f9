/*
 * Gives typed access to the item_extended row: its ConstraintLayout root, two action buttons, a
 * cover image, a text container, five text rows and three more buttons. bind requires the first
 * nine children by id in order and throws on the first missing one. The constructor then fetches
 * read_button, notes_button and folder_button from the root itself. bind does not check those
 * three.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import ru.zenvavo.R;

/**
 * Binding of the extended bookmark row (layout item_extended; built by app.bookmarks.adapter.BindingInflater kind 9).
 * textRow2..textRow5 are the views with the ids textPrimary, textSecondary, textInfo and textFooter.
 * The bookmark list row binders (app.ui.bookmarks.ItemBinder) read its action buttons, found in the root by id.
 */
public final class ExtendedItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialButton actionOpen;

  @NonNull
  public final MaterialButton actionFav;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView textRow1;

  @NonNull
  public final TextView textRow2;

  @NonNull
  public final TextView textRow3;

  @NonNull
  public final TextView textRow4;

  @NonNull
  public final TextView textRow5;

  @NonNull
  public final MaterialButton readButton;

  @NonNull
  public final MaterialButton notesButton;

  @NonNull
  public final MaterialButton folderButton;

  public ExtendedItemBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton actionOpen,
      @NonNull MaterialButton actionFav, @NonNull ShapeableImageView cover,
      @NonNull LinearLayout textContainer, @NonNull TextView textRow1, @NonNull TextView textRow2,
      @NonNull TextView textRow3, @NonNull TextView textRow4, @NonNull TextView textRow5) {
    this.root = root;
    this.actionOpen = actionOpen;
    this.actionFav = actionFav;
    this.cover = cover;
    this.textContainer = textContainer;
    this.textRow1 = textRow1;
    this.textRow2 = textRow2;
    this.textRow3 = textRow3;
    this.textRow4 = textRow4;
    this.textRow5 = textRow5;
    // These three are looked up with findViewById on the root, which also checks the root itself
    // and returns null when the id is absent. Unlike the views passed in, bind does not check
    // them.
    this.readButton = root.findViewById(R.id.read_button);
    this.notesButton = root.findViewById(R.id.notes_button);
    this.folderButton = root.findViewById(R.id.folder_button);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ExtendedItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root that bind casts. addView runs
    // only when attachToParent is true and then needs a non-null parent.
    View view = inflater.inflate(R.layout.item_extended, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ExtendedItemBinding bind(@NonNull View view) {
    int id;
    // The nine lookups run in constructor-parameter order, and the first null leaves the block
    // with id naming that view. A row that has everything before textInfo but lacks textInfo
    // reports textInfo.
    missingId: {
      // Field names and ids differ here: actionOpen is read from buttonOpen, and actionFav from
      // actionBtn.
      id = R.id.buttonOpen;
      MaterialButton actionOpen = ViewBindings.findChildViewById(view, id);
      if (actionOpen == null) {
        break missingId;
      }
      id = R.id.actionBtn;
      MaterialButton actionFav = ViewBindings.findChildViewById(view, id);
      if (actionFav == null) {
        break missingId;
      }
      id = R.id.cover;
      ShapeableImageView cover = ViewBindings.findChildViewById(view, id);
      if (cover == null) {
        break missingId;
      }
      id = R.id.textContainer;
      LinearLayout textContainer = ViewBindings.findChildViewById(view, id);
      if (textContainer == null) {
        break missingId;
      }
      id = R.id.textRow1;
      TextView textRow1 = ViewBindings.findChildViewById(view, id);
      if (textRow1 == null) {
        break missingId;
      }
      id = R.id.textPrimary;
      TextView textRow2 = ViewBindings.findChildViewById(view, id);
      if (textRow2 == null) {
        break missingId;
      }
      id = R.id.textSecondary;
      TextView textRow3 = ViewBindings.findChildViewById(view, id);
      if (textRow3 == null) {
        break missingId;
      }
      id = R.id.textInfo;
      TextView textRow4 = ViewBindings.findChildViewById(view, id);
      if (textRow4 == null) {
        break missingId;
      }
      id = R.id.textFooter;
      TextView textRow5 = ViewBindings.findChildViewById(view, id);
      if (textRow5 == null) {
        break missingId;
      }
      // Cast and construction happen only after all nine lookups succeed. The constructor then
      // resolves the three remaining buttons from this same root.
      return new ExtendedItemBinding((ConstraintLayout) view, actionOpen, actionFav, cover,
          textContainer, textRow1, textRow2, textRow3, textRow4, textRow5);
    }
    // getResourceName expands the int id into its full resource name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
