/*
 * Drives the in-meeting roster screen: a list of attendees, a moderator action list for the
 * selected attendee, and raise-hand and clear-hands buttons. onStateChanged supplies the
 * MeetingApi and UserPreferences, onCreateView binds views and creates the CompositeDisposable,
 * and onViewCreated reads the arguments, builds the lists and subscribes to throttled button
 * clicks and to the raise-hand state. onRosterMoved then rebuilds the roster on each push, keeping
 * the self row at index 0, which toggleRaiseHand relies on. onStateChanged must run before
 * onViewCreated, since meetingSession is read there, and every subscription ends in onDestroyView.
 */
package com.pelrarex.Base.roster;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.push.model.PushRoster;
import com.pelrarex.Base.util.ui.WrapContentLinearLayoutManager;
import com.pelrarex.Base.view.FTUXView;
import com.pelrarex.Base.view.InMeetingTitleView;
import com.pelrarex.Base.view.MeetMeRosterTitleView;
import com.pelrarex.Base.view.RobotoButton;
import com.pelrarex.Base.view.RobottoTextView;
import com.pelrarex.Base.view.ToastInfoView;

import app.branding.UserPreferences;
import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent;
import app.di2.MeetingModuleB;
import app.meeting.event.SocketClient;
import app.meeting2.MeetingApi;
import e.a.a.raisehand.controller.RaiseHandRosterController;
import e.a.a.raisehand.controller.RaiseHandState.LowerHandState;
import e.a.a.raisehand.controller.RaiseHandState.RaiseHandRequestedState;
import meetme.roster.ClearRaisedHandsConsumer;
import meetme.roster.LogSuccessRunnable;
import meetme.roster.LogSuccessTask;
import meetme.roster.ModControlLayoutRunnable;
import meetme.roster.ParticipantActionAdapter;
import meetme.roster.ParticipantActionSheet;
import meetme.roster.RaiseHandSubscriber;
import meetme.roster.RemoveSelectedItemRunnable;
import meetme.roster.RosterAdapter;
import meetme.roster.RosterButtonClickListener;
import meetme.roster.RosterClearConsumer;
import meetme.roster.RosterErrorHandler;
import meetme.roster.RosterFragmentBase;
import meetme.roster.RosterFtuxListener;
import meetme.roster.RosterItemModel;
import meetme.roster.RosterMoreClickListener;
import meetme.roster.RosterRefreshConsumer;
import meetme.roster.RosterRefreshIfNonEmptyConsumer;
import meetme.roster.SearchHost;
import meetme.roster.StateChangeErrorConsumer;
import app.util.NetworkUtils;
import app.util.SchedulerTransformer2;
import app.analytics.Analytics;
import app.meeting.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public class MeetMeRosterFragment extends RosterFragmentBase implements RosterAdapter.RosterItemListener,
        ParticipantActionAdapter.ActionListener,
        DialogInterface.OnDismissListener {

    public static final String logTag = MeetMeRosterFragment.class.getSimpleName();

    /**
     * These view fields are filled by the generated binder during ButterKnife.bind in onCreateView
     * and set back to null by its unbind.
     */
    @Bind(R.id.roster_title)
    public MeetMeRosterTitleView mTitleView;

    @Bind(R.id.list_roster)
    public RecyclerView mRosterList;

    @Bind(R.id.list_mod_control)
    public RecyclerView mModControlList;
    @Bind(R.id.switcher_roster)
    public ViewSwitcher mModControlSwitcher;
    @Bind(R.id.ftux_roster)
    public FTUXView mFtuxView;
    @Bind(R.id.back)
    public ImageView mBackBtn;

    @Bind(R.id.raise_and_clear_hand)
    public View mRaiseAndClearHandParentView;
    @Bind(R.id.child_raise_hand_btn)
    public LinearLayout mChildRaiseHandInBtn;
    @Bind(R.id.raise_hand_icon)
    public ImageView mRaiseHandIcon;
    @Bind(R.id.raise_hand_label)
    public RobottoTextView mRaiseHandLabel;
    @Bind(R.id.child_clear_all_btn)
    public RobotoButton mClearAllRaiseHandsBtn;
    @Bind(R.id.only_raise_hand_btn)
    public RobotoButton mOnlySelfRaiseHandBtn;

    /**
     * Pixel size of the control_height dimension, set in onViewCreated and passed as the offset
     * for join and leave toasts; it is 0 until then.
     */
    public int controlHeight;

    /**
     * Assigned only in onStateChanged; supplies the meeting URL for raise-hand changes and the
     * per-endpoint moderator calls.
     */
    public MeetingApi rosterService;
    public RosterAdapter rosterAdapter;
    public ParticipantActionAdapter modControlAdapter;

    public RecyclerView.ItemDecoration rosterItemDecoration;
    public RecyclerView.ItemDecoration modControlItemDecoration;

    /**
     * The row whose actions are open. clearSelection, onDismiss and onRosterMoved (when the row
     * has left the roster) set it to null, and onRosterMoved otherwise swaps in the adapter's
     * current instance.
     */
    public RosterItemModel selectedItem;
    public ParticipantActionSheet popupDialog;

    /**
     * Both flags come from the "moderator" and "raiseHand" arguments in onViewCreated and stay
     * false until then.
     */
    public boolean isModerator;
    public boolean isRaiseHandAllowed;

    public SocketClient rosterListener;
    /**
     * Also added to disposables, so disposing either the composite or this handle ends the
     * raise-hand subscription.
     */
    public Disposable rosterDisposable;

    public UserPreferences meetingSession;

    /**
     * Both casts throw ClassCastException if the component or the built activity component has a
     * different type; meetingSession stays null until this runs.
     */
    @Override
    public void onStateChanged(MeetingModuleB component) {
        DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl rosterComponent =
                (DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl) ((AppComponentHolder) component).buildActivityComponent(getActivity());
        rosterService = rosterComponent.getMeetingApi();
        meetingSession = rosterComponent.getUserPreferences();
    }

    /**
     * Drops any selection and returns true whatever isModerator holds.
     */
    @Override
    public boolean isModeratorView() {
        clearSelection();
        return true;
    }

    @Override
    public View getHeaderView() {
        return mFtuxView;
    }

    @Override
    public View getListView() {
        return mTitleView;
    }

    /**
     * Gives the combined control's raise button and the self-only button the same silver tint,
     * label, text colour and black hand icon, so both read as the raise action.
     */
    public final void styleRaiseHandButtons() {
        mChildRaiseHandInBtn.getBackground().setTint(getContext().getResources().getColor(R.color.silver));
        mRaiseHandLabel.setText(getResources().getString(R.string.raise_hand_text_without_newline));
        mRaiseHandLabel.setTextColor(getResources().getColor(R.color.raise_hand_text_color));
        mRaiseHandIcon.setImageDrawable(getResources().getDrawable(R.drawable.bjn_raise_hand_icon_black,null));

        mOnlySelfRaiseHandBtn.getBackground().setTint(getContext().getResources().getColor(R.color.silver));
        mOnlySelfRaiseHandBtn.setText(getResources().getString(R.string.raise_hand_text_without_newline));
        mOnlySelfRaiseHandBtn.setTextColor(getResources().getColor(R.color.raise_hand_text_color));
        mOnlySelfRaiseHandBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bjn_raise_hand_icon_black,null),null,null,null);

    }

    /**
     * Also dismisses the action popup when it is showing. It always returns true.
     */
    public final boolean clearSelection() {
        selectedItem = null;
        if ((popupDialog != null) && popupDialog.isDialogShowing()) {
            popupDialog.dismissDialog();
        }
        return true;
    }

    /**
     * Taken from MeetMeActivity's meeting module in onViewCreated; under any other host it stays
     * null, so toggleRaiseHand does nothing and lowerParticipantHand sends no properties.
     */
    public RaiseHandRosterController handStateStore;

    /**
     * Exists only between onCreateView and onDestroyView; anything that adds to it outside that
     * span meets null.
     */
    public CompositeDisposable disposables;

    public final void toggleRaiseHand() {
        if(handStateStore == null){
            return;
        }

        // Compares against the singleton by reference: only LowerHandState takes the raise path,
        // and every other state takes the lower path.
        if (LowerHandState.INSTANCE == handStateStore.raiseHandState.getValue()) {
            // raise clicked
            if (NetworkUtils.checkNetworkAvailable(getActivity())) {
                this.handStateStore.setRaisedHand(rosterService.getMeetingUrl(),
                        RaiseHandRequestedState.INSTANCE);
                // Row 0 is the self row, because onRosterMoved always inserts self first.
                // The adapter must not be empty here. Only that row is redrawn.
                RosterItemModel item = (RosterItemModel) rosterAdapter.getItem(0);
                item.tentativeState.setValue(RaiseHandRequestedState.INSTANCE);
                rosterAdapter.notifyItemChanged(0);
            } else {
                // Offline, the state and the self row are left alone, but the log line and
                // analytics event below still run.
                Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
            }
            Log.i(logTag, "Raise Hand Clicked on Roster");
            try {
                JSONObject jsonObject = new JSONObject();
                // Both paths send the same event name; the property key ("raiseHand" or
                // "lowerHand") tells them apart and its value gives the user's role.
                if (isModerator)
                    jsonObject.put("raiseHand", "moderator");
                else
                    jsonObject.put("raiseHand", "participant");
                Analytics.trackEventWithProperties("mobileAndroidRaiseHand", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // lower clicked
            if (NetworkUtils.checkNetworkAvailable(getActivity())) {
                this.handStateStore.setRaisedHand(rosterService.getMeetingUrl(),
                        LowerHandState.INSTANCE);
                RosterItemModel item = (RosterItemModel) rosterAdapter.getItem(0);
                item.tentativeState.setValue(LowerHandState.INSTANCE);
                rosterAdapter.notifyItemChanged(0);
            } else {
                Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
            }
            Log.i(logTag, "Lower Hand Clicked On Roster");
            try {
                JSONObject jsonObject = new JSONObject();
                if (isModerator)
                    jsonObject.put("lowerHand", "moderator");
                else
                    jsonObject.put("lowerHand", "participant");
                Analytics.trackEventWithProperties("mobileAndroidRaiseHand", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * isRaised picks which MeetingApi call receives setBanStatus for the selected endpoint:
     * setScreenShare when true, setPasscodeRequired when false. selectedItem must be non-null. The
     * selection is cleared right after subscribing, before any result arrives, and errors only
     * print their stack trace.
     */
    public void setHandRaised(final boolean isRaised, final boolean setBanStatus) {

        final Consumer<Throwable> raiseHandError = Throwable::printStackTrace;


        if (isRaised) {
            rosterService.setScreenShare(setBanStatus, selectedItem.endpointGUID)
                    .compose(SchedulerTransformer2.INSTANCE)
                    .subscribe(LogSuccessTask.INSTANCE, raiseHandError);

        } else {
            rosterService.setPasscodeRequired(setBanStatus, selectedItem.endpointGUID)
                    .compose(SchedulerTransformer2.INSTANCE)
                    .subscribe(LogSuccessRunnable.INSTANCE, raiseHandError);
        }
        this.clearSelection();
    }

    /**
     * Does nothing unless a row is selected and carries client roster properties. Otherwise it
     * clears the raised-hand time, sends the properties for that endpoint, flips the row's
     * tentative state and schedules the row's removal.
     */
    public void lowerParticipantHand() {
        final PushRoster.ClientRosterProperties clientRosterProperties = (selectedItem != null) ? selectedItem.clientRosterProperties : null;
        if (clientRosterProperties != null) {
            clientRosterProperties.setRaisedHandAt(null);

            final PushRoster.CRPContainer crpContainer = new PushRoster.CRPContainer();

            crpContainer.setClientRosterProperties(clientRosterProperties);
            if (handStateStore != null) {
                this.handStateStore.sendRosterProperties(selectedItem.endpointGUID, crpContainer);
            }
            int selectedItemIndex = rosterAdapter.items.indexOf(selectedItem);
            final RosterItemModel item = (RosterItemModel) rosterAdapter.getItem(selectedItemIndex);
            String rawValue = item.getState().name;
            // If the row's current state is named RaiseHandRequested (any case), the tentative
            // state becomes lowered; for any other state it becomes requested.
            if (rawValue.equalsIgnoreCase("RaiseHandRequested")) {
                item.tentativeState.setValue(LowerHandState.INSTANCE);
            } else {
                item.tentativeState.setValue(RaiseHandRequestedState.INSTANCE);
            }
            rosterAdapter.notifyItemChanged(selectedItemIndex);
            // selectedItem is read as the runnable's argument here, before clearSelection below
            // sets the field to null, so the runnable keeps the row. disposables must still exist
            // at this point.
            disposables.add(Completable.timer(3500L, TimeUnit.SECONDS,
                    AndroidSchedulers.mainThread()).subscribe(new RemoveSelectedItemRunnable(this,
                    selectedItem)));
            clearSelection();
            Analytics.trackEvent("loweredParticipantsHand");
        }
    }

    // Refreshes the mod control layout after a short delay
    public final void scheduleRefresh() {
        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // that has one. Each call posts its own runnable, so three calls within 300 ms run the
        // refresh three times.
        final Handler handler = new Handler();
        handler.postDelayed(new ModControlLayoutRunnable(this), 300L);
    }

    /**
     * The map's contents are not used; a roster update only queues a layout refresh.
     */
    public void updateRoster(java.util.Map<String, RosterItemModel> roster) {
        scheduleRefresh();
    }

    public void setRosterListener(SocketClient rosterListener) {
        this.rosterListener = rosterListener;
    }

    /**
     * The previous divider is removed before a new one is added, so calling this again, as
     * onConfigurationChanged does, leaves one divider rather than stacking them.
     */
    public final void setupModControlList() {
        modControlAdapter = new ParticipantActionAdapter(getActivity());
        modControlAdapter.setListener(this);
        mModControlList.setAdapter(modControlAdapter);
        mModControlList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mModControlList.removeItemDecoration(modControlItemDecoration);
        modControlItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        mModControlList.addItemDecoration(modControlItemDecoration);
    }

    /**
     * Creates a new adapter with the current isRaiseHandAllowed, so it must run after the
     * arguments are read. It does not remove an earlier divider; onConfigurationChanged does that
     * before calling it.
     */
    public final void setupRosterList() {
        rosterAdapter = new RosterAdapter(getActivity(), this, isRaiseHandAllowed);
        mRosterList.setAdapter(rosterAdapter);
        mRosterList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        rosterItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        mRosterList.addItemDecoration(rosterItemDecoration);
    }

    @Override
    public void onParticipantRemoved(RosterItemModel participant) {
        // The attendee's name is joined directly to the resource text; the toast is offset by
        // controlHeight.
        String messageWithUserName = participant.getName() + getString(R.string.participant_Left);
        ToastInfoView.showToastInternal(this.getActivity(), messageWithUserName,
                0/* duration */, 0/* toastId */, ToastInfoView.IconPosition.NO_ICON, 0/* imageId */, controlHeight);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement SearchHost; attaching to any other context throws at
            // once.
            this.searchHost = (SearchHost) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement RosterCloseListener.");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The refresh is queued before the ready check, so it runs even when the view isn't ready
        // and nothing else is rebuilt.
        this.scheduleRefresh();
        if (!this.isViewReady()) {
            return;
        }
        // The rows are copied before clearItems so they can be put into the fresh adapter that
        // setupRosterList creates.
        final ArrayList<RosterItemModel> items = new ArrayList<>(this.rosterAdapter.getAll());

        this.rosterAdapter.clearItems();
        this.mRosterList.removeItemDecoration(this.rosterItemDecoration);
        this.setupRosterList();
        rosterAdapter.setItems(items);
        // The action adapter is rebuilt empty; its rows come back only when onRosterMoved rebuilds
        // them for a selection.
        if (this.modControlAdapter != null) {
            this.modControlAdapter.clearItems();
            this.setupModControlList();
        }

        // Padding of size_10 on every side and the chevron icon are set again after the
        // configuration change.
        mBackBtn.setPadding(getResources().getDimensionPixelSize(R.dimen.size_10),getResources().getDimensionPixelSize(R.dimen.size_10),getResources().getDimensionPixelSize(R.dimen.size_10),getResources().getDimensionPixelSize(R.dimen.size_10));
        mBackBtn.setImageResource(R.drawable.ic_chevron_left_dark_grey);

    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        // The enter or exit animation is chosen from the enter flag; the listener only acts when
        // the animation starts.
        final Animation animation = AnimationUtils.loadAnimation(getActivity(),
                (enter ? R.anim.enter_animation : R.anim.exit_animation));

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation anim) {
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationStart(Animation anim) {
                if (roster == null) {
                    return;
                }
                // Entering while visible resets the title indicator; exiting, or entering while
                // hidden, shows the roster indicator instead.
                if (enter && !isHidden()) {
                    ((InMeetingTitleView) roster).resetTitleIndicator();
                } else {
                    ((InMeetingTitleView) roster).showRosterIndicator();
                }
                // The first-use hint slides in only for a moderator, with auto-join off, when the
                // screen enters visibly; meetingSession must already be set.
                if (!meetingSession.isAutoJoinEnabled() && MeetMeRosterFragment.this.isModerator &&
                        enter && !isHidden()) {
                    mFtuxView.animateSlide(true);
                    mFtuxView.announceForAccessibility(getString(R.string.ftx_message_roster));
                }
            }

        });

        return animation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View root = inflater.inflate(R.layout.fragment_roster, container, false);
        mTitleView = root.findViewById(R.id.title_bar);

        ButterKnife.bind(this, root);
        // Created here rather than in onViewCreated, so it exists before onViewCreated adds the
        // click subscriptions.
        disposables = new CompositeDisposable();

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Skipped when the list was never set up, so a fragment whose view was never created
        // doesn't touch a null adapter.
        if (this.rosterAdapter != null) {
            this.clearSelection();
            this.rosterAdapter.clearItems();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // This disposable is also in the composite, and disposing an RxJava disposable a second
        // time has no effect. Setting disposables to null makes the next onCreateView create a
        // fresh one.
        if ((this.rosterDisposable != null) && !this.rosterDisposable.isDisposed()) {
            this.rosterDisposable.dispose();
        }
        if (this.disposables != null) {
            this.disposables.dispose();
            this.disposables = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs however the dialog closes, and only drops the reference without dismissing again.
        this.selectedItem = null;
    }

    @Override
    public void onHiddenChanged(boolean _hidden) {
        super.onHiddenChanged(_hidden);
        // Hiding closes any open action popup; showing again queues a layout refresh.
        if (_hidden) {
            this.clearSelection();
        } else {
            this.scheduleRefresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Retrieve existing instance of raise hand state store
        if (getActivity() != null && getActivity() instanceof MeetMeActivity) {
            handStateStore = ((MeetMeActivity)getActivity()).meetingModule.raiseHandRosterController;
        }
        // throttleFirst passes the first click of each 1000 ms window and drops the rest; taps at
        // 0, 400 and 1200 ms give two events, at 0 and 1200.
        this.disposables.add(com.jakewharton.rxbinding4.view.RxView.clicks(mChildRaiseHandInBtn).throttleFirst
                (1000, TimeUnit.MILLISECONDS).subscribe(new RosterRefreshConsumer(this)));

        this.disposables.add(com.jakewharton.rxbinding4.view.RxView.clicks(mOnlySelfRaiseHandBtn).throttleFirst
                (1000, TimeUnit.MILLISECONDS).subscribe(new RosterRefreshIfNonEmptyConsumer
                (this)));
        this.disposables.add(com.jakewharton.rxbinding4.view.RxView.clicks(mClearAllRaiseHandsBtn).throttleFirst
                (1000, TimeUnit.MILLISECONDS).subscribe(new ClearRaisedHandsConsumer(this)));

        // getArguments must be non-null; a fragment created without arguments throws below.
        final Bundle args = getArguments();

        args.getString("title");

        mTitleView.setUpNavigListener(new RosterButtonClickListener(this));
        // These are read before setupRosterList, whose adapter takes isRaiseHandAllowed.
        this.isModerator = args.getBoolean("moderator");
        this.isRaiseHandAllowed = args.getBoolean("raiseHand");

        controlHeight = (int) getResources().getDimensionPixelSize(R.dimen.control_height);

        this.setupRosterList();

        // A tap anywhere on the root view goes to the more-click listener.
        view.setOnClickListener(new RosterMoreClickListener(this));

        // With auto-join on, no first-use listener is set, matching onCreateAnimation, which then
        // skips the hint.
        if (!meetingSession.isAutoJoinEnabled()) {
            mFtuxView.setFtuxIntf(new RosterFtuxListener(this));
        }

        // Non-moderators get no action list, so modControlAdapter stays null, and onRosterMoved
        // and onConfigurationChanged test for that.
        if (this.isModerator) {
            this.setupModControlList();
        }
        this.scheduleRefresh();

        // The cast requires the roster list's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRosterList.getLayoutParams();

        // Both branches hide the combined moderator control; onRosterMoved fades it in
        // later. The bottom margin leaves room for the self button.
        if (this.isRaiseHandAllowed) {
            mRaiseAndClearHandParentView.setVisibility(View.GONE);
            mOnlySelfRaiseHandBtn.setVisibility(View.VISIBLE);
            params.setMargins(0,0,0,getContext().getResources().getDimensionPixelOffset(R.dimen.size_76));
        }else{
            mRaiseAndClearHandParentView.setVisibility(View.GONE);
            mOnlySelfRaiseHandBtn.setVisibility(View.GONE);
            params.setMargins(0,0,0,0);
        }
        mRosterList.setLayoutParams(params);

        // Without a controller there is no raise-hand subscription, so the raise-hand subscriber
        // never runs.
        if (this.handStateStore != null) {
            this.rosterDisposable = handStateStore.raiseHandState.getRxObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RaiseHandSubscriber(this), new RosterErrorHandler(this));
            this.disposables.add(this.rosterDisposable);
        }
        if (this.rosterAdapter != null) {
            // Check rosterList size before assigning the observer
            List<RosterItemModel> roster = rosterAdapter.getAll();
            if (roster != null && roster.size() > 0) {
                RosterItemModel clientRosterItemModel = (RosterItemModel) rosterAdapter.getItem(0);
                disposables.add(clientRosterItemModel.tentativeState.getRxObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RosterClearConsumer(this), new StateChangeErrorConsumer(clientRosterItemModel)));
            }
        }
    }


    ///////////  communication with view  //////////////

    @Override
    public void onRosterMoved(List<RosterItemModel> moderator, List<RosterItemModel> participants, RosterItemModel self, boolean isRaiseHandVisible) {
        // The order is fixed: self at index 0, then the sorted moderators, then the sorted
        // participants, so moderators always come before participants.
        // The fragment listens from the join on; before its view exists, the next dispatch fills it.
        if (this.rosterAdapter == null) {
            // Returns early until setupRosterList has created the adapter.
            return;
        }
        // Every call replaces all rows. Sorting is done per group before it is added, so
        // moderators and participants never interleave.
        this.rosterAdapter.clearItems();
        this.rosterAdapter.addItemAt(0, self);
        this.rosterAdapter.sort(moderator);
        this.rosterAdapter.addItems(moderator);
        this.rosterAdapter.sort(participants);
        this.rosterAdapter.addItems(participants);

        // The panel swap only applies to a moderator with raise hand allowed, and the visibility
        // test lets it start only from the opposite state. For example, when the flag is true and
        // the panel is GONE, the panel fades in and the self button fades out.
        if (this.isModerator && isRaiseHandAllowed) {
            if (isRaiseHandVisible) {
                if (mRaiseAndClearHandParentView.getVisibility() == View.GONE) {
                    UiUtils.fadeIn(mRaiseAndClearHandParentView);
                    UiUtils.fadeOut(mOnlySelfRaiseHandBtn);
                }
            } else {
                if (mRaiseAndClearHandParentView.getVisibility() == View.VISIBLE) {
                    UiUtils.fadeOut(mRaiseAndClearHandParentView);
                    UiUtils.fadeIn(mOnlySelfRaiseHandBtn);
                }
            }
        }

        // The count ignores the adapter: 2 moderators, 3 participants and a non-null self give 6,
        // and a null self gives 5.
        final int count = moderator.size() + participants.size() + ((self != null) ? 1 : 0);
        mTitleView.onCountChanged(count);
        // The selection is matched again only when an action list exists. A row that is still
        // present is replaced by the adapter's fresh instance and its actions are rebuilt from it.
        if ((this.selectedItem != null) && (this.modControlAdapter != null)) {
            final int selectedUserIndex = this.rosterAdapter.indexOf(this.selectedItem);
            if (selectedUserIndex == -1) {
                // previously-selected item is gone
                this.clearSelection();
            } else {

                this.selectedItem = (RosterItemModel) this.rosterAdapter.getItem(selectedUserIndex);
                this.modControlAdapter.buildItems(this.selectedItem);
                this.modControlAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onParticipantAdded(RosterItemModel optUser) {
        // Mirrors onParticipantRemoved with the joined text; the toast is offset by controlHeight.
        String messageWithUserName = optUser.getName() + getString(R.string.participant_joined);
        ToastInfoView.showToastInternal(this.getActivity(), messageWithUserName,
                0/* duration */, 0/* toastId */, ToastInfoView.IconPosition.NO_ICON, 0/* imageId */, controlHeight);
    }

}
