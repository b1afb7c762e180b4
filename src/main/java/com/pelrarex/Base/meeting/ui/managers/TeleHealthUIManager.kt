/*
 * Switches a meeting screen between a tele-health fragment and a mode-selection layout in response
 * to live-status and roster callbacks. Lonely states call showTeleHealth, which hides the title
 * bar, flipper and mode buttons and swaps the fragment into its container. Start or
 * lonely-moderator states either show the provider-joined dialog and post a HideFragmentRunnable,
 * or fall back to showModeSelection. Roster moves push the roster into an observable; the
 * subscription made in init sends the search text to each entry's meeting id. The last reported
 * participant is kept for the joined dialog's wording until resetState clears it.
 */
package com.pelrarex.Base.meeting.ui.managers

import android.content.pm.ActivityInfo
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ViewFlipper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.R
import com.pelrarex.Base.meeting.api.MeetingMode
import com.pelrarex.Base.meeting.ui.teleHealthMeeting.TeleHealthFragment
import com.pelrarex.Base.push.socket.LiveStatusListener
import com.pelrarex.Base.view.InMeetingTitleView
import com.pelrarex.Base.view.RobottoTextView
import app.media.list.TeleHealthViewModel
import app.meeting.overlay.BannerState
import app.meeting.overlay.HideFragmentRunnable
import app.meeting.overlay.MeetingUiState
import app.meeting.overlay.SelfViewPresenter
import app.meeting.overlay.SelfViewState
import meetme.roster.RosterItemModel
import app.meeting.event.RosterListener
import app.meeting.event.SocketClient
import app.util.DialogHelper
import app.alerts.DateFormats
import io.reactivex.rxjava3.disposables.CompositeDisposable

class TeleHealthUIManager(@JvmField val activity:FragmentActivity, rootView:ViewGroup, var teleHealthViewModelProxy:TeleHealthViewModel?) : LiveStatusListener, RosterListener {

    @JvmField
    val handler: Handler
    /**
     * Created on first access in init, where the roster subscription is added to it.
     */
    val compositeDisposable by lazy { CompositeDisposable() }
    @JvmField
    val fragment: TeleHealthFragment?
    private val rosterVariable: ObservableVariable<List<RosterItemModel>> = ObservableVariable(java.util.ArrayList())

    private var isReady: Boolean = false

    /**
     * First is the participant's name and second its isModerator flag; set by onParticipantChanged
     * and read by showModeratorDialog.
     */
    private var pendingParticipant: Pair<String, Boolean>? = null

    /**
     * Each view is looked up once at construction and is nullable, so if the layout lacks an id,
     * the visibility changes for that view do nothing.
     */
    private val titleBar: InMeetingTitleView? = rootView.findViewById(R.id.title_bar)
    private val moreButton: View? = rootView.findViewById(R.id.ng_more_button)
    private val modesScreenFlipper: ViewFlipper? = rootView.findViewById(R.id.modes_screen_flipper)
    private val banner: RobottoTextView? = rootView.findViewById<RobottoTextView>(R.id.tele_health_banner)
    private val teleHealthContainer: FragmentContainerView? = rootView.findViewById<FragmentContainerView>(R.id.tele_health_container)
    private val switchOptionsLayout: LinearLayout?=  rootView.findViewById(R.id.meeting_mode_switch_options_layout)
    var selfViewPresenter: SelfViewPresenter? = null


    /**
     * The single fragment instance created here is reused by every show, restore and remove call.
     * Handler() with no argument binds to the constructing thread's looper, so construction needs
     * a looper thread.
     */
    init {
        fragment = TeleHealthFragment.newInstance()
        compositeDisposable.add(rosterVariable.rxObservable.subscribe { sendToParticipants(it) })
        handler = Handler()
    }

    /**
     * A null proxy or null started counts as not started, but the dialog text is still returned
     * only when chat is available; otherwise the dialog gets an empty string.
     */
    val editingConcernText: String
        get() = if (this.isChatAvailable
                && this.teleHealthViewModelProxy?.started != true && this.teleHealthViewModelProxy?.selfViewState != SelfViewState.Collapsed.INSTANCE
                && this.teleHealthViewModelProxy?.contentState != BannerState.Loading.INSTANCE) {
           activity.getString(R.string.editing_concern_dialog)
        }else{
            ""
        }

    /**
     * Only started == true picks the_provider_ready; false, null or a missing proxy picks
     * provider_ready.
     */
    val providerReadyText: String
        get() = if(this.teleHealthViewModelProxy?.started == true){activity.getString(R.string.the_provider_ready)}else{
            activity.getString(R.string.provider_ready)}

    /**
     * Both chat and private chat must be enabled; any null along either chain counts as false.
     */
    val isChatAvailable: Boolean
        get() = this.teleHealthViewModelProxy?.meetingInfo?.features?.isChatEnabled?:false && this.teleHealthViewModelProxy?.meetingInfo?.features?.isPrivateChatEnabled?:false

    val isFragmentVisible: Boolean
        get() = if(fragment!=null) {
            fragment.isVisible
        }else{
            false
        }

    /** The tele-health screen counts as active while its fragment is shown. */
    fun isActive(): Boolean = isFragmentVisible

    /**
     * True asks the fragment to rebuild its layout; false starts the camera preview only if a
     * presenter has been assigned.
     */
    fun updatePreview(create: Boolean) {
        if (create) {
            if(fragment!=null) {
                fragment.refreshMeetingLayout()
            }
        } else {
            selfViewPresenter?.let {
                it.startCameraPreview()
            }

        }
    }


    /**
     * A null status, or any status not listed, does nothing.
     */
    override fun onLiveStatusChanged(status: LiveStatusListener.LiveStatus?) {
        when (status) {
            LiveStatusListener.LiveStatus.LONELY_PARTICIPANT, LiveStatusListener.LiveStatus.LONELY_AFTER_START -> this.showTeleHealth()
            // Expanded or Collapsed is set by showTeleHealth, so this branch runs when the
            // tele-health screen has been entered; Hidden goes to mode selection.
            LiveStatusListener.LiveStatus.MEETING_START, LiveStatusListener.LiveStatus.LONELY_MOD -> if (teleHealthViewModelProxy?.selfViewState == SelfViewState.Expanded.INSTANCE || teleHealthViewModelProxy?.selfViewState == SelfViewState.Collapsed.INSTANCE) {
                showModeratorDialog()
                // Posted 2000 ms after the dialog is shown, with this manager passed in.
                handler.postDelayed(HideFragmentRunnable(this), 2000L)
            } else {
                showModeSelection()
            }
            else -> {
            }
        }
    }

    /** Forgets the participant recorded for the provider-joined dialog. */
    fun resetState() {
        pendingParticipant = null
    }

    fun applyOrientation(show: Boolean) {
        // Portrait is locked only when showing on a non-tablet; hiding, or any tablet, returns to
        // sensor orientation.
        if (show && !DateFormats.isTablet(activity)) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
    }

    fun updateBanner() {
            // Started must be exactly false here, so a null proxy or null started keeps the banner
            // hidden.
            if (isChatAvailable && teleHealthViewModelProxy?.started == false && teleHealthViewModelProxy?.selfViewState != SelfViewState.Collapsed.INSTANCE
                    && !teleHealthViewModelProxy?.searchText.isNullOrBlank()) {
                banner?.visibility = View.VISIBLE
                // Hide the banner again after two seconds
                handler.postDelayed({ banner?.visibility = View.GONE }, 2000)
            }else{
                banner?.visibility = View.GONE
            }
    }

    fun showModeratorDialog() {
        
        // Video is stopped only while playback is loading and the fragment is on screen.
        if (teleHealthViewModelProxy?.playbackState == MeetingUiState.LoadingState.INSTANCE && fragment?.isVisible == true) {
            fragment?.stopVideo()
        }
        
        // Only moderator-less meetings vary the wording: with Pair("A", false) recorded, the
        // message is another_participant_join formatted with "A"; a moderator, or no record, gets
        // providerReadyText.
        if (true == teleHealthViewModelProxy?.meetingInfo?.isModeratorLess) {
            
            pendingParticipant?.apply {
                if (this.second) {
                    DialogHelper.showDoctorJoinDialog(activity, providerReadyText, editingConcernText)
                } else {
                    val message = String.format(activity.getString(R.string.another_participant_join), this.first)
                    DialogHelper.showDoctorJoinDialog(activity, message, editingConcernText)
                }
            } ?: run {
                DialogHelper.showDoctorJoinDialog(activity, providerReadyText, editingConcernText)
            }
        } else {
            DialogHelper.showDoctorJoinDialog(activity, providerReadyText, editingConcernText)
        }
    }

    /**
     * replace drops whatever fragment the container held; commit schedules the transaction rather
     * than running it immediately.
     */
    fun showFragment(fragmentToShow: Fragment, activity: FragmentActivity, tag: String) {
        val fragmentManager = activity.supportFragmentManager
        val ft = fragmentManager.beginTransaction()

        ft.replace(R.id.tele_health_container, fragmentToShow, tag)
        ft.setPrimaryNavigationFragment(fragmentToShow)
        ft.commit()
    }

    /**
     * The roster is forwarded only when chat is available, search text is non-blank and the self
     * view is Hidden. Assigning the value fires the init subscription, which calls
     * sendToParticipants.
     */
    override fun onRosterMoved(roster: MutableList<RosterItemModel?>?, participants: MutableList<RosterItemModel?>?, participant: RosterItemModel?, myMuteState: Boolean) {
        roster?.let {
            if (isChatAvailable && !teleHealthViewModelProxy?.searchText.isNullOrBlank() && teleHealthViewModelProxy?.selfViewState == SelfViewState.Hidden.INSTANCE) {
                rosterVariable.value = it as MutableList<RosterItemModel>
            }
        }
    }

    fun showModeSelection() {
        // Hidden makes the next showTeleHealth choose Collapsed and makes MEETING_START route back
        // here.
        teleHealthViewModelProxy?.selfViewState = SelfViewState.Hidden.INSTANCE
        teleHealthContainer?.visibility = View.GONE
        modesScreenFlipper?.visibility = View.VISIBLE

        // The more button is shown for every mode except COMMUTE.
        if (teleHealthViewModelProxy?.meetingSession?.meetingMode != MeetingMode.COMMUTE) {
            moreButton?.visibility = View.VISIBLE
        }

        if (!DateFormats.isModeSwitchHidden(activity)) {
            switchOptionsLayout?.visibility = View.VISIBLE
        }

        titleBar?.visibility = View.VISIBLE
    }

    fun removeFragment() {
        // Orientation is unlocked before the fragment is removed.
        applyOrientation(false)
        if(fragment!=null) {
            val fragmentManager = activity.supportFragmentManager
            val ft = fragmentManager.beginTransaction()

            ft.remove(fragment)
            ft.commit()
        }
        teleHealthContainer?.visibility = View.GONE

    }

    fun showTeleHealth() {
        // The visibility guard keeps repeated lonely statuses from replacing the fragment again.
        if (!this.isFragmentVisible) {
            applyOrientation(true)

            // Coming from Hidden yields Collapsed; a Collapsed or Expanded state becomes Expanded.
            if (teleHealthViewModelProxy?.selfViewState == SelfViewState.Hidden.INSTANCE) {
                teleHealthViewModelProxy?.selfViewState = SelfViewState.Collapsed.INSTANCE
            } else {
                teleHealthViewModelProxy?.selfViewState = SelfViewState.Expanded.INSTANCE
            }

            fragment?.let {
                showFragment(it, activity, "TeleHealthUIManager")
            }

            this.teleHealthContainer?.visibility = View.VISIBLE
            this.modesScreenFlipper?.visibility = View.GONE
            this.titleBar?.visibility = View.GONE
            switchOptionsLayout?.visibility = View.GONE
            moreButton?.visibility = View.GONE
            updatePreview(true)
        }
    }

    /**
     * Unlike showTeleHealth, this neither checks visibility nor changes the self-view state or the
     * other views.
     */
    fun restoreFragment() {
        applyOrientation(true)

        this.teleHealthContainer?.visibility = View.VISIBLE
        fragment?.let {
            showFragment(it, activity, "TeleHealthUIManager")
        }
    }

    override fun onRosterUpdated(roster: MutableList<RosterItemModel?>?, participants: MutableList<RosterItemModel?>?, leaderSlavesCount: Int) {
        // NoOp
    }

    override fun onParticipantCountChanged(participantCountChanged: Int) {
        // NoOp
    }

    override fun onParticipantChanged(participant: RosterItemModel?) {
        // Each change overwrites the previous record, so only the latest participant is used by
        // the dialog.
        participant?.let { it ->
            pendingParticipant = Pair(it.getName(), it.isModerator)
        }
    }

    override fun onParticipantRemoved(participant: RosterItemModel?) {
        // NoOp
    }

    override fun onMuteChanged(myMuteState: Boolean, moderatorName: String) {
        // NoOp
    }

     /**
      * Entries without a meeting id are skipped, and nothing is sent unless socketClient is a
      * SocketClient. normalizeSearchText runs once after the loop, even for a null roster; for
      * three entries with one null id, that is two sends and then one normalize.
      */
     fun sendToParticipants(roster: List<RosterItemModel>?) {
        roster?.forEach {
            it.meetingId?.let {
                teleHealthViewModelProxy?.apply {
                    (socketClient as? SocketClient)?.sendMessage(searchText, it, true)
                }
            }
        }
        teleHealthViewModelProxy?.normalizeSearchText()
    }
    
}
