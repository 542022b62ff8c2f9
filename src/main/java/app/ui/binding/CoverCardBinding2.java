/*
 * Holds the views of one card row so adapters can reach them without repeated lookups. Seven views
 * come in through the constructor from whoever inflated the layout. The other eight are found by
 * id under the root once, when the binding is built, and kept in final fields. The binding
 * therefore stays tied to that one view tree and cannot be pointed at another.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.CoverImageView;

/**
 * Binding of layout item_card_cover (built by app.adapter.ViewBindingFactory kind 17). The same layout
 * is the collection editor's card row (app.db.DelegateLambda kind 17, app.ui.bookmarks.AdapterDelegateBinder
 * kind 25), whose views are found in the root by their ids.
 */
public final class CoverCardBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialButton downloadButton;

  @NonNull
  public final MaterialButton goToArticle;

  @NonNull
  public final CoverImageView thumbnailImage;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView sectionName;

  @NonNull
  public final TextView updatedDate;

  @NonNull
  public final View container;

  @NonNull
  public final CoverImageView cover;

  @NonNull
  public final TextView title;

  @NonNull
  public final View hiddenBadge;

  @NonNull
  public final View selectedTop;

  @NonNull
  public final View selectedBottom;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final View dragHandle;

  /**
   * Stores the views the caller already resolved exactly as given; no argument is checked or cast
   * here.
   */
  public CoverCardBinding2(@NonNull ConstraintLayout root, @NonNull MaterialButton downloadButton,
      @NonNull MaterialButton goToArticle, @NonNull CoverImageView thumbnailImage,
      @NonNull LinearLayout titleContainer, @NonNull TextView sectionName,
      @NonNull TextView updatedDate) {
    this.root = root;
    this.downloadButton = downloadButton;
    this.goToArticle = goToArticle;
    this.thumbnailImage = thumbnailImage;
    this.titleContainer = titleContainer;
    this.sectionName = sectionName;
    this.updatedDate = updatedDate;
    // findViewById searches the root and all its descendants, so these ids must be unique within
    // the card; if an id occurs twice, the first match found is kept.
    this.container = root.findViewById(R.id.card_container);
    this.cover = root.findViewById(R.id.card_cover);
    this.title = root.findViewById(R.id.card_title);
    this.hiddenBadge = root.findViewById(R.id.hidden_badge);
    this.selectedTop = root.findViewById(R.id.selected_top);
    this.selectedBottom = root.findViewById(R.id.selected_bottom);
    this.actionButton = root.findViewById(R.id.card_action_button);
    this.dragHandle = root.findViewById(R.id.drag_handle);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
