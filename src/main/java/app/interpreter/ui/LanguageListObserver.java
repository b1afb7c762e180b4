/*
 * Updates the interpreter fragment's views for each Result emitted for the vendor's language list.
 * Idle shows progress. Success, only while the fragment is visible, hides progress, reveals the
 * bottom group, then clears and refills the radio group with one styled button and one divider per
 * language; it also shows or hides the lock switch from the view model's meetingLocked flag. Error
 * hides progress with the error message and shows an OK dialog. Selection changes in the radio
 * group go to an InterpreterLanguageListener built for the same fragment.
 */
package app.interpreter.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.interpreter.InterpreterFragment;
import com.pelrarex.Base.rest.model.meeting.vendor.VendorLanguageResponse;
import com.pelrarex.Base.util.TypeFace;
import com.pelrarex.Base.view.RobottoTextView;

import app.util.DialogHelper;
import app.util.Result;

/**
 * Holds only the fragment whose views and view model it changes, so one instance can handle any
 * number of emissions.
 */
public final class LanguageListObserver<T> implements io.reactivex.rxjava3.functions.Consumer {
	public final InterpreterFragment fragment;

	public LanguageListObserver(InterpreterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void accept(Object obj) {
		Result result = (Result) obj;
		// Only Idle, Success and Error change the screen; any other Result subtype falls through
		// to the last branch.
		if (result instanceof Result.Idle) {
			InterpreterFragment.showProgress(this.fragment);
		} else if (result instanceof Result.Success) {
			// A Success that arrives while the fragment is not visible touches no views, so the
			// language list is simply not rebuilt.
			if (this.fragment.isVisible()) {
				// An empty message is passed on success, so progress is hidden without any error
				// text.
				InterpreterFragment.hideProgressOnError(this.fragment, "");
				Group group = (Group) this.fragment.findView(R.id.bottomGroup);
				if (group != null) {
					group.setVisibility(View.VISIBLE);
				}
				RadioGroup radioGroup = (RadioGroup) this.fragment.findView(R.id.radioGroup);
				if (radioGroup != null) {
					// Clearing first stops a repeated Success from stacking a second copy of every
					// language under the first.
					radioGroup.removeAllViews();
				}
				RobottoTextView robottoTextView = (RobottoTextView) this.fragment.findView(R.id.tvLabel);
				if (robottoTextView != null) {
					Activity activity = this.fragment.getActivity();
					String label = null;
					if (activity != null) {
						// The label stays null when no activity is attached.
						label = activity.getString(R.string.choose_language);
					}
					robottoTextView.setText(label);
				}
				this.fragment.showVendorSelection();
				InterpreterFragment interpreterFragment;
				// The lock switch is offered only while the view model reports the meeting as
				// locked.
				if (this.fragment.getViewModel().meetingLocked) {
					SwitchCompat lockSwitch = (SwitchCompat) this.fragment.findView(R.id.lockSwitch);
					lockSwitch.setVisibility(View.VISIBLE);
				} else {
					SwitchCompat lockSwitch = (SwitchCompat) this.fragment.findView(R.id.lockSwitch);
					lockSwitch.setVisibility(View.GONE);
				}
				// One radio button plus a divider per language
				for (VendorLanguageResponse vendorLanguageResponse : (Iterable<VendorLanguageResponse>) ((Result.Success) result).value) {
					ColorStateList colorStateList;
					View view;
					// Null entries are skipped, so they add neither a button nor a divider.
					if (vendorLanguageResponse != null) {
						interpreterFragment = this.fragment;
						RadioButton radioButton = null;
						androidx.fragment.app.FragmentActivity activity2 = interpreterFragment.getActivity();
						if (activity2 != null) {
							// A button is built only when an activity is attached. generateViewId
							// gives each button a unique id, which RadioGroup uses to track which
							// one is checked.
							RadioButton button = new RadioButton(activity2);
							button.setId(View.generateViewId());
							button.setText(vendorLanguageResponse.getName());
							Resources resources2 = activity2.getResources();
							// Width fills the parent. Height comes from size_55, or is 0 when
							// resources are missing.
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resources2 != null ? resources2.getDimensionPixelOffset(R.dimen.size_55) : 0);
							// The first state set matches any unchecked state and maps it to
							// warm_grey; a checked button gets blue_96.
							colorStateList = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}}, new int[]{activity2.getColor(R.color.warm_grey), activity2.getColor(R.color.blue_96)});
							button.setButtonTintList(colorStateList);
							button.setTypeface(TypeFace.loadTypeface(activity2, TypeFace.RobotoType.REGULAR));
							button.setTextColor(activity2.getColor(R.color.charcoal));
							button.setLayoutParams(layoutParams);
							// The plain tag holds the language code and RADIO_TAG holds the
							// display name, so a listener can read both from the checked button.
							button.setTag(vendorLanguageResponse.getCode());
							button.setTag(R.id.RADIO_TAG, vendorLanguageResponse.getName());
							// The dimension is already resolved to pixels, so the size is set with
							// COMPLEX_UNIT_PX rather than scaled a second time.
							button.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, button.getResources().getDimension(R.dimen.dimen_16sp));
							int dimensionPixelOffset = 0;
							Resources resources = activity2.getResources();
							if (resources != null) {
								dimensionPixelOffset = resources.getDimensionPixelOffset(R.dimen.size_18);
							}
							// Only left padding is set, from size_18, or 0 when resources are
							// missing.
							button.setPadding(dimensionPixelOffset, 0, 0, 0);
							radioButton = button;
						}
						radioGroup = (RadioGroup) interpreterFragment.findView(R.id.radioGroup);
						if (radioGroup != null) {
							radioGroup.addView(radioButton);
						}
						// This runs on every pass of the loop, installing a fresh
						// InterpreterLanguageListener for the same fragment each time; the last
						// one stays attached.
						radioGroup = (RadioGroup) interpreterFragment.findView(R.id.radioGroup);
						if (radioGroup != null) {
							radioGroup.setOnCheckedChangeListener(new InterpreterLanguageListener(interpreterFragment));
						}
						androidx.fragment.app.FragmentActivity activity3 = interpreterFragment.getActivity();
						if (activity3 != null) {
							// A divider follows each button, sized by recyclerview_divider_height
							// and coloured black_40.
							View divider = new View(activity3);
							Resources resources3 = activity3.getResources();
							LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resources3 != null ? resources3.getDimensionPixelOffset(R.dimen.recyclerview_divider_height) : 0);
							divider.setBackgroundColor(activity3.getColor(R.color.black_40));
							divider.setLayoutParams(layoutParams2);
							view = divider;
						} else {
							view = null;
						}
						((RadioGroup) interpreterFragment.findView(R.id.radioGroup)).addView(view);
					}
				}
			}
		} else if (result instanceof Result.Error) {
			InterpreterFragment interpreterFragment2 = this.fragment;
			// Error hides progress using the message carried by the Error result, then shows a
			// fixed title and message; both stay null when no activity is attached.
			InterpreterFragment.hideProgressOnError(interpreterFragment2, ((Result.Error) result).message);
			InterpreterFragment interpreterFragment3 = this.fragment;
			androidx.fragment.app.FragmentActivity activity4 = interpreterFragment3.getActivity();
			Activity activity5 = interpreterFragment3.getActivity();
			String title = null;
			if (activity5 != null) {
				title = activity5.getString(R.string.something_went_wrong);
			}
			Activity activity6 = interpreterFragment3.getActivity();
			String message = null;
			if (activity6 != null) {
				message = activity6.getString(R.string.try_again_operation);
			}
			DialogHelper.showOkDialog(activity4, title, message);
		} else {
			boolean isLoading = result instanceof Result.Loading;
		}
	}
}
