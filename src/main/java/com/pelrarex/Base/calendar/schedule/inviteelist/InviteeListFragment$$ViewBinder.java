/*
 * Wires the invitee list fragment's views to its fields and attaches the listeners that turn a
 * comma-separated text field into a list of invitees. Tapping a suggestion replaces the text after
 * the last comma with that contact's address and a comma. Typing filters the suggestions by the
 * last entry, and a just-typed comma is removed when the entry before it fails the e-mail check.
 * Save splits, trims, validates and de-duplicates the entries, then hands them to the fragment's
 * callback. Back and Save both hide the keyboard and pop the fragment back stack, and unbind
 * clears the two view fields that bind set.
 */
package com.pelrarex.Base.calendar.schedule.inviteelist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

import app.alerts.DateFormats;
import app.util.DialogHelper;
import app.util.KeyboardUtil;
import app.util.text.TextHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * This binder used as a ViewBinder for the {@link InviteeListFragment},
 * To provide its View binding, Event binding & Unbinding.
 * @param <T> represents the Fragment
 */
public class InviteeListFragment$$ViewBinder<T extends InviteeListFragment> implements ButterKnife.ViewBinder<T> {

	/**
	 * The listeners read target's fields only when they fire. They therefore see target.adapter,
	 * which the fragment creates after binding, and mInputSearch, which is bound further down in
	 * this method.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;

		// The same looked-up view is stored as the list field and also given the item-click
		// listener.
		view = finder.findRequiredView(source, R.id.emailIdsList, "field 'mEmailIdsListView' and method 'addToEditText'");
		target.mEmailIdsListView = finder.castView(view, R.id.emailIdsList, "field 'mEmailIdsListView'");
		((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				String inviteeEmail = target.mInputSearch.getText().toString();
				String startInviteeEmail = "";
				if (inviteeEmail.contains(",")) {
					String beforeLastChar = inviteeEmail.substring(0, inviteeEmail.lastIndexOf(","));
					startInviteeEmail = beforeLastChar + ",";
				}
				// position indexes the adapter's filtered list, not the full contacts list.
				target.mInputSearch.setText(TextHelper
						.newBuilderWith(startInviteeEmail)
						.append(target.adapter.filteredContacts.get(position).email)
						.append(",").toString());
				// Puts the cursor after the comma that was just appended.
				target.mInputSearch.setSelection(target.mInputSearch.getText().toString().length());
				target.mInputSearch.requestFocusFromTouch();
				// The query is reset to empty because the text now ends in a comma and the next
				// entry is still blank.
				target.adapter.filter.filter("");
			}
		});

		view = finder.findRequiredView(source, R.id.inputSearch, "field 'mInputSearch' and method 'getFilteredResults'");
		target.mInputSearch = finder.castView(view, R.id.inputSearch, "field 'mInputSearch'");
		((TextView) view).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String[] invitees = s.toString().split(",");
				for (int index = 0; index < invitees.length; index++) {
					invitees[index] = invitees[index].trim();
				}
				CharSequence lastInvitee;
				if (invitees.length > 0) {
					lastInvitee = invitees[invitees.length - 1];
				} else {
					lastInvitee = s;
				}
				// a trailing comma closes an entry; reject it when the entry is no valid e-mail
				if (s.toString().length() > 0
						&& s.toString().charAt(s.toString().length() - 1) == ','
						&& !DateFormats.isValidEmail(lastInvitee.toString())) {
					// Dropping the last character runs this listener again with the shorter text,
					// which no longer ends in that comma. For "bob," the field becomes "bob" and
					// the error dialog opens.
					target.mInputSearch.setText(target.mInputSearch.getText().toString()
							.substring(0, target.mInputSearch.getText().toString().length() - 1));
					target.mInputSearch.setSelection(target.mInputSearch.getText().toString().length());
					DialogHelper.showOkDialog(target.getActivity(),
							target.getActivity().getResources().getString(R.string.validation_error),
							target.getActivity().getResources().getString(R.string.validEmail));
				}
				target.adapter.filter.filter(lastInvitee);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});


		view = finder.findRequiredView(source, R.id.navig_button, "method 'navigateBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Leaving through the back button does not call the callback.
				KeyboardUtil.hideKeyboardForActivity(target.getActivity());
				target.getActivity().getSupportFragmentManager().popBackStack();
			}
		});

		view = finder.findRequiredView(source, R.id.save_option, "method 'saveList'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// On Save the text is split on commas and entries that fail validation are
				// dropped. Entries are trimmed before they are validated.
				String inviteeText = target.mInputSearch.getText().toString();
				InviteeListFragment.InviteeListCallback callback = target.callback;
				// Stays null when the field is empty, and the callback then receives null instead
				// of an empty list.
				ArrayList<String> emails = null;
				if (!inviteeText.isEmpty()) {
					emails = new ArrayList<>(Arrays.asList(inviteeText.split(",")));
					for (int index = 0; index < emails.size(); index++) {
						emails.set(index, emails.get(index).trim());
						if (!DateFormats.isValidEmail(emails.get(index))) {
							// Rejected entries are marked null rather than removed, so indexes do
							// not shift during the loop. They are all removed in one step
							// afterwards.
							emails.set(index, null);
						}
					}
					emails.removeAll(Collections.singleton(null));
					// drop duplicate addresses
					Set<String> uniqueEmails = new HashSet<>();
					// Passing through the HashSet drops duplicates, and the resulting list follows
					// the set's iteration order rather than the typed order.
					uniqueEmails.addAll(emails);
					emails.clear();
					emails.addAll(uniqueEmails);
				}
				// The callback is the activity that was cast in onAttach.
				callback.onInviteesSelected(emails);
				KeyboardUtil.hideKeyboardForActivity(target.getActivity());
				target.getActivity().getSupportFragmentManager().popBackStack();
			}
		});


	}

	@Override
	public void unbind(T target) {
		// Only the two fields set in bind are cleared; the listeners stay attached to their views.
		target.mEmailIdsListView = null;
		target.mInputSearch = null;
	}
}
