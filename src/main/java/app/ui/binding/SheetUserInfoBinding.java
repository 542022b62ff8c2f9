/*
 * Holds the user information sheet's NestedScrollView root and eleven of its child views in public
 * final fields. There is no inflate or bind here. Whoever calls the public constructor supplies
 * every view, and the binding only keeps and returns them.
 */
package app.ui.binding;

import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * The user information sheet (layout sheet_user_info): about text, gender, level progress and the
 * team cards. UserInformationSheet.createBinding looks the views up and builds it.
 */
public final class SheetUserInfoBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final GridLayout cardsContainer;

  @NonNull
  public final LinearLayout closeButton;

  @NonNull
  public final LinearLayout aboutContainer;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView aboutText;

  @NonNull
  public final TextView genderText;

  @NonNull
  public final TextView teamLabel;

  @NonNull
  public final TextView levelsLeft;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView cardsRoot;

  @NonNull
  public final TextView pointsText;

  public SheetUserInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull GridLayout cardsContainer,
      @NonNull LinearLayout closeButton,
      @NonNull LinearLayout aboutContainer,
      @NonNull LinearProgressIndicator progressBar,
      @NonNull TextView aboutText,
      @NonNull TextView genderText,
      @NonNull TextView teamLabel,
      @NonNull TextView levelsLeft,
      @NonNull TextView levelText,
      @NonNull TextView cardsRoot,
      @NonNull TextView pointsText) {
    this.rootView = rootView;
    this.cardsContainer = cardsContainer;
    this.closeButton = closeButton;
    this.aboutContainer = aboutContainer;
    this.progressBar = progressBar;
    this.aboutText = aboutText;
    this.genderText = genderText;
    this.teamLabel = teamLabel;
    this.levelsLeft = levelsLeft;
    this.levelText = levelText;
    this.cardsRoot = cardsRoot;
    this.pointsText = pointsText;
  }

  /**
   * Narrows the return type to NestedScrollView, so callers can scroll the sheet without casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
