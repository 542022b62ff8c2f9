/*
 * Groups fourteen views of one screen, rootView first, into public final fields and returns the
 * CoordinatorLayout root through the ViewBinding contract. The constructor only stores what it is
 * given and does no lookup or null check, so whoever builds it must pass views from one and the
 * same inflated tree.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * The settings screen (app.profile.SettingsFragment, layout fragment_settings_2): the account card, the
 * setting categories, the extra buttons and the version texts. SettingsFragment.createBinding looks
 * the views up and builds it.
 */
public final class ReportBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton buttonFeedback;

  @NonNull
  public final MaterialButton buttonFullVersion;

  @NonNull
  public final MaterialButton buttonLogout;

  @NonNull
  public final CardView cardAccount;

  @NonNull
  public final LinearLayout layoutExtra;

  /**
   * The constructor takes the four LinearLayout category fields in the order interface, reader,
   * content, account. They share a type, so a swapped pair would compile.
   */
  @NonNull
  public final LinearLayout categoryInterface;

  @NonNull
  public final LinearLayout categoryReader;

  @NonNull
  public final LinearLayout categoryContent;

  @NonNull
  public final LinearLayout categoryAccount;

  /**
   * Three TextViews, taken in the order textBuild, textUpdate, textVersion.
   */
  @NonNull
  public final TextView textBuild;

  @NonNull
  public final TextView textUpdate;

  @NonNull
  public final TextView textVersion;

  @NonNull
  public final MaterialToolbar toolbar;

  public ReportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton buttonFeedback,
      @NonNull MaterialButton buttonFullVersion,
      @NonNull MaterialButton buttonLogout,
      @NonNull CardView cardAccount,
      @NonNull LinearLayout layoutExtra,
      @NonNull LinearLayout categoryInterface,
      @NonNull LinearLayout categoryReader,
      @NonNull LinearLayout categoryContent,
      @NonNull LinearLayout categoryAccount,
      @NonNull TextView textBuild,
      @NonNull TextView textUpdate,
      @NonNull TextView textVersion,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.buttonFeedback = buttonFeedback;
    this.buttonFullVersion = buttonFullVersion;
    this.buttonLogout = buttonLogout;
    this.cardAccount = cardAccount;
    this.layoutExtra = layoutExtra;
    this.categoryInterface = categoryInterface;
    this.categoryReader = categoryReader;
    this.categoryContent = categoryContent;
    this.categoryAccount = categoryAccount;
    this.textBuild = textBuild;
    this.textUpdate = textUpdate;
    this.textVersion = textVersion;
    this.toolbar = toolbar;
  }

  /**
   * Returns the stored root with its concrete CoordinatorLayout type rather than plain View.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
