package ru.zenvavo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.zenvavo.ui.reader.widgets.ReaderPageLayout;

/**
 * Binding of a reader page item whose root is the page container itself.
 */
public final class ReaderPageBinding implements ViewBinding {
  @NonNull
  public final ReaderPageLayout rootView;

  private ReaderPageBinding(@NonNull ReaderPageLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ReaderPageLayout getRoot() {
    return rootView;
  }

  /** The page layout, which is the root view itself (the holders read it by this name). */
  @NonNull
  public ReaderPageLayout getPageLayout() {
    return rootView;
  }

  /** The page layout that shows the image, which is the root view itself (the webtoon holder's name). */
  @NonNull
  public ReaderPageLayout getExtra() {
    return rootView;
  }

  @NonNull
  public static ReaderPageBinding bind(@NonNull ReaderPageLayout rootView) {
    return new ReaderPageBinding(rootView);
  }
}
