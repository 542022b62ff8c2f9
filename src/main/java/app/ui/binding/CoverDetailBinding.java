/*
 * Ties the card layout's views to typed fields in two ways. inflate creates the view tree and
 * hands it to bind, which requires seven views by id and passes them, with the root, to the
 * constructor. The constructor then adds four more buttons found under the root; these are not
 * required. A caller that already has an inflated view skips inflate and calls bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.CoverImageView;

/**
 * Binding of the bookmark cover card (layout item_cover_detail; built by app.bookmarks.adapter.BindingInflater kind 8,
 * bound by BookmarkDelegateBinder kind 1).
 * The bookmark list row binders (app.ui.bookmarks.ItemBinder) read its action buttons, found in the root by id.
 */
public final class CoverDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialButton actionBtn;

  @NonNull
  public final CoverImageView cover;

  @NonNull
  public final ImageView coverBg;

  @NonNull
  public final TextView textPrimary;

  @NonNull
  public final TextView textSecondary;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textFooter;

  @NonNull
  public final MaterialButton readButton;

  @NonNull
  public final MaterialButton previewButton;

  @NonNull
  public final MaterialButton folderButton;

  @NonNull
  public final MaterialButton notesButton;

  /**
   * Can also be called directly with views found elsewhere; the four extra buttons are still
   * searched under root, so they come from root's tree wherever the other seven came from.
   */
  public CoverDetailBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton actionBtn,
      @NonNull CoverImageView cover, @NonNull ImageView coverBg, @NonNull TextView textPrimary,
      @NonNull TextView textSecondary, @NonNull TextView textInfo, @NonNull TextView textFooter) {
    this.root = root;
    this.actionBtn = actionBtn;
    this.cover = cover;
    this.coverBg = coverBg;
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
    this.textInfo = textInfo;
    this.textFooter = textFooter;
    this.readButton = root.findViewById(R.id.read_button);
    this.previewButton = root.findViewById(R.id.preview_button);
    this.folderButton = root.findViewById(R.id.folder_button);
    this.notesButton = root.findViewById(R.id.notes_button);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with parent given but attachToRoot false, so the root gets layout parameters
   * generated by parent, then adds it by hand when asked. parent must be non-null whenever
   * attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static CoverDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.item_cover_detail, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Each required id is written into id before its lookup, so when a lookup returns null the break
   * leaves id holding exactly that view's id. Checks run in a fixed order, so only the first
   * missing view is reported. Once all seven are found, the root is cast to ConstraintLayout,
   * which throws ClassCastException for any other root type.
   */
  @NonNull
  public static CoverDetailBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.actionBtn;
      MaterialButton actionBtn = ViewBindings.findChildViewById(view, id);
      if (actionBtn == null) {
        break missingId;
      }
      id = R.id.cover;
      CoverImageView cover = ViewBindings.findChildViewById(view, id);
      if (cover == null) {
        break missingId;
      }
      id = R.id.coverBg;
      ImageView coverBg = ViewBindings.findChildViewById(view, id);
      if (coverBg == null) {
        break missingId;
      }
      id = R.id.textPrimary;
      TextView textPrimary = ViewBindings.findChildViewById(view, id);
      if (textPrimary == null) {
        break missingId;
      }
      id = R.id.textSecondary;
      TextView textSecondary = ViewBindings.findChildViewById(view, id);
      if (textSecondary == null) {
        break missingId;
      }
      id = R.id.textInfo;
      TextView textInfo = ViewBindings.findChildViewById(view, id);
      if (textInfo == null) {
        break missingId;
      }
      id = R.id.textFooter;
      TextView textFooter = ViewBindings.findChildViewById(view, id);
      if (textFooter == null) {
        break missingId;
      }
      return new CoverDetailBinding((ConstraintLayout) view, actionBtn, cover, coverBg, textPrimary,
          textSecondary, textInfo, textFooter);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
