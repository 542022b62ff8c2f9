package databinding;

import android.view.View;

import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import ru.zenvavo.ui.reader.widgets.ReaderProgressView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the layout the owning fragment inflates and looks its views up in itself.
 */
public final class FragmentBookReaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ReaderProgressView progressView;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentBookReaderBinding(@NonNull FrameLayout rootView,
      @NonNull ReaderProgressView progressView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
