/*
 * Drives the screen shown while content is being shared. It logs a share-start analytics event,
 * wires the stop button to the content share view model, and watches the share state so it can
 * tell the container view model once sharing has stopped. Both view models are obtained from the
 * activity, so their state is shared with other screens of the same activity.
 */
package com.pelrarex.Base.presentationlogic.meeting.contentshare

import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred

import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.inmeeting.contentshare.ContentShareState
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.utils.TeleHealthGradientUtils
import com.pelrarex.Base.databinding.ContentShareBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel

import io.reactivex.rxjava3.kotlin.addTo

import org.koin.androidx.viewmodel.ext.android.activityViewModel

@StabilityInferred(parameters = 0)
class ContentShareFragment : BaseFragment<ContentShareBinding>() {

    private val contentShareViewModel: ContentShareViewModel by activityViewModel()

    private val inMeetingContainerViewModel: InMeetingContainerViewModel by activityViewModel()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(ContentShareBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewBinding) {
            // A recreated fragment receives a saved state bundle, so the start event is tracked
            // only on first creation and not again after recreation.
            if (savedInstanceState == null) {
                analyticsManager.trackEvent(
                    AnalyticsEvent(
                        "screenShareStarted",
                        mapOf("Source" to true, "overlayPermission" to Settings.canDrawOverlays(activity))
                    )
                )
            }

            // The click subscription is held in the same disposable as the state subscription
            // below.
            stopShare.onClick { contentShareViewModel.stopContentShare() }
                .addTo(disposable)

            // If the view model has no share state source, the safe calls skip subscribing
            // entirely. Updates are moved to the UI scheduler before the handler calls into the
            // container view model.
            contentShareViewModel.contentShareState?.rxObservable
                ?.compose(bjnScheduler.applyUIScheduler())
                ?.subscribe(
                    { state ->
                        if (state == ContentShareState.Stopped) {
                            inMeetingContainerViewModel.onContentShareStopped()
                        }
                    },
                    { it.printStackTrace() }
                )?.addTo(disposable)

            // The gradient replaces the layout background only when the container supplies a
            // colour; otherwise the layout's own background stays.
            inMeetingContainerViewModel.backgroundColor?.let {
                (contentShareInprogressRootLayout.background) = TeleHealthGradientUtils.createGradientDrawable(it)
            }
        }
    }
}
