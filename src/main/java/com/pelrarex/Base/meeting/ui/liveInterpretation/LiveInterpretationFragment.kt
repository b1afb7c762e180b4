/*
 * Lets a meeting participant pick a live interpretation language channel and reports whether the
 * switch worked. Tapping a row in the language list stores the choice as pending on the shared
 * AudioConferencePresenter and asks it to select that audio conference. The result arrives later
 * through FiberMessageHandler, which calls onAudioStatus once onViewCreated has registered this
 * fragment. Only a successful status whose request id matches the presenter's current request
 * commits the pending language, moves the list highlight and toggles the bottom controls.
 * Dependencies must arrive through onStateChanged before the view model is first read, and
 * onDestroy unregisters the listener and cancels pending work.
 */
package com.pelrarex.Base.meeting.ui.liveInterpretation

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.TimeOfDayBackgroundFragment
import app.di.AppComponentHolder
import app.di2.DaggerMeetingComponent
import app.di2.MeetingModuleB
import app.meeting.factories.viewmodel.ViewModelFactory
import com.rensatia.ui.util.extensions.onClick
import app.meeting.audioconference.AudioConferencePresenter
import app.meeting.audioconference.FragmentTouchListener
import app.meeting.audioconference.LanguageAdapter
import app.meeting.audioconference.OriginalAudioSwitchListener
import app.meeting2.MeetingApi
import app.util.DialogHelper
import app.util.AnalyticsLogger
import com.pelrarex.Base.FiberMessageHandler
import com.pelrarex.Base.R
import com.pelrarex.Base.meeting.ui.liveInterpretation.data.AudioConferenceStatusResponse
import com.pelrarex.Base.rest.model.meeting.liveInterpretation.InterpretationLanguagesItem
import com.pelrarex.Base.view.RobotoButton
import org.json.JSONException
import org.json.JSONObject

class LiveInterpretationFragment : TimeOfDayBackgroundFragment(), FiberMessageHandler.AudioStatusListener {

    private var isPending = false

    companion object {
        const val DEFAULT_INDEX = 0
    }


    /**
     * Row-click callback. It records the chosen conference id and name as pending on the view
     * model and keeps the row index in selectedIndex, so onAudioStatus can commit them only after
     * the server confirms. The highlight does not move yet.
     */
    private val languageAdapter = LanguageAdapter { name, id, index ->
        viewModel.conferenceId = id
        viewModel.pendingLanguage = name

        selectedIndex = index

        DialogHelper.showLiveInterpretationDialog(
            context, context?.getString(R.string.changing_language_channel),
            false, true, false, true
        )
        // Only a channel other than Original Audio passes the switch state on. Choosing Original
        // Audio always sends false, and a null id is sent as an empty string.
        if (name != context?.getString(R.string.original_audio)) {
            val audioSwitch = requireView().findViewById<SwitchCompat>(R.id.originalAudioSwitch)
            if (audioSwitch.isChecked) {
                viewModel.selectAudioConference(id.orEmpty(), true)
            } else {
                viewModel.selectAudioConference(id.orEmpty(), false)
            }

        } else {
            viewModel.selectAudioConference(id.orEmpty(), false)
        }
    }
    private var presenter : MeetingApi?=null
    private lateinit var factory: ViewModelFactory
    /**
     * Until this is called with a non-null module the factory stays unset, and the first read of
     * viewModel throws. So it must run before onViewCreated, which reads the view model.
     */
    override fun onStateChanged(b: MeetingModuleB?) {
        // inject dependencies from the activity component
        if (b != null) {
            val holder = (b as AppComponentHolder)
             // The built component is cast to the generated join component type; any other type
             // makes this throw ClassCastException.
             val component= holder.buildActivityComponent(activity) as DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl
            factory = component.viewModelFactory.get()
            presenter=component.scheduleComponent.meetingSessionRepository.get()

        }
    }

    /**
     * Scoped to the activity, so the pending, last and selected language values are shared with
     * the activity and outlive this fragment's view.
     */
    val viewModel: AudioConferencePresenter by lazy {
        ViewModelProvider(requireActivity(), factory).get(AudioConferencePresenter::class.java)
    }

    /**
     * Runs the delayed dismissal of the success dialog. onDestroy clears its queue so no dismissal
     * runs after the fragment is gone.
     */
    private val handler = Handler()

    /** Set by FragmentTouchListener, so OriginalAudioSwitchListener handles only user toggles. */
    @JvmField
    var userTouched = false

    private var subscription: io.reactivex.rxjava3.disposables.CompositeDisposable? = null

    /**
     * Holds only the most recent success dialog so the delayed callback can dismiss it.
     */
    private var dialog: AlertDialog? = null

    /**
     * Row index waiting for a server confirmation, or -1 when no row selection is in flight. It
     * picks which branch of onAudioStatus handles a response.
     */
    private var selectedIndex = -1

    override fun onAudioStatus(audioPairResponse: AudioConferenceStatusResponse?) {
        if (selectedIndex >= 0){
            // check if the status was for this request of languageSelect
            val requestedId = audioPairResponse?.audioConferenceStatusResponse?.requestId ?: ""
            // Responses whose request id differs from the presenter's current request state are
            // ignored, so unrelated status messages change nothing. A null response or request id
            // is compared as an empty string.
            if (requestedId == viewModel.audioConferenceManager.state.toString()) {
                // Success only when the first data entry has status 0; a null response or null
                // or empty data counts as failure.
                val status =
                    audioPairResponse?.audioConferenceStatusResponse?.data?.firstOrNull()?.status == 0
                if (status) {
                    // update UI with the newly selected channel
                    val bottomGroup = requireView().findViewById<Group>(R.id.bottomGroup)
                    when (viewModel.pendingLanguage) {
                        context?.getString(R.string.original_audio) -> {
                            bottomGroup.visibility = View.GONE
                        }
                        else -> {
                            bottomGroup.visibility = View.VISIBLE
                        }
                    }

                    // Pending values become current only here, so a failed or unmatched response
                    // leaves the previous channel selected.
                    viewModel.lastLanguage = viewModel.pendingLanguage
                    viewModel.selectedLanguage = viewModel.conferenceId

                    // update selection in adapter
                    val previousIndex = languageAdapter.selectedPosition
                    languageAdapter.selectedPosition = selectedIndex
                    // Both the old and the new row are redrawn. With the highlight on row 0 and
                    // row 2 confirmed, rows 0 and 2 rebind: one loses the selection and the other
                    // gains it.
                    languageAdapter.notifyItemChanged(previousIndex)
                    languageAdapter.notifyItemChanged(languageAdapter.selectedPosition)

                    // mark status success
                    dialog = DialogHelper.showLiveInterpretationDialog(
                        context,
                        context?.getString(R.string.language_channel_changed_successfully),
                        true,
                        false,
                        false,
                        false
                    )
                    // Cleared only on success. After a failure the index stays set, so a later
                    // matching response still takes this branch and can commit the same pending
                    // choice.
                    selectedIndex = -1
                    // The success message closes itself after 3000 ms.
                    handler.postDelayed({
                        dialog?.dismiss()
                    }, 3000)
                } else {
                    DialogHelper.showLiveInterpretationDialog(
                        context,
                        context?.getString(R.string.cant_change_channel),
                        false,
                        false,
                        true,
                        false
                    )

                }
            }
        }else{
            // check if the status was for this request of languageSelect
            val requestedId = audioPairResponse?.audioConferenceStatusResponse?.requestId ?: ""
            // With no row selection waiting, a matching response only shows a success or failure
            // dialog. Selection, pending language and bottom group are left untouched.
            if (requestedId == viewModel.audioConferenceManager.state.toString()) {
                val status =
                    audioPairResponse?.audioConferenceStatusResponse?.data?.get(0)?.status == 0

                if (status) {

                    // mark status success
                    dialog = DialogHelper.showLiveInterpretationDialog(
                        context,
                        context?.getString(R.string.language_channel_changed_successfully),
                        true,
                        false,
                        false,
                        false
                    )
                    handler.postDelayed({
                        dialog?.dismiss()
                    }, 3000)

                } else {
                    DialogHelper.showLiveInterpretationDialog(
                        context,
                        context?.getString(R.string.cant_change_channel),
                        false,
                        false,
                        true,
                        false
                    )
                }
            }

        }

    }

    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_live_interpretation, container, false)
    }

    override fun onDestroy() {
        val hostActivity = activity

        hostActivity?.let{
            Log.i("LiveInterpretationFragment", "LiveInterpretationCB unsubscribed")
            // Stops FiberMessageHandler from calling back into this fragment once it is destroyed.
            // This only happens while it is still attached to an activity.
            FiberMessageHandler.getInstance(it).audioStatusListener = null
        }

        handler.removeCallbacksAndMessages(null)

        // Disposes the back and done click subscriptions collected in onViewCreated.
        subscription?.dispose()

        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fresh container for each view, so this view's click subscriptions can be disposed
        // together.
        subscription = io.reactivex.rxjava3.disposables.CompositeDisposable()
        // From here on, status responses reach onAudioStatus.
        FiberMessageHandler.getInstance(activity).audioStatusListener = this

        requireView().findViewById<SwitchCompat>(R.id.originalAudioSwitch).apply {
            // The switch starts from the view model's stored state. This is set before the
            // listeners are attached below, so it is not handled as a toggle.
            isChecked = viewModel.enabled
        }

        // initialize language list
        requireView().findViewById<RecyclerView>(R.id.rvLanguages).apply {
            adapter = languageAdapter
        }
        viewModel.meetingInfo?.interpretationLanguages?.let { list ->
            if (list.isNotEmpty() && list[0].language != context?.getString(R.string.original_audio)) {
                list.add(
                    0,
                    InterpretationLanguagesItem(
                        "00000000",
                        context?.getString(R.string.original_audio),
                        "00000000"
                    )
                )
            }
            // The highlight starts on the row whose id equals the current selected language. With
            // no match, for example when selectedLanguage is null, indexOfFirst returns -1 and row
            // 0 is used.
            val index = list.indexOfFirst {
                it.id == viewModel.selectedLanguage
            }
            languageAdapter.selectedPosition = if (index >= 0) index else 0
            languageAdapter.items = list
            languageAdapter.notifyDataSetChanged()
        }
        // Reports the switch state once per view creation, read after it was set from the view
        // model.
        trackOriginalAudioToggle()
        requireView().findViewById<SwitchCompat>(R.id.originalAudioSwitch)
            .setOnTouchListener(FragmentTouchListener(this))
        requireView().findViewById<SwitchCompat>(R.id.originalAudioSwitch)
            .setOnCheckedChangeListener(OriginalAudioSwitchListener(this))
        subscription?.let { holder ->
            requireView().findViewById<ImageView>(R.id.ivBack)?.let { view ->
                holder.add(view.onClick {
                    // Both the back icon and the done button tell the view model to dismiss, then
                    // remove this fragment with a transaction that adds nothing to the back stack.
                    viewModel.dismissFragment()
                    activity?.supportFragmentManager?.let {
                        val transaction = it.beginTransaction()
                        transaction.remove(this@LiveInterpretationFragment)
                        transaction.commit()
                    }
                })
            }
        }

        subscription?.let { holder ->
            requireView().findViewById<RobotoButton>(R.id.btnDone)?.let { view ->
                holder.add(view.onClick {
                    viewModel.dismissFragment()
                    activity?.supportFragmentManager?.let {
                        val transaction = it.beginTransaction()
                        transaction.remove(this@LiveInterpretationFragment)
                        transaction.commit()
                    }
                })
            }
        }
        val bottomGroup = requireView().findViewById<Group>(R.id.bottomGroup)
        val language = viewModel.lastLanguage
        // The bottom controls are hidden when no language has been chosen yet (null or blank) or
        // the last one is Original Audio, and shown for any interpretation channel. onAudioStatus
        // applies the same rule after a confirmed change.
        when (language.isNullOrBlank() ||
                language == context?.getString(R.string.original_audio)) {
            true -> {
                bottomGroup.visibility = View.GONE
            }
            else -> {
                bottomGroup.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Sends the analytics event with an enabled property. If putting the value fails, the event is
     * still sent with an empty object.
     */
    fun trackOriginalAudioToggle() {
        val obj = JSONObject()
        try {
            val originalSwitch: SwitchCompat =
                requireView().findViewById<SwitchCompat>(R.id.originalAudioSwitch)
            obj.put("enabled", originalSwitch.isChecked)
        } catch (e2: JSONException) {
            e2.printStackTrace()
        }
        AnalyticsLogger.trackEventWithProperties(
            "liveInterpretationListenOriginalAudio",
            obj
        )
    }
}
