/*
 * TextWatcher bound to one NonScrollingTextView. After each edit it runs the view's onTextChanged
 * callback and removes the watcher that NonScrollingTextView.watcherOf gives for the view. It runs
 * onPostTextChanged only when the text is non-empty. The before-change and on-change hooks do
 * nothing.
 */
package app.pages.ui;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function0;
import ru.zenvavo.ui.widgets.NonScrollingTextView;

public final class ReadMoreTextWatcher implements TextWatcher {
  public final NonScrollingTextView textView;

  public ReadMoreTextWatcher(NonScrollingTextView textView) {
    this.textView = textView;
  }

  @Override
  public final void afterTextChanged(Editable success) {
    NonScrollingTextView textViews = this.textView;
    Function0 onTextChanged = textViews.getOnTextChanged();
    if (onTextChanged != null) {
      onTextChanged.invoke();
    }
    textViews.removeTextChangedListener(NonScrollingTextView.watcherOf(textViews));
    // A null or empty Editable skips onPostTextChanged, although onTextChanged has already run by
    // this point.
    if (success != null && success.length() != 0) {
      Function0 onPostTextChanged = textViews.getOnPostTextChanged();
      if (onPostTextChanged != null) {
        onPostTextChanged.invoke();
      }
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
