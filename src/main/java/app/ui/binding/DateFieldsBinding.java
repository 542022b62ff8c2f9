/*
 * Wraps the range filter's layout. inflate creates it without attaching it, and bind requires
 * three child views by id and hands them to the constructor. The constructor also fills four alias
 * fields that point at the same two inputs. The aliases and the original fields are the same
 * objects, so a change made through either name shows in both.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import ru.zenvavo.R;

/**
 * Binding of item_date_fields: the from/to inputs of a range filter with its title.
 */
public final class DateFieldsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText minInput;

  @NonNull
  public final TextInputEditText maxInput;

  @NonNull
  public final TextView title;

  /** The same two inputs under the names the filter-row binders use (timeFrom/firstInput = minInput). */
  @NonNull
  public final TextInputEditText timeFrom;

  @NonNull
  public final TextInputEditText timeTo;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText secondInput;

  /**
   * timeTo and secondInput alias maxInput, mirroring the timeFrom and firstInput aliases of
   * minInput.
   */
  public DateFieldsBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText minInput, @NonNull TextInputEditText maxInput, @NonNull TextView title) {
    this.rootView = rootView;
    this.minInput = minInput;
    this.maxInput = maxInput;
    this.title = title;
    this.timeFrom = minInput;
    this.timeTo = maxInput;
    this.firstInput = minInput;
    this.secondInput = maxInput;
  }

  /**
   * Passes parent only for layout parameters; the row is never attached, so the caller must add
   * getRoot() to a container itself.
   */
  @NonNull
  public static DateFieldsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    return bind(inflater.inflate(R.layout.item_date_fields, parent, false));
  }

  /**
   * Ids are checked in the order start input, end input, title, and the first missing one is named
   * in the thrown exception. The root must be a ConstraintLayout, or the final cast throws.
   */
  @NonNull
  public static DateFieldsBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.editTextStarted;
      TextInputEditText minInput = (TextInputEditText) ViewBindings.findChildViewById(root, id);
      if (minInput == null) {
        break missingId;
      }

      id = R.id.editTextEnded;
      TextInputEditText maxInput = (TextInputEditText) ViewBindings.findChildViewById(root, id);
      if (maxInput == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      return new DateFieldsBinding((ConstraintLayout) root, minInput, maxInput, title);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
