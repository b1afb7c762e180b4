/*
 * Runs the waiting room screen for a meeting. It binds four container views from the activity's
 * drawer layout and wires the switch, leave and back buttons to WaitingRoomClickListener. It keeps
 * the audio and video switches, the ivVideoTexture placeholder and the lytSelfView texture in step
 * with the camera. showWaitingRoom marks the client as waiting, hides the meeting chrome, syncs
 * the switches with updateMuteState and then lets updateViews either request permission and start
 * capture, or stop capture and hide the self view. updateConstraints separately rebuilds the
 * ConstraintLayout anchors for large or normal screens, each in landscape or not. Every view
 * lookup goes through getWaitingRoomView, so the ButterKnife binding in init must come first.
 */
package com.pelrarex.Base.meeting.waitingroom

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.drawerlayout.widget.DrawerLayout

import butterknife.Bind
import butterknife.ButterKnife

import com.pelrarex.Base.CameraManager
import com.pelrarex.Base.R
import com.pelrarex.Base.logged.UserSettings
import com.pelrarex.Base.meeting.api.MeetingMode
import com.pelrarex.Base.util.PreviewUtils
import com.pelrarex.Base.util.permission.RuntimePermissionHandler
import com.pelrarex.Base.view.RobottoTextView

import app.alerts.DateFormats
import app.surface.SurfaceBinder
import app.branding.UserPreferences
import app.camera.control.MeetingSession
import app.meeting.overlay.ConnectingViewsHolder

import unnamed.WaitingRoomClickListener

/**
 * Construction binds the views and reads the saved mute settings. rootLayout must therefore
 * already contain every bound id and each switch and button looked up in init, or binding or one
 * of the !! lookups throws.
 */
class WaitingRoomViewManager(@JvmField val meetingMode: MeetingMode, @JvmField val hostActivity: Activity, private val cameraManager: CameraManager, private val previewUtils: PreviewUtils, rootLayout: DrawerLayout, private val connectingViewManager: ConnectingViewsHolder, val controlPanel: View, private val fiberSelfViewManager: SurfaceBinder, private val dataStore: UserPreferences, private val meetingModule: MeetingSession, @JvmField val listener: WaitingRoomListener) {

    /**
     * Simple class name of this manager, available as a log tag.
     */
    @JvmField
    val tag: String = WaitingRoomViewManager::class.java.simpleName
    var cameraOn = false

    /** This client sits in the waiting room (set by the meeting screen on join and approval). */
    @JvmField
    var inWaitingRoom = false

    /**
     * Filled by ButterKnife.bind in init through the view binder and set back to null by its
     * unbind. showWaitingRoom hides it outside CONTENT_ONLY mode.
     */
    @JvmField
    @Bind(R.id.end_call_container_commute)
    var endButtonCommuteView: RelativeLayout? = null

    /**
     * Shown instead of the normal waiting room when meetingMode is CONTENT_ONLY. The safe call in
     * showWaitingRoom does nothing while it is unbound.
     */
    @JvmField
    @Bind(R.id.waiting_room_content_only_mode)
    var waitingRoomContentOnlyMode: ConstraintLayout? = null

    /**
     * Root of every child lookup in this class. It is read only through getWaitingRoomView, which
     * throws while this field is null, whether before binding or after unbind.
     */
    @JvmField
    @Bind(R.id.waiting_room)
    var waitingRoomView: ConstraintLayout? = null

    @JvmField
    @Bind(R.id.cam_view_holder)
    var camViewContainer: FrameLayout? = null

    /**
     * While this is true, startCameraIfSelected does not start capture, even with the video switch
     * selected.
     */
    var videoSwitchPressed = false

    interface WaitingRoomListener {
        fun onBack()
    }

    /**
     * Order matters here. Views are bound first because updateMuteState and getWaitingRoomView
     * need waitingRoomView. The saved UserSettings then seed the switch states before any click
     * listener is attached.
     */
    init {
        ButterKnife.bind(this, rootLayout)
        val userSettings: UserSettings = dataStore.userSettings
        updateMuteState(userSettings.isAudioMuted, userSettings.isVideoMuted)
        val wrView = getWaitingRoomView()
        val videoSwitch = wrView.findViewById<ImageView>(R.id.videoSwitch)!!
        val audioSwitch = wrView.findViewById<ImageView>(R.id.audioSwitch)!!
        val wrLeave = wrView.findViewById<ImageView>(R.id.wrLeave)!!
        val waitingRoomBack = wrView.findViewById<ImageView>(R.id.waitingRoomBack)!!
        // Each button gets its own WaitingRoomClickListener, built with a distinct integer code (0
        // video, 1 audio, 2 leave, 3 back as wired here) and a reference back to this manager.
        videoSwitch.setOnClickListener(WaitingRoomClickListener(0, this))
        audioSwitch.setOnClickListener(WaitingRoomClickListener(1, this))
        wrLeave.setOnClickListener(WaitingRoomClickListener(2, this))
        waitingRoomBack.setOnClickListener(WaitingRoomClickListener(3, this))
    }

    /**
     * Drops the end, start, top, bottom and left anchors of one view inside the given set, so the
     * following connect calls are not mixed with cloned anchors. The live layout changes only when
     * the set is applied.
     */
    private fun clearConstraints(constraintSet: ConstraintSet, id: Int) {
        constraintSet.clear(id, ConstraintSet.END)
        constraintSet.clear(id, ConstraintSet.START)
        constraintSet.clear(id, ConstraintSet.TOP)
        constraintSet.clear(id, ConstraintSet.BOTTOM)
        constraintSet.clear(id, ConstraintSet.LEFT)
    }

    /**
     * Guarded on isCapturing, so calling it while the camera is already off does not call
     * stopCapturer again. leaveWaitingRoom and the hide path of updateViews both rely on this.
     */
    fun stopCameraIfActive() {
        if(cameraManager.isCapturing) {
            cameraManager.stopCapturer()
        }
    }

    fun startCameraIfSelected()
    {
        // Capture starts only when three things hold: it is not already running, the video switch
        // is selected (video unmuted), and videoSwitchPressed is false. If any one fails, the
        // camera is left untouched.
        if(!cameraManager.isCapturing && getWaitingRoomView().findViewById<ImageView>(R.id.videoSwitch)!!.isSelected && !videoSwitchPressed) {
            cameraManager.startCapturer()
        }
    }

    /**
     * Turns a null binding into UninitializedPropertyAccessException. A call before
     * ButterKnife.bind or after unbind therefore fails with that exception rather than a bare null
     * dereference.
     */
    fun getWaitingRoomView():ConstraintLayout{
        return waitingRoomView ?: throw UninitializedPropertyAccessException("lateinit property waitingRoomView has not been initialized")
    }

    /**
     * With cameraGranted false, nothing happens. When the CAMERA runtime permission is still
     * missing, it only requests it with request code 8 and returns, without showing the self view
     * or starting capture. Otherwise it shows the self view first and then starts capture if
     * startCameraIfSelected allows.
     */
    fun requestCameraAndShow(cameraGranted: Boolean) {
        if(cameraGranted) {
            if (!RuntimePermissionHandler.hasPermission(
                    hostActivity,
                    "android.permission.CAMERA"
                )
            ) {
                RuntimePermissionHandler.requestRuntimePermissions(
                    hostActivity,
                    arrayOf<String>("android.permission.CAMERA"),
                    8
                )
            } else {
                showSelfView()
                startCameraIfSelected()
            }
        }
    }

    /**
     * Hides only the TextureView. Capture keeps running unless stopCameraIfActive is also called,
     * as updateViews does.
     */
    fun hideSelfView() {
        val wrView = getWaitingRoomView()
        val selfView = wrView.findViewById<TextureView>(R.id.lytSelfView)!!
        selfView.visibility = View.GONE
    }

    /**
     * Stops any running capture first, then asks meetingModule to leave. The waiting room views
     * are not hidden here.
     */
    fun leaveWaitingRoom() {
        stopCameraIfActive()
        meetingModule.leaveMeeting()
    }

    /**
     * A selected switch means that channel is on, so each flag is inverted, and the placeholder
     * shows exactly when video is off. Example: audioMuted=false and videoMuted=true give an audio
     * switch that is selected, a video switch that is not, and ivVideoTexture VISIBLE. Camera
     * capture is not changed here.
     */
    fun updateMuteState(audioMuted: Boolean, videoMuted: Boolean) {
        val wrView = getWaitingRoomView()
        val audioSwitch = wrView.findViewById<ImageView>(R.id.audioSwitch)!!
        audioSwitch!!.isSelected = !audioMuted
        val videoSwitch = wrView.findViewById<ImageView>(R.id.videoSwitch)!!
        videoSwitch!!.isSelected = !videoMuted
        val userSettings = wrView.findViewById<ImageView>(R.id.ivVideoTexture)!!
        if (videoSwitch!!.isSelected) {
            userSettings!!.visibility = View.GONE
        } else {
            userSettings!!.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the waiting room over the meeting with the given switch states. CONTENT_ONLY meetings
     * only show their own waiting view; other modes hide the system bars, the meeting controls and
     * the commute end button, and start the self view when video is on.
     */
    fun showWaitingRoom(audioMuted: Boolean, videoMuted: Boolean) {
        // Set before the mode check, so it is true in CONTENT_ONLY mode as well.
        inWaitingRoom = true
        if (meetingMode == MeetingMode.CONTENT_ONLY) {
            // CONTENT_ONLY returns here without touching the switches, the camera or the system
            // bars.
            waitingRoomContentOnlyMode?.visibility = View.VISIBLE
            return
        }
        DateFormats.hideSystemBars(hostActivity)
        controlPanel.visibility = View.GONE
        endButtonCommuteView?.visibility = View.GONE
        getWaitingRoomView().visibility = View.VISIBLE
        // updateMuteState must run before updateViews, because updateViews reads the video
        // switch's selected state to choose between starting and stopping the camera.
        updateMuteState(audioMuted, videoMuted)
        updateViews()
    }

    /** Brings back the meeting controls that showWaitingRoom hid. */
    fun restoreControls() {
        // Only the control panel is made visible. The waiting room view, the commute end button
        // and the system bars keep whatever state they have.
        controlPanel.visibility = View.VISIBLE
    }

    /**
     * The self view and camera follow the waiting room: shown with the camera on while the room is
     * visible and video is switched on, otherwise stopped and hidden.
     */
    fun updateViews() {
        val wrView = getWaitingRoomView()
        // Both conditions are read from the views. Calling this while the room is not visible
        // therefore takes the stop-and-hide path even when video is switched on.
        if (wrView.visibility == View.VISIBLE && wrView.findViewById<ImageView>(R.id.videoSwitch)!!.isSelected) {
            // Passing true means the permission check in requestCameraAndShow always runs on this
            // path.
            requestCameraAndShow(true)
        } else {
            stopCameraIfActive()
            hideSelfView()
        }
    }

    fun showSelfView() {
        val wrView = getWaitingRoomView()
        val selfView = wrView.findViewById<TextureView>(R.id.lytSelfView)!!
        selfView.visibility = View.VISIBLE
    }

    /**
     * Converts density-independent pixels to whole pixels, dropping the fraction. For example,
     * 40dp at density 2.0 gives 80, and 52dp at density 1.33 gives 69.16, returned as 69.
     */
    fun Context.getDimension(dp: Float): Int {
        val r = this.resources
        return  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.displayMetrics).toInt()
    }

    /**
     * Every branch clones the current layout into a fresh ConstraintSet, rewires some anchors and
     * applies the set back. Anchors a branch does not mention keep whatever the previous call or
     * the XML left. On large screens, isSmallScreenInLanscape chooses between two arrangements. On
     * normal screens it does the same but also swaps layout params, the title bias and the
     * landscape background.
     */
    fun updateConstraints(isSmallScreenInLanscape: Boolean) {
        val wrView = getWaitingRoomView()
        if(DateFormats.isLargeScreen(hostActivity)) {
            if (isSmallScreenInLanscape) {
                val set = ConstraintSet()
                set.clone(wrView)
                val alertMsg = wrView.findViewById<View>(R.id.wrAlertMsgContainer)!!
                val verticalGuideline = wrView.findViewById<Guideline>(R.id.vertical_guideline_large_screen)!!
                set.connect(alertMsg.getId(), ConstraintSet.END, verticalGuideline.getId(), ConstraintSet.END)
                // In this arrangement the alert message sits at the bottom left, 40dp above the
                // bottom edge and 20dp from the start, and ends at the large-screen vertical
                // guideline.
                set.connect(alertMsg.getId(), ConstraintSet.BOTTOM, wrView.getId(), ConstraintSet.BOTTOM, hostActivity.getDimension(40F))
                set.connect(alertMsg.getId(), ConstraintSet.START, wrView.getId(), ConstraintSet.START, hostActivity.getDimension(20F))
                val ivVideoTexture = wrView.findViewById<ImageView>(R.id.ivVideoTexture)!!
                /*
                 * ivVideoTexture constraints
                 * */
                set.connect(ivVideoTexture.getId(), ConstraintSet.TOP, wrView.getId(), ConstraintSet.TOP)
                set.connect(ivVideoTexture.getId(), ConstraintSet.END, wrView.getId(), ConstraintSet.END)
                set.connect(ivVideoTexture.getId(), ConstraintSet.START, wrView.getId(), ConstraintSet.START)
                set.connect(ivVideoTexture.getId(), ConstraintSet.BOTTOM, wrView.getId(), ConstraintSet.BOTTOM)
                val videoSwitch = wrView.findViewById<ImageView>(R.id.videoSwitch)!!
                val audioSwitch = wrView.findViewById<ImageView>(R.id.audioSwitch)!!
                /*
                 * video switch constraints change like below
                 * */
                set.connect(videoSwitch.id, ConstraintSet.START, wrView.getId(), ConstraintSet.START)
                // Both switches align their bottoms with the alert message's bottom. The video
                // switch's end is chained to the audio switch's start, and the audio switch starts
                // 32dp after it, which keeps the pair side by side.
                set.connect(videoSwitch.id, ConstraintSet.BOTTOM, alertMsg.id, ConstraintSet.BOTTOM)
                set.connect(videoSwitch.id, ConstraintSet.END, audioSwitch.id, ConstraintSet.START)
                /*
                 * audio switch constraints change like below
                 * */
                set.connect(audioSwitch.id, ConstraintSet.BOTTOM, alertMsg.id, ConstraintSet.BOTTOM)
                set.connect(audioSwitch.id, ConstraintSet.START, videoSwitch.id, ConstraintSet.END, hostActivity.getDimension(32F))
                set.connect(audioSwitch.id, ConstraintSet.END, wrView.getId(), ConstraintSet.END)
                set.applyTo(wrView)
            } else {
                /*
                 * apply wrAlertMsgContainer constraints
                 * */
                val set = ConstraintSet()
                set.clone(wrView)
                val alertMsg = wrView.findViewById<View>(R.id.wrAlertMsgContainer)!!
                val verticalGuideline = wrView.findViewById<Guideline>(R.id.vertical_guideline_right)!!
                // Here the alert message spans from the left guideline to the right guideline,
                // 10dp above the bottom.
                set.connect(alertMsg.getId(), ConstraintSet.END, verticalGuideline.getId(), ConstraintSet.END, 0);
                set.connect(alertMsg.getId(), ConstraintSet.BOTTOM, wrView.getId(), ConstraintSet.BOTTOM, hostActivity.getDimension(10F))
                val verticalGuidelineLeft = wrView.findViewById<Guideline>(R.id.vertical_guideline_left)!!
                set.connect(alertMsg.getId(), ConstraintSet.START, verticalGuidelineLeft.getId(), ConstraintSet.START, 0)
                /*
                 * add videoswitch constraints
                 * */
                val videoSwitch = wrView.findViewById<ImageView>(R.id.videoSwitch)!!
                val audioSwitch = wrView.findViewById<ImageView>(R.id.audioSwitch)!!
                // The switches sit directly above the alert message, rather than sharing its
                // bottom line as in the other large-screen arrangement.
                set.connect(videoSwitch.id, ConstraintSet.BOTTOM, alertMsg.id, ConstraintSet.TOP)
                set.connect(videoSwitch.id, ConstraintSet.START, wrView.getId(), ConstraintSet.START)

                /*
                 * add ivVideoTexture constraints
                 */
                val ivVideoTexture = wrView.findViewById<ImageView>(R.id.ivVideoTexture)!!
                // Cleared first because the other large-screen branch pinned ivVideoTexture to all
                // parent edges. Without clearing, cloned anchors such as left would survive
                // alongside the new ones.
                clearConstraints(set, ivVideoTexture.id)
                set.connect(ivVideoTexture.id, ConstraintSet.BOTTOM, videoSwitch.id, ConstraintSet.TOP)
                set.connect(ivVideoTexture.id, ConstraintSet.START, wrView.getId(), ConstraintSet.START)
                set.connect(ivVideoTexture.id, ConstraintSet.END, wrView.getId(), ConstraintSet.END)
                val text = wrView.findViewById<RobottoTextView>(R.id.standardModeMeetingId)!!
                // The placeholder now spans from below the meeting id text down to the top of the
                // video switch.
                set.connect(ivVideoTexture.id, ConstraintSet.TOP, text.id, ConstraintSet.BOTTOM)
                set.connect(audioSwitch.id, ConstraintSet.BOTTOM, alertMsg.id, ConstraintSet.TOP)
                set.applyTo(wrView)
            }
        }else {
            if (isSmallScreenInLanscape) {
                // The landscape background is turned on here and turned off again in the
                // normal-screen portrait branch.
                val waitingRoomLandscapeBg = wrView.findViewById<View>(R.id.landscapeViewBg)!!
                waitingRoomLandscapeBg.visibility = View.VISIBLE
                val set = ConstraintSet()
                val alertMsg = wrView.findViewById<View>(R.id.wrAlertMsgContainer)!!
                // A width and height of 0 mean match-constraint in ConstraintLayout. The fresh
                // params also carry no anchors, which is why every side of alertMsg is connected
                // again below.
                alertMsg.layoutParams =
                    ConstraintLayout.LayoutParams(0, 0)
                val text = wrView.findViewById<RobottoTextView>(R.id.WaitingRoomMsgTitle)!!
                var layC: ConstraintLayout.LayoutParams =
                    text.layoutParams as ConstraintLayout.LayoutParams
                // A bias of 0.60 pushes the title below centre within its vertical anchors. The
                // other normal-screen branch puts back 0.15.
                layC.verticalBias = 0.60f //bias constraints changes
                text.layoutParams = layC
                // Cloning after the layout params change means the set carries the new size and
                // bias. Cloning first would let applyTo write the old values back.
                set.clone(wrView)

                /*
                  * updating title bar in landscape mode
                  * */
                //moving title bar to alert message view from top of the screen
                val standardModeMeetingTitle = wrView.findViewById<RobottoTextView>(R.id.standardModeMeetingTitle)!!
                set.clear(standardModeMeetingTitle.id, ConstraintSet.TOP)
                set.clear(standardModeMeetingTitle.id, ConstraintSet.END)
                // The title moves from the top of the screen into the alert message panel, 20dp
                // below its top and 52dp in from its end.
                set.connect(standardModeMeetingTitle.id, ConstraintSet.TOP, alertMsg.id, ConstraintSet.TOP, hostActivity.getDimension(20F))
                set.connect(standardModeMeetingTitle.id, ConstraintSet.END, alertMsg.id, ConstraintSet.END, hostActivity.getDimension(52F))

                /*
                 * alert message view constraints change like below for landscape mode
                 * */
                set.connect(alertMsg.id, ConstraintSet.BOTTOM, wrView.id, ConstraintSet.BOTTOM, 0)
                set.connect(alertMsg.id, ConstraintSet.START, wrView.id, ConstraintSet.START, 0)
                set.connect(alertMsg.id, ConstraintSet.TOP, wrView.id, ConstraintSet.TOP, 0)
                val divider = wrView.findViewById<Guideline>(R.id.vertical_guideline_normal_screen)!!
                // The alert message fills the part of the screen before the normal-screen
                // guideline. The switches, placeholder and self view all start at that divider and
                // share the remaining area.
                set.connect(alertMsg.id, ConstraintSet.END, divider.id, ConstraintSet.START, 0)

                /*
                  * video switch constraints change like below for landscape mode
                  * */
                val videoSwitch = wrView.findViewById<ImageView>(R.id.videoSwitch)!!
                val audioSwitch = wrView.findViewById<ImageView>(R.id.audioSwitch)!!
                // With its start at the divider, its end chained to the audio switch, and both
                // switches' bottoms on the parent bottom, the pair sits side by side along the
                // bottom of the area past the divider.
                set.connect(videoSwitch.getId(), ConstraintSet.START, divider.getId(), ConstraintSet.START)
                set.connect(videoSwitch.getId(), ConstraintSet.END, audioSwitch.getId(), ConstraintSet.START)
                set.connect(videoSwitch.getId(), ConstraintSet.BOTTOM, wrView.getId(), ConstraintSet.BOTTOM)

                /*
                 * audio switch constraints change like below for landscape mode
                 * */
                set.connect(audioSwitch.getId(), ConstraintSet.START, videoSwitch.getId(), ConstraintSet.END)
                set.connect(audioSwitch.getId(), ConstraintSet.END, wrView.getId(), ConstraintSet.END)
                set.connect(audioSwitch.getId(), ConstraintSet.BOTTOM, wrView.getId(), ConstraintSet.BOTTOM)

                /*
                 * image placeholder ivVideoTexture constraints change like below for landscape mode
                 * */
                var ivVideoTexture = wrView.findViewById<ImageView>(R.id.ivVideoTexture)!!
                set.connect(ivVideoTexture.getId(), ConstraintSet.BOTTOM, wrView.getId(), ConstraintSet.BOTTOM)
                set.connect(ivVideoTexture.getId(), ConstraintSet.END, wrView.getId(), ConstraintSet.END)
                set.connect(ivVideoTexture.getId(), ConstraintSet.START, divider.getId(), ConstraintSet.START)
                set.connect(ivVideoTexture.getId(), ConstraintSet.TOP, wrView.getId(), ConstraintSet.TOP)

                /*
                 * lytSelfView constraints change like below for landscape mode
                 * */
                val lytSelfView = wrView.findViewById<TextureView>(R.id.lytSelfView)!!
                set.connect(lytSelfView.id, ConstraintSet.BOTTOM, wrView.id, ConstraintSet.BOTTOM)
                set.connect(lytSelfView.id, ConstraintSet.END, wrView.id, ConstraintSet.END)
                set.connect(lytSelfView.id, ConstraintSet.START, divider.id, ConstraintSet.START)
                set.connect(lytSelfView.id, ConstraintSet.TOP, wrView.id, ConstraintSet.TOP)
                set.connect(audioSwitch.getId(), ConstraintSet.BOTTOM, wrView.getId(), ConstraintSet.BOTTOM)
                set.applyTo(wrView)

            } else {
                val waitingRoomLandscapeBg = wrView.findViewById<View>(R.id.landscapeViewBg)!!
                // Undoes the landscape background shown by the branch above.
                waitingRoomLandscapeBg.visibility = View.GONE // hiding the landscape bg

                /*
                 * re applying some properties
                 * */
                val set = ConstraintSet()
                val alertMsg = wrView.findViewById<View>(R.id.wrAlertMsgContainer)!!
                // A width of 0 stretches the message between the start and end anchors connected
                // below, and WRAP_CONTENT lets its height follow its content. As in the landscape
                // branch, the new params start with no anchors.
                alertMsg.layoutParams = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                val text = wrView.findViewById<RobottoTextView>(R.id.WaitingRoomMsgTitle)!!
                val layC: ConstraintLayout.LayoutParams =
                    text.layoutParams as ConstraintLayout.LayoutParams
                layC.verticalBias = 0.15f  //bias constraints property reset
                text.layoutParams = layC
                // As in the landscape branch, cloning comes after the params change, so the set
                // keeps the new size and the 0.15 bias.
                set.clone(wrView)

                /*
                  * updating title bar
                  * */
                val standardModeMeetingTitle = wrView.findViewById<RobottoTextView>(R.id.standardModeMeetingTitle)!!
                set.clear(standardModeMeetingTitle.id, ConstraintSet.TOP)
                set.clear(standardModeMeetingTitle.id, ConstraintSet.END)
                // The title goes back to the parent's top, keeping the same 20dp and 52dp margins.
                set.connect(standardModeMeetingTitle.id, ConstraintSet.TOP, wrView.id, ConstraintSet.TOP, hostActivity.getDimension(20F))
                set.connect(standardModeMeetingTitle.id, ConstraintSet.END, wrView.id, ConstraintSet.END, hostActivity.getDimension(52F))
                /*
                 * alert message view constraints change like below
                 * */
                set.connect(alertMsg.id, ConstraintSet.END, wrView.id, ConstraintSet.END, 0)
                set.connect(alertMsg.id, ConstraintSet.BOTTOM, wrView.id, ConstraintSet.BOTTOM, 0)
                set.connect(alertMsg.id, ConstraintSet.START, wrView.id, ConstraintSet.START, 0)
                /*
                 * neutralizing the image placeholder ivVideoTexture constraints change like below
                 * */
                var ivVideoTexture = wrView.findViewById<ImageView>(R.id.ivVideoTexture)!!
                // Cleared so anchors from the landscape branch, whose start pointed at the
                // divider, do not survive into this arrangement.
                clearConstraints(set, ivVideoTexture.id)
                val videoSwitch = wrView.findViewById<ImageView>(R.id.videoSwitch)!!
                set.connect(ivVideoTexture.getId(), ConstraintSet.BOTTOM, videoSwitch.getId(), ConstraintSet.TOP)
                set.connect(ivVideoTexture.getId(), ConstraintSet.START, wrView.getId(), ConstraintSet.START)
                set.connect(ivVideoTexture.getId(), ConstraintSet.END, wrView.getId(), ConstraintSet.END)
                var text_id = wrView.findViewById<RobottoTextView>(R.id.standardModeMeetingId)!!
                set.connect(ivVideoTexture.getId(), ConstraintSet.TOP, text_id.getId(), ConstraintSet.BOTTOM)

                /*
                 * neutralizing the image placeholder lytSelfView constraints change like below
                 * */
                var lytSelfView = wrView.findViewById<TextureView>(R.id.lytSelfView)!!
                // The landscape branch started the self view at the divider. Clearing and then
                // pinning all four sides to the parent makes it fill the room again.
                clearConstraints(set, lytSelfView.id)
                set.connect(lytSelfView.id, ConstraintSet.BOTTOM, wrView.id, ConstraintSet.BOTTOM)
                set.connect(lytSelfView.id, ConstraintSet.START, wrView.id, ConstraintSet.START)
                set.connect(lytSelfView.id, ConstraintSet.END, wrView.id, ConstraintSet.END)
                set.connect(lytSelfView.id, ConstraintSet.TOP, wrView.id, ConstraintSet.TOP)

                /*
                 * re applying video switch constraints
                 * */
                set.connect(videoSwitch.id, ConstraintSet.BOTTOM, alertMsg.id, ConstraintSet.TOP)
                set.connect(videoSwitch.id, ConstraintSet.START, wrView.id, ConstraintSet.START)
                // A bias of 0.5 centres the video switch between its horizontal anchors.
                set.getConstraint(videoSwitch.id).layout.horizontalBias = 0.5f
                /*
                 * re applying audioSwitch constraints
                 * */
                val audioSwitch = wrView.findViewById<ImageView>(R.id.audioSwitch)!!
                // Only the audio switch's bottom is re-anchored here. Its start and end stay as
                // cloned.
                set.connect(audioSwitch.id, ConstraintSet.BOTTOM, alertMsg.id, ConstraintSet.TOP)
                set.applyTo(wrView)
            }
        }
    }
}
