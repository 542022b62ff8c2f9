package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

/**
 * Binding of the main screen (layout activity_main). MainActivity inflates the layout and looks
 * the views up itself; the root DrawerLayout is passed twice, as root and as drawerLayout.
 */
public final class MainBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView background;

  @NonNull
  public final DrawerBinding drawer;

  @NonNull
  public final NavigationView navigationView;

  public MainBinding(@NonNull DrawerLayout rootView, @NonNull BottomNavigationView bottomNavigation,
      @NonNull ConstraintLayout content, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout container, @NonNull ImageView background, @NonNull DrawerBinding drawer,
      @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.content = content;
    this.drawerLayout = drawerLayout;
    this.container = container;
    this.background = background;
    this.drawer = drawer;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }
}
