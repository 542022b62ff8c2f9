/*
 * Binds the storage sheet layout, with a NestedScrollView root, to seventeen typed child views
 * held in final fields. inflate can add the new root to parent before bind runs. bind walks
 * nineteen ids in a fixed order and returns a binding only when every one is found; otherwise it
 * throws a NullPointerException naming the first absent id. The root field is private and reached
 * only through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import ru.zenvavo.R;

/**
 * The downloaded title's storage sheet (app.storage.ui.StorageSheetFragment, layout sheet_storage): the close
 * button, the three delete buttons (all storages, device, SD card), the cover and the storage rows with their texts.
 * StorageSheetFragment.createBinding looks the views up and builds it (the drag handle and the content layout are
 * checked but not kept).
 */
public final class StorageBinding implements ViewBinding {
  /**
   * Private, unlike the other fields, so outside code reaches the root only via getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;
  @NonNull
  public final MaterialButton closeButton;
  @NonNull
  public final MaterialButton deleteAllButton;
  @NonNull
  public final MaterialButton deleteDeviceButton;
  @NonNull
  public final MaterialButton deleteSdButton;
  @NonNull
  public final ShapeableImageView shapeableImageView;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final LinearLayout layout;
  @NonNull
  public final LinearLayout layout1;
  @NonNull
  public final LinearLayout layout2;
  @NonNull
  public final LinearLayout layout3;
  @NonNull
  public final TextView text;
  @NonNull
  public final TextView text1;
  @NonNull
  public final MaterialTextView materialText;
  @NonNull
  public final TextView text2;
  @NonNull
  public final TextView text3;
  @NonNull
  public final TextView text4;
  @NonNull
  public final MaterialTextView materialText1;
  /**
   * The constructor is public and stores its eighteen arguments without checks; only bind makes
   * sure each came from the layout and none is null.
   */
  public StorageBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton closeButton,
      @NonNull MaterialButton deleteAllButton,
      @NonNull MaterialButton deleteDeviceButton,
      @NonNull MaterialButton deleteSdButton,
      @NonNull ShapeableImageView shapeableImageView,
      @NonNull ImageView imageView,
      @NonNull LinearLayout layout,
      @NonNull LinearLayout layout1,
      @NonNull LinearLayout layout2,
      @NonNull LinearLayout layout3,
      @NonNull TextView text,
      @NonNull TextView text1,
      @NonNull MaterialTextView materialText,
      @NonNull TextView text2,
      @NonNull TextView text3,
      @NonNull TextView text4,
      @NonNull MaterialTextView materialText1) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.deleteAllButton = deleteAllButton;
    this.deleteDeviceButton = deleteDeviceButton;
    this.deleteSdButton = deleteSdButton;
    this.shapeableImageView = shapeableImageView;
    this.imageView = imageView;
    this.layout = layout;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.text = text;
    this.text1 = text1;
    this.materialText = materialText;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.materialText1 = materialText1;
  }

  /**
   * Returns the scroll view typed as NestedScrollView, so callers can scroll without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the value passed to bind is the sheet's own root. When
    // attachToParent is true, parent must be non-null because addView is called on it, and the
    // view stays added even if bind throws afterwards.
    View root = inflater.inflate(R.layout.sheet_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageBinding bind(@NonNull View root) {
    int id;
    missingId: {
      // If the drag handle is absent, the block ends at once with id equal to
      // R.id.bottom_sheet_drag_handle_view, before any button is looked up.
      id = R.id.bottom_sheet_drag_handle_view;
      if (ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      // Several fields take their names from their role, not their id: closeButton is
      // action_button_2, deleteAllButton is button_5, layout is layout_3 and layout3 is
      // container_5.
      id = R.id.action_button_2;
      MaterialButton closeButton = ViewBindings.findChildViewById(root, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.button_5;
      MaterialButton deleteAllButton = ViewBindings.findChildViewById(root, id);
      if (deleteAllButton == null) {
        break missingId;
      }

      id = R.id.delete_device_button_2;
      MaterialButton deleteDeviceButton = ViewBindings.findChildViewById(root, id);
      if (deleteDeviceButton == null) {
        break missingId;
      }

      id = R.id.delete_sd_button_2;
      MaterialButton deleteSdButton = ViewBindings.findChildViewById(root, id);
      if (deleteSdButton == null) {
        break missingId;
      }

      id = R.id.content_layout_2;
      if (ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      // shapeableImageView and imageView are typed differently, and findChildViewById is generic,
      // so a view of the wrong class under either id fails with ClassCastException rather than the
      // missing-id error.
      id = R.id.image_view;
      ShapeableImageView shapeableImageView = ViewBindings.findChildViewById(root, id);
      if (shapeableImageView == null) {
        break missingId;
      }

      id = R.id.image_view_7;
      ImageView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_3;
      LinearLayout layout = ViewBindings.findChildViewById(root, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(root, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(root, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.container_5;
      LinearLayout layout3 = ViewBindings.findChildViewById(root, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.text_view2_2;
      TextView text = ViewBindings.findChildViewById(root, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text1_2;
      TextView text1 = ViewBindings.findChildViewById(root, id);
      if (text1 == null) {
        break missingId;
      }

      // material_text and title_text_4 must be MaterialTextView, while the other text ids accept
      // any TextView.
      id = R.id.material_text;
      MaterialTextView materialText = ViewBindings.findChildViewById(root, id);
      if (materialText == null) {
        break missingId;
      }

      id = R.id.text2_3;
      TextView text2 = ViewBindings.findChildViewById(root, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3_2;
      TextView text3 = ViewBindings.findChildViewById(root, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(root, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.title_text_4;
      MaterialTextView materialText1 = ViewBindings.findChildViewById(root, id);
      if (materialText1 == null) {
        break missingId;
      }

      // Casts root to NestedScrollView only after all nineteen lookups succeed; any other root
      // class fails here with ClassCastException.
      return new StorageBinding((NestedScrollView) root, closeButton, deleteAllButton, deleteDeviceButton, deleteSdButton, shapeableImageView, imageView, layout, layout1, layout2, layout3, text, text1, materialText, text2, text3, text4, materialText1);
    }
    // id is the last id assigned before the break, so the message names the first absent view in
    // lookup order, including the two that are not kept.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
