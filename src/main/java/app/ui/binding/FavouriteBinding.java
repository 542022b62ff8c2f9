/*
 * Gives typed access to the LinearLayout root of fragment_favourite and its twenty-one child
 * views. Unlike the block-and-break bind of the other bindings here, bind builds the binding in
 * one constructor call. Each argument of that call goes through require, which finds one view by
 * id or throws. Java evaluates arguments left to right, so lookups happen in parameter order and
 * the first missing id is the one reported.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import ru.zenvavo.R;

/**
 * Binding of fragment_favourite, the person page: header (cover, names, two counters, bio), the
 * favourite button with its badge, the titles grid and the loading/error states.
 */
public final class FavouriteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final MaterialToolbar toolbar;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final View loadingView;
  @NonNull
  public final View errorLayout;
  @NonNull
  public final ConstraintLayout constraintLayout;
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  public final FrameLayout coverLayout;
  @NonNull
  public final ImageView coverImage;
  @NonNull
  public final TextView nameText;
  @NonNull
  public final TextView nicknameText;
  @NonNull
  public final TextView firstCountText;
  @NonNull
  public final TextView firstLabelText;
  @NonNull
  public final TextView secondCountText;
  @NonNull
  public final TextView secondLabelText;
  @NonNull
  public final TextView bioText;
  @NonNull
  public final LinearLayout actionsLayout;
  @NonNull
  public final MaterialCardView favouriteButton;
  @NonNull
  public final ImageView favouriteIcon;
  @NonNull
  public final TextView title;
  @NonNull
  public final View favouriteBadge;
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Assigns the views as given, with no lookup or check; only bind ensures that all of them were
   * found.
   */
  public FavouriteBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar,
      @NonNull ProgressBar progressBar, @NonNull View loadingView, @NonNull View errorLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout contentLayout,
      @NonNull FrameLayout coverLayout, @NonNull ImageView coverImage, @NonNull TextView nameText,
      @NonNull TextView nicknameText, @NonNull TextView firstCountText, @NonNull TextView firstLabelText,
      @NonNull TextView secondCountText, @NonNull TextView secondLabelText, @NonNull TextView bioText,
      @NonNull LinearLayout actionsLayout, @NonNull MaterialCardView favouriteButton,
      @NonNull ImageView favouriteIcon, @NonNull TextView title, @NonNull View favouriteBadge,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.loadingView = loadingView;
    this.errorLayout = errorLayout;
    this.constraintLayout = constraintLayout;
    this.contentLayout = contentLayout;
    this.coverLayout = coverLayout;
    this.coverImage = coverImage;
    this.nameText = nameText;
    this.nicknameText = nicknameText;
    this.firstCountText = firstCountText;
    this.firstLabelText = firstLabelText;
    this.secondCountText = secondCountText;
    this.secondLabelText = secondLabelText;
    this.bioText = bioText;
    this.actionsLayout = actionsLayout;
    this.favouriteButton = favouriteButton;
    this.favouriteIcon = favouriteIcon;
    this.title = title;
    this.favouriteBadge = favouriteBadge;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is @Nullable here, but attachToParent true with a null parent fails at addView. false
    // keeps the returned view the layout root that bind casts.
    View root = inflater.inflate(R.layout.fragment_favourite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static <T extends View> T require(@NonNull View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }

  @NonNull
  public static FavouriteBinding bind(@NonNull View root) {
    // The root cast is the first argument, so a root that is not a LinearLayout throws
    // ClassCastException before any child is looked up. After that, a layout lacking both nameText
    // and bioText reports nameText, because its require call comes earlier in the list.
    return new FavouriteBinding((LinearLayout) root, require(root, R.id.toolbar),
        require(root, R.id.progressBar), require(root, R.id.loadingView), require(root, R.id.errorLayout),
        require(root, R.id.constraintLayout), require(root, R.id.contentLayout),
        require(root, R.id.coverLayout), require(root, R.id.coverImage), require(root, R.id.nameText),
        require(root, R.id.nicknameText), require(root, R.id.firstCountText), require(root, R.id.firstLabelText),
        require(root, R.id.secondCountText), require(root, R.id.secondLabelText), require(root, R.id.bioText),
        require(root, R.id.actionsLayout), require(root, R.id.favouriteButton),
        require(root, R.id.favouriteIcon), require(root, R.id.title), require(root, R.id.favouriteBadge),
        require(root, R.id.recyclerView));
  }
}
