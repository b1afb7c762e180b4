/*
 * Shows a bottom-anchored menu of audio outputs as radio rows and lets the user switch the route.
 * The host activity must implement Listener, which supplies the AudioDeviceMonitor in onAttach.
 * onCreateView then subscribes to two monitor streams on the main thread. The device set, mapped
 * to routes, controls which rows are visible, while the selected device type moves the check mark
 * and records route-change analytics. A row click selects the matching device on the monitor,
 * reports the route to the listener and dismisses the dialog.
 */
package com.pelrarex.Base.meeting.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrarex.Base.R;
import com.pelrarex.Base.audiorouting.AudioRoute;
import com.pelrarex.Base.view.RobotoRadioButton;

import app.ObservingDialogFragment;
import app.alerts.DateFormats;
import app.analytics.Analytics;
import app.di2.MeetingModuleB;
import app.meeting.UiUtils;
import e.a.a.audioselect.AudioDevice;
import e.a.a.audioselect.AudioDeviceMonitor;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioRouteSelectionDialog extends ObservingDialogFragment {
    public static final String TAG = AudioRouteSelectionDialog.class.getSimpleName();

    @Bind(R.id.bluetooth_option)
    public RobotoRadioButton mBTHeadset;
    @Bind(R.id.headphone_option)
    public RobotoRadioButton mWiredHeadset;
    @Bind(R.id.wired_headphones_option)
    public RobotoRadioButton mWiredHeadphones;
    @Bind(R.id.earpiece_option)
    public RobotoRadioButton mEarPiece;
    @Bind(R.id.speaker_option)
    public RobotoRadioButton mSpeaker;
    @Bind(R.id.usb_option)
    public RobotoRadioButton mUsbDevice;

    public Listener listener;
    /**
     * Row currently checked; it starts as mSpeaker in onCreateView so the first route event has a
     * row to uncheck.
     */
    public RadioButton selectedRadio;
    /**
     * Label of the last checked row; it stays null until the first route event, which keeps that
     * first event from being tracked as a change.
     */
    public String lastRouteText;
    public AudioDeviceMonitor audioModel;

    public interface Listener {
        AudioDeviceMonitor getAudioModel();

        void onRouteSelected(String audioRoute);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Rethrown with the host's name, so a host without Listener fails at attach time with
            // a clear message.
            listener = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " +
                    Listener.class.getSimpleName());
        }
        // Read here because onAttach runs before onCreateView, which subscribes to this monitor.
        audioModel = listener.getAudioModel();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UiUtils.applyDialogWindowParams(getDialog(), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before DialogFragment builds its dialog, which happens after
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.audio_selection_menu, container, false);
        // Binding must come first: it fills mSpeaker and the other row fields that the following
        // lines and both subscriptions use.
        ButterKnife.bind(this, view);
        UiUtils.setBottomWindowLayout(getActivity(), getDialog().getWindow());

        selectedRadio = mSpeaker;
        Log.i(TAG, "Setting up audio route subscription");

        // observeOn moves delivery to the main thread because both handlers change view visibility
        // and checked state.
        viewModelHolder.add(audioModel.devicesSubject.map(AudioRouteSelectionDialog::toRoutes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateAvailableRoutes));

        viewModelHolder.add(audioModel.selector.selectedTypeSubject.map(AudioRoute::fromString)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAudioRouteChanged));
        return view;
    }

    public final void onAudioRouteChanged(AudioRoute newAudioRoute) {
        Log.i(TAG, "Audio Route Changed - " + newAudioRoute);
        // Unrecognized type strings arrive as NONE through AudioRoute.fromString, so they leave
        // the current check in place.
        if(newAudioRoute == null || newAudioRoute == AudioRoute.NONE)
            return;

        // Unchecking the old row before picking the new one keeps a single row checked.
        selectedRadio.setChecked(false);
        switch (newAudioRoute) {
            case BT_HEADSET:
                selectedRadio = mBTHeadset;
                break;
            case EARPIECE:
                // Tablets hide the earpiece row in updateAvailableRoutes, so there an earpiece
                // route is shown on the wired headset row.
                selectedRadio = isPhone() ? mEarPiece : mWiredHeadset;
                break;
            case SPEAKER:
                selectedRadio = mSpeaker;
                break;
            case USB_DEVICE:
                selectedRadio = mUsbDevice;
                break;
            case WIRED_HEADPHONES:
                selectedRadio = mWiredHeadphones;
                break;
            case WIRED_HEADSET:
                selectedRadio = mWiredHeadset;
                break;
        }

        selectedRadio.setChecked(true);
        // Example: a first SPEAKER event stores the speaker label without tracking anything. A
        // later BT_HEADSET event differs from that label and sends an event carrying the Bluetooth
        // row's label. A repeat of the same route sends nothing.
        if (lastRouteText != null && !selectedRadio.getText().toString().equals(lastRouteText)) {
            try {
                JSONObject props = new JSONObject();
                props.put("Current Route", selectedRadio.getText().toString());
                Analytics.trackEventWithProperties("Audio route changed", props);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        lastRouteText = selectedRadio.getText().toString();
    }

    public final void updateAvailableRoutes(List<AudioRoute> availableRoutes) {
        Log.i(TAG, "Available Routes Changed - " + availableRoutes);
        // The earpiece row is hidden on tablets whatever the monitor reports; every other row
        // follows the list.
        if (!DateFormats.isTablet(getActivity())) {//phone
            setRouteVisibility(availableRoutes, mEarPiece);
        } else {
            mEarPiece.setVisibility(View.GONE);
        }

        setRouteVisibility(availableRoutes, mSpeaker);
        setRouteVisibility(availableRoutes, mWiredHeadset);
        setRouteVisibility(availableRoutes, mWiredHeadphones);
        setRouteVisibility(availableRoutes, mBTHeadset);
        setRouteVisibility(availableRoutes, mUsbDevice);
    }

    @OnClick(R.id.earpiece_option)
    public void routeAudioToEarPiece() {
        routeAudioTo(AudioRoute.EARPIECE);
    }

    @OnClick(R.id.speaker_option)
    public void routeAudioToSpeaker() {
        routeAudioTo(AudioRoute.SPEAKER);
    }

    @OnClick(R.id.bluetooth_option)
    public void routeAudioToBTHeadset() {
        routeAudioTo(AudioRoute.BT_HEADSET);
    }

    @OnClick(R.id.headphone_option)
    public void routeAudioToWiredHeadset() {
        routeAudioTo(AudioRoute.WIRED_HEADSET);
    }

    @OnClick(R.id.wired_headphones_option)
    public void routeAudioToWiredHeadphones() {
        routeAudioTo(AudioRoute.WIRED_HEADPHONES);
    }

    @OnClick(R.id.usb_option)
    public void routeAudioToUsbDevice() {
        routeAudioTo(AudioRoute.USB_DEVICE);
    }

    public final void routeAudioTo(AudioRoute audioRoute) {
        Log.i(TAG, " Stream Volume Observer , Quill s=ON, Serious Switch to " + audioRoute.toString());
        // Picks the first available device whose type name equals the route's string, ignoring
        // case. If none matches, no device is selected, yet the listener is still told and the
        // dialog still closes.
        for (AudioDevice device : audioModel.availableDevices) {
            if (device.getTypeName().equalsIgnoreCase(audioRoute.toString())) {
                audioModel.selector.selectDevice(device);
                break;
            }
        }
        listener.onRouteSelected(audioRoute.toString());
        dismiss();
    }

    public final void setRouteVisibility(List<AudioRoute> availableRoutes, View v) {
        AudioRoute route;
        // Maps the row's id back to its route; GONE also removes the row from the layout, so
        // hidden rows leave no gap. Any view other than the six rows throws
        // IllegalArgumentException.
        switch (v.getId()) {
            case R.id.bluetooth_option:
                route = AudioRoute.BT_HEADSET;
                break;
            case R.id.headphone_option:
                route = AudioRoute.WIRED_HEADSET;
                break;
            case R.id.wired_headphones_option:
                route = AudioRoute.WIRED_HEADPHONES;
                break;
            case R.id.speaker_option:
                route = AudioRoute.SPEAKER;
                break;
            case R.id.earpiece_option:
                route = AudioRoute.EARPIECE;
                break;
            case R.id.usb_option:
                route = AudioRoute.USB_DEVICE;
                break;
            default:
                throw new IllegalArgumentException("View does not correspond to any audio route");
        }

        if(availableRoutes.contains(route)) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    public final boolean isPhone() {
        return !DateFormats.isTablet(getActivity());
    }

    /** The routes of the devices the monitor reports, each device type as its AudioRoute. */
    public static List<AudioRoute> toRoutes(Set<AudioDevice> devices) {
        // Order follows the set's iteration order. An unknown type name becomes NONE, and two
        // devices of one type add the same route twice, which the contains check in
        // setRouteVisibility tolerates.
        List<AudioRoute> routes = new ArrayList<>();
        for (AudioDevice device : devices) {
            routes.add(AudioRoute.fromString(device.getTypeName()));
        }
        return routes;
    }

    // Intentionally does nothing.
    @Override
    public void onStateChanged(MeetingModuleB state) {}
}
