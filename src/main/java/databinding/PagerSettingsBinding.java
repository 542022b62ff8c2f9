/*
 * Holds a NestedScrollView root and the views inside it: a ButtonToggleGroup, a header row, three
 * LinearLayout rows and three LibSwitch toggles. There is no inflate or bind method, so the caller
 * finds every view and passes it in. The constructor stores each argument as it is and checks
 * nothing, and getRoot returns the scroll view.
 */
package databinding;

import android.view.View;

import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import ru.zenvavo.ui.widgets.ButtonToggleGroup;
import ru.zenvavo.ui.widgets.LibSwitch;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the layout the owning fragment inflates and looks its views up in itself.
 */
public final class PagerSettingsBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ButtonToggleGroup buttonToggleGroupSwitchMode;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutOffPageTurning;

  @NonNull
  public final LinearLayout layoutSmoothScroll;

  @NonNull
  public final LinearLayout layoutPagerOption;

  @NonNull
  public final LibSwitch switchOffPageTurning;

  @NonNull
  public final LibSwitch switchSmoothScroll;

  @NonNull
  public final LibSwitch switchPagerOption;

  /**
   * The three switches share the LibSwitch type and the four rows share the LinearLayout type, so
   * arguments in the wrong order still compile. The order is toggle group, header, the three rows,
   * then the three switches.
   */
  public PagerSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull ButtonToggleGroup buttonToggleGroupSwitchMode,
      @NonNull LinearLayout layoutHeader,
      @NonNull LinearLayout layoutOffPageTurning,
      @NonNull LinearLayout layoutSmoothScroll,
      @NonNull LinearLayout layoutPagerOption,
      @NonNull LibSwitch switchOffPageTurning,
      @NonNull LibSwitch switchSmoothScroll,
      @NonNull LibSwitch switchPagerOption) {
    this.rootView = rootView;
    this.buttonToggleGroupSwitchMode = buttonToggleGroupSwitchMode;
    this.layoutHeader = layoutHeader;
    this.layoutOffPageTurning = layoutOffPageTurning;
    this.layoutSmoothScroll = layoutSmoothScroll;
    this.layoutPagerOption = layoutPagerOption;
    this.switchOffPageTurning = switchOffPageTurning;
    this.switchSmoothScroll = switchSmoothScroll;
    this.switchPagerOption = switchPagerOption;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
