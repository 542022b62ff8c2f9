/*
 * Groups the views of a chapter details layout into final fields for the code that inflated it.
 * With no inflate or bind, every view must be found by the caller and handed to the constructor,
 * which stores them unchanged.
 */
package app.ui.binding;

import android.view.View;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the layout the owning fragment inflates and looks its views up in itself.
 */
public final class DialogChapterDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDownload;

  /**
   * Typed as View, so any kind of view may serve as this menu trigger, but only View methods are
   * reachable without a cast.
   */
  @NonNull
  public final View btnDownloadMenu;

  @NonNull
  public final View btnMoreMenu;

  /**
   * The three LinearLayout sections are held as containers, so callers can show, hide or fill each
   * section as a whole.
   */
  @NonNull
  public final LinearLayout buyInfoContent;

  @NonNull
  public final LinearLayout publisherContent;

  @NonNull
  public final LinearLayout userContent;

  @NonNull
  public final TextView publisherLabelText;

  @NonNull
  public final TextView publisherValueText;

  @NonNull
  public final TextView currentPageText;

  @NonNull
  public final TextView userNameText;

  /**
   * Arguments map one to one onto fields of the same names; nothing is looked up or checked here.
   */
  public DialogChapterDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDownload,
      @NonNull View btnDownloadMenu,
      @NonNull View btnMoreMenu,
      @NonNull LinearLayout buyInfoContent,
      @NonNull LinearLayout publisherContent,
      @NonNull LinearLayout userContent,
      @NonNull TextView publisherLabelText,
      @NonNull TextView publisherValueText,
      @NonNull TextView currentPageText,
      @NonNull TextView userNameText) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnDownloadMenu = btnDownloadMenu;
    this.btnMoreMenu = btnMoreMenu;
    this.buyInfoContent = buyInfoContent;
    this.publisherContent = publisherContent;
    this.userContent = userContent;
    this.publisherLabelText = publisherLabelText;
    this.publisherValueText = publisherValueText;
    this.currentPageText = currentPageText;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
