/*
 * Shows an AlertDialog with a label, a hinted edit box and two buttons, and hands the trimmed text
 * to an OnTextSubmitListener. newInstance stores title, hint and the password flag in the
 * arguments bundle, which onCreate copies back into fields. The positive button and the keyboard
 * Done action both call submit, while the negative button only dismisses. Every dismissal or
 * cancel hides the soft keyboard.
 */
package app.ui.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.util.DialogHelper;
import app.util.KeyboardUtil;

import com.pelrarex.Base.R;
import com.pelrarex.Base.util.TypeFace;
import com.pelrarex.Base.view.RobotoEditText;
import com.microsoft.intune.mam.client.app.MAMAlertDialogBuilder;

import androidx.fragment.app.DialogFragment;

public class TextInputDialogFragment extends DialogFragment {
    private static final String ARG_HINT = "hint";
    private static final String ARG_INPUT_TYPE = "input_type";
    private static final String ARG_TITLE = "title";
    public static final String TAG = TextInputDialogFragment.class.getSimpleName();
    /**
     * Picks one of the two input types in onCreateDialog; restored from the arguments in onCreate.
     */
    public boolean passwordInput;
    public String title = null;
    /**
     * This and the fields down to listener are not in the arguments bundle, so they are lost if
     * the fragment is recreated and must be set before onCreateDialog runs.
     */
    public String label = null;
    public String hint = null;
    public String text = null;
    public String positiveLabel = null;
    public String negativeLabel = null;
    public RobotoEditText textBox = null;
    public OnTextSubmitListener listener = null;

    public interface OnTextSubmitListener {
        void onSubmit(String input);
    }

    /**
     * Values go into a bundle so they survive fragment recreation; onCreate reads them back under
     * the same keys.
     */
    public static TextInputDialogFragment newInstance(String title, String hint, boolean passwordInput) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_HINT, hint);
        bundle.putBoolean(ARG_INPUT_TYPE, passwordInput);
        TextInputDialogFragment textInputDialogFragment = new TextInputDialogFragment();
        textInputDialogFragment.setArguments(bundle);
        return textInputDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.text_box_alert_dialog, null);
        ((TextView) view.findViewById(R.id.alert_text_box_label)).setText(this.label);
        this.textBox = (RobotoEditText) view.findViewById(R.id.alert_text_box);
        this.textBox.setTypeface(TypeFace.loadTypeface(getActivity(), TypeFace.RobotoType.REGULAR));
        this.textBox.setHint(this.hint);
        this.textBox.setText(this.text);
        // Any preset text is fully selected when focused, so typing replaces it rather than
        // appending.
        this.textBox.setSelectAllOnFocus(true);
        this.textBox.setInputType(this.passwordInput ? 81920 : 65536);
        MAMAlertDialogBuilder builder = new MAMAlertDialogBuilder(getActivity(), R.style.AlertDialogTheme);
        builder.setTitle(TypeFace.styleTextRegular(getActivity(), this.title));
        builder.setView(view);
        // Null labels fall back to the Done and Cancel strings, and the defaults are stored back
        // into the fields.
        if (this.positiveLabel == null) {
            this.positiveLabel = getResources().getString(R.string.done);
        }
        if (this.negativeLabel == null) {
            this.negativeLabel = getResources().getString(R.string.cancel);
        }
        builder.setPositiveButton(this.positiveLabel, new SubmitClickListener(this));
        builder.setNegativeButton(this.negativeLabel, new DismissClickListener(this));
        // The keyboard's Done key submits just as the positive button does.
        this.textBox.setOnEditorActionListener(new ImeDoneListener(this));
        AlertDialog dialog = builder.create();
        DialogHelper.attachShowListener(getActivity(), dialog);
        return dialog;
    }

    public final void submit() {
        // Needs textBox from onCreateDialog. Whitespace is trimmed, so "  abc " is submitted as
        // "abc" and input of only spaces as an empty string.
        String input = this.textBox.getText().toString().trim();
        dismiss();
        // The listener is read after dismiss(). With no listener, the input is dropped.
        OnTextSubmitListener onTextSubmitListener = this.listener;
        if (onTextSubmitListener != null) {
            onTextSubmitListener.onSubmit(input);
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        KeyboardUtil.hideKeyboardForActivity(getActivity());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments, such as when the constructor is used directly, title and hint stay
        // null and passwordInput stays false.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.title = arguments.getString(ARG_TITLE);
            this.hint = arguments.getString(ARG_HINT);
            this.passwordInput = arguments.getBoolean(ARG_INPUT_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The dialog already exists here because DialogFragment builds it before onCreateView; the
        // mode asks for the keyboard to appear when the window gains focus.
        Window window = getDialog().getWindow();
        window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Hides the keyboard on every dismissal, whether from submit, the negative button or a
        // cancel.
        super.onDismiss(dialogInterface);
        KeyboardUtil.hideKeyboardForActivity(getActivity());
    }
}
