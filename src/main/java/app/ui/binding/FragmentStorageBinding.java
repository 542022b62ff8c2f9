/*
 * Holds the views of fragment_storage_settings under a CoordinatorLayout root: the toolbar, the
 * StorageGraphicView bar with its free label and its icon and label rows, the download path row,
 * the wifi-only switch and six buttons. inflate creates the tree, and bind resolves fifteen ids in
 * order and throws on the first one that is absent. The constructor stores each view once under
 * its layout name and again under a second set of names. As a result, several fields point at the
 * same button objects, and a change made through one name shows through the other.
 */
package app.ui.binding;

import ru.zenvavo.ui.settings.data.StorageGraphicView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

import ru.zenvavo.R;

/**
 * The storage settings screen: the usage bar with its legend, the download folder, the wifi-only
 * switch and the clear buttons.
 */
public final class FragmentStorageBinding implements ViewBinding {
  /**
   * The view passed to bind, cast rather than looked up by id; getRoot returns this same object.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * A custom view type; the lookup for segment_bar requires the layout element to be this class or
   * a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final StorageGraphicView segmentBar;

  @NonNull
  public final TextView freeLabel;

  @NonNull
  public final LinearLayout segmentIcons;

  @NonNull
  public final LinearLayout segmentLabels;

  @NonNull
  public final LinearLayout localPathLayout;

  @NonNull
  public final LinearLayout switchRow;

  @NonNull
  public final MaterialSwitch wifiOnlySwitch;

  @NonNull
  public final MaterialButton clearDownloadsButton;

  /**
   * Also stored as labelView and clearCacheButton, so all three names refer to one button.
   */
  @NonNull
  public final MaterialButton clearImageCacheButton;

  @NonNull
  public final MaterialButton clearSearchHistoryButton;

  @NonNull
  public final MaterialButton resetButton;

  @NonNull
  public final MaterialButton deleteButton;

  /** The download folder shown on its row. */
  @NonNull
  public final TextView localPathText;

  /** The cache buttons as the usage updater names them: the pages cache and the images cache. */
  @NonNull
  public final TextView labelView;

  /**
   * Filled from R.id.button and also reachable as clearImagesButton.
   */
  @NonNull
  public final MaterialButton button;

  /** The same views under the names the storage jobs give them. */
  @NonNull
  public final TextView countView;

  @NonNull
  public final MaterialButton clearDataButton;

  @NonNull
  public final MaterialButton clearImagesButton;

  @NonNull
  public final MaterialButton clearCacheButton;

  /**
   * localPathText comes eighth in the parameter list but its field is declared after deleteButton,
   * so callers must follow the parameter order, not the field order; button is the last argument.
   */
  public FragmentStorageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialToolbar toolbar,
      @NonNull StorageGraphicView segmentBar,
      @NonNull TextView freeLabel,
      @NonNull LinearLayout segmentIcons,
      @NonNull LinearLayout segmentLabels,
      @NonNull LinearLayout localPathLayout,
      @NonNull TextView localPathText,
      @NonNull LinearLayout switchRow,
      @NonNull MaterialSwitch wifiOnlySwitch,
      @NonNull MaterialButton clearDownloadsButton,
      @NonNull MaterialButton clearImageCacheButton,
      @NonNull MaterialButton clearSearchHistoryButton,
      @NonNull MaterialButton resetButton,
      @NonNull MaterialButton deleteButton,
      @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.segmentBar = segmentBar;
    this.freeLabel = freeLabel;
    this.segmentIcons = segmentIcons;
    this.segmentLabels = segmentLabels;
    this.localPathLayout = localPathLayout;
    this.localPathText = localPathText;
    this.switchRow = switchRow;
    this.wifiOnlySwitch = wifiOnlySwitch;
    this.clearDownloadsButton = clearDownloadsButton;
    this.clearImageCacheButton = clearImageCacheButton;
    this.clearSearchHistoryButton = clearSearchHistoryButton;
    this.resetButton = resetButton;
    this.deleteButton = deleteButton;
    // The remaining assignments reuse arguments rather than taking new ones. labelView and
    // clearCacheButton both get the image cache button, countView gets the search history button,
    // clearDataButton gets the downloads button, and clearImagesButton gets the view found by
    // R.id.button. Reordering the button parameters therefore also changes what these second names
    // refer to.
    this.labelView = clearImageCacheButton;
    this.button = button;
    this.countView = clearSearchHistoryButton;
    this.clearDataButton = clearDownloadsButton;
    this.clearImagesButton = button;
    this.clearCacheButton = clearImageCacheButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStorageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root's layout params come from it; attaching happens below
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_storage_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStorageBinding bind(@NonNull View root) {
    int id;
    // Lookups run in order and the first absent view ends the block, naming that id in the
    // exception.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.segment_bar;
      StorageGraphicView segmentBar = ViewBindings.findChildViewById(root, id);
      if (segmentBar == null) {
        break missingId;
      }

      id = R.id.free_label;
      TextView freeLabel = ViewBindings.findChildViewById(root, id);
      if (freeLabel == null) {
        break missingId;
      }

      id = R.id.segment_icons;
      LinearLayout segmentIcons = ViewBindings.findChildViewById(root, id);
      if (segmentIcons == null) {
        break missingId;
      }

      id = R.id.segment_labels;
      LinearLayout segmentLabels = ViewBindings.findChildViewById(root, id);
      if (segmentLabels == null) {
        break missingId;
      }

      id = R.id.local_path_layout;
      LinearLayout localPathLayout = ViewBindings.findChildViewById(root, id);
      if (localPathLayout == null) {
        break missingId;
      }

      id = R.id.local_path_text;
      TextView localPathText = ViewBindings.findChildViewById(root, id);
      if (localPathText == null) {
        break missingId;
      }

      id = R.id.switch_row;
      LinearLayout switchRow = ViewBindings.findChildViewById(root, id);
      if (switchRow == null) {
        break missingId;
      }

      id = R.id.wifi_only_switch;
      MaterialSwitch wifiOnlySwitch = ViewBindings.findChildViewById(root, id);
      if (wifiOnlySwitch == null) {
        break missingId;
      }

      id = R.id.clear_downloads_button;
      MaterialButton clearDownloadsButton = ViewBindings.findChildViewById(root, id);
      if (clearDownloadsButton == null) {
        break missingId;
      }

      id = R.id.clear_image_cache_button;
      MaterialButton clearImageCacheButton = ViewBindings.findChildViewById(root, id);
      if (clearImageCacheButton == null) {
        break missingId;
      }

      id = R.id.clear_search_history_button;
      MaterialButton clearSearchHistoryButton = ViewBindings.findChildViewById(root, id);
      if (clearSearchHistoryButton == null) {
        break missingId;
      }

      id = R.id.reset_button;
      MaterialButton resetButton = ViewBindings.findChildViewById(root, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      MaterialButton deleteButton = ViewBindings.findChildViewById(root, id);
      if (deleteButton == null) {
        break missingId;
      }

      // R.id.button is a generic id. The lookup searches the root's children in order and returns
      // the first descendant carrying it, so if a second view reused this id, the earlier one in
      // the tree would win.
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(root, id);
      if (button == null) {
        break missingId;
      }

      // If the layout's root type changes, casting the root to CoordinatorLayout fails with
      // ClassCastException, not with the missing-view exception.
      return new FragmentStorageBinding((CoordinatorLayout) root, toolbar, segmentBar, freeLabel, segmentIcons, segmentLabels, localPathLayout, localPathText, switchRow, wifiOnlySwitch, clearDownloadsButton, clearImageCacheButton, clearSearchHistoryButton, resetButton, deleteButton, button);
    }
    // Reached only through a break, with id naming the view that was null. For example, it names
    // wifi_only_switch when every earlier view is present.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
