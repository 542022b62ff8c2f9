/*
 * Binds the source download options layout, whose root is a LinearLayout, to ten typed child
 * views. inflate always inflates without a parent and then calls bind. bind looks up each child in
 * a fixed order and either returns a binding holding all of them or throws a NullPointerException
 * naming the first absent id. The fields are final, so a binding describes one inflated view tree
 * for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

import ru.zenvavo.R;

/**
 * The download options dialog of a source: download mode, storage, auto-download, save/cancel.
 */
public final class SourceControlsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout mangaOptionsContainer;

  @NonNull
  public final View mangaOptionsDivider;

  @NonNull
  public final MaterialButton modeButton;

  @NonNull
  public final MaterialButton storageButton;

  @NonNull
  public final LinearLayout autoDownloadContainer;

  @NonNull
  public final MaterialSwitch autoDownloadSwitch;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton saveButton;

  /**
   * Public and unchecked: it stores the views as given, so only bind guarantees that they are
   * non-null and come from one tree.
   */
  public SourceControlsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout titleContainer, @NonNull ImageView closeButton, @NonNull LinearLayout mangaOptionsContainer, @NonNull View mangaOptionsDivider, @NonNull MaterialButton modeButton, @NonNull MaterialButton storageButton, @NonNull LinearLayout autoDownloadContainer, @NonNull MaterialSwitch autoDownloadSwitch, @NonNull MaterialButton cancelButton, @NonNull MaterialButton saveButton) {
    this.rootView = rootView;
    this.titleContainer = titleContainer;
    this.closeButton = closeButton;
    this.mangaOptionsContainer = mangaOptionsContainer;
    this.mangaOptionsDivider = mangaOptionsDivider;
    this.modeButton = modeButton;
    this.storageButton = storageButton;
    this.autoDownloadContainer = autoDownloadContainer;
    this.autoDownloadSwitch = autoDownloadSwitch;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
  }

  /**
   * Returns the LinearLayout root with its narrowed type, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SourceControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout's root has no parent to build LayoutParams from, so its
    // layout_ size attributes take no effect until the caller adds it to a container.
    return bind(inflater.inflate(R.layout.dialog_source_options, null, false));
  }

  @NonNull
  public static SourceControlsBinding bind(@NonNull View root) {
    int id;
    // Lookups run in order and the first absent view ends the block, naming that id in the
    // exception.
    missingId: {
      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(root, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(root, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.manga_options_container;
      LinearLayout mangaOptionsContainer = ViewBindings.findChildViewById(root, id);
      if (mangaOptionsContainer == null) {
        break missingId;
      }

      // mangaOptionsDivider is kept as a plain View, so any view class with this id is accepted.
      id = R.id.manga_options_divider;
      View mangaOptionsDivider = ViewBindings.findChildViewById(root, id);
      if (mangaOptionsDivider == null) {
        break missingId;
      }

      id = R.id.mode_button;
      MaterialButton modeButton = ViewBindings.findChildViewById(root, id);
      if (modeButton == null) {
        break missingId;
      }

      id = R.id.storage_button;
      MaterialButton storageButton = ViewBindings.findChildViewById(root, id);
      if (storageButton == null) {
        break missingId;
      }

      id = R.id.auto_download_container;
      LinearLayout autoDownloadContainer = ViewBindings.findChildViewById(root, id);
      if (autoDownloadContainer == null) {
        break missingId;
      }

      id = R.id.auto_download_switch;
      MaterialSwitch autoDownloadSwitch = ViewBindings.findChildViewById(root, id);
      if (autoDownloadSwitch == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(root, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(root, id);
      if (saveButton == null) {
        break missingId;
      }

      // root must itself be a LinearLayout; it is cast only after all ten children are found.
      return new SourceControlsBinding((LinearLayout) root, titleContainer, closeButton, mangaOptionsContainer, mangaOptionsDivider, modeButton, storageButton, autoDownloadContainer, autoDownloadSwitch, cancelButton, saveButton);
    }
    // id still holds the id tried last, so the message names exactly that view. For example, if
    // modeButton was found but the storage button was not, id is R.id.storage_button.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
