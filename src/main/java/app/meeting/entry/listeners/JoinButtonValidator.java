package app.meeting.entry.listeners;

import com.pelrarex.Base.entry.IdentityCollectionActivity;

import app.alerts.DateFormats;

/**
 * Decides whether the Join button should be enabled.
 */
public final class JoinButtonValidator implements io.reactivex.rxjava3.functions.BiFunction {
    /**
     * Whether the name is required
     */
    public final boolean nameRequired;

    /**
     * Whether the email is required
     */
    public final boolean emailRequired;

    /**
     * The activity of the identity collection page
     */
    public final IdentityCollectionActivity activity;

    /**
     * Applies the validation rules
     *
     * @param nameText name
     * @param emailText email
     * @return whether a required name is not empty and a required email is valid
     */
    @Override
    public final Object apply(Object nameText, Object emailText) {
        // Null arguments throw NullPointerException at toString(), so callers must pass non-null
        // text.
        CharSequence _name = (CharSequence) nameText;
        CharSequence _email = (CharSequence) emailText;
        boolean requiresName = this.nameRequired;
        boolean requiresEmail = this.emailRequired;
        // Because of the trim, a name made only of spaces counts as empty and disables the button.
        String name = _name.toString().trim();
        // A field that is not required always passes; for example, name "  " with nameRequired
        // false still passes.
        boolean _requiresName = requiresName ? name.length() != 0 : true;
        boolean result = false;
        if (_requiresName) {
            // The email is examined only after the name check passes.
            String email = _email.toString().trim();
            boolean _requiresEmail = requiresEmail ? DateFormats.isValidEmail(email) : true;
            if (_requiresEmail) {
                result = true;
            }
        }
        return result;
    }

    public JoinButtonValidator(IdentityCollectionActivity identityCollectionActivity, boolean nameRequired, boolean emailRequired) {
        this.activity = identityCollectionActivity;
        this.nameRequired = nameRequired;
        this.emailRequired = emailRequired;
    }
}
