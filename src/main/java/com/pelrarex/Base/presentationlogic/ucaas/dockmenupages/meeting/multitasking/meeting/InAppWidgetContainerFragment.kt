/*
 * Runs a floating, draggable meeting widget that shows a child fragment matching the current
 * meeting state. In onViewCreated, both state streams from the view model feed
 * inflateChildFragment, which synchronously swaps a waiting-room placeholder or the in-meeting
 * fragment into the floatingViewMeetingView slot. The same method attaches touch, layout, gesture
 * and close handlers: a tap expands to the full meeting screen, and drags move the widget's
 * enclosing view. When a meeting-end result arrives, the fragment removes itself from its parent.
 * onDestroyView detaches those listeners, so it depends on onViewCreated having assigned the
 * lateinit views first.
 */
package com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.rensatia.meeting.MeetingState
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.gesture.GestureManager
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.InAppWidgetContainerBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.media.pip.MeetingPIPPlaceHolderFragment
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.navigator.InAppWidgetNavigator
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.navigator.MeetingMultitaskingBackNavigationUIUtil
import com.pelrarex.Base.presentationlogic.util.DragViewListener
import com.pelrarex.Base.presentationlogic.util.ViewBounds
import com.pelrarex.Base.presentationlogic.util.extensions.safeFragmentTransactionWithCommitNow
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 *  Container fragment that adds and removes the in app meeting view as a child fragment.
 */
class InAppWidgetContainerFragment : BaseFragment<InAppWidgetContainerBinding>() {

    private val gestureManager: GestureManager by inject()

    private val multitaskingBackNavigationUIUtil: MeetingMultitaskingBackNavigationUIUtil by inject()

    private val inAppWidgetNavigator: InAppWidgetNavigator by inject()

    private val inAppWidgetContainerViewModel: InAppWidgetContainerViewModel by viewModel()

    /**
     * Stays null until onViewCreated builds it around floatingWidgetViewParent.
     */
    private var dragViewListener: DragViewListener? = null

    /**
     * A single instance is kept so onDestroyView can remove the same object that was added; it
     * holds a strong reference to this fragment.
     */
    private val layoutChangeListener = LayoutChangeListener(this)

    /**
     * Parent of the binding root, assigned in onViewCreated; onDestroyView reads it, so that order
     * is required.
     */
    private lateinit var floatingWidgetViewParent: View

    /**
     * Grandparent of the binding root; the cast throws if the enclosing layout is not a
     * ConstraintLayout.
     */
    private lateinit var floatingWidgetLayout: ConstraintLayout

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        viewBindingInternal = InAppWidgetContainerBinding.inflate(inflater, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onDestroyView() {
        Timber.tag(TAG).d("onDestroy Called")

        // Pairs with the listenForMeetingEndsResult registration made in onViewCreated.
        multitaskingBackNavigationUIUtil.clearFragmentResultListener(WeakReference(this))

        viewBinding.floatingMeetingViewLayoutRoot.setOnTouchListener(null)
        viewBinding.floatingViewMeetingView.setOnTouchListener(null)
        floatingWidgetViewParent.setOnTouchListener(null)
        // Removal only matches because the same listener instance was added in onViewCreated.
        viewBinding.floatingViewMeetingView.removeOnLayoutChangeListener(layoutChangeListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onBackPressed {
            multitaskingBackNavigationUIUtil.showEndMeetingDialog(WeakReference(this@InAppWidgetContainerFragment))
        }

        // Both LiveData streams route to the same method, so whichever emits last decides the
        // child fragment.
        inAppWidgetContainerViewModel.meetingRejoinStateLiveData.observe(viewLifecycleOwner) { meetingState ->
            inflateChildFragment(meetingState)
        }

        inAppWidgetContainerViewModel.meetingState.observe(viewLifecycleOwner) { meetingState ->
            inflateChildFragment(meetingState)
        }

        // Dragging acts on this parent view rather than on the binding root itself.
        floatingWidgetViewParent = viewBinding.floatingMeetingViewLayoutRoot.parent as View

        floatingWidgetLayout = floatingWidgetViewParent.parent as ConstraintLayout

        // Drags move floatingWidgetViewParent, and ViewBounds.TopRight is passed as its bounds
        // setting.
        dragViewListener = DragViewListener(
            floatingWidgetViewParent,
            gestureManager,
            ViewBounds.TopRight
        )
        floatingWidgetViewParent.setOnTouchListener(dragViewListener)

        viewBinding.floatingViewMeetingView.addOnLayoutChangeListener(layoutChangeListener)

        // a tap on the meeting view expands it to the full meeting screen
        viewBinding.floatingViewMeetingView.setOnTouchListener(View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                navigateToMeetingFragment(null)
            }
            true
        })

        viewBinding.close.onClick {
            inAppWidgetContainerViewModel.onDismissInAppMeetingIconClick()
        }.addTo(disposable)

        // Every screen gesture event re-lays out the enclosing ConstraintLayout on the UI
        // scheduler; an error is logged and, per RxJava, ends this subscription.
        disposable += gestureManager.screenGestureObservable.compose(bjnScheduler.applyUIScheduler())
            .subscribe({
                floatingWidgetLayout.requestLayout()
            }, {
                Timber.tag(TAG).e("observeGesture error $it")
            })

        // Both result keys share one callback, so an end from either path removes the widget.
        multitaskingBackNavigationUIUtil.listenForMeetingEndsResult(
            WeakReference(this),
            "endMeetingMultitasking",
            "endMeetingMultitaskingModerator"
        ) {
            Timber.tag(TAG).i("Removing InAppFloatingMeetingViewContainerFragment on meeting disconnect")

            // The result listener is cleared before removal so this callback is not left
            // registered.
            multitaskingBackNavigationUIUtil.clearFragmentResultListener(WeakReference(this))

            // end fragment on meeting end
            val parentFragmentManager = this.parentFragmentManager
            // The transaction is built here and committed immediately through the safe commit-now
            // extension.
            parentFragmentManager.beginTransaction().apply {
                remove(this@InAppWidgetContainerFragment)
                parentFragmentManager.safeFragmentTransactionWithCommitNow(this)
            }
        }
    }

    private fun inflateChildFragment(state: MeetingState) {
        // Only InWaitingRoom and InMeeting change the child; every other state is logged and the
        // current child stays.
        when (state) {
            is MeetingState.InWaitingRoom -> {
                val fragmentManager = childFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()

                fragmentTransaction.run {
                    addDefaultAnimation()
                    val wrTitle = inAppWidgetContainerViewModel.wrTitle
                    // With a null or blank title such as "  ", the generic waiting-room string is
                    // used; with a title like "Design review", it is formatted into the second
                    // string. If activity is null, textStatus is null.
                    val textStatus = if (wrTitle.isNullOrBlank()) {
                        activity?.getString(R.string.you_currently_in_waiting_room)
                    } else {
                        activity?.getString(R.string.currently_in_waiting_room)?.let {
                            String.format(it, wrTitle)
                        }
                    }
                    // replace drops whatever child currently occupies floatingViewMeetingView.
                    replace(
                        R.id.floatingViewMeetingView,
                        MeetingPIPPlaceHolderFragment.newInstance(textStatus)
                    )
                    // commitNow applies the swap synchronously before the observer returns.
                    commitNow()
                }
            }
            is MeetingState.InMeeting -> {
                val fragmentManager = childFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.run {
                    addDefaultAnimation()
                    replace(
                        R.id.floatingViewMeetingView,
                        InAppWidgetInMeetingFragment(),
                        IN_APP_WIDGET_IN_MEETING_FRAGMENT
                    )
                    commitNow()
                }
            }
            else -> {
                Timber.tag(TAG).i("other states $state")
            }
        }
    }

    /**
     * The view model is told about the expansion before the navigator opens the full view with the
     * given bundle.
     */
    private fun navigateToMeetingFragment(bundle: Bundle?) {
        inAppWidgetContainerViewModel.onExpandMeetingView()
        inAppWidgetNavigator.onNavigateToFullMeetingView(activity, bundle)
    }

    /**
     * Holds a strong reference to the fragment, so it must be removed in onDestroyView.
     */
    private class LayoutChangeListener(
        private val inAppWidgetContainerFragment: InAppWidgetContainerFragment
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // re-layout the widget root when the meeting view changes its size
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                // For example, a width change from 300 to 400 triggers this, while a move that
                // keeps the same size does not.
                inAppWidgetContainerFragment.viewBinding.floatingMeetingViewLayoutRoot.requestLayout()
            }
        }
    }

    companion object {
        private const val TAG = "InAppWidgetContainerFragment"
        /**
         * Tag under which the in-meeting child is added, so it can be found in
         * childFragmentManager.
         */
        private const val IN_APP_WIDGET_IN_MEETING_FRAGMENT = "IN_APP_WIDGET_IN_MEETING_FRAGMENT"
    }
}
