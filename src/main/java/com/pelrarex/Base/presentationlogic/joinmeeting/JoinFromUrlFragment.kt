/*
 * Shows a join screen for a link URI and starts the join from it. newInstance packs the URI, an
 * optional name and email, and device-dependent height fractions into the arguments, and the
 * fragment reads them back later. On view creation the join id is parsed from the URI, and the
 * join button is enabled only when that succeeds. A click builds a JoinInfo and passes it to the
 * view model. The view model then emits JoinUiState values that toggle the progress view and
 * button and lead to navigation, surge handling or the error handler.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.rensatia.join.JoinResult
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.databinding.JoinFromUrlBinding
import com.pelrarex.Base.presentationlogic.base.BasePreviewContainer
import com.pelrarex.Base.presentationlogic.base.DRAG_DISABLED
import com.pelrarex.Base.presentationlogic.base.HEIGHT_PERCENTAGE_LANDSCAPE
import com.pelrarex.Base.presentationlogic.base.HEIGHT_PERCENTAGE_PORTRAIT
import com.pelrarex.Base.presentationlogic.base.TABLET_LANDSCAPE_HEIGHT_PERCENTAGE
import com.pelrarex.Base.presentationlogic.util.trialexpired.TrialExpiredUIManager
import com.pelrarex.Base.presentationlogic.windowmanager.DevicesType
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * Arguments key for the link URI, written by newInstance and read back by the uri getter.
 */
const val JOIN_FROM_URL_DATA = "Uri"
/**
 * Fractions such as 0.7 that newInstance stores under the base container's height keys; which ones
 * are used depends on the device type.
 */
const val JOIN_FROM_URL_PORTRAIT_HEIGHT_PERCENTAGE = 0.7f
const val JOIN_FROM_URL_LANDSCAPE_HEIGHT_PERCENTAGE = 0.4f
const val JOIN_FROM_URL_LANDSCAPE_HEIGHT_PERCENTAGE_TABLET = 0.4f
const val JOIN_FROM_URL_LANDSCAPE_HEIGHT_PERCENTAGE_15_TABLET = 0.3f
const val JOIN_FROM_URL_HEIGHT_PERCENTAGE_TABLET = 0.78f
const val JOIN_FROM_URL_HEIGHT_PERCENTAGE_15_INCH_TABLET = 0.8f

/**
 * Join screen for a meeting or event link: the camera preview with the link's id and a join
 * button. The name comes from the name collection screen, the link, or the stored user name.
 */
class JoinFromUrlFragment : BasePreviewContainer() {
    private val viewModel by viewModel<JoinViewModel>()
    private val joinNavigator by inject<JoinNavigator>()
    private val joinErrorHandler by inject<JoinUiErrorHandler>()
    private val trialExpiredUIManager by inject<TrialExpiredUIManager>()
    private val linkParser by inject<LinkParser>()

    /**
     * Set in initialiseBinding, so that must run before attachChildView or onViewCreated touch it,
     * or access throws UninitializedPropertyAccessException.
     */
    private lateinit var joinFromUrlBinding: JoinFromUrlBinding

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        super.initialiseBinding(inflater, container, savedInstanceState)
        // Inflated without attaching because attachChildView adds the root itself; adding a view
        // that already has a parent would throw.
        joinFromUrlBinding = JoinFromUrlBinding.inflate(inflater, container, false)
    }

    override fun attachChildView(rootView: ViewGroup, isChildOnFullScreen: Boolean) {
        rootView.addView(joinFromUrlBinding.root)
    }

    /**
     * Read from the arguments on every access; null when there are no arguments or no URI was
     * stored.
     */
    private val uri: Uri?
        get() = arguments?.getParcelable(JOIN_FROM_URL_DATA)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model hears about the back press before the navigator acts on the activity.
        onBackPressed {
            viewModel.onBackPress()
            joinNavigator.onBackPressed(activity)
        }
        // A null id leaves the label empty and the join button disabled, so join cannot be reached
        // from a click.
        val joinId = linkParser.parseJoinId(uri)
        joinFromUrlBinding.joinId.text = joinId.orEmpty()
        joinFromUrlBinding.dropDownButton.btnJoin.isEnabled = joinId != null
        // The click subscription is added to disposable so it is released along with it.
        joinFromUrlBinding.dropDownButton.btnJoin.onClick(::join).addTo(disposable)

        // Each delivered state goes to onJoinUiState for the lifetime of the view, not the
        // fragment.
        viewModel.joinUiState.observe(viewLifecycleOwner, EventObserver(::onJoinUiState))
        trialExpiredUIManager.register(activity)
        trialExpiredUIManager.observeTrialExpiredLiveEvent(viewModel.isTrialExpired, viewLifecycleOwner, activity)
        joinErrorHandler.initialize(this, JoinSource.JoinFromUrl)
    }

    private fun join() {
        val uri = uri
        // The id is parsed again rather than cached, and join returns silently if it is missing.
        val joinId = linkParser.parseJoinId(uri) ?: return
        // The name is taken from the first non-null source: the argument from newInstance, then
        // the link's username, then the stored user name. If all three are null, nothing is
        // joined.
        val name = arguments?.getString(JOIN_NAME)
            ?: linkParser.parseUsername(uri)
            ?: viewModel.getUserName()
            ?: return
        // Email has no final fallback and may stay null.
        val email = arguments?.getString(JOIN_EMAIL) ?: viewModel.getUserEmail()
        // The segment after the id, when there is one, is the meeting passcode.
        val passcode = uri?.pathSegments?.let { segments ->
            segments.getOrNull(segments.indexOf(joinId) + 1)
        }
        // For an event link the passcode and meeting params are left null and only UrlEventParams
        // is filled; otherwise the reverse. For example, segments ["m","123","abc"] with id "123"
        // give passcode "abc" for a meeting link.
        val isEvent = linkParser.isEventId(uri)
        viewModel.onJoin(
            JoinInfo(
                joinId = joinId,
                passcode = if (isEvent) null else passcode,
                name = name,
                email = email,
                joinType = JOIN_TYPE_URL,
                urlMeetingParams = if (isEvent) null else UrlMeetingParams(
                    meetingId = joinId,
                    passcode = passcode,
                    username = name,
                    role = null,
                    xid = null,
                    uid = null,
                    isInterpreter = linkParser.isInterpreterUrl(uri)
                ),
                urlEventParams = if (isEvent) UrlEventParams(eventId = joinId, username = name) else null
            ),
            WeakReference(this)
        )
    }

    /**
     * The progress view shows, and the button is disabled, exactly while the state is InProgress;
     * any other state re-enables the button.
     */
    private fun onJoinUiState(state: JoinUiState) {
        joinFromUrlBinding.joinFromUrlProgress.isVisible = state is JoinUiState.InProgress
        joinFromUrlBinding.dropDownButton.btnJoin.isEnabled = state !is JoinUiState.InProgress
        // Once detached, only the views are updated and no navigation or error handling runs.
        val activity = activity ?: return
        when (state) {
            is JoinUiState.InProgress -> Unit
            is JoinUiState.Success -> joinNavigator.onMeetingJoinSuccess(activity, viewModel.joinInfo)
            is JoinUiState.MeetingValidationFailure -> joinErrorHandler.handleValidationError(state.validationError, activity)
            is JoinUiState.MeetingResultFailure -> when (val result = state.joinResult) {
                is JoinResult.SurgeProtection ->
                    joinNavigator.onMeetingSurgeDetected(activity, result.details?.waitUntil, viewModel.joinInfo)
                is JoinResult.HostAccountDisabled -> viewModel.onHostAccountDisabled()
                else -> joinErrorHandler.handleMeetingError(
                    JoinErrorResult(result, activity, meetingId = state.meetingId),
                    viewModel.joinInfo
                )
            }
            is JoinUiState.EventResultFailure -> joinErrorHandler.handleEventError(
                EventJoinErrorResult(state.eventJoinResult, WeakReference(activity), null, state.eventId)
            )
        }
    }

    companion object {
        private const val JOIN_NAME = "joinName"
        private const val JOIN_EMAIL = "joinEmail"
        private const val JOIN_TYPE_URL = "url"

        fun newInstance(
            activity: FragmentActivity,
            uri: Uri?,
            name: String? = null,
            email: String? = null,
            windowInfoManager: WindowInfoManager
        ): JoinFromUrlFragment {
            // The name and email are stored even when null, so join falls back to its other name
            // sources.
            val args = Bundle()
            args.putParcelable(JOIN_FROM_URL_DATA, uri)
            args.putString(JOIN_NAME, name)
            args.putString(JOIN_EMAIL, email)
            args.putBoolean(DRAG_DISABLED, true)
            // Phones and mid-size tablets get portrait 0.7 and landscape 0.4 under the
            // HEIGHT_PERCENTAGE keys. Tablets use TABLET_LANDSCAPE_HEIGHT_PERCENTAGE for
            // landscape, with 0.78/0.4, or 0.8/0.3 for extra-large devices. Any other type only
            // logs and stores no heights.
            when (val deviceType = windowInfoManager.calculateWindowSize(activity)) {
                DevicesType.PHONE_PORTRAIT,
                DevicesType.PHONE_LANDSCAPE,
                DevicesType.MID_SIZE_TABLET -> {
                    args.putFloat(HEIGHT_PERCENTAGE_LANDSCAPE, JOIN_FROM_URL_LANDSCAPE_HEIGHT_PERCENTAGE)
                    args.putFloat(HEIGHT_PERCENTAGE_PORTRAIT, JOIN_FROM_URL_PORTRAIT_HEIGHT_PERCENTAGE)
                }
                DevicesType.TABLET_PORTRAIT,
                DevicesType.TABLET_LANDSCAPE -> {
                    args.putFloat(HEIGHT_PERCENTAGE_PORTRAIT, JOIN_FROM_URL_HEIGHT_PERCENTAGE_TABLET)
                    args.putFloat(TABLET_LANDSCAPE_HEIGHT_PERCENTAGE, JOIN_FROM_URL_LANDSCAPE_HEIGHT_PERCENTAGE_TABLET)
                }
                DevicesType.EXTRA_LARGE_DEVICES -> {
                    args.putFloat(HEIGHT_PERCENTAGE_PORTRAIT, JOIN_FROM_URL_HEIGHT_PERCENTAGE_15_INCH_TABLET)
                    args.putFloat(TABLET_LANDSCAPE_HEIGHT_PERCENTAGE, JOIN_FROM_URL_LANDSCAPE_HEIGHT_PERCENTAGE_15_TABLET)
                }
                else -> Timber.tag("JoinFromUrlFragment").i("No height arguments for DeviceType: $deviceType")
            }
            return JoinFromUrlFragment().apply { arguments = args }
        }
    }
}
