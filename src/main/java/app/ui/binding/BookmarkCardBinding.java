/*
 * Holds the views of a bookmark card: a card root with two frames, a badge icon, a circular
 * progress indicator and a label. The class itself finds no views: the constructor stores those it
 * is given, so the caller looks each one up and passes it in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import ru.zenvavo.ui.widgets.IconWithBadgeView;

/**
 * View binding of item_media_frames (bookmark card); ViewBindingFactory type 12 builds it.
 */
public final class BookmarkCardBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final IconWithBadgeView imageViewNotify;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final TextView label;

  /**
   * Each argument is stored as given with no null check; the NonNull annotations only inform tools
   * and are not enforced at run time.
   */
  public BookmarkCardBinding(@NonNull MaterialCardView rootView, @NonNull FrameLayout iconContainer, @NonNull FrameLayout secondFrame, @NonNull IconWithBadgeView imageViewNotify, @NonNull CircularProgressIndicator progressBar, @NonNull TextView label) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.secondFrame = secondFrame;
    this.imageViewNotify = imageViewNotify;
    this.progressBar = progressBar;
    this.label = label;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
