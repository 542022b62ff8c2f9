package app.ui.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.zenvavo.ui.widgets.LibSwitch;

/**
 * The app-update settings sheet (SettingsFragment2): the update row with its progress indicator
 * and the beta-versions switch row. SettingsFragment2.createBinding looks the views up and builds it.
 */
public final class ProgressBinding2 implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ConstraintLayout betaRow;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final LibSwitch betaSwitch;

  public ProgressBinding2(@NonNull NestedScrollView rootView, @NonNull LinearLayout container,
      @NonNull ConstraintLayout betaRow, @NonNull CircularProgressIndicator progressIndicator,
      @NonNull LibSwitch betaSwitch) {
    this.rootView = rootView;
    this.container = container;
    this.betaRow = betaRow;
    this.progressIndicator = progressIndicator;
    this.betaSwitch = betaSwitch;
  }

  /** The switch a tap on its row toggles. */
  @NonNull
  public LibSwitch getToggleView() {
    return betaSwitch;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
