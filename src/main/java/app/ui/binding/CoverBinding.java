/*
 * Binding for a layout that consists only of a CoverImageView; the root is the only view it
 * exposes, and it offers no inflate.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import ru.zenvavo.ui.widgets.CoverImageView;

import androidx.viewbinding.ViewBinding;

public final class CoverBinding implements ViewBinding {
  @NonNull
  public final CoverImageView rootView;

  public CoverBinding(@NonNull CoverImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
