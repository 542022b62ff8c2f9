/*
 * Binds the notification settings screen, inflated from fragment_notification_settings. It gives
 * typed fields for an app bar, seven switches, a progress indicator, two labels, two layouts and
 * two buttons under a CoordinatorLayout root. inflate builds the screen and hands it to bind. bind
 * looks up all fifteen children in a fixed order and either builds the binding or throws, naming
 * the first id it could not find. The binding never changes after construction, so it describes
 * exactly one inflated screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.LibAppBarLayout;
import ru.zenvavo.ui.widgets.LibSwitch;

/**
 * The notification settings screen: the push switch with its progress, then (once the settings
 * are loaded) one switch per notification kind, the digest period row and the action buttons.
 */
public final class NotificationsBinding implements ViewBinding {
  /**
   * The CoordinatorLayout that the whole screen hangs from; getRoot returns it.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LibAppBarLayout appbar;

  @NonNull
  public final LibSwitch pushSwitch;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final LinearLayout contentGroup;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final LibSwitch subscriptionsSwitch;

  @NonNull
  public final LibSwitch repliesSwitch;

  @NonNull
  public final LibSwitch likesSwitch;

  @NonNull
  public final LibSwitch mentionsSwitch;

  @NonNull
  public final LibSwitch muteSwitch;

  @NonNull
  public final LibSwitch periodSwitch;

  @NonNull
  public final LinearLayout periodRow;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialButton secondaryButton;

  /**
   * Takes the sixteen views by position, in the same order bind finds them. The argument order
   * must therefore match each field's meaning exactly, since two switches passed in swapped order
   * would still compile.
   */
  public NotificationsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LibAppBarLayout appbar,
      @NonNull LibSwitch pushSwitch,
      @NonNull CircularProgressIndicator progressBar,
      @NonNull LinearLayout contentGroup,
      @NonNull TextView titleLabel,
      @NonNull TextView descriptionLabel,
      @NonNull LibSwitch subscriptionsSwitch,
      @NonNull LibSwitch repliesSwitch,
      @NonNull LibSwitch likesSwitch,
      @NonNull LibSwitch mentionsSwitch,
      @NonNull LibSwitch muteSwitch,
      @NonNull LibSwitch periodSwitch,
      @NonNull LinearLayout periodRow,
      @NonNull MaterialButton actionButton,
      @NonNull MaterialButton secondaryButton) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.pushSwitch = pushSwitch;
    this.progressBar = progressBar;
    this.contentGroup = contentGroup;
    this.titleLabel = titleLabel;
    this.descriptionLabel = descriptionLabel;
    this.subscriptionsSwitch = subscriptionsSwitch;
    this.repliesSwitch = repliesSwitch;
    this.likesSwitch = likesSwitch;
    this.mentionsSwitch = mentionsSwitch;
    this.muteSwitch = muteSwitch;
    this.periodSwitch = periodSwitch;
    this.periodRow = periodRow;
    this.actionButton = actionButton;
    this.secondaryButton = secondaryButton;
  }

  /**
   * Inflates detached, so parent only supplies layout params, then adds the screen to parent when
   * attachToParent is true; parent must then be non-null.
   */
  @NonNull
  public static NotificationsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notification_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsBinding bind(@NonNull View root) {
    // id is reassigned before every lookup and read after the labelled block, so on failure it
    // holds the first missing id.
    int id;
    // Each break skips every later lookup. The label and the String missingId share only a name,
    // since labels and variables are separate namespaces in Java.
    missingId: {
      id = R.id.app_bar;
      LibAppBarLayout appbar = (LibAppBarLayout) ViewBindings.findChildViewById(root, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.push_switch;
      LibSwitch pushSwitch = (LibSwitch) ViewBindings.findChildViewById(root, id);
      if (pushSwitch == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.content_group;
      LinearLayout contentGroup = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = (TextView) ViewBindings.findChildViewById(root, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.description_label;
      TextView descriptionLabel = (TextView) ViewBindings.findChildViewById(root, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      // The five switches from subscriptions_switch to mute_switch are each required. A layout
      // lacking any one of them fails the whole bind rather than leaving a null field.
      id = R.id.subscriptions_switch;
      LibSwitch subscriptionsSwitch = (LibSwitch) ViewBindings.findChildViewById(root, id);
      if (subscriptionsSwitch == null) {
        break missingId;
      }

      id = R.id.replies_switch;
      LibSwitch repliesSwitch = (LibSwitch) ViewBindings.findChildViewById(root, id);
      if (repliesSwitch == null) {
        break missingId;
      }

      id = R.id.likes_switch;
      LibSwitch likesSwitch = (LibSwitch) ViewBindings.findChildViewById(root, id);
      if (likesSwitch == null) {
        break missingId;
      }

      id = R.id.mentions_switch;
      LibSwitch mentionsSwitch = (LibSwitch) ViewBindings.findChildViewById(root, id);
      if (mentionsSwitch == null) {
        break missingId;
      }

      id = R.id.mute_switch;
      LibSwitch muteSwitch = (LibSwitch) ViewBindings.findChildViewById(root, id);
      if (muteSwitch == null) {
        break missingId;
      }

      id = R.id.period_switch;
      LibSwitch periodSwitch = (LibSwitch) ViewBindings.findChildViewById(root, id);
      if (periodSwitch == null) {
        break missingId;
      }

      // period_row is a LinearLayout separate from period_switch. Both are required, and the
      // switch is checked first.
      id = R.id.period_row;
      LinearLayout periodRow = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (periodRow == null) {
        break missingId;
      }

      id = R.id.action_button;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The root must be a CoordinatorLayout, or
      // this cast throws ClassCastException.
      return new NotificationsBinding((CoordinatorLayout) root, appbar, pushSwitch, progressBar, contentGroup, titleLabel, descriptionLabel, subscriptionsSwitch, repliesSwitch, likesSwitch, mentionsSwitch, muteSwitch, periodSwitch, periodRow, actionButton, secondaryButton);
    }
    // For example, if likes_switch is absent, the lookups up to replies_switch succeed, id equals
    // R.id.likes_switch, and the message ends with that id's resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the same root the binding was built with, typed as CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
