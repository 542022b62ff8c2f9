/*
 * Holds the views of a row with two buttons and two text labels; the constructor only stores the
 * views it is given, so the caller must find them first, and getRoot hands back the LinearLayout
 * they sit in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of item_two_buttons_text (two buttons and two labels in a row); ViewBindingFactory type 23 builds it.
 */
public final class ActionRowBinding3 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonPrimary;

  @NonNull
  public final MaterialButton buttonSecondary;

  @NonNull
  public final TextView textBadge;

  @NonNull
  public final TextView textTag;

  /**
   * No lookup or null check happens here; each argument is stored as given.
   */
  public ActionRowBinding3(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonPrimary, @NonNull MaterialButton buttonSecondary, @NonNull TextView textBadge, @NonNull TextView textTag) {
    this.rootView = rootView;
    this.buttonPrimary = buttonPrimary;
    this.buttonSecondary = buttonSecondary;
    this.textBadge = textBadge;
    this.textTag = textTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
