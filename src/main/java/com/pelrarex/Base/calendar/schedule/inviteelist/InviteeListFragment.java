/*
 * Fragment that shows a text field for comma-separated invitee e-mails above a list of device
 * contacts that is filtered as the user types. onAttach takes the host activity as the
 * InviteeListCallback that receives the result. onCreateView binds the views, creates the adapter
 * over the contacts list, fills the field from the "item_invitee" argument, and then either loads
 * the contacts and opens the keyboard or requests the contacts permission.
 * onRequestPermissionsResult retries the load and refreshes the adapter. The listeners on the
 * field, list and buttons are attached by InviteeListFragment$$ViewBinder.
 */
package com.pelrarex.Base.calendar.schedule.inviteelist;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;
import com.pelrarex.Base.view.RobotoEditText;

import app.TimeOfDayBackgroundFragment;
import app.invitee.picker.ContactEntry;
import app.invitee.picker.InviteeListAdapter;
import app.di2.MeetingModuleB;
import app.util.KeyboardUtil;

import java.util.ArrayList;

public class InviteeListFragment extends TimeOfDayBackgroundFragment {


    /**
     * Internal Constant for Class
     */
    public static final String TAG = InviteeListFragment.class.getSimpleName();


    /**
     * Butterknife View Elements
     */
    @Bind(R.id.emailIdsList)
    public ListView mEmailIdsListView;
    @Bind(R.id.inputSearch)
    public RobotoEditText mInputSearch;

    /**
     * Calendar Scheduling
     */
    public InviteeListCallback callback;
    /**
     * Created in onCreateView. The binder's listeners use its filter and filteredContacts when the
     * user types or taps a row.
     */
    public InviteeListAdapter adapter;
    /**
     * Given to the adapter and filled by ContactEntry.loadContacts. A successful load after the
     * permission result is followed by notifyDataSetChanged.
     */
    public ArrayList<ContactEntry> contacts = new ArrayList<>();

    /**
     * Fragment lifecycle
     */

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement InviteeListCallback makes this cast fail, and the
            // exception is rethrown with a message that names the activity.
            callback = (InviteeListCallback) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement InviteeListCB");
        }
    }

    @Override
    public void onStateChanged(MeetingModuleB newState) { }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Uses the same short slide-in or slide-out animation for every transition; transit and
        // nextAnim are ignored.
        return AnimationUtils.loadAnimation(getActivity(), enter ? R.anim.right_in_short : R.anim.right_out_short);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invitee_list, viewGroup, false);
        // Binding must come before setAdapter. The adapter must also exist before the prefill
        // below, because setText fires the binder's text listener, which filters through adapter.
        ButterKnife.bind(this, view);
        initBackground(true);

        adapter = new InviteeListAdapter(getActivity(), contacts);
        mEmailIdsListView.setAdapter(adapter);

        // getArguments() must be non-null here; a missing "item_invitee" list or an empty one
        // leaves the field blank.
        ArrayList<String> initialValues = getArguments().getStringArrayList("item_invitee");
        if (initialValues != null && initialValues.size() != 0) {
            StringBuilder inviteeBuilder = new StringBuilder();
            for (String inviteeEmail : initialValues) {
                inviteeBuilder.append(inviteeEmail).append(',');
            }
            String invitees = inviteeBuilder.append(" ").toString();
            mInputSearch.setText(invitees);
            mInputSearch.setSelection(mInputSearch.getText().toString().length());
        }

        // When the load succeeds, the field is focused and the keyboard is shown. Otherwise
        // READ_CONTACTS is requested with request code 2 and the keyboard is hidden.
        if (ContactEntry.loadContacts(getActivity(), contacts)) {
            Log.i(TAG, "Checking for the permission is granted");
            mInputSearch.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 2);
            KeyboardUtil.hideKeyboardForActivity(getActivity());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is hidden whenever the view is torn down, whatever way the fragment was
        // left.
        KeyboardUtil.hideKeyboardForActivity(getActivity());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The request code and grant results are not examined; any permission result triggers
        // another load attempt.
        if (ContactEntry.loadContacts(getActivity(), contacts)) {
            Log.i(TAG, "Permission is granted");
            adapter.notifyDataSetChanged();
            mInputSearch.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
        } else Log.i(TAG, "Permission is not granted");

    }

    /**
     * Implemented by the host activity. The binder's Save handler calls onInviteesSelected with
     * the cleaned list, or with null when the field is empty.
     */
    public interface InviteeListCallback {
        void onInviteesSelected(ArrayList<String> emails);

        void onInviteesUpdated(ArrayList<String> emails);
    }

}
