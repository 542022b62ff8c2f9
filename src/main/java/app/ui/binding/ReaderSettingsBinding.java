/*
 * Holds the reader settings views as public final fields and meets the ViewBinding contract by
 * returning the scroll container as its root. It has no inflate or bind method, so a caller must
 * find every view itself and pass all thirty-four to the constructor in declaration order,
 * rootView first. Nothing here looks a view up or checks it.
 */
package app.ui.binding;

import android.view.View;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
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
public final class ReaderSettingsBinding implements ViewBinding {
  /**
   * The root of the tree. getRoot returns it typed as NestedScrollView, a covariant narrowing of
   * ViewBinding's View return.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView prevButton;

  @NonNull
  public final MaterialButton switchButton;

  /**
   * Both toggle groups have the same type, and the constructor takes colorOptionsNightMode before
   * colorOptions, so swapping the two arguments compiles and wires each group to the other's
   * views.
   */
  @NonNull
  public final ButtonToggleGroup colorOptionsNightMode;

  @NonNull
  public final ButtonToggleGroup colorOptions;

  @NonNull
  public final ConstraintLayout containerEditText;

  @NonNull
  public final LinearLayout headerView;

  @NonNull
  public final LinearLayout linearColors;

  @NonNull
  public final ConstraintLayout linearNameTheme;

  /**
   * The four Slider fields arrive in the order margins, s1pageLineSpacing,
   * s2paragraphIndentationWIDTH, dropdownWIDTH. The compiler will not catch a mix-up between
   * same-typed neighbours like these.
   */
  @NonNull
  public final Slider margins;

  @NonNull
  public final Slider s1pageLineSpacing;

  @NonNull
  public final Slider s2paragraphIndentationWIDTH;

  @NonNull
  public final Slider dropdownWIDTH;

  /**
   * Three LibSwitch fields. Only switch0 and switch1 have TextView fields paired with them by
   * name.
   */
  @NonNull
  public final LibSwitch switch0;

  @NonNull
  public final LibSwitch switch1;

  @NonNull
  public final LibSwitch switch2;

  @NonNull
  public final TextView textviewMargins;

  /**
   * The constructor takes the four TextViews named after pixel counts in the order 10, 15, 2, 5,
   * not in numeric order, so callers must follow this declaration order rather than sort by the
   * number.
   */
  @NonNull
  public final TextView textview10px;

  @NonNull
  public final TextView textview15px;

  @NonNull
  public final TextView textview2px;

  @NonNull
  public final TextView textview5px;

  @NonNull
  public final TextView textviewLineTextSpacing;

  @NonNull
  public final TextView textviewMarginSpacing;

  @NonNull
  public final TextView textviewParagraphTextSpacing;

  @NonNull
  public final TextView textviewSwitch0;

  @NonNull
  public final TextView textviewSwitch1;

  /**
   * Six theme-name TextViews, taken in the order Black, Light, Profile1, Profile2, System, White.
   */
  @NonNull
  public final TextView themeNameBlackProfile;

  @NonNull
  public final TextView themeNameLightProfile;

  @NonNull
  public final TextView themeNameProfile1;

  @NonNull
  public final TextView themeNameProfile2;

  @NonNull
  public final TextView themeNameSystemProfile;

  @NonNull
  public final TextView themeNameWhiteProfile;

  /**
   * Typed as plain View, so any View subclass is accepted here and callers get only the View API
   * unless they cast.
   */
  @NonNull
  public final View highlightView;

  @NonNull
  public final View swipeIndicator;

  public ReaderSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView prevButton,
      @NonNull MaterialButton switchButton,
      @NonNull ButtonToggleGroup colorOptionsNightMode,
      @NonNull ButtonToggleGroup colorOptions,
      @NonNull ConstraintLayout containerEditText,
      @NonNull LinearLayout headerView,
      @NonNull LinearLayout linearColors,
      @NonNull ConstraintLayout linearNameTheme,
      @NonNull Slider margins,
      @NonNull Slider s1pageLineSpacing,
      @NonNull Slider s2paragraphIndentationWIDTH,
      @NonNull Slider dropdownWIDTH,
      @NonNull LibSwitch switch0,
      @NonNull LibSwitch switch1,
      @NonNull LibSwitch switch2,
      @NonNull TextView textviewMargins,
      @NonNull TextView textview10px,
      @NonNull TextView textview15px,
      @NonNull TextView textview2px,
      @NonNull TextView textview5px,
      @NonNull TextView textviewLineTextSpacing,
      @NonNull TextView textviewMarginSpacing,
      @NonNull TextView textviewParagraphTextSpacing,
      @NonNull TextView textviewSwitch0,
      @NonNull TextView textviewSwitch1,
      @NonNull TextView themeNameBlackProfile,
      @NonNull TextView themeNameLightProfile,
      @NonNull TextView themeNameProfile1,
      @NonNull TextView themeNameProfile2,
      @NonNull TextView themeNameSystemProfile,
      @NonNull TextView themeNameWhiteProfile,
      @NonNull View highlightView,
      @NonNull View swipeIndicator) {
    this.rootView = rootView;
    this.prevButton = prevButton;
    this.switchButton = switchButton;
    this.colorOptionsNightMode = colorOptionsNightMode;
    this.colorOptions = colorOptions;
    this.containerEditText = containerEditText;
    this.headerView = headerView;
    this.linearColors = linearColors;
    this.linearNameTheme = linearNameTheme;
    this.margins = margins;
    this.s1pageLineSpacing = s1pageLineSpacing;
    this.s2paragraphIndentationWIDTH = s2paragraphIndentationWIDTH;
    this.dropdownWIDTH = dropdownWIDTH;
    this.switch0 = switch0;
    this.switch1 = switch1;
    this.switch2 = switch2;
    this.textviewMargins = textviewMargins;
    this.textview10px = textview10px;
    this.textview15px = textview15px;
    this.textview2px = textview2px;
    this.textview5px = textview5px;
    this.textviewLineTextSpacing = textviewLineTextSpacing;
    this.textviewMarginSpacing = textviewMarginSpacing;
    this.textviewParagraphTextSpacing = textviewParagraphTextSpacing;
    this.textviewSwitch0 = textviewSwitch0;
    this.textviewSwitch1 = textviewSwitch1;
    this.themeNameBlackProfile = themeNameBlackProfile;
    this.themeNameLightProfile = themeNameLightProfile;
    this.themeNameProfile1 = themeNameProfile1;
    this.themeNameProfile2 = themeNameProfile2;
    this.themeNameSystemProfile = themeNameSystemProfile;
    this.themeNameWhiteProfile = themeNameWhiteProfile;
    this.highlightView = highlightView;
    this.swipeIndicator = swipeIndicator;
  }

  /**
   * Returns the stored root, the same instance on every call, so the tree a caller attaches is the
   * one holding all the fields above.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
