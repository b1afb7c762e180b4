// Stands in for the kotlin-android-extensions synthetic view properties of layout fragment_telehealth
// (the plugin no longer exists in Kotlin 2.x): one findViewById accessor per view id the fragment uses.
package kotlinx.android.synthetic.main.fragment_telehealth

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.pelrarex.Base.R
import com.pelrarex.Base.view.NWStrengthImageView

/**
 * A ConstraintLayout Group is a view in the tree under its own id, so it is found like any other
 * view. Visibility set on it is copied onto the views it references when the parent lays out, not
 * at the moment it is set.
 */
val Fragment.audioGroup: Group get() = requireView().findViewById<Group>(R.id.audioGroup)!!
val Fragment.audioLabel: TextView get() = requireView().findViewById<TextView>(R.id.audioLabel)!!
val Fragment.audioMuteIndicator: ImageView get() = requireView().findViewById<ImageView>(R.id.audioMuteIndicator)!!
/**
 * audioSwitch and videoSwitch are the ImageViews themselves. Their mute indicators are separate
 * ids with their own getters.
 */
val Fragment.audioSwitch: ImageView get() = requireView().findViewById<ImageView>(R.id.audioSwitch)!!
val Fragment.bottomBar: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.bottomBar)!!
/**
 * Because each read looks the view up again, a result kept across a view recreation still points
 * at the old, detached view.
 */
val Fragment.btnNext: Button get() = requireView().findViewById<Button>(R.id.btnNext)!!
/**
 * Typed as a plain View, so only View members are available without a cast.
 */
val Fragment.camBg: View get() = requireView().findViewById<View>(R.id.camBg)!!
val Fragment.camContainer: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.camContainer)!!
val Fragment.controllerAnchor: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.controllerAnchor)!!
val Fragment.ivBack: ImageView get() = requireView().findViewById<ImageView>(R.id.ivBack)!!
val Fragment.ivClose: ImageView get() = requireView().findViewById<ImageView>(R.id.ivClose)!!
/**
 * layoutSelfView and self_view_holder are distinct ids, both FrameLayouts, and each getter finds
 * only its own.
 */
val Fragment.layoutSelfView: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.layoutSelfView)!!
val Fragment.leaveGroup: Group get() = requireView().findViewById<Group>(R.id.leaveGroup)!!
val Fragment.leaveMeeting: ImageView get() = requireView().findViewById<ImageView>(R.id.leaveMeeting)!!
/**
 * The view under this id must be the app's NWStrengthImageView, not a plain ImageView, for the
 * declared type to hold.
 */
val Fragment.nwStrengthIndicator: NWStrengthImageView get() = requireView().findViewById<NWStrengthImageView>(R.id.nwStrengthIndicator)!!
val Fragment.pbVideo: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.pbVideo)!!
val Fragment.rlVideoView: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.rlVideoView)!!
val Fragment.self_view_holder: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.self_view_holder)!!
/**
 * Returns the flipper itself; which child it currently shows is left to the caller to read.
 */
val Fragment.teleHealthScreenFlipper: ViewFlipper get() = requireView().findViewById<ViewFlipper>(R.id.teleHealthScreenFlipper)!!
val Fragment.tvMeetingTitle: TextView get() = requireView().findViewById<TextView>(R.id.tvMeetingTitle)!!
val Fragment.tvProviderNotifyVideo: TextView get() = requireView().findViewById<TextView>(R.id.tvProviderNotifyVideo)!!
val Fragment.tvProviderVideoIn: TextView get() = requireView().findViewById<TextView>(R.id.tvProviderVideoIn)!!
/**
 * The fragment_entertainment package declares a property with the same name and id; importing both
 * by name makes the call ambiguous, so a file imports one of them.
 */
val Fragment.verticalGuidelineEnd: Guideline get() = requireView().findViewById<Guideline>(R.id.verticalGuidelineEnd)!!
val Fragment.verticalGuidelineStart: Guideline get() = requireView().findViewById<Guideline>(R.id.verticalGuidelineStart)!!
val Fragment.videoGroup: Group get() = requireView().findViewById<Group>(R.id.videoGroup)!!
val Fragment.videoLabel: TextView get() = requireView().findViewById<TextView>(R.id.videoLabel)!!
val Fragment.videoLayout: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.videoLayout)!!
val Fragment.videoMuteIndicator: ImageView get() = requireView().findViewById<ImageView>(R.id.videoMuteIndicator)!!
val Fragment.videoSwitch: ImageView get() = requireView().findViewById<ImageView>(R.id.videoSwitch)!!
/**
 * The VideoView under videoView is separate from the videoLayout FrameLayout and the videoGroup
 * Group, which have their own ids.
 */
val Fragment.videoView: VideoView get() = requireView().findViewById<VideoView>(R.id.videoView)!!
/**
 * This is the androidx.viewpager ViewPager, not ViewPager2, so the layout's view under this id
 * must be of that class.
 */
val Fragment.viewPager: ViewPager get() = requireView().findViewById<ViewPager>(R.id.viewPager)!!
