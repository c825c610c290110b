/*
 * Abstract holder for a form layout's views. A subclass constructor passes in the button, two text
 * inputs, an auto-complete field, a text view, an input layout and a toolbar, and these stay fixed
 * for the object's life. The view model is a plain public field that click handling reads later.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.settings.SubscriptionViewModel;

public abstract class AbstractFormBinding extends androidx.databinding.e_2 {
  /**
   * Not set by the constructor, so it is null until something assigns it; EditFormBinding2 reads
   * it once per click and does nothing while it is null.
   */
  public SubscriptionViewModel viewModel;

  public final Button button;

  public final TextInputEditText edit1;

  public final TextInputEditText edit2;

  public final MaterialAutoCompleteTextView autoCompleteText;

  public final TextView text1;

  public final TextInputLayout textInputLayout;

  public final Toolbar toolbar;

  public AbstractFormBinding(View _root, Button button,
      TextInputEditText edit1, TextInputEditText edit2,
      MaterialAutoCompleteTextView autoCompleteText, TextView text1, TextInputLayout textInputLayout,
      Toolbar toolbar) {
    super(0, _root, null);
    this.button = button;
    this.edit1 = edit1;
    this.edit2 = edit2;
    this.autoCompleteText = autoCompleteText;
    this.text1 = text1;
    this.textInputLayout = textInputLayout;
    this.toolbar = toolbar;
  }
}
