/*
 * Drives one participant tile at the position index passed in its arguments. Each resume
 * subscribes to the view model's participantsVariable and posts every value to the main thread as
 * an ObserveSequinRunnable, which receives this fragment. Pause and view destruction both run
 * reset, which drops queued posts, disposes any live subscription containers and clears the
 * per-participant fields so the next resume starts over. updateAvatarVisibility and
 * updateBackground switch the tile between picture and name holder and set its background from the
 * waiting-room color.
 */
package com.pelrarex.Base.meeting.ui.sequin

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelrarex.Base.RalnorenApplication
import com.pelrarex.Base.R
import com.pelrarex.Base.meeting.ui.layouts.sequin.CircularNameHolder
import com.pelrarex.Base.meeting.ui.layouts.sequin.SequinCircleImageView
import app.di.AppComponentHolder
import app.client.core.session.sequin.ParticipantStreamInfo
import app.alerts.DateFormats
import app.di2.DaggerMeetingComponent
import app.meeting.ImageLoader
import app.meeting.factories.viewmodel.ViewModelFactory
import app.meeting.sequin.ObserveSequinRunnable
import app.meeting.sequin.SequinViewModel
import app.util.GradientUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject

class SequinFragment: Fragment() {
    @JvmField
    val logTag: String = SequinFragment::class.java.simpleName

    @Inject
    lateinit var factory: ViewModelFactory
    /**
     * Assigned in onCreateView from the root component's overlayManager.
     */
    @Inject
    @JvmField
    var picassoCache: ImageLoader? = null
    @JvmField
    val deviceType: String = "Phone"

    /**
     * Lazy; it needs factory, which is only set in onCreateView, so it must not be read before
     * that.
     */
    val sequinViewModel by lazy {
        ViewModelProvider(this, factory).get(SequinViewModel::class.java)
    }

    /**
     * Posts land on the main thread whatever thread participantsVariable emits on; reset removes
     * any that are still queued.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /**
     * 16/9 ≈ 1.78; savedAspectRatio is set back to it in onDestroyView.
     */
    private val aspectRatio = 16F/9
    @JvmField
    var lastIndex: Int? = null
    /**
     * Stays -1 without arguments; with arguments that lack the key, Bundle.getInt yields 0.
     */
    @JvmField
    var fragmentIndex: Int = -1
    @JvmField
    var participant: ParticipantStreamInfo? = null
    /**
     * True at start and after every reset.
     */
    @JvmField
    var resetPending: Boolean = true
    /** Dominant-speaker tiles get the highlight border (see DominantBackgroundConsumer). */
    @JvmField
    var highlightDominant: Boolean = true
    /**
     * Created fresh in each onResume and disposed in reset; the lateinit is unset until the first
     * resume.
     */
    lateinit var participantDisposable : CompositeDisposable
    private lateinit var sequinViewModelDisposable : CompositeDisposable
    @JvmField
    var savedAspectRatio: Float = 16F/9

    /**
     * Null while detached from an activity; the gradient branch then skips its stroke.
     */
    private val white60: Int?
        get() = activity?.getColor(R.color.white_60)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            fragmentIndex = it.getInt("Fragment Index")
        }
        Log.i(logTag, "Sequin Fragment created with position index $fragmentIndex")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.i(logTag, " onCreateView position index $fragmentIndex")
        // The meeting's participant component supplies the factory; the image loader is app-wide.
        val injector = RalnorenApplication.getInstance(requireContext()).moduleFactory as AppComponentHolder
        factory = (injector.helperComponent as DaggerMeetingComponent.ParticipantComponentImpl).viewModelFactory.get()
        picassoCache = (injector.rootComponent as DaggerMeetingComponent).overlayManager.get()
        return inflater.inflate(R.layout.fragment_sequin, container, false)
    }

    override fun onDestroyView() {
        Log.i(logTag, " onDestroyView position index $fragmentIndex")
        reset()
        savedAspectRatio = aspectRatio
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        Log.i(logTag, " onPause position index $fragmentIndex")
        reset()
    }


    override fun onResume() {
        super.onResume()
        Log.i(logTag, " onResume position index $fragmentIndex")
        // New containers on each resume, because the ones disposed by reset cannot accept further
        // work.
        participantDisposable = CompositeDisposable()
        sequinViewModelDisposable = CompositeDisposable()
        val disposable = sequinViewModel.participantsVariable.subscribe{ participantInfo ->
            handler.post(ObserveSequinRunnable(this, participantInfo))
        }
        sequinViewModelDisposable.add(disposable)
    }

    /**
     * The lateinit disposables are skipped while uninitialized, i.e. before onResume has run.
     */
    private fun reset() {
        // Drops every pending posted runnable so none touches the view after pause or destroy.
        handler.removeCallbacksAndMessages(null)
        if (::participantDisposable.isInitialized && !participantDisposable.isDisposed) {
            participantDisposable.dispose()
        }
        if (::sequinViewModelDisposable.isInitialized && !sequinViewModelDisposable.isDisposed) {
            sequinViewModelDisposable.dispose()
        }
        resetPending = true
        // Set to -1 here, not back to its initial null.
        lastIndex = -1
        participant = null
    }

    /**
     * Exactly one of the two views is visible; the other is GONE, so it takes no layout space.
     */
    fun updateAvatarVisibility(show: Boolean) {
        if (show) {
            requireView().findViewById<SequinCircleImageView>(R.id.profilePic).visibility = View.VISIBLE
            requireView().findViewById<CircularNameHolder>(R.id.vAudioOnly).visibility = View.GONE
        } else {
            requireView().findViewById<CircularNameHolder>(R.id.vAudioOnly).visibility = View.VISIBLE
            requireView().findViewById<SequinCircleImageView>(R.id.profilePic).visibility = View.GONE
        }
    }

    fun updateBackground(show: Boolean) {
        // With no waiting-room color, show picks bg_participant and otherwise
        // bg_border_participant.
        if(sequinViewModel.waitingRoomBackgroundColor.isBlank()){
            if(show) {
                requireView().findViewById<ConstraintLayout>(R.id.clSequinFragment).background =
                    resources.getDrawable(
                        R.drawable.bg_participant,
                        null
                    )
            }else{
                requireView().findViewById<ConstraintLayout>(R.id.clSequinFragment).background =
                    resources.getDrawable(
                        R.drawable.bg_border_participant,
                        null
                    )
            }
        }else{
            var gradientColor = sequinViewModel.waitingRoomBackgroundColor
            // The sentinel is replaced by the tele_health_default color as ARGB hex, e.g.
            // 0xFF336699 becomes "#ff336699".
            if(gradientColor == "DEFAULT_TH_COLOR"){
                gradientColor = "#" + activity?.getColor(R.color.tele_health_default)?.let { Integer.toHexString(it) }
            }
            // A valid color gives a solid drawable with a white60 border one dp wide; anything
            // else goes to createGradientDrawable, which gets the view model's raw value rather
            // than the substituted string.
            if(DateFormats.isValidColor(gradientColor)){
                requireView().findViewById<ConstraintLayout>(R.id.clSequinFragment).background = GradientUtil.createColorDrawable(gradientColor.trim(), white60, borderWidth())
            }else{
                requireView().findViewById<ConstraintLayout>(R.id.clSequinFragment).background = GradientUtil.createGradientDrawable(sequinViewModel.waitingRoomBackgroundColor).apply { white60?.let { setStroke(borderWidth(), it) } }
            }
        }

        // Cleared in every branch, after the outer background has been set.
        requireView().findViewById<LinearLayout>(R.id.clSequinLayout).background = null
    }

    /** 1 dp in pixels, or 0 without a context. */
    private fun borderWidth(): Int = context?.resources?.displayMetrics?.density?.toInt() ?: 0

    /** The view with this id in the fragment's view, or null before the view exists. */
    fun findViewByIdCached(id: Int): View? = view?.findViewById(id)

    /**
     * Same result as findViewByIdCached under a second name.
     */
    fun findCachedViewById(id: Int): View? = findViewByIdCached(id)

    /**
     * Holds only the profile picture value, which may be null.
     */
    data class SequinFragmentModel(
        val profilePic: String?
    )

}
