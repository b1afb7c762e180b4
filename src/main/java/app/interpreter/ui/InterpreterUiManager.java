/*
 * Shows and hides the interpreter panel on the meeting screen and keeps the interpreter match in
 * step with roster moves. The constructor looks up each view once from the root view, and later
 * methods null-check those fields. A null root therefore leaves the manager working but touching
 * nothing on screen. Roster participants are republished through interpreters. The shared view
 * model and bottom sheet are updated in place, so this class and InterpreterFoundConsumer both
 * write interpreterFound, selectedInterpreter and the sheet's interpreterSelected flag.
 */
package app.interpreter.ui;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;

import app.alerts.DateFormats;
import app.camera.control.MeetingSession;
import meetme.roster.RosterItemModel;
import app.meeting.event.RosterListener;
import com.ralnoren.rxextensions.ObservableValue;
import com.ralnoren.rxextensions.ObservableVariable;
import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.meeting.sequin.ServerLayoutManager;
import com.pelrarex.Base.meeting.ui.interpreter.InterpreterFragment;
import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;
import com.pelrarex.Base.view.InMeetingTitleView;
import com.pelrarex.Base.view.RobottoTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class InterpreterUiManager implements RosterListener {

    /**
     * Starts as an empty list. onRosterMoved replaces it only with a non-null, non-empty
     * participant list.
     */
    public final ObservableVariable<List<RosterItemModel>> interpreters;
    public final ObservableValue<List<RosterItemModel>> interpretersObservable;
    public InMeetingTitleView titleBar;
    public View moreButton;
    public final androidx.fragment.app.FragmentActivity activity;
    public final InterpreterFragmentViewModel viewModel;
    public final BottomSheetFragment bottomSheet;

    public ViewFlipper modesFlipper;

    /**
     * Not assigned in this class. InterpreterFoundConsumer uses it only after it has been set from
     * outside.
     */
    public ServerLayoutManager serverLayoutManager;
    public FragmentContainerView interpreterContainer;
    public LinearLayout interpreterLayout;
    public LinearLayout modeSwitchOptionsLayout;
    /**
     * Also assigned from outside. hideInterpreter does nothing while it is null.
     */
    public InterpreterFragment interpreterFragment;

    public InterpreterUiManager(androidx.fragment.app.FragmentActivity activity,
                                ViewGroup rootView,
                                InterpreterFragmentViewModel viewModel,
                                BottomSheetFragment bottomSheetFragment) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.bottomSheet = bottomSheetFragment;
        List<RosterItemModel> rosterItemList = new ArrayList<>();
        ObservableVariable<List<RosterItemModel>> observableVariable = new ObservableVariable<>(rosterItemList, false);
        this.interpreters = observableVariable;
        this.interpretersObservable = observableVariable.readonly();
        // Without a root view, every view field stays null and the tablet padding is skipped.
        if (rootView != null) {
            View rootViewRef = rootView;
            this.titleBar = rootViewRef.findViewById(R.id.title_bar);
            this.moreButton = rootViewRef.findViewById(R.id.ng_more_button);
            this.modesFlipper = rootViewRef.findViewById(R.id.modes_screen_flipper);
            RobottoTextView bannerTextView = rootViewRef.findViewById(R.id.tele_health_banner);

            this.interpreterContainer = rootViewRef.findViewById(R.id.interpreter_container);
            this.interpreterLayout = rootViewRef.findViewById(R.id.interpreter_layout);
            this.modeSwitchOptionsLayout = rootViewRef.findViewById(R.id.meeting_mode_switch_options_layout);
            // Tablets get 140dp padding on the sides and 340dp on top and bottom, each converted
            // to pixels for setPadding.
            if (DateFormats.isTablet(activity)) {
                LinearLayout localLinearLayout = this.interpreterLayout;
                if (localLinearLayout != null) {
                    localLinearLayout.setPadding(
                            dpToPx(140.0f),
                            dpToPx(340.0f),
                            dpToPx(140.0f),
                            dpToPx(340.0f));
                }
            }
        }
    }

    public final int dpToPx(float dp) {
        // The int cast truncates toward zero, so a result of 140.7 pixels becomes 140.
        return (int) DateFormats.convertDpToPixel(activity, dp);
    }

    public final void hideInterpreter() {
        Fragment localInterpreterFragment = interpreterFragment;
        // Only a visible fragment is hidden, so a call made before the fragment is shown, or a
        // second call, changes nothing.
        if (localInterpreterFragment != null && localInterpreterFragment.isVisible()) {
            // Releases the portrait lock so the screen follows the sensor again.
            setOrientationLocked(false);
            InterpreterFragment localFragment = this.interpreterFragment;
            if (localFragment != null) {
                androidx.fragment.app.FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(localFragment);
                // Allowing state loss lets the removal go through after the activity has saved its
                // state, where a plain commit would throw IllegalStateException.
                transaction.commitAllowingStateLoss();
            }
            FragmentContainerView localFragmentContainerView = this.interpreterContainer;
            if (localFragmentContainerView != null) {
                localFragmentContainerView.setVisibility(View.GONE);
            }
            LinearLayout localLinearLayout = this.interpreterLayout;
            if (localLinearLayout != null) {
                localLinearLayout.setVisibility(View.GONE);
            }
            ViewFlipper localViewFlipper = this.modesFlipper;
            if (localViewFlipper != null) {
                localViewFlipper.setVisibility(View.VISIBLE);
            }
            boolean show = false;
            InterpreterFragmentViewModel localInterpreterFragmentViewModel = viewModel;
            MeetingSession localMeetingSession;
            if (localInterpreterFragmentViewModel == null) {
                localMeetingSession = null;
            } else {
                localMeetingSession = localInterpreterFragmentViewModel.meetingState;
            }

            MeetingMode meetingMode = localMeetingSession == null ? null : localMeetingSession.meetingMode;
            // The more button shows in every mode except COMMUTE. With no view model or no session
            // the mode is null, Objects.equals returns false, and the button shows.
            if (Objects.equals(meetingMode, MeetingMode.COMMUTE) == false) {
                show = true;
            }
            if (show) {
                View localView = this.moreButton;
                if (localView != null) {
                    localView.setVisibility(View.VISIBLE);
                }
            }
            // Mode switch options come back only in portrait. In landscape their visibility is
            // left as it was.
            if (!DateFormats.isLandscape(activity)) {
                LinearLayout localLinearLayout2 = this.modeSwitchOptionsLayout;
                if (localLinearLayout2 != null) {
                    localLinearLayout2.setVisibility(View.VISIBLE);
                }
            }
            View localTitleBar = this.titleBar;
            if (localTitleBar != null) {
                localTitleBar.setVisibility(View.VISIBLE);
            }
        }
    }


    public final void setOrientationLocked(boolean lock) {
        // true pins the screen to portrait. false hands rotation to the sensor rather than
        // restoring any earlier setting.
        if (lock) {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /**
     * Writes the same sheet flag that InterpreterFoundConsumer sets to true. It does nothing when
     * no sheet was supplied.
     */
    public final void setSheetInteractive(boolean interactive) {
        BottomSheetFragment localBottomSheetFragment = bottomSheet;
        if (localBottomSheetFragment != null) {
            localBottomSheetFragment.interpreterSelected = interactive;
        }
    }


    @Override
    public void onRosterMoved(List<RosterItemModel> moderators, List<RosterItemModel> participants, RosterItemModel rosterItemModel, boolean isRaiseHandVisible) {
        // show ends up true when participants is null or empty. In that case only the sheet flag
        // is cleared, and the stored list and any match are left untouched.
        boolean show = true;
        if (participants != null && !participants.isEmpty()) {
            show = false;
        }
        if (!show) {
            interpreters.setValue(participants);
            InterpreterFragmentViewModel localInterpreterFragmentViewModel = viewModel;
            if (localInterpreterFragmentViewModel != null) {
                String filter = localInterpreterFragmentViewModel.interpreterFilter;
                // Null is tested first, so StringsKt.isBlank never receives null.
                boolean emptyCheck = filter == null || kotlin.text.StringsKt.isBlank(filter);
                // Only an existing match is rechecked here. Finding a new match is left to
                // InterpreterFoundConsumer.
                if (emptyCheck == false && viewModel.interpreterFound) {
                    if (participants != null) {
                        InterpreterFragmentViewModel interpreterFragmentViewModel = viewModel;
                        List<RosterItemModel> matches = new ArrayList<>();
                        for (RosterItemModel item : participants) {
                            boolean lastNameFilter = kotlin.jvm.internal.Intrinsics.areEqual(item.lastName, interpreterFragmentViewModel.interpreterFilter);
                            boolean firstNameFilter = kotlin.jvm.internal.Intrinsics.areEqual(item.firstName, interpreterFragmentViewModel.interpreterFilter);
                            if (lastNameFilter || firstNameFilter) {
                                matches.add(item);
                            }
                        }
                        // If no participant still matches by first or last name, the found state,
                        // the selection and the sheet flag are cleared together. Example: filter
                        // "Lee" with participants now only "Kim Park" gives no match, so all three
                        // reset.
                        if (matches.isEmpty()) {
                            interpreterFragmentViewModel.interpreterFound = false;
                            interpreterFragmentViewModel.selectedInterpreter = null;
                            setSheetInteractive(false);
                        }
                    }
                }
            }
        } else {
            setSheetInteractive(false);
        }
    }

    /**
     * Roster updates, removals and changes are ignored. Only onRosterMoved affects interpreter
     * state.
     */
    @Override
    public void onRosterUpdated(List<RosterItemModel> moderators, List<RosterItemModel> nonModerators, int rosterUpdateMask) {
    }

    @Override
    public void onParticipantRemoved(RosterItemModel rosterItemModel) {
    }

    @Override
    public void onParticipantChanged(RosterItemModel rosterItemModel) {
    }
}
