package app.login.error;

import com.pelrarex.Base.view.ValidationTextBox;

/**
 * The purpose of this class is to
 * hold a reference to a validation text view
 */
public class ValidationTextBoxHolder {
     /**
      * Public and mutable; LoginErrorHandler reads it to clear and flag the field on a 401.
      */
     public ValidationTextBox validationTextBox;

    public ValidationTextBoxHolder(ValidationTextBox validationTextBox) {
        this.validationTextBox = validationTextBox;
    }
}
