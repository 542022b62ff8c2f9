/*
 * Binds the account settings layout to typed view fields. inflate inflates
 * fragment_account_settings without attaching it, adds it to the parent when asked, and hands the
 * root to bind. bind looks up every required view by ID in a fixed order and builds the binding
 * only when all of them are found. The app bar, linear_layout_18 and the three text input layouts
 * are only checked for presence and are not kept. A failed lookup throws NullPointerException
 * naming the resource of the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.LibAppBarLayout;

/**
 * The account screen: the email field with its save button, the unconfirmed-account notice
 * ([form]), the three password fields with their save button, and the reset-password link.
 */
public final class AccountSettingsBinding implements ViewBinding {
  /**
   * The inflated root itself, cast to CoordinatorLayout in bind and returned by getRoot.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final MaterialButton resetPassword;

  @NonNull
  public final MaterialButton changeEmail;

  @NonNull
  public final MaterialButton savePassword;

  @NonNull
  public final TextInputEditText repeatPassword;

  @NonNull
  public final TextInputEditText currentPassword;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputEditText newPassword;

  @NonNull
  public final LinearLayout form;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stores the views as given with no checks; bind is the path that ensures each one was found.
   */
  public AccountSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton secondaryButton,
      @NonNull MaterialButton resetPassword,
      @NonNull MaterialButton changeEmail,
      @NonNull MaterialButton savePassword,
      @NonNull TextInputEditText repeatPassword,
      @NonNull TextInputEditText currentPassword,
      @NonNull TextInputEditText email,
      @NonNull TextInputEditText newPassword,
      @NonNull LinearLayout form,
      @NonNull NestedScrollView scrollView,
      @NonNull CircularProgressIndicator progress,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.secondaryButton = secondaryButton;
    this.resetPassword = resetPassword;
    this.changeEmail = changeEmail;
    this.savePassword = savePassword;
    this.repeatPassword = repeatPassword;
    this.currentPassword = currentPassword;
    this.email = email;
    this.newPassword = newPassword;
    this.form = form;
    this.scrollView = scrollView;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @NonNull
  public static AccountSettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_account_settings, parent, false);
    // A true attachToParent needs a non-null parent, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSettingsBinding bind(@NonNull View root) {
    // Keeps the last ID tried, so after a break it names the view that was not found.
    int id;
    // Views found but not kept here must still exist, or binding fails.
    missingId: {
      id = R.id.app_bar_layout_2;
      if ((LibAppBarLayout) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      // A view of another type under this ID fails the cast with ClassCastException instead of the
      // missing-view message.
      MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.reset_password_2;
      MaterialButton resetPassword = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (resetPassword == null) {
        break missingId;
      }

      id = R.id.change_email_2;
      MaterialButton changeEmail = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (changeEmail == null) {
        break missingId;
      }

      id = R.id.save_password_2;
      MaterialButton savePassword = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (savePassword == null) {
        break missingId;
      }

      id = R.id.repeat_password;
      TextInputEditText repeatPassword = (TextInputEditText) ViewBindings.findChildViewById(root, id);
      if (repeatPassword == null) {
        break missingId;
      }

      id = R.id.current_password;
      TextInputEditText currentPassword = (TextInputEditText) ViewBindings.findChildViewById(root, id);
      if (currentPassword == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = (TextInputEditText) ViewBindings.findChildViewById(root, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.new_password;
      TextInputEditText newPassword = (TextInputEditText) ViewBindings.findChildViewById(root, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.form;
      LinearLayout form = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (form == null) {
        break missingId;
      }

      // Only checked, never kept.
      id = R.id.linear_layout_18;
      if ((LinearLayout) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(root, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.progress_2;
      CircularProgressIndicator progress = (CircularProgressIndicator) ViewBindings.findChildViewById(root, id);
      if (progress == null) {
        break missingId;
      }

      // The three text input layouts are checked but not kept; the fields hold their inner edit
      // texts.
      id = R.id.text_input_layout;
      if ((TextInputLayout) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = R.id.text_input_layout_2;
      if ((TextInputLayout) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = R.id.text_input_layout_3;
      if ((TextInputLayout) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = R.id.toolbar_2;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or the cast throws. The argument order must match
      // the constructor's, since neighbouring views share types and a swap would still compile.
      return new AccountSettingsBinding((CoordinatorLayout) root, secondaryButton, resetPassword, changeEmail, savePassword, repeatPassword, currentPassword, email, newPassword, form, scrollView, progress, toolbar);
    }
    // Reached only through a break. For example, if the email field is absent, id is still
    // R.id.email and the message ends with that ID's full resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the root typed as CoordinatorLayout, narrower than ViewBinding's View.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
