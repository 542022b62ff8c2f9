/*
 * Turns an inflated source picker layout into a FrameLayout-rooted binding with four typed child
 * views. inflate may add the new root to parent before bind runs. bind either returns the binding
 * or throws, naming the first absent child id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import eightbitlab.com.blurview.BlurView;
import ru.zenvavo.R;

/**
 * Binding of the source picker sheet (layout sheet_source_picker): the blur behind the sheet, the
 * list container, its drag handle and the button to the site.
 */
public final class SourcePickerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View dragHandle;

  @NonNull
  public final MaterialButton button;

  public SourcePickerBinding(@NonNull FrameLayout rootView, @NonNull BlurView blurView,
      @NonNull LinearLayout container, @NonNull View dragHandle, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.container = container;
    this.dragHandle = dragHandle;
    this.button = button;
  }

  @NonNull
  public static SourcePickerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView by hand keeps the value passed to bind
    // the layout's own root. parent must be non-null when attachToParent is true, since addView is
    // then called on it.
    View root = inflater.inflate(R.layout.sheet_source_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView has already run, so if bind throws, the root stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static SourcePickerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and the first absent view ends the block, naming that id in the
    // exception.
    missingId: {
      id = R.id.source_picker_blur;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.source_picker_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.source_picker_handle;
      View dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.source_picker_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; it runs only after every child was found.
      return new SourcePickerBinding((FrameLayout) rootView, blurView, container, dragHandle, button);
    }
    // For instance, if the blur and container are found but source_picker_handle is not, id is
    // still R.id.source_picker_handle here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
