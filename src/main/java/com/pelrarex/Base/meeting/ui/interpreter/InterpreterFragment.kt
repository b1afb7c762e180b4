/*
 * Lets the user pick an interpreter vendor and language, request an interpreter, and follow that
 * request in a status dialog. onStateChanged pulls the view-model factory, meeting API and image
 * loader from a DI component. onViewCreated then resets the activity-scoped view model, subscribes
 * observers to its language, details and status streams, and wires the back, request, cancel and
 * lock controls. It either shows the vendor list or, with a single vendor, goes straight to
 * language selection. The companion's applyInterpreterState redraws the dialog from
 * viewModel.interpreterState. Three CompositeDisposables group subscriptions by how long they
 * live, and onDestroyView disposes all of them.
 */
package com.pelrarex.Base.meeting.ui.interpreter

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Space
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.TimeOfDayBackgroundFragment
import app.di.AppComponentHolder
import app.di2.MeetingModuleB
import app.meeting.factories.viewmodel.DefaultViewModelFactory
import app.di2.DaggerMeetingComponent
import app.alerts.DateFormats
import app.interpreter.ui.InterpreterFoundConsumer
import app.interpreter.ui.InterpreterFragmentViewModel
import app.interpreter.ui.InterpreterState
import app.interpreter.ui.LanguageListObserver
import app.interpreter.ui.LockSwitchListener
import app.interpreter.ui.OneMinuteTimeoutConsumer
import app.interpreter.ui.SearchErrorConsumer
import app.interpreter.ui.StatusPollRunnable
import app.interpreter.ui.TimeoutErrorLogConsumer
import app.interpreter.ui.TimeoutObserver
import app.interpreter.ui.VendorAdapter
import app.interpreter.ui.VendorDetailsConsumer
import app.interpreter.ui.VendorDetailsErrorConsumer
import app.interpreter.ui.VendorDetailsObserver
import app.interpreter.ui.VendorStatusPoller
import app.interpreter.ui.VendorStatusObserveErrorLogger
import app.interpreter.ui.VendorStatusObserver
import app.meeting2.MeetingApi
import app.util.DialogHelper
import app.util.Result
import app.analytics.Analytics
import app.meeting.ImageLoader
import com.pelrarex.Base.R
import com.pelrarex.Base.view.RobotoButton
import com.pelrarex.Base.view.RobottoTextView
import com.pelrarex.Base.view.ToastInfoView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * The ViewFlipper has two screens: child 0 is the vendor list and child 1 is language selection
 * for the chosen vendor. The back button, showVendorList and showVendorSelection all rely on that
 * numbering.
 */
class InterpreterFragment : TimeOfDayBackgroundFragment() {

    companion object {
        private const val LOG_TAG = "InterpreterFragment"

        /**
         * Position of the vendor used when only one vendor exists, so the selection screen is
         * skipped.
         */
        private const val DEFAULT_INDEX = 0

        /**
         * Each call first restores the cancel button's label, background and success icon, because
         * the Unavailable/Cancelled branch replaces them. That way the next state starts from the
         * defaults. The reset looks views up through the activity, while the branches use the
         * fragment's own view.
         */
        @JvmStatic
        fun applyInterpreterState(f: InterpreterFragment, vendorKey: String?, unknown: Boolean) {
            //reset values
            f.activity?.run {
                findViewById<RobotoButton>(R.id.btnCancel)?.text = getString(R.string.cancel)
                findViewById<RobotoButton>(R.id.btnCancel)?.background = getDrawable(R.drawable.button_interpreter_cancel_bg)
                findViewById<ImageView>(R.id.ivStatus)?.setImageDrawable(getDrawable(R.drawable.ic_success))
            }

            // The when has no else branch, so any other state gets only the reset above.
            when(f.viewModel.interpreterState) {
                InterpreterState.Idle.INSTANCE -> {
                    // When unknown is true, or the fragment is not visible, Idle changes nothing
                    // and no polling starts.
                    if(!unknown) {
                        if(f.isVisible) {
                            val msg = f.activity?.getString(R.string.looking_for_interpreter) ?: ""
                            f.view?.findViewById<RobottoTextView>(R.id.tvInterpreterStatus)?.text = msg
                            f.view?.findViewById<ProgressBar>(R.id.dialogProgress)?.visibility = View.VISIBLE
                            f.view?.findViewById<ImageView>(R.id.ivStatus)?.visibility = View.GONE
                            f.view?.findViewById<RobotoButton>(R.id.btnCancel)?.visibility = View.VISIBLE
                            Log.i(LOG_TAG, "Interpreter Queued Timer Starts")

                            // The poll goes into interpreterDisposables so that disposeQueueTimer,
                            // which showStatusIcon and the Unknown branch call, can stop it. It
                            // does not start before onViewCreated has created that composite. A
                            // null vendorKey is polled as an empty key.
                            f.interpreterDisposables?.also { disposables ->
                                val key = vendorKey ?: ""
                                // poll the vendor status every 3 seconds
                                Observable.interval(3, 3, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(
                                                VendorStatusPoller<Any>(f.viewModel, disposables, key),
                                                VendorStatusObserveErrorLogger.INSTANCE
                                        ).also {
                                            // interval(3, 3, SECONDS) first ticks 3 s after
                                            // subscribing, then every 3 s, so a poll runs at 3 s,
                                            // 6 s, 9 s and so on until it is cleared.
                                            disposables.add(it)
                                        }
                            }
                        }
                    }
                }
                // showStatusIcon stops the queue poll before the search for the joining
                // interpreter begins, and the cancel button is hidden because the request can no
                // longer be withdrawn here.
                InterpreterState.StatusState.Joining.INSTANCE -> {
                    Log.i(LOG_TAG, "Interpreter JOINING")
                    val msg = f.activity?.getString(R.string.interpreter_join_now) ?: ""
                    f.view?.findViewById<RobottoTextView>(R.id.tvInterpreterStatus)?.text = msg
                    f.showStatusIcon()
                    f.startSearchingInterpreter()
                    f.view?.findViewById<RobotoButton>(R.id.btnCancel)?.visibility = View.GONE
                }
                // Unavailable and Cancelled share one screen. The cancel button is relabelled "try
                // again", and the cancel click handler compares that label to decide which
                // analytics event to send.
                InterpreterState.StatusState.Unavailable.INSTANCE,
                InterpreterState.StatusState.Cancelled.INSTANCE -> {
                    Log.i(LOG_TAG, "Interpreter UNAVAILABLE")

                    Analytics.trackEvent("interpreterUnavailable")
                    f.view?.findViewById<RobotoButton>(R.id.btnCancel)?.text = f.activity?.getString(R.string.try_again)
                    f.view?.findViewById<RobotoButton>(R.id.btnCancel)?.background = f.activity?.getDrawable(R.drawable.btn_try_again_bg)
                    f.view?.findViewById<RobottoTextView>(R.id.tvTitle)?.text = f.activity?.getString(R.string.interpreter_not_available)
                    val msg = f.activity?.getString(R.string.interpreter_try_again) ?: ""
                    f.view?.findViewById<RobottoTextView>(R.id.tvInterpreterStatus)?.text = msg
                    f.view?.findViewById<ImageView>(R.id.ivStatus)?.setImageDrawable(f.activity?.getDrawable(R.drawable.ic_error))
                    f.showStatusIcon()
                }
                // Unknown stops the queue poll but keeps the spinner running instead of showing an
                // icon, and starts the interpreter search without a cancel option.
                InterpreterState.StatusState.Unknown.INSTANCE -> {
                    Log.i(LOG_TAG, "Interpreter UNKNOWN")
                    val msg = f.activity?.getString(R.string.connect_service) ?: ""
                    f.view?.findViewById<RobottoTextView>(R.id.tvInterpreterStatus)?.text = msg
                    f.disposeQueueTimer()
                    f.view?.findViewById<ProgressBar>(R.id.dialogProgress)?.visibility = View.VISIBLE
                    f.view?.findViewById<ImageView>(R.id.ivStatus)?.visibility = View.GONE
                    f.view?.findViewById<RobotoButton>(R.id.btnCancel)?.visibility = View.GONE
                    f.startSearchingInterpreter()
                }
            }
        }

        /**
         * Hides only the main progressBar, not the dialog spinner. Nothing happens when the
         * fragment is not visible, and a null or blank error is not logged.
         */
        @JvmStatic
        fun hideProgressOnError(f: InterpreterFragment, error: String?) {
            if(f.isVisible) {
                // show/hide views
                if(f.view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility == View.VISIBLE) {
                    f.view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                }
                if(!error.isNullOrBlank()) {
                    Log.e(LOG_TAG, error)
                }
            }
        }

        /**
         * Moves the progress bar only from GONE to VISIBLE. A bar that is INVISIBLE is left
         * unchanged.
         */
        @JvmStatic
        fun showProgress(f: InterpreterFragment) {
            if(f.isVisible && f.view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility == View.GONE) {
                f.view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Created with the looper of the thread that builds the fragment. It only carries the delayed
     * StatusPollRunnable, and onDestroyView removes every pending callback so none runs against a
     * dead view.
     */
    @JvmField
    val handler = Handler()
    /**
     * Set in onStateChanged. Reading viewModel before that throws
     * UninitializedPropertyAccessException, because the lazy initializer uses this factory.
     */
    lateinit var factory: DefaultViewModelFactory

    lateinit var meetingApi: MeetingApi
    lateinit var picassoCache: ImageLoader
    /**
     * Subscriptions that live as long as the view: stream observers, click bindings and the lock
     * observer.
     */
    var viewDisposables: CompositeDisposable? = null
    /**
     * Holds only the 3-second queue poll. disposeQueueTimer clears it without disposing it, so it
     * can be reused.
     */
    var interpreterDisposables: CompositeDisposable? = null
    /**
     * Holds the interpreter-found subscription and the one-minute timeout. updateParticipantsUI
     * clears both once an interpreter is found.
     */
    var searchDisposables: CompositeDisposable? = null
    /**
     * Kept so startSearchingInterpreter can drop its previous lock subscription from
     * viewDisposables.
     */
    private var lockObserverDisposable: Disposable? = null

    /**
     * A null component leaves the three dependencies unset. A component that is not an
     * AppComponentHolder, or a built component of another class, fails the cast with
     * ClassCastException.
     */
    override fun onStateChanged(component: MeetingModuleB?): Unit {
        component?.also {
            val activityComponent = (it as AppComponentHolder).buildActivityComponent(activity)
                    as DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl
            this.factory = activityComponent.viewModelFactory.get()
            this.meetingApi = activityComponent.scheduleComponent.meetingSessionRepository.get()
            this.picassoCache = activityComponent.scheduleComponent.apiComponent.meetingComponent.overlayManager.get()
        }
    }


    /**
     * Scoped to the activity, so its values outlive this fragment's view. That is why
     * onViewCreated resets its vendor, filter and result fields each time.
     */
    val viewModel: InterpreterFragmentViewModel by lazy {
        ViewModelProvider(requireActivity(), factory).get(InterpreterFragmentViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_interpreter, container, false)
    }

    /**
     * The composites are disposed, not cleared, so they cannot be reused. onViewCreated creates
     * new ones for the next view.
     */
    override fun onDestroyView() {
        Log.i(LOG_TAG, "onDestroyView")
        handler.removeCallbacksAndMessages(null)
        this.viewDisposables?.takeUnless { it.isDisposed }?.dispose()
        this.interpreterDisposables?.takeUnless { it.isDisposed }?.dispose()
        this.searchDisposables?.takeUnless { it.isDisposed }?.dispose()

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fresh composites per view, since onDestroyView disposed the previous ones.
        viewDisposables = CompositeDisposable()
        interpreterDisposables = CompositeDisposable()
        searchDisposables = CompositeDisposable()

        // The lock is reset to false and the three result streams to Loading. Each new view then
        // starts from an empty request instead of a previous session's data.
        viewModel.apply {
            meetingLockVar.value = false
            vendorCode = null
            interpreterFilter = null
            vendorLanguagesVar.value = Result.Loading.INSTANCE.typed()
            vendorDetailsVar.value = Result.Loading.INSTANCE.typed()
            vendorStatusVar.value = Result.Loading.INSTANCE.typed()
        }
        // The bottom controls and the status dialog start hidden. Vendor selection and the request
        // flow reveal them later.
        view.findViewById<Group>(R.id.bottomGroup)?.visibility = View.GONE
        view.findViewById<ConstraintLayout>(R.id.layoutDialog)?.visibility = View.GONE

        // The three stream observers are attached only when the fragment has an activity.
        // distinctUntilChanged drops a result equal to the one before it, so an unchanged value is
        // not redrawn.
        activity?.also {
            viewDisposables?.also { disposables ->
                viewModel.vendorLanguages.rxObservable
                        .distinctUntilChanged()
                        .subscribe(
                                LanguageListObserver<Any>(this)
                        ).also {
                            disposables.add(it)
                        }
            }

            viewDisposables?.also { disposables ->
                viewModel.vendorDetails.rxObservable
                        .distinctUntilChanged()
                        .subscribe(
                                VendorDetailsObserver<Any>(this)
                        ).also {
                            disposables.add(it)
                        }
            }

            viewDisposables?.also { disposables ->
                viewModel.vendorStatus.rxObservable
                        .distinctUntilChanged()
                        .subscribe(
                                VendorStatusObserver<Any>(this)
                        ).also {
                            disposables.add(it)
                        }
            }
        }

        viewDisposables?.also { disposables ->
            view.findViewById<ImageView>(R.id.ivBack)?.run {
                // Clicks go through DateFormats.bindClick with viewDisposables, so the binding
                // ends when the view is destroyed.
                DateFormats.bindClick(this, disposables) {
                    // either hide the interpreter options or throw back to vendor selection screen
                    view.findViewById<ViewFlipper>(R.id.interpreterScreenFlipper)?.also {
                        val isVendorLangSelected = it.displayedChild == 1
                        // Elvis binds tighter than >, so this is (size ?: 0) > 1. Null or
                        // single-vendor lists count as false.
                        val isMultipleVendorAvailable = viewModel.vendors?.size ?: 0 > 1
                        // Example: on the language screen (child 1) with 3 vendors, back returns
                        // to the vendor list and clears vendorCode. It also disables Request until
                        // a new choice is made. With 1 vendor, or on the list itself, back closes
                        // the whole interpreter UI.
                        if(isVendorLangSelected && isMultipleVendorAvailable) {
                            Analytics.trackEvent("switchInterpreterVendor")
                            viewModel.vendorCode = null
                            view.findViewById<RobotoButton?>(R.id.btnRequest)?.isEnabled = false
                            view.findViewById<RobottoTextView>(R.id.tvMeetingTitle)?.text = activity?.getString(R.string.interpretor)
                            view.findViewById<RobottoTextView>(R.id.tvLabel)?.text = activity?.getString(R.string.select_vendor)
                            showVendorList()
                        }
                        else {
                            viewModel.uiManager?.hideInterpreter()
                        }
                    }
                }
            }

            view.findViewById<RobotoButton>(R.id.btnRequest)?.run {
                // The button is made unclickable at once to block repeated requests. It becomes
                // clickable again through the cancel button or onVendorStatusError.
                DateFormats.bindClick(this, disposables) {
                    isClickable = false
                    disposables.also { _ ->
                        viewModel.run {
                            // Details are fetched only when both a vendor code and an interpreter
                            // key are set. vendorDetailsVar goes to Idle first, so the details
                            // observer sees a new state before the response arrives.
                            if(!vendorCode.isNullOrBlank() && !interpreterKey.isNullOrBlank()) {
                                vendorDetailsVar.value = Result.Idle.INSTANCE.typed()
                                // The request runs on the io scheduler and delivers on the main
                                // thread. If vendorApi is null, no request is made.
                                vendorApi?.getVendorDetails(meetingInfo?.meetingUri, interpreterKey, vendorCode)
                                        ?.subscribeOn(Schedulers.io())
                                        ?.observeOn(AndroidSchedulers.mainThread())
                                        ?.subscribe(VendorDetailsConsumer<Any>(this), VendorDetailsErrorConsumer<Any>(this))
                                        ?.also {
                                            disposables.add(it)
                                        }
                            }
                        }

                        // The "interpreterRequested" event is sent whenever interpreterName is
                        // set, whether or not a details request was made.
                        viewModel.interpreterName?.also {
                            val obj = JSONObject()
                            try {
                                obj.put("language_name", it)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                            Analytics.trackEventWithProperties("interpreterRequested", obj)
                        }
                    }
                }
            }

            view.findViewById<RobotoButton>(R.id.btnCancel)?.run {
                DateFormats.bindClick(this, disposables) {
                    // The label tells the two cases apart: after Unavailable/Cancelled it reads
                    // "try again", otherwise the user is withdrawing a queued request.
                    if(this.text.toString().equals(activity?.getString(R.string.try_again))) {
                        Analytics.trackEvent("interpreterTryAgain")
                    } else {
                        Analytics.trackEvent("interpreterRequestCancelled")
                    }
                    // Stops the 3-second poll, closes the dialog and makes Request clickable
                    // again.
                    disposeQueueTimer()
                    view.findViewById<ConstraintLayout>(R.id.layoutDialog)?.visibility = View.GONE
                    view.findViewById<RobotoButton>(R.id.btnRequest)?.isClickable = true
                }
            }

            // The lock switch listener shares viewDisposables, so any work it adds ends with the
            // view.
            view.findViewById<SwitchCompat>(R.id.lockSwitch)?.setOnCheckedChangeListener(
                    LockSwitchListener(disposables, this)
            )
        }

        // The vendor list is read once here. The adapter and the click listener below both index
        // into this same snapshot.
        val vendors = viewModel.vendors
        // The vendor UI below is set up only if isVisible holds at this point.
        if(isVisible) {
            if(vendors.isNullOrEmpty()) {
                // With no vendors there is nothing to choose, so a toast is shown and the
                // interpreter UI is hidden.
                ToastInfoView.show(activity, activity?.getString(R.string.no_vendor), Toast.LENGTH_SHORT)
                //no vendor available meaning hide this fragment
                viewModel.uiManager?.hideInterpreter()
            } else {
                // Without an activity the adapter is null, so the RecyclerView gets no adapter and
                // no click listener.
                val vendorAdapter = activity?.let {
                    VendorAdapter(it, vendors, picassoCache)
                }

                view.findViewById<RecyclerView>(R.id.rvVendor)?.layoutManager = LinearLayoutManager(activity)
                view.findViewById<RecyclerView>(R.id.rvVendor)?.adapter = vendorAdapter

                // The adapter position indexes the vendors snapshot. A vendor with a null id sets
                // interpreterKey to "" and fetches languages for "". The title falls back to the
                // generic interpreter string when the name is null.
                vendorAdapter?.itemClickListener = { index ->
                    vendors[index]?.name?.also { name ->
                        val obj = JSONObject()
                        try {
                            obj.put("vendor_name", name)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        Analytics.trackEventWithProperties("interpreterVendorSelected", obj)
                    }

                    viewModel.interpreterKey = vendors[index]?.id ?: ""
                    viewDisposables?.also { disposables ->

                        viewModel.fetchVendorLanguages(disposables, vendors[index]?.id ?: "")
                    }
                    view.findViewById<RobottoTextView>(R.id.tvMeetingTitle)?.text = (vendors[index]?.name ?: activity?.getString(R.string.interpretor))
                }

                //show options if more than one vendor available
                if(vendors.size > 1) {
                    // With more than one vendor the user must pick one first. Example: 2 vendors
                    // show the list, 1 vendor goes straight to languages.
                    showVendorList()
                } else { // do not show the vendor selection screen
                    // With one vendor, the selection event, title, interpreter key and language
                    // fetch all use index 0, as if the user had tapped it.
                    vendors[DEFAULT_INDEX]?.name?.also { vendorName ->
                        val obj = JSONObject()
                        try {
                            obj.put("vendor_name", vendorName)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        Analytics.trackEventWithProperties("interpreterVendorSelected", obj)
                    }
                    view.findViewById<RobottoTextView>(R.id.tvLabel)?.text = activity?.getString(R.string.choose_language)
                    showVendorSelection()
                    view.findViewById<RobottoTextView>(R.id.tvMeetingTitle)?.text = (vendors[DEFAULT_INDEX]?.name ?: activity?.getString(R.string.interpretor))
                    viewModel.interpreterKey = vendors[DEFAULT_INDEX]?.id ?: ""

                    viewDisposables?.also {

                        viewModel.fetchVendorLanguages(it, vendors[DEFAULT_INDEX]?.id ?: "")
                    }
                }
            }
        }

        // show the notch space when the lock is disabled
        if(viewModel.lockEnabled == false) {
            // The notch space is shown only when lockEnabled is exactly false. Null or true leave
            // it as the layout sets it.
            view.findViewById<Space>(R.id.notchSpace)?.visibility = View.VISIBLE
        }
    }

    /**
     * Returns null when the fragment has no view.
     */
    fun findView(id: Int): View? = view?.findViewById(id)

    /** A failed status poll stops the polling, closes the status dialog and reports the error. */
    fun onVendorStatusError() {
        disposeQueueTimer()
        view?.findViewById<ConstraintLayout>(R.id.layoutDialog)?.visibility = View.GONE
        // Undoes the isClickable = false set by the Request click.
        view?.findViewById<RobotoButton>(R.id.btnRequest)?.isClickable = true
        DialogHelper.showOkDialog(activity, activity?.getString(R.string.something_went_wrong),
                activity?.getString(R.string.try_again_operation))
    }

    /**
     * Uses clear rather than dispose, so a later Idle state can add a new poll to the same
     * composite.
     */
    fun disposeQueueTimer() {
        interpreterDisposables?.takeUnless { it.isDisposed }?.clear()
    }

    /**
     * The back icon matches what the back click does: an arrow when it would return to a vendor
     * list (more than one vendor), a close icon when it would hide the UI.
     */
    fun showVendorSelection() {
        view?.findViewById<ViewFlipper>(R.id.interpreterScreenFlipper)?.displayedChild = 1
        val isMultipleVendorAvailable = viewModel.vendors?.size ?: 0 > 1
        if(isMultipleVendorAvailable) {
            view?.findViewById<ImageView>(R.id.ivBack)?.setImageDrawable(activity?.getDrawable(R.drawable.ic_back))
        } else {
            view?.findViewById<ImageView>(R.id.ivBack)?.setImageDrawable(activity?.getDrawable(R.drawable.ic_close))
        }
    }

    /**
     * The lock switch and bottom controls are hidden while no vendor is chosen.
     */
    fun showVendorList() {
        view?.findViewById<Group>(R.id.bottomGroup)?.visibility = View.GONE
        view?.findViewById<SwitchCompat>(R.id.lockSwitch)?.visibility = View.GONE
        view?.findViewById<ViewFlipper>(R.id.interpreterScreenFlipper)?.displayedChild = 0
        view?.findViewById<ImageView>(R.id.ivBack)?.setImageDrawable(activity?.getDrawable(R.drawable.ic_close))
    }

    /**
     * Any terminal or joining status ends the queue poll and replaces the spinner with the status
     * icon.
     */
    fun showStatusIcon() {
        disposeQueueTimer()
        view?.findViewById<ProgressBar>(R.id.dialogProgress)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.ivStatus)?.visibility = View.VISIBLE
    }

    /**
     * Passed to InterpreterFoundConsumer as its callback. Clearing searchDisposables cancels the
     * one-minute timeout so it cannot fire after a match. StatusPollRunnable is then posted to run
     * 3000 ms later.
     */
    private fun updateParticipantsUI() {
        Analytics.trackEvent("interpreterJoined")
        val msg: String = activity
                ?.getString(R.string.interpreter_joined)
                ?: ""
        view?.findViewById<RobottoTextView>(R.id.tvInterpreterStatus)?.text = msg
        showStatusIcon()

        searchDisposables?.takeUnless { it.isDisposed }?.clear()
        handler.postDelayed(StatusPollRunnable(this), 3 * 1000L)
    }

    fun startSearchingInterpreter() {
        // Each call replaces the previous lock subscription, which otherwise lives until the view is destroyed.
        lockObserverDisposable?.let { viewDisposables?.remove(it) }
        // The lock stream is re-subscribed with distinctUntilChanged, so TimeoutObserver sees only
        // changes in the lock value.
        viewDisposables?.also {
            viewModel.meetingLock.rxObservable
                    .distinctUntilChanged()
                    .subscribe(
                            TimeoutObserver<Any>(this)
                    ).also { disp ->
                        lockObserverDisposable = disp
                        it.add(disp)
                    }
        }

        searchDisposables?.also { disposables ->
            Log.i("InterpreterFragmentViewModel", "Searching Interpreter")
            // If uiManager or its observable is null, no search subscription is made, but the
            // timeout below still starts.
            viewModel.uiManager?.interpretersObservable?.rxObservable
                    ?.subscribe(
                            InterpreterFoundConsumer<Any>(viewModel, this::updateParticipantsUI),
                            SearchErrorConsumer.INSTANCE
                    )
                    ?.also {
                        disposables.add(it)
                    }

            // timer emits once, one minute after subscribing, and is delivered on the main thread.
            // It sits in searchDisposables, so updateParticipantsUI's clear cancels it once an
            // interpreter is found.
            Observable.timer(1, TimeUnit.MINUTES)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            OneMinuteTimeoutConsumer<Any>(viewModel, disposables),
                            TimeoutErrorLogConsumer.INSTANCE
                    )
                    .also {
                        disposables.add(it)
                    }
        }
    }
}

/** The Java Result states are raw types; this gives them the type of the variable they are stored in. */
@Suppress("UNCHECKED_CAST")
private fun <T> Result<*>.typed(): Result<T> = this as Result<T>
