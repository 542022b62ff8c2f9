/*
 * Gives typed access to the chapter pick sheet, so its fragment can read the filters, show counts
 * and progress, and wire the close, range, download, sort and storage buttons. inflate builds
 * fragment_chapter_select without attaching it and hands the scroll view to bind. bind looks up
 * nineteen children one after another and either builds the binding or throws, naming the first
 * missing id. The constructor just stores what bind found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.CoverImageView;
import ru.zenvavo.ui.widgets.ThreeStateCheckbox;

/**
 * Binding of the chapter pick sheet (download / mark range): its buttons, filters, title info and counts.
 */
public final class ChapterSelectBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * closeButton is bound from the layout id button_cancel; most other fields share the names of
   * their ids.
   */
  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final MaterialButton rangeButton;

  @NonNull
  public final MaterialButton downloadButton;

  @NonNull
  public final MaterialButton sortButton;

  @NonNull
  public final MaterialButton storageButton;

  /**
   * Bound from the layout id three_state_checkbox. The next field comes from
   * three_state_checkbox_2, so swapping those ids in the layout swaps the two checkboxes.
   */
  @NonNull
  public final ThreeStateCheckbox skipDownloadedCheckbox;

  @NonNull
  public final ThreeStateCheckbox branchOnlyCheckbox;

  /**
   * Bound from the layout id image_view. bind casts it to this widget type, so the layout must
   * declare that class under this id.
   */
  @NonNull
  public final CoverImageView cover;

  @NonNull
  public final ImageView downloadedIcon;

  @NonNull
  public final LinearLayout optionsLayout;

  /**
   * actionLayout comes from container_4 and contentLayout from container_5; only those ids link
   * the fields to the layout.
   */
  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final LinearLayout mangaOptionsLayout;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * progressIndicator is bound from progress_2, and titleText below from title_text_2.
   */
  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView branchHintText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView downloadedCountText;

  @NonNull
  public final TextView chaptersCountText;

  /**
   * Stores the nineteen children and the root without checks, in the same order bind passes them.
   * Many neighbouring parameters share a type, so a reordering would compile but mix up buttons or
   * texts.
   */
  public ChapterSelectBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton closeButton, @NonNull MaterialButton rangeButton, @NonNull MaterialButton downloadButton, @NonNull MaterialButton sortButton, @NonNull MaterialButton storageButton, @NonNull ThreeStateCheckbox skipDownloadedCheckbox, @NonNull ThreeStateCheckbox branchOnlyCheckbox, @NonNull CoverImageView cover, @NonNull ImageView downloadedIcon, @NonNull LinearLayout optionsLayout, @NonNull LinearLayout actionLayout, @NonNull LinearLayout mangaOptionsLayout, @NonNull LinearLayout contentLayout, @NonNull CircularProgressIndicator progressIndicator, @NonNull TextView titleText, @NonNull TextView branchHintText, @NonNull TextView infoText, @NonNull TextView downloadedCountText, @NonNull TextView chaptersCountText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.rangeButton = rangeButton;
    this.downloadButton = downloadButton;
    this.sortButton = sortButton;
    this.storageButton = storageButton;
    this.skipDownloadedCheckbox = skipDownloadedCheckbox;
    this.branchOnlyCheckbox = branchOnlyCheckbox;
    this.cover = cover;
    this.downloadedIcon = downloadedIcon;
    this.optionsLayout = optionsLayout;
    this.actionLayout = actionLayout;
    this.mangaOptionsLayout = mangaOptionsLayout;
    this.contentLayout = contentLayout;
    this.progressIndicator = progressIndicator;
    this.titleText = titleText;
    this.branchHintText = branchHintText;
    this.infoText = infoText;
    this.downloadedCountText = downloadedCountText;
    this.chaptersCountText = chaptersCountText;
  }

  @NonNull
  public static ChapterSelectBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // parent, if given, only supplies layout params; the sheet is never added to it here. With a
    // null parent, the root's layout_ attributes are dropped.
    return bind(inflater.inflate(R.layout.fragment_chapter_select, parent, false));
  }

  /**
   * root must be the sheet's top view. findChildViewById searches only root's descendants, not
   * root itself.
   */
  @NonNull
  public static ChapterSelectBinding bind(@NonNull View root) {
    // id is reassigned before each lookup, so after a break it holds the id that failed. The
    // labeled block then exits straight to the throw.
    int id;
    missingId: {
      id = R.id.button_cancel;
      MaterialButton closeButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.range_button;
      MaterialButton rangeButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (rangeButton == null) {
        break missingId;
      }

      id = R.id.download_button;
      MaterialButton downloadButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.sort_button;
      MaterialButton sortButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.storage_button;
      MaterialButton storageButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (storageButton == null) {
        break missingId;
      }

      id = R.id.three_state_checkbox;
      ThreeStateCheckbox skipDownloadedCheckbox = (ThreeStateCheckbox) ViewBindings.findChildViewById(root, id);
      if (skipDownloadedCheckbox == null) {
        break missingId;
      }

      id = R.id.three_state_checkbox_2;
      ThreeStateCheckbox branchOnlyCheckbox = (ThreeStateCheckbox) ViewBindings.findChildViewById(root, id);
      if (branchOnlyCheckbox == null) {
        break missingId;
      }

      id = R.id.image_view;
      CoverImageView cover = (CoverImageView) ViewBindings.findChildViewById(root, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.downloaded_icon;
      ImageView downloadedIcon = (ImageView) ViewBindings.findChildViewById(root, id);
      if (downloadedIcon == null) {
        break missingId;
      }

      id = R.id.options_layout;
      LinearLayout optionsLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.container_4;
      LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.manga_options_layout;
      LinearLayout mangaOptionsLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (mangaOptionsLayout == null) {
        break missingId;
      }

      id = R.id.container_5;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.progress_2;
      CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(root, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.title_text_2;
      TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.branch_hint_text;
      TextView branchHintText = (TextView) ViewBindings.findChildViewById(root, id);
      if (branchHintText == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = (TextView) ViewBindings.findChildViewById(root, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.downloaded_count_text;
      TextView downloadedCountText = (TextView) ViewBindings.findChildViewById(root, id);
      if (downloadedCountText == null) {
        break missingId;
      }

      id = R.id.chapters_count_text;
      TextView chaptersCountText = (TextView) ViewBindings.findChildViewById(root, id);
      if (chaptersCountText == null) {
        break missingId;
      }

      // Only reached when all nineteen lookups succeeded. The cast of root to NestedScrollView
      // happens last, so a root of another type throws ClassCastException rather than the
      // missing-id error.
      return new ChapterSelectBinding((NestedScrollView) root, closeButton, rangeButton, downloadButton, sortButton, storageButton, skipDownloadedCheckbox, branchOnlyCheckbox, cover, downloadedIcon, optionsLayout, actionLayout, mangaOptionsLayout, contentLayout, progressIndicator, titleText, branchHintText, infoText, downloadedCountText, chaptersCountText);
    }
    // Lookups run in the order above and stop at the first failure. If both sort_button and
    // info_text were missing, the message would name only sort_button, so restoring one view can
    // reveal the next. getResourceName yields the package:type/name form of the id.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same scroll view that bind received as root.
    return rootView;
  }
}
