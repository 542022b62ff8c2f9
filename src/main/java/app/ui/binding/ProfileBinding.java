/*
 * Binds the fragment_profile layout and exposes its toolbar, cover, avatar, name, gender, about
 * and pick-avatar views as fields. Callers get it only through inflate or bind, since the
 * constructor is private. Both inflate forms end in bind, which checks fourteen views in a fixed
 * order and throws on the first one missing. Two views are stored twice, so the name and gender
 * labels can be reached through either field, and a change made through one shows in the other.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import ru.zenvavo.R;

/**
 * The profile editor (app.profile.ProfileFragment): toolbar, cover and avatar with their edit buttons, name, gender and about rows, and the save button.
 */
public final class ProfileBinding implements ViewBinding {
  /**
   * Kept private; outside code reaches the root only through getRoot, whose LinearLayout return
   * type saves callers a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout layoutToolbar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout containerCover;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final MaterialButton btnCoverEdit;

  @NonNull
  public final FrameLayout containerAvatar;

  @NonNull
  public final ShapeableImageView imageAvatar;

  @NonNull
  public final MaterialButton btnAvatarEdit;

  @NonNull
  public final TextView textUsername;

  /** The name field again, under the name the name dialog's callback uses (same view). */
  @NonNull
  public final TextView usernameText;

  @NonNull
  public final LinearLayout containerGender;

  @NonNull
  public final TextView textGender;

  /** The gender label again, under the name the gender picker's callback (ItemSelectListener) uses. */
  @NonNull
  public final TextView valueText;

  @NonNull
  public final LinearLayout containerAbout;

  @NonNull
  public final EditText editAbout;

  @NonNull
  public final MaterialButton btnPickAvatar;

  /**
   * Private, so every instance comes from bind and therefore has all fourteen looked-up views
   * non-null.
   */
  private ProfileBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout layoutToolbar,
      @NonNull MaterialToolbar toolbar,
      @NonNull FrameLayout containerCover,
      @NonNull ImageView imageCover,
      @NonNull MaterialButton btnCoverEdit,
      @NonNull FrameLayout containerAvatar,
      @NonNull ShapeableImageView imageAvatar,
      @NonNull MaterialButton btnAvatarEdit,
      @NonNull TextView textUsername,
      @NonNull LinearLayout containerGender,
      @NonNull TextView textGender,
      @NonNull LinearLayout containerAbout,
      @NonNull EditText editAbout,
      @NonNull MaterialButton btnPickAvatar) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
    this.toolbar = toolbar;
    this.containerCover = containerCover;
    this.imageCover = imageCover;
    this.btnCoverEdit = btnCoverEdit;
    this.containerAvatar = containerAvatar;
    this.imageAvatar = imageAvatar;
    this.btnAvatarEdit = btnAvatarEdit;
    this.textUsername = textUsername;
    // usernameText and textUsername are the same object, as are valueText and textGender below.
    this.usernameText = textUsername;
    this.containerGender = containerGender;
    this.textGender = textGender;
    this.valueText = textGender;
    this.containerAbout = containerAbout;
    this.editAbout = editAbout;
    this.btnPickAvatar = btnPickAvatar;
  }

  /**
   * Returning LinearLayout instead of View narrows the interface's return type, which Java allows
   * for overriding methods.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout parameters for, so the root's
   * layout_ attributes are ignored until it is added somewhere.
   */
  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; the tree is inflated unattached and
   * added afterwards, so the result is the binding built on its own root rather than on the
   * parent.
   */
  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View root) {
    // id is reassigned before every lookup, so at the break it names exactly the view that was
    // missing; the order below decides which view is reported when several are absent.
    int id;
    missingId: {
      id = R.id.layout_toolbar;
      AppBarLayout layoutToolbar = (AppBarLayout) ViewBindings.findChildViewById(root, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.container_cover;
      FrameLayout containerCover = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (containerCover == null) {
        break missingId;
      }

      id = R.id.image_cover;
      ImageView imageCover = (ImageView) ViewBindings.findChildViewById(root, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.btn_cover_edit;
      MaterialButton btnCoverEdit = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (btnCoverEdit == null) {
        break missingId;
      }

      id = R.id.container_avatar;
      FrameLayout containerAvatar = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (containerAvatar == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      ShapeableImageView imageAvatar = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.btn_avatar_edit;
      MaterialButton btnAvatarEdit = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (btnAvatarEdit == null) {
        break missingId;
      }

      id = R.id.text_username;
      TextView textUsername = (TextView) ViewBindings.findChildViewById(root, id);
      if (textUsername == null) {
        break missingId;
      }

      id = R.id.container_gender;
      LinearLayout containerGender = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (containerGender == null) {
        break missingId;
      }

      id = R.id.text_gender;
      TextView textGender = (TextView) ViewBindings.findChildViewById(root, id);
      if (textGender == null) {
        break missingId;
      }

      id = R.id.container_about;
      LinearLayout containerAbout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (containerAbout == null) {
        break missingId;
      }

      id = R.id.edit_about;
      EditText editAbout = (EditText) ViewBindings.findChildViewById(root, id);
      if (editAbout == null) {
        break missingId;
      }

      id = R.id.btn_pick_avatar;
      MaterialButton btnPickAvatar = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (btnPickAvatar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException; the fourteen views
      // are passed in the constructor's parameter order.
      return new ProfileBinding((LinearLayout) root, layoutToolbar, toolbar, containerCover, imageCover, btnCoverEdit, containerAvatar, imageAvatar, btnAvatarEdit, textUsername, containerGender, textGender, containerAbout, editAbout, btnPickAvatar);
    }
    // Example: if only btn_cover_edit is missing, the first four lookups succeed, id is
    // R.id.btn_cover_edit at the break, and the thrown message ends with that resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
