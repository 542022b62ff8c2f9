/*
 * Gives typed access to the chart card's image, its two text lines and its two buttons. inflate
 * builds the card from item_chart without attaching it and passes it to bind. bind finds the five
 * children in order, throws on the first one missing, and makes the card view itself the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import ru.zenvavo.R;

/**
 * Binding of item_chart: a chart card with its image, two text lines and two buttons.
 */
public final class CardButtonsBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final MaterialButton chartButton;

  @NonNull
  public final ImageView chartImage;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  public CardButtonsBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton button, @NonNull MaterialButton chartButton, @NonNull ImageView chartImage, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.button = button;
    this.chartButton = chartButton;
    this.chartImage = chartImage;
    this.text1 = text1;
    this.text2 = text2;
  }

  @NonNull
  public static CardButtonsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    return bind(inflater.inflate(R.layout.item_chart, parent, false));
  }

  @NonNull
  public static CardButtonsBinding bind(@NonNull View root) {
    // Field names differ from the layout ids: button comes from buttonContinue, chartImage from
    // cover, text1 from chartTitle and text2 from chartSubtitle. The id variable keeps the last id
    // tried, so the throw below can name it.
    int id;
    missingId: {
      id = R.id.buttonContinue;
      MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.chartButton;
      MaterialButton chartButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (chartButton == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView chartImage = (ImageView) ViewBindings.findChildViewById(root, id);
      if (chartImage == null) {
        break missingId;
      }

      id = R.id.chartTitle;
      TextView text1 = (TextView) ViewBindings.findChildViewById(root, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.chartSubtitle;
      TextView text2 = (TextView) ViewBindings.findChildViewById(root, id);
      if (text2 == null) {
        break missingId;
      }

      // Reached only if all five lookups found a view. root is cast to MaterialCardView here,
      // after the lookups, so a wrong root type shows up as a ClassCastException rather than a
      // missing-id error.
      return new CardButtonsBinding((MaterialCardView) root, button, chartButton, chartImage, text1, text2);
    }
    String missingId = root.getResources().getResourceName(id);
    // getResourceName gives the id in package:type/name form, ending in id/chartTitle when that
    // title view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
