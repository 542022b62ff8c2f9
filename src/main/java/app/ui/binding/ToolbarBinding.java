/*
 * Holds final references to twenty views under a NestedScrollView root. It defines no inflate or
 * bind, so the only way to get an instance is the constructor, called with views the caller has
 * already found. Nothing here checks that those views belong to one tree.
 */
package app.ui.binding;

import android.view.View;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import ru.zenvavo.ui.widgets.ButtonToggleGroup;
import ru.zenvavo.ui.widgets.LibSwitch;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the layout the owning fragment inflates and looks its views up in itself.
 */
public final class ToolbarBinding implements ViewBinding {
  /**
   * The scroll container that getRoot returns; since the caller supplies it, it must be the tree
   * that holds the other views for the binding to be consistent.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialButton buttonCollapse;

  @NonNull
  public final MaterialButton buttonExpand;

  /**
   * Four toggle groups share the ButtonToggleGroup type and differ only by name suffix, so mixing
   * them up at construction still compiles.
   */
  @NonNull
  public final ButtonToggleGroup buttonToggleGroupFit;

  @NonNull
  public final ButtonToggleGroup buttonToggleGroupMode;

  @NonNull
  public final ButtonToggleGroup buttonToggleGroupDefaults;

  @NonNull
  public final ButtonToggleGroup buttonToggleGroupTheme;

  @NonNull
  public final MaterialButton buttonSwitchMode;

  @NonNull
  public final MaterialButton buttonFullscreen;

  @NonNull
  public final LinearLayout layoutHidePageNumber;

  @NonNull
  public final LinearLayout layoutGap;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutDoubleTapZoom;

  @NonNull
  public final LinearLayout layoutTurning;

  /**
   * The two sliders share a type; sliderGap and sliderContainerWidth are told apart only by their
   * position in the constructor.
   */
  @NonNull
  public final Slider sliderGap;

  @NonNull
  public final Slider sliderContainerWidth;

  @NonNull
  public final LibSwitch switchDoubleTapZoom;

  @NonNull
  public final LibSwitch switchHidePageNumber;

  @NonNull
  public final TextView textViewFit;

  @NonNull
  public final TextView textViewGap;

  @NonNull
  public final MaterialButton buttonContentDefaults;

  public ToolbarBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton buttonCollapse,
      @NonNull MaterialButton buttonExpand,
      @NonNull ButtonToggleGroup buttonToggleGroupFit,
      @NonNull ButtonToggleGroup buttonToggleGroupMode,
      @NonNull ButtonToggleGroup buttonToggleGroupDefaults,
      @NonNull ButtonToggleGroup buttonToggleGroupTheme,
      @NonNull MaterialButton buttonSwitchMode,
      @NonNull MaterialButton buttonFullscreen,
      @NonNull LinearLayout layoutHidePageNumber,
      @NonNull LinearLayout layoutGap,
      @NonNull LinearLayout layoutHeader,
      @NonNull LinearLayout layoutDoubleTapZoom,
      @NonNull LinearLayout layoutTurning,
      @NonNull Slider sliderGap,
      @NonNull Slider sliderContainerWidth,
      @NonNull LibSwitch switchDoubleTapZoom,
      @NonNull LibSwitch switchHidePageNumber,
      @NonNull TextView textViewFit,
      @NonNull TextView textViewGap,
      @NonNull MaterialButton buttonContentDefaults) {
    this.rootView = rootView;
    this.buttonCollapse = buttonCollapse;
    this.buttonExpand = buttonExpand;
    this.buttonToggleGroupFit = buttonToggleGroupFit;
    this.buttonToggleGroupMode = buttonToggleGroupMode;
    this.buttonToggleGroupDefaults = buttonToggleGroupDefaults;
    this.buttonToggleGroupTheme = buttonToggleGroupTheme;
    this.buttonSwitchMode = buttonSwitchMode;
    this.buttonFullscreen = buttonFullscreen;
    this.layoutHidePageNumber = layoutHidePageNumber;
    this.layoutGap = layoutGap;
    this.layoutHeader = layoutHeader;
    this.layoutDoubleTapZoom = layoutDoubleTapZoom;
    this.layoutTurning = layoutTurning;
    this.sliderGap = sliderGap;
    this.sliderContainerWidth = sliderContainerWidth;
    this.switchDoubleTapZoom = switchDoubleTapZoom;
    this.switchHidePageNumber = switchHidePageNumber;
    this.textViewFit = textViewFit;
    this.textViewGap = textViewGap;
    this.buttonContentDefaults = buttonContentDefaults;
  }

  /**
   * Returns the root with its NestedScrollView type, narrower than the View the interface
   * declares.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
