/*
 * Shows the call-me form: country code and phone number fields, plus a submit button whose click
 * is handled by CallMeSubmitListener. The meeting info comes from the fragment arguments.
 * Previously used call-me params come from the UserPreferences store that onStateChanged supplies.
 * The host must implement CallMeCallback. When the view is built, the phone number is prefilled
 * from the saved params and a country code is chosen. With no call-me country list the code is a
 * fixed, locked "1"; otherwise it is the saved code, or the code of the listed country that
 * matches a detected ISO country.
 */
package com.pelrarex.Base.meeting.pstn.CallMe;

import android.content.Context;
import android.os.Bundle;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;
import com.pelrarex.Base.rest.model.meeting.pstn.CallMe.CallMeRequestParams;
import com.pelrarex.Base.rest.model.meeting.pstn.CallMe.CountryInfo;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.view.RobotoButton;
import com.pelrarex.Base.view.RobotoEditText;

import app.TimeOfDayBackgroundFragment;
import app.branding.UserPreferences;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.meeting.pstn.callme.CallMeSubmitListener;
import app.util.PhoneCallUtil;
import app.util.AnalyticsLogger;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class CallMeFragment extends TimeOfDayBackgroundFragment {

    /**
     * Tag under which the host adds this fragment and finds it again after recreation.
     */
    public final static String TAG = CallMeFragment.class.getSimpleName();
    /**
     * Set to the host in onAttach; the close handler in the view binder calls onDismiss on it.
     */
    public CallMeCallback callback;
    @Bind(R.id.country_code)
    public RobotoEditText mCountryCode;
    @Bind(R.id.phone_number)
    public RobotoEditText mPhoneNumber;
    @Bind(R.id.call_me_button)
    public RobotoButton mCallMeButton;
    public MeetingInfo meetingInfo;
    /**
     * Holds the chosen code. It stays empty when detection finds no listed country.
     */
    public String countryCode = "";
    /**
     * Assigned in onStateChanged. onCreateView reads it right away, so that call must come before
     * the view is created.
     */
    public UserPreferences presenter;

    @Override
    public void onStateChanged(MeetingModuleB module) {
        // The module must be an AppComponentHolder, or this cast throws ClassCastException.
        presenter = ((AppComponentHolder) module).rootComponent.getConfigStore();
    }

    public interface CallMeCallback {
        void onCallMeRequest(CallMeRequestParams params);

        void onDismiss();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement CallMeCallback fails here, and the error is rethrown
            // with the host's description.
            callback = (CallMeCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + "Must implement CallMeFragmentCB");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry meetingInfo, as CallMeActivity provides it; onCreateView
        // dereferences it.
        meetingInfo = getArguments().getParcelable("meetingInfo");
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        int animation = enter ? R.anim.right_in_short : R.anim.right_out_short;
        return AnimationUtils.loadAnimation(getActivity(), animation);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_me, container, false);
        // The three view fields stay null until this bind, so every use of them must come after
        // it.
        ButterKnife.bind(this, view);

        initBackground(true);
        mCallMeButton.setOnClickListener(new CallMeSubmitListener(this));

        // The length filters cap input at 13 characters for the number and 3 for the country code.
        // setFilters replaces any filters the layout declared.
        mPhoneNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(13)});
        mCountryCode.setFilters(new InputFilter[] {new InputFilter.LengthFilter(3)});;

        // Only the phone number is restored here. The saved country code is applied further down,
        // and only when the meeting lists countries.
        CallMeRequestParams prevParams = presenter.getCallMeParams();
        if(prevParams != null){
            AnalyticsLogger.trackEvent("Call Me Phonenumber pre-populated");
            mPhoneNumber.setText(prevParams.getPhoneNumber());

        }
        mPhoneNumber.requestFocus();

        // With no country list there is nothing to match against, so the code is fixed at 1 and
        // the field cannot be edited.
        if(meetingInfo.getCallMeCountriesInfo() == null) {
            countryCode = "1";
            mCountryCode.setText(countryCode);
            mCountryCode.setEnabled(false);
        }
        else {
            // Saved params take priority, so detection runs only when nothing has been saved.
            CallMeRequestParams params = presenter.getCallMeParams();
            if (params == null) {
                List<CountryInfo> countryInfoList = meetingInfo.getCallMeCountriesInfo().getCountryList();
                Context activity = getActivity();
                TelephonyManager telephonyManager =
                        (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                // Detection order is the SIM country, then the home operator property on CDMA
                // phones or the network country on other phones, then the first locale's country.
                // A step's result is kept only if it has at least two characters.
                String simCountryIso = telephonyManager.getSimCountryIso();
                String foundCountryCode = "";
                String countryIso;
                if (simCountryIso != null && simCountryIso.length() >= 2) {
                    countryIso = simCountryIso.toUpperCase();
                } else {
                    if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                        // CDMA phones: derive the country from the home operator's mobile country code
                        try {
                            // SystemProperties is a hidden platform class, so it is reached
                            // through reflection. Every reflection failure caught below leaves
                            // countryIso empty.
                            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                            String homeOperator = (String) systemProperties.getMethod("get", String.class)
                                    .invoke(systemProperties, "ro.cdma.home.operator.numeric");
                            // The first three characters are parsed as the mobile country code.
                            // For example, a value starting "310" gives 310, which maps to "US". A
                            // value shorter than three characters, or one that is not numeric,
                            // lands in the last catch.
                            switch (Integer.parseInt(homeOperator.substring(0, 3))) {
                                case 204:
                                    countryIso = "NL";
                                    break;
                                case 232:
                                    countryIso = "AT";
                                    break;
                                case 247:
                                    countryIso = "LV";
                                    break;
                                case 255:
                                    countryIso = "UA";
                                    break;
                                case 262:
                                    countryIso = "DE";
                                    break;
                                case 283:
                                    countryIso = "AM";
                                    break;
                                case 310:
                                case 311:
                                case 312:
                                case 316:
                                    countryIso = "US";
                                    break;
                                case 330:
                                    countryIso = "PR";
                                    break;
                                case 414:
                                    countryIso = "MM";
                                    break;
                                case 434:
                                    countryIso = "UZ";
                                    break;
                                case 450:
                                    countryIso = "KR";
                                    break;
                                case 455:
                                    countryIso = "MO";
                                    break;
                                case 460:
                                    countryIso = "CN";
                                    break;
                                case 619:
                                    countryIso = "SL";
                                    break;
                                case 634:
                                    countryIso = "SD";
                                    break;
                                // An unlisted code gives an empty string, which fails the length
                                // check below and falls through to the locale.
                                default:
                                    countryIso = "";
                                    break;
                            }
                        } catch (ClassNotFoundException e) {
                            Log.e(PhoneCallUtil.TAG, "ClassNotFoundException exception found " + e.getMessage());
                            countryIso = "";
                        } catch (NoSuchMethodException e) {
                            Log.e(PhoneCallUtil.TAG, "NoSuchMethodException exception found " + e.getMessage());
                            countryIso = "";
                        } catch (IllegalAccessException e) {
                            Log.e(PhoneCallUtil.TAG, "IllegalAccessException exception found " + e.getMessage());
                            countryIso = "";
                        } catch (InvocationTargetException e) {
                            Log.e(PhoneCallUtil.TAG, "InvocationTargetException exception found " + e.getMessage());
                            countryIso = "";
                        } catch (StringIndexOutOfBoundsException | NumberFormatException e) {
                            Log.e(PhoneCallUtil.TAG, "Home operator value not usable " + e.getMessage());
                            countryIso = "";
                        }
                    } else {
                        countryIso = telephonyManager.getNetworkCountryIso();
                    }
                    if (countryIso != null && countryIso.length() >= 2) {
                        countryIso = countryIso.toUpperCase();
                    } else {
                        // fall back to the country of the first configured locale
                        LocaleList locales = activity.getResources().getConfiguration().getLocales();
                        androidx.core.os.LocaleListCompat localeListCompat = androidx.core.os.LocaleListCompat.wrap(locales);
                        // An empty locale list leaves countryIso as it was, empty or null. Neither
                        // value can match in the loop below, so the code stays empty.
                        if (!localeListCompat.isEmpty()) {
                            countryIso = localeListCompat.get(0).getCountry();
                        }
                        if (countryIso != null && countryIso.length() >= 2) {
                            countryIso = countryIso.toUpperCase();
                        }
                    }
                }

                // The comparison ignores case, and the first match wins. For example, a detected
                // "DE" matches an entry whose country is "de" and takes that entry's code. With no
                // match, foundCountryCode stays empty and the field is left blank for the user to
                // fill.
                for (CountryInfo countryInfo : countryInfoList) {
                    if (countryInfo.getCountry().equalsIgnoreCase(countryIso)) {
                        foundCountryCode = countryInfo.getCountryCode();
                        break;
                    }
                }
                countryCode = foundCountryCode;
            } else {
                // Reuses the code from the last saved request, without detection.
                countryCode = params.getCountryCode();
            }

            mCountryCode.setText(countryCode);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
