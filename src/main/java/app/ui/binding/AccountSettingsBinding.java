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

import ru.zenvavo.ui.widgets.LibAppBarLayout;

/**
 * The account screen: the email field with its save button, the unconfirmed-account notice
 * ([form]), the three password fields with their save button, and the reset-password link.
 */
public final class AccountSettingsBinding implements ViewBinding {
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
    View root = inflater.inflate(2131558522, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSettingsBinding bind(@NonNull View root) {
    int id;
    // Views found but not kept here must still exist, or binding fails.
    missingId: {
      id = 2131361891;
      if ((LibAppBarLayout) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = 2131361970;
      MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = 2131362040;
      MaterialButton resetPassword = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (resetPassword == null) {
        break missingId;
      }

      id = 2131362047;
      MaterialButton changeEmail = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (changeEmail == null) {
        break missingId;
      }

      id = 2131362050;
      MaterialButton savePassword = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (savePassword == null) {
        break missingId;
      }

      id = 2131362227;
      TextInputEditText repeatPassword = (TextInputEditText) ViewBindings.findChildViewById(root, id);
      if (repeatPassword == null) {
        break missingId;
      }

      id = 2131362228;
      TextInputEditText currentPassword = (TextInputEditText) ViewBindings.findChildViewById(root, id);
      if (currentPassword == null) {
        break missingId;
      }

      id = 2131362229;
      TextInputEditText email = (TextInputEditText) ViewBindings.findChildViewById(root, id);
      if (email == null) {
        break missingId;
      }

      id = 2131362234;
      TextInputEditText newPassword = (TextInputEditText) ViewBindings.findChildViewById(root, id);
      if (newPassword == null) {
        break missingId;
      }

      id = 2131362421;
      LinearLayout form = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (form == null) {
        break missingId;
      }

      id = 2131362545;
      if ((LinearLayout) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = 2131362653;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(root, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131362715;
      CircularProgressIndicator progress = (CircularProgressIndicator) ViewBindings.findChildViewById(root, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131362892;
      if ((TextInputLayout) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = 2131362893;
      if ((TextInputLayout) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = 2131362894;
      if ((TextInputLayout) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = 2131363089;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AccountSettingsBinding((CoordinatorLayout) root, secondaryButton, resetPassword, changeEmail, savePassword, repeatPassword, currentPassword, email, newPassword, form, scrollView, progress, toolbar);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
