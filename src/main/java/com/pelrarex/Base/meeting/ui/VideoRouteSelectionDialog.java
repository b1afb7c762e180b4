/*
 * Bottom-sheet dialog that lists the available cameras as radio buttons and switches the active
 * camera when the user picks a different one. onAttach takes the listener from the host context,
 * which must implement SelectionHost. onCreateView rebuilds the radio group from cameras and maps
 * each generated view id to its camera in cameraById. This lets one shared click listener find the
 * tapped camera. cameras, selectedCamera, radioButtons and cameraById must be assigned before the
 * view is created.
 */
package com.pelrarex.Base.meeting.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.lanlevio.fbrapp.camera.CameraReference;
import com.pelrarex.Base.R;

import app.meeting.UiUtils;
import app.ObservingDialogFragment;
import app.meeting.listeners.MeetingListeners;
import app.camera.control.CameraHandler;
import app.di2.MeetingModuleB;
import app.util.text.TextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoRouteSelectionDialog extends ObservingDialogFragment {
    public static final String TAG = VideoRouteSelectionDialog.class.getSimpleName();

    /**
     * Contract the attaching context must meet so the dialog can reach the meeting's camera
     * listener.
     */
    public interface SelectionHost {
        MeetingListeners getSelectionListener();
    }

    /**
     * On a click this is cast to CameraHandler, so the host must return a listener of that type.
     */
    public MeetingListeners selectionListener;
    public List<CameraReference> cameras;
    public CameraReference selectedCamera;
    public ArrayList<RadioButton> radioButtons;
    public HashMap<Integer, CameraReference> cameraById;


    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        SelectionHost selectionHost;
        try {
            selectionHost = (SelectionHost) context;
        } catch (ClassCastException e) {
            // The cast failure is rethrown with a message that names the offending context.
            throw new ClassCastException(context.toString() + " must implement " + SelectionHost.class.getSimpleName());
        }
        selectionListener = selectionHost.getSelectionListener();

    }

    @Override
    public void onStateChanged(final MeetingModuleB state) {
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Window parameters are reapplied after a configuration change so the dialog keeps its
        // layout in the new configuration.
        UiUtils.applyDialogWindowParams(getDialog(), 0);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetTheme);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cam_selection_menu, container, false);
        ButterKnife.bind(this, view);

        UiUtils.setBottomWindowLayout(getActivity(), getDialog().getWindow());

        RadioGroup group = view.findViewById(R.id.camSelectGroup);
        // The group and both lookups are emptied first, so recreating the view leaves no stale
        // buttons or id mappings.
        group.removeAllViews();
        // The group's layout height from the XML is the unit for row size. Each button gets four
        // times that, for example 120 px when the group is 30 px high.
        ViewGroup.LayoutParams params = group.getLayoutParams();

        radioButtons.clear();
        cameraById.clear();

        final View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(final View v) {
                // Perform action on click
                RadioButton rb = (RadioButton) v;
                if (rb != null) {
                    String builder = TextHelper.newBuilderWith("On Click id: ")
                            .append(v.getId())
                            .append(": ")
                            .append(rb.getText())
                            .toString();
                    Integer id = rb.getId();
                    CameraReference cameraRef = cameraById.get(id);
                    // The switch happens only when the ids differ, so tapping the current camera
                    // just dismisses the dialog.
                    if (!selectedCamera.id().equals(cameraRef.id())) {
                        ((CameraHandler)selectionListener).switchCamera(cameraRef);
                    }
                    dismiss();
                }
                else {
                    Log.w(TAG, "Null Pointer to Camera");
                }
            }
        };

        for(CameraReference camera:cameras) {
            RadioButton rb = new RadioButton(getActivity().getBaseContext());
            rb.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cam, 0, R.drawable.btn_tick, 0);
            rb.setButtonDrawable(android.R.color.transparent);

            RadioGroup.LayoutParams rbParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, params.height * 4);
            rb.setLayoutParams(rbParams);
            int padVertical = getResources().getDimensionPixelSize(R.dimen.size_10);
            int padHorizontal = getResources().getDimensionPixelSize(R.dimen.size_5);
            rb.setPadding(padHorizontal, padVertical, padHorizontal, padVertical);
            rb.setCompoundDrawablePadding(padVertical);
            rb.setTextColor(getActivity().getColor(R.color.black));

            rb.setText(camera.getDisplayName());


            // A fresh unique id per button serves as the key the click listener uses to look up
            // its camera.
            Integer id = View.generateViewId();
            cameraById.put(id, camera);
            rb.setId(id);

            rb.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            rb.setOnClickListener(onClickListener);

            radioButtons.add(rb);

            group.addView(rb);
            // Each button starts unchecked, and only the one whose camera equals selectedCamera is
            // checked.
            rb.setChecked(false);
            if(camera.equals(selectedCamera)) {
                rb.setChecked(true);
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // Bound to R.id.cancel_dialog by the view binder.
    public void cancelDialog() {
        this.dismiss();
    }

}
