/*
 * Hosts one overlay button that starts hidden and, when clicked, asks the in-event
 * EventContentShareManager to stop the content share. A subscription to the manager's content
 * share state shows the button only while that state is Started. The manager is fetched from the
 * Koin scope named by IN_EVENT_SCOPE_ID, and getScope needs that scope to be open when the view is
 * created. The subscription is added to the fragment's disposable, and state updates are handled
 * on the scheduler from applyUIScheduler.
 */
package com.pelrarex.Base.presentationlogic.event.contentshare

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.inmeeting.contentshare.ContentShareState
import com.ralnoren.rxextensions.subscribe
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.businesslogic.di.IN_EVENT_SCOPE_ID
import com.pelrarex.Base.databinding.OverlayLayoutBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.java.KoinJavaComponent
import timber.log.Timber

private const val TAG = "EventContentShareOverlayFragment"

/**
 * Floating "stop sharing" button shown over the event for as long as the presenter shares the
 * screen; the share manager lives in the in-event scope.
 */
class EventContentShareOverlayFragment : BaseFragment<OverlayLayoutBinding>() {

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = OverlayLayoutBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val button = viewBinding.screenShareFloatingButton
        button.setText(R.string.stop_sharing)
        // The button stays hidden until a Started state is observed.
        button.gone()

        val contentShareManager = KoinJavaComponent.getKoin().getScope(IN_EVENT_SCOPE_ID).get<EventContentShareManager>()
        button.setOnClickListener {
            Timber.tag(TAG).i("Stop sharing clicked")
            contentShareManager.stopContentShare()
        }
        // Without a presenter share manager the button stays hidden.
        val state = contentShareManager.contentShareState ?: return
        // Any state other than Started hides the button again, so it tracks each change. An error
        // is logged and, as usual in RxJava, ends the subscription.
        disposable += state.subscribe(
            bjnScheduler.applyUIScheduler(),
            { if (it is ContentShareState.Started) button.visible() else button.gone() },
            { Timber.tag(TAG).e(it, "Error observing content share state") }
        )
    }
}
