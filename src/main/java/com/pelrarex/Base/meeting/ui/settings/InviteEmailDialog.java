/*
 * Shows a dialog where the user types comma-separated invitee emails into an auto-complete box
 * backed by contact emails, then hands the validated set to the attached activity. onCreateView
 * binds the views, loads contact emails or asks for the contacts permission, and wires the
 * adapter; a permission result retries the load and refreshes the adapter. While the user types,
 * the view binder's text watcher calls updateSendButton and validateEmail, and sendInvite does the
 * full check before notifying the listener and dismissing. lastDensity, set in onCreate, keeps
 * onConfigurationChanged from resizing views unless the screen density really changed.
 */
package com.pelrarex.Base.meeting.ui.settings;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrarex.Base.R;
import com.pelrarex.Base.util.TypeFace;
import com.pelrarex.Base.util.permission.RuntimePermissionHandler;

import app.alerts.DateFormats;
import app.analytics.Analytics;
import app.di2.MeetingModuleB;
import app.invitee.picker.ContactEntry;
import app.ObservingDialogFragment;
import app.settings.AppSettingsDialogListener;
import app.util.DialogHelper;
import app.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

/**
 * Dialog used to get list of emails to be invited using auto-complete text view.
 * Contact list will have suggestions if user has provided read contacts permission.
 *
 */
public class InviteEmailDialog extends ObservingDialogFragment {

  public static final String logTag = InviteEmailDialog.class.getSimpleName();

  @Bind(R.id.invite_title) public View mTitleView;
  @Bind(R.id.invite_text_holder) public View mTextBoxView;
  @Bind(R.id.send_icon) public ImageView mSendButton;
  @Bind(R.id.invitee_email_box) public MultiAutoCompleteTextView mInviteeTextBox;

  /**
   * Backing list of the adapter. loadEmails fills it in place, so the adapter shows new entries
   * once it is notified.
   */
  public ArrayList<String> contactEmails = new ArrayList<>();
  /**
   * Reused by each send. A TreeSet drops duplicate addresses and iterates them in sorted order.
   */
  public Set<String> selectedEmails = new TreeSet<>();
  /**
   * Stays null when the host context does not implement InviteListener; a send then still
   * dismisses the dialog but passes the emails to no one.
   */
  public InviteListener listener;
  public ArrayAdapter<String> adapter;

  public float lastDensity;

  @Override
  public void onStateChanged(MeetingModuleB state) {
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof InviteListener) {
      listener = (InviteListener) context;
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    //Adjust the size considering the density
    float density = getResources().getDisplayMetrics().density;
    // Only a change in density gets past this check. The text size is converted back from pixels:
    // a 28px size_14 at density 2.0 gives 14dp.
    if (lastDensity != density) {
      lastDensity = density;
    } else {
      return;
    }
    mInviteeTextBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
        getResources().getDimensionPixelSize(R.dimen.size_14) / getResources().getDisplayMetrics().density);
    // adjust invite title size
    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mTitleView.getLayoutParams();
    lp.height = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
    mTitleView.setLayoutParams(lp);

    // adjust input box size
    ViewGroup.MarginLayoutParams inputTextBoxLayoutParams
        = (ViewGroup.MarginLayoutParams) mTextBoxView.getLayoutParams();
    inputTextBoxLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.size_52);
    mTextBoxView.setLayoutParams(inputTextBoxLayoutParams);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // no-title dialog style
    setStyle(STYLE_NO_TITLE, R.style.InviteTheme);
    lastDensity = getResources().getDisplayMetrics().density;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.dialog_invite_email, container, false);
    ButterKnife.bind(this, rootView);
    mInviteeTextBox.setTypeface(TypeFace.loadTypeface(getActivity(), TypeFace.RobotoType.REGULAR));
    // Turn off the send button initially until the user starts typing in a valid email address
    updateSendButton(false);
    // When loadEmails returns false, READ_CONTACTS is requested with code 2. The result arrives in
    // onRequestPermissionsResult, which retries the load.
    if (!ContactEntry.loadEmails(getActivity(), contactEmails)) {
      requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 2);
    }
    adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, contactEmails);
    mInviteeTextBox.setAdapter(adapter);
    // Suggestions appear after one typed character. The comma tokenizer lets each comma-separated
    // entry complete on its own, matching the comma split used when sending.
    mInviteeTextBox.setThreshold(1);
    mInviteeTextBox.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
    return rootView;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The request code is not checked, so any permission result retries the contact load into the
    // same list.
    if (ContactEntry.loadEmails(getActivity(), contactEmails)) {
      Log.i(logTag, "Permission is granted");
      adapter.notifyDataSetChanged();
      return;
    }
    Log.w(logTag, "Permission is not granted");
    // the permission arrays are empty when the request was cancelled
    if (permissions.length > 0 && !RuntimePermissionHandler.shouldShowPermissionRationale(getActivity(),
        permissions[0])) {
      Context activity = getActivity();
      DialogHelper.showConfirmDialog(activity, getString(R.string.contact_info),
          getString(R.string.contact_msg),
          activity.getString(R.string.settings),
          activity.getString(R.string.dismiss),
          new AppSettingsDialogListener(activity));
    }
  }

  public final void updateSendButton(boolean isEnabled) {
    mSendButton.setEnabled(isEnabled);
    //reduce the opacity
    TypedValue outValue = new TypedValue();
    // The disabled alpha is read as a float from a dimen resource, with references resolved.
    getResources().getValue(R.dimen.send_disabled_alpha, outValue, true);
    float alpha = outValue.getFloat();
    mSendButton.setAlpha(isEnabled ? 1 : alpha);
  }

  /**
   * Returns true for a valid address. An invalid one returns false and shows an OK dialog only
   * when showError is true.
   */
  public final boolean validateEmail(String email, boolean showError) {
    if (DateFormats.isValidEmail(email)) {
      return true;
    }
    if (!showError) {
      return false;
    }
    String msg = getString(R.string.schedule_invite_error_message);
    String title = getString(R.string.schedule_invite_error_title);
    DialogHelper.showOkDialog(getActivity(), title, msg);
    return false;
  }

  @OnClick(R.id.send_icon)
  public void sendInvite() {
    boolean trail = false;
    String emails = mInviteeTextBox.getText().toString().trim();
    if (!TextUtils.isEmpty(emails)) {
      String[] emailsList = emails.split(",");
      selectedEmails.clear();
      for (String x : emailsList) {
        selectedEmails.add(x.trim());
      }
      trail = true;
      // Validation stops at the first invalid address in sorted order, so at most one error dialog
      // appears. The set is then cleared so no partial list is kept.
      for (String email : selectedEmails) {
        if (!validateEmail(email, true)) {
          trail = false;
          selectedEmails.clear();
          break;
        }
      }
    }
    if (trail) {
      Analytics.trackEvent("Invite via Email");
      KeyboardUtil.hideKeyboard(getActivity(), mInviteeTextBox);
      if (listener != null) {
        // The listener receives selectedEmails itself, which the next sendInvite clears and
        // refills.
        listener.onInvitesSelected(selectedEmails);
      }
      mInviteeTextBox.setText(null);
      dismiss();
    }
  }

  /**
   * Receives the invitee emails entered in the dialog.
   */
  public static interface InviteListener {

    /**
     * Called with the validated invitee emails.
     */
    void onInvitesSelected(Set<String> inviteesToSend);
  }

}
