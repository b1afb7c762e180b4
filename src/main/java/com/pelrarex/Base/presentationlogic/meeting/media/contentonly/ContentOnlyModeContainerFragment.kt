/*
 * Hosts the content-only meeting view. It inflates a container layout and also binds that same
 * root as the content-only view. On first creation it places a ContentFragment, with zoom and pan
 * enabled, into the presentation container. Each time the view is created it paints both roots
 * with a gradient from the shared container view model's colour, subscribes to presentation status
 * on the UI scheduler, and sends touches on the presentation container to the global gesture
 * manager. initialiseBinding must run before onViewCreated so both bindings exist.
 */
package com.pelrarex.Base.presentationlogic.meeting.media.contentonly

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.rensatia.ui.util.gesture.GestureManager
import com.rensatia.ui.video.ContentFragment
import com.rensatia.utils.TeleHealthGradientUtils
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.ContentOnlyModeContainerBinding
import com.pelrarex.Base.databinding.ContentOnlyModeViewBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.media.MeetingModeViewModel
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.qualifier.named
import timber.log.Timber

class ContentOnlyModeContainerFragment : BaseFragment<ContentOnlyModeContainerBinding>() {

    private val meetingModeViewModel: MeetingModeViewModel by activityViewModel()
    private val inMeetingContainerViewModel: InMeetingContainerViewModel by activityViewModel()
    /**
     * Resolved by the "GlobalGestureManager" qualifier, so this is the instance registered under
     * that name.
     */
    private val gestureManager: GestureManager by inject(named("GlobalGestureManager"))
    /**
     * Wraps the same root as viewBindingInternal, so it is kept only while the view lives: it is
     * null before initialiseBinding and again after onDestroyView.
     */
    private var contentOnlyViewBinding: ContentOnlyModeViewBinding? = null

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = ContentOnlyModeContainerBinding.inflate(inflater, container, false)
        // Binding the container's root means both bindings describe one view tree.
        contentOnlyViewBinding =
            viewBindingInternal?.root?.let { ContentOnlyModeViewBinding.bind(it) }
    }

    override fun onDestroyView() {
        contentOnlyViewBinding = null
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a restore, the child fragment manager brings back its own ContentFragment, and
        // replacing it here would discard that instance.
        if (savedInstanceState == null) {
            val ft = childFragmentManager.beginTransaction()
            val fragment: Fragment = ContentFragment()
            Timber.tag("ContentOnlyModeContainerFragment").i("Creating content fragment")
            val arguments = Bundle()
            arguments.putBoolean("supportZoomAndPan", true)
            fragment.arguments = arguments
            ft.replace(R.id.containerPresentation, fragment)
            ft.commit()
        }
        // When no colour is set, the layouts keep their own backgrounds.
        inMeetingContainerViewModel.backgroundColor?.let {
            // Each root gets its own drawable, because views that share one Drawable instance also
            // share its state.
            viewBinding.parentLayout.background = TeleHealthGradientUtils.createGradientDrawable(it)
            contentOnlyViewBinding?.contentOnlyModeViewRoot?.background =
                TeleHealthGradientUtils.createGradientDrawable(it)
        }
        // Status values are only logged. Adding the subscription to disposable ties its lifetime
        // to that container.
        disposable +=
                meetingModeViewModel.presentationStatus.subscribe(bjnScheduler.applyUIScheduler(),
                    {
                        Timber.d("TAG ::: ContentOnlyModeContainerFragment")
                    }) {}

        viewBinding.containerPresentation.setOnTouchListener { view, motionEvent ->
            gestureManager.onContentTouchEvent(motionEvent)
            // Returning true marks the event as handled, so the container's own onTouchEvent does
            // not run for it.
            true
        }
    }

    companion object
}
