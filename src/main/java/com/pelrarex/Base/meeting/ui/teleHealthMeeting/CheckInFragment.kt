/*
 * Builds the telehealth check-in screen and fills it from a TeleHealthViewModel shared with the
 * host activity. Dependency injection supplies the view-model factory and image loader through
 * onStateChanged. onViewCreated then writes the provider name, title, preset concerns, join time,
 * header background, provider image and status message. It finishes by attaching a text watcher
 * and a touch listener that both receive the fragment itself. On tablets, orientation decides the
 * guideline percentages and the designation padding. onStateChanged must run before viewModel is
 * first read, because the lazy view model needs factory.
 */
package com.pelrarex.Base.meeting.ui.teleHealthMeeting

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.pelrarex.Base.R
import com.pelrarex.Base.view.RobotoEditText
import com.pelrarex.Base.view.RobottoTextView
import app.TimeOfDayBackgroundFragment
import app.meeting.ImageLoader
import app.di.AppComponentHolder
import app.di2.MeetingModuleB
import app.meeting.factories.viewmodel.DefaultViewModelFactory
import app.alerts.DateFormats
import app.di2.DaggerMeetingComponent
import app.util.GradientUtil
import app.main.core.meeting.telehealth.checkin.ConcernsTextWatcher
import app.media.list.ConcernsTouchListener
import app.media.list.TeleHealthViewModel

class CheckInFragment : TimeOfDayBackgroundFragment() {

    lateinit var picassoCache: ImageLoader
    /**
     * Pattern handed to DateFormats.getDateFormat to render viewModel.joinTime in the time label.
     */
    private val timeFormatPattern: String = "EE MMM d | hh:mm a"

    companion object {
        @JvmField
        val newInstance: () -> CheckInFragment = { CheckInFragment() }
    }

    override fun onStateChanged(appComponentHolder: MeetingModuleB?) {
        // A null holder leaves factory and picassoCache unset, so reading either later throws
        // UninitializedPropertyAccessException. The cast throws ClassCastException if the built
        // component is another implementation.
        if (appComponentHolder != null) {
            ((appComponentHolder as AppComponentHolder).buildActivityComponent(activity) as DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl).let {
                factory = it.viewModelFactory.get()
                picassoCache = it.scheduleComponent.apiComponent.meetingComponent.overlayManager.get()
            }

        }
    }

    /** Whether the fragment's context is in portrait orientation */
    private val isPortrait: Boolean get() = this.context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT

    lateinit var factory: DefaultViewModelFactory

    private fun loadProviderImage(
        imageView: ImageView?,
        imageUrl: String?
    ) {
        // A null or blank URL shows the bundled thumbnail at once. Otherwise the loader uses the
        // thumbnail as placeholder while loading and again on error.
        if (imageUrl.isNullOrBlank()) {
            imageView?.setImageDrawable(activity?.getDrawable(R.drawable.ic_doctor_thumbnail))
        } else {
            picassoCache.picasso?.load(imageUrl)?.placeholder(R.drawable.ic_doctor_thumbnail)
                ?.error(R.drawable.ic_doctor_thumbnail)
                ?.into(imageView, null)
        }
    }

    /**
     * Landscape tablet layout with guidelines at 25% and 75% of the width, so content spans the
     * middle half, and 1dp of padding below the designation.
     */
    private fun applyDefaultLayoutMargins() {
        DateFormats.updateGuidePercent(requireView().findViewById<Guideline>(R.id.verticalGuidelineStart), 0.25f)
        DateFormats.updateGuidePercent(requireView().findViewById<Guideline>(R.id.verticalGuidelineEnd), 0.75f)
        requireView().findViewById<RobottoTextView>(R.id.tvDesignation).setPadding(
            0,
            0,
            0,
            context?.let { DateFormats.dpToPx(it, 1f) }?.toInt() ?: 0
        )
    }

    @SuppressLint("LogNotTimber")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Phones keep the layout's own guidelines. Tablets in portrait widen the content to 20–80%
        // of the width with a 46dp gap under the designation.
        if (context != null && DateFormats.isTablet(context)) {
            if (isPortrait) {
                DateFormats.updateGuidePercent(requireView().findViewById<Guideline>(R.id.verticalGuidelineStart), 0.2f)
                DateFormats.updateGuidePercent(requireView().findViewById<Guideline>(R.id.verticalGuidelineEnd), 0.8f)
                requireView().findViewById<RobottoTextView>(R.id.tvDesignation).setPadding(
                    0,
                    0,
                    0,
                    context?.let { DateFormats.dpToPx(it, 46f) }?.toInt() ?: 0
                )
            } else {
                applyDefaultLayoutMargins()
            }
        }
    }

    /** viewmodel to be used by this fragment to communicate with attached activity */
    val viewModel: TeleHealthViewModel by lazy {
        // Scoped to the activity, so the activity and its fragments share one instance. The first
        // access needs an attached activity and factory already set.
        ViewModelProvider(requireActivity(), factory).get(TeleHealthViewModel::class.java)
    }

    /** The view with this id in the fragment's view, or null before the view exists. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /** Inflate the view for this fragment. */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_check_in, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies landscape margins at creation, because onConfigurationChanged runs only on later
        // changes; portrait tablets start with the layout's values.
        if (DateFormats.isTablet(context) && !isPortrait) {
            applyDefaultLayoutMargins()
        }
        // Doctor name
        requireView().findViewById<RobottoTextView>(R.id.tvDoctorName)?.text =
            viewModel.meetingId ?: activity?.getString(R.string.health_provider)

        // Doctor designation
        requireView().findViewById<RobottoTextView>(R.id.tvDesignation)?.text =
            viewModel.title

        // Predefined concerns
        if (viewModel.hostName.isNullOrBlank().not()) {
            // The concerns watcher is attached further down, so this setText does not reach it;
            // lastQuery is set by hand to match the prefilled text.
            requireView().findViewById<RobotoEditText>(R.id.etConcerns)
                ?.setText(viewModel.hostName)
            viewModel.lastQuery = viewModel.hostName
        }

        // Meeting Due Date and Time
        requireView().findViewById<RobottoTextView>(R.id.tvTime)?.text =
            DateFormats.getDateFormat(timeFormatPattern).format(viewModel.joinTime)


        // Meeting information
        val meetingInfo = viewModel.meetingInfo

        // Applying background
        val backgroundColor = meetingInfo?.teleHealthWaitingRoomResponse?.backgroundColor ?: ""
        // The first matching branch wins. A blank value, including a missing response, gives the
        // default color resource. A string accepted by DateFormats.isValidColor is parsed with
        // Color.parseColor. Anything else goes to GradientUtil.createGradientDrawable.
        when {
            backgroundColor.isBlank() -> {
                activity?.let {
                    requireView().findViewById<View>(R.id.top_view)?.background =
                        ColorDrawable(ContextCompat.getColor(it, R.color.tele_health_default))
                }
            }
            DateFormats.isValidColor(backgroundColor) -> {
                requireView().findViewById<View>(R.id.top_view)?.background =
                    ColorDrawable(Color.parseColor(backgroundColor))
            }
            else -> {
                requireView().findViewById<View>(R.id.top_view)?.background =
                    GradientUtil.createGradientDrawable(backgroundColor)
            }
        }

        // Doctor image
        meetingInfo?.let {
            when {
                // meetingPicURL is used only when isUseProfilePicture is set and the URL is
                // non-blank and not the literal "default". Every other case loads providerImage,
                // which becomes the thumbnail if blank. With meetingInfo null, no image is loaded.
                it.isUseProfilePicture -> when {
                    it.meetingPicURL.isNullOrBlank().not() && it.meetingPicURL != "default" -> {
                        loadProviderImage(
                            requireView().findViewById(R.id.ivProviderImage),
                            it.meetingPicURL
                        )
                    }
                    else -> {
                        loadProviderImage(
                            requireView().findViewById(R.id.ivProviderImage),
                            it.providerImage
                        )
                    }
                }
                else -> {
                    loadProviderImage(
                        requireView().findViewById(R.id.ivProviderImage),
                        it.providerImage
                    )
                }
            }
        }

        // Set the space's top margin to half the doctor layout's height once it is laid out
        requireView().findViewById<LinearLayout>(R.id.layout_doctor)?.let { layoutDoctor -> DateFormats.onLayoutReady(layoutDoctor) {
            // Runs once layout is ready, so measuredHeight is real; for example, a 240px doctor
            // block gives a 120px top margin. A missing layout gives 0.
            val height = requireView().findViewById<LinearLayout>(R.id.layout_doctor)?.measuredHeight ?: 0
            // If the Space is absent, the as cast of null to a non-null type throws.
            val margin = requireView().findViewById<Space>(R.id.viewSpace)?.layoutParams as ViewGroup.MarginLayoutParams
            margin.topMargin = (height / 2)
            // Reassigning the params and requesting layout is what applies the changed margin.
            requireView().findViewById<Space>(R.id.viewSpace).layoutParams = margin
            requireView().findViewById<Space>(R.id.viewSpace).requestLayout()
        } }

        // Concerns text watcher
        requireView().findViewById<RobotoEditText>(R.id.etConcerns)
            ?.addTextChangedListener(ConcernsTextWatcher(this))

        // Touch handling for the concerns field
        requireView().findViewById<RobotoEditText>(R.id.etConcerns).setOnTouchListener(ConcernsTouchListener(this))

        // Meeting status message
        meetingInfo?.also {
            // Once the meeting has started, or for moderator-less meetings, noOneHereMsg is shown
            // if non-blank. Otherwise waitingForModeratorMsg is shown if non-blank. Any remaining
            // case shows provider_notified, e.g. not started, with a moderator and a blank waiting
            // message.
            when {
                viewModel.started && !it.noOneHereMsg.isNullOrBlank() -> {
                    requireView().findViewById<RobottoTextView>(R.id.tvProvider)?.text = it.noOneHereMsg
                }
                it.isModeratorLess && !it.noOneHereMsg.isNullOrBlank() -> {
                    requireView().findViewById<RobottoTextView>(R.id.tvProvider)?.text = it.noOneHereMsg
                }
                !it.isModeratorLess && !it.waitingForModeratorMsg.isNullOrBlank() -> {
                    requireView().findViewById<RobottoTextView>(R.id.tvProvider)?.text = it.waitingForModeratorMsg
                }
                else -> {
                    requireView().findViewById<RobottoTextView>(R.id.tvProvider)?.text = activity?.getText(R.string.provider_notified)
                }
            }
        }
    }

}
