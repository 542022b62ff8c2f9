package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * A user row with an avatar, name, subtitle and two buttons (layout dialog_buttons; the friends
 * lists use it). Built by app.adapter.ViewBindingFactory. The rows read the avatar also as
 * coverImage, the main button as button and the second one as badge.
 */
public final class DialogButtonsBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  public DialogButtonsBinding2(@NonNull FrameLayout rootView, @NonNull MaterialButton secondaryButton,
      @NonNull MaterialButton primaryButton, @NonNull ImageView icon, @NonNull TextView title,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.secondaryButton = secondaryButton;
    this.primaryButton = primaryButton;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  @NonNull
  public ImageView getCoverImage() {
    return icon;
  }

  @NonNull
  public MaterialButton getButton() {
    return primaryButton;
  }

  @NonNull
  public MaterialButton getBadge() {
    return secondaryButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
