package app.ui.binding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;

import ru.zenvavo.ui.widgets.LibAppBarLayout;
import ru.zenvavo.ui.widgets.input.ExtendedTextInput;
import ru.zenvavo.ui.widgets.input.InputToolbar;

/**
 * The review editor (layout fragment_criteria): title and text inputs with their formatting
 * toolbar, the criteria grid with its add button, the draft box with its label, and the save /
 * cancel buttons. CriteriaFragment looks the views up itself and builds this.
 */
public final class CriteriaBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LibAppBarLayout appBarLayout;

  /** The same view as {@link #appBarLayout}. */
  @NonNull
  public final LibAppBarLayout appbar;

  @NonNull
  public final MaterialButton saveButton;

  /** The same view as {@link #saveButton}. */
  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final MaterialButton addButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ExtendedTextInput editorInput;

  @NonNull
  public final InputToolbar editorToolbar;

  @NonNull
  public final FrameLayout formContainer;

  @NonNull
  public final GridLayout criteriaGrid;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final LinearLayout formatContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final TextView countText;

  @NonNull
  public final MaterialToolbar toolbar;

  /** The review title input: the same view as {@link #editText}. */
  @NonNull
  public final EditText titleInput;

  /** The draft box: the same view as {@link #checkBox}. */
  @NonNull
  public final AppCompatCheckBox statusCheckBox;

  /** The review text editor: the same view as {@link #editorInput}. */
  @NonNull
  public final ExtendedTextInput reviewContent;

  /** The criteria grid: the same view as {@link #criteriaGrid}. */
  @NonNull
  public final GridLayout criteriaContainer;

  /** The criteria grid: the same view as {@link #criteriaGrid}. */
  @NonNull
  public final GridLayout gridLayout;

  /** The screen root, measured by SwitchRunnable kind 0: the same view as {@link #rootView}. */
  @NonNull
  public final CoordinatorLayout rootLayout;

  /** The form content above the editor: the same view as {@link #constraintContainer}. */
  @NonNull
  public final ConstraintLayout contentLayout;

  /** The editor that takes the height left over: the same view as {@link #editorInput}. */
  @NonNull
  public final ExtendedTextInput fillerView;

  public CriteriaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LibAppBarLayout appBarLayout, @NonNull MaterialButton saveButton,
      @NonNull MaterialButton addButton, @NonNull MaterialButton cancelButton,
      @NonNull AppCompatCheckBox checkBox, @NonNull EditText editText,
      @NonNull ExtendedTextInput editorInput, @NonNull InputToolbar editorToolbar,
      @NonNull FrameLayout formContainer, @NonNull GridLayout criteriaGrid,
      @NonNull ConstraintLayout constraintContainer, @NonNull LinearLayout formatContainer,
      @NonNull NestedScrollView scrollView, @NonNull CircularProgressIndicator progressIndicator,
      @NonNull TextView countText, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appbar = appBarLayout;
    this.saveButton = saveButton;
    this.submitButton = saveButton;
    this.addButton = addButton;
    this.cancelButton = cancelButton;
    this.checkBox = checkBox;
    this.editText = editText;
    this.editorInput = editorInput;
    this.editorToolbar = editorToolbar;
    this.formContainer = formContainer;
    this.criteriaGrid = criteriaGrid;
    this.constraintContainer = constraintContainer;
    this.formatContainer = formatContainer;
    this.scrollView = scrollView;
    this.progressIndicator = progressIndicator;
    this.countText = countText;
    this.toolbar = toolbar;
    this.titleInput = editText;
    this.statusCheckBox = checkBox;
    this.reviewContent = editorInput;
    this.criteriaContainer = criteriaGrid;
    this.gridLayout = criteriaGrid;
    this.rootLayout = rootView;
    this.contentLayout = constraintContainer;
    this.fillerView = editorInput;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
