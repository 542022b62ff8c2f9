/*
 * Gives typed access to the seven child views of one item_image_card, plus its MaterialCardView
 * root. inflate builds the card and passes it to bind. bind looks each child up in a fixed order
 * and either returns the binding or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;
import ru.zenvavo.R;

/**
 * Binding of item_image_card, the crew card of the title details: the stacked avatars of the
 * people (with the "+ n" counter past two), their names and their role.
 */
public final class ItemImageCardBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final FrameLayout avatarStack;

  @NonNull
  public final FrameLayout extraCountContainer;

  @NonNull
  public final TextView extraCountText;

  @NonNull
  public final TextView namesText;

  @NonNull
  public final TextView roleText;

  @NonNull
  public final ChipGroup chipGroup;

  /**
   * Takes views that have already been found. The fields are assigned once here and never change,
   * so a binding stays tied to one card.
   */
  public ItemImageCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ShapeableImageView avatar,
      @NonNull FrameLayout avatarStack,
      @NonNull FrameLayout extraCountContainer,
      @NonNull TextView extraCountText,
      @NonNull TextView namesText,
      @NonNull TextView roleText,
      @NonNull ChipGroup chipGroup) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarStack = avatarStack;
    this.extraCountContainer = extraCountContainer;
    this.extraCountText = extraCountText;
    this.namesText = namesText;
    this.roleText = roleText;
    this.chipGroup = chipGroup;
  }

  /**
   * The card is inflated unattached and added to parent only when attachToParent is true, in which
   * case parent must not be null.
   */
  @NonNull
  public static ItemImageCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageCardBinding bind(@NonNull View root) {
    // id is set before each lookup and read after the labelled block, so it always names the view
    // whose lookup failed.
    int id;
    // break missingId leaves the block at the first null lookup, and later views are then not
    // searched. The label and the String missingId below live in separate Java namespaces, so they
    // do not clash.
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(root, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarStack;
      FrameLayout avatarStack = ViewBindings.findChildViewById(root, id);
      if (avatarStack == null) {
        break missingId;
      }

      id = R.id.extraCountContainer;
      FrameLayout extraCountContainer = ViewBindings.findChildViewById(root, id);
      if (extraCountContainer == null) {
        break missingId;
      }

      id = R.id.extraCountText;
      TextView extraCountText = ViewBindings.findChildViewById(root, id);
      if (extraCountText == null) {
        break missingId;
      }

      id = R.id.namesText;
      TextView namesText = ViewBindings.findChildViewById(root, id);
      if (namesText == null) {
        break missingId;
      }

      id = R.id.roleText;
      TextView roleText = ViewBindings.findChildViewById(root, id);
      if (roleText == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(root, id);
      if (chipGroup == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root must be a MaterialCardView, or
      // this cast throws ClassCastException.
      return new ItemImageCardBinding((MaterialCardView) root, avatar, avatarStack, extraCountContainer, extraCountText, namesText, roleText, chipGroup);
    }
    // For example, if roleText is absent, avatar through namesText were found, id is
    // R.id.roleText, and the exception message ends with that id's resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
