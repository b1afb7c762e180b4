/*
 * Shows a short banner when the event presenter changes. onViewCreated subscribes to the view
 * model's presenter state stream on the UI scheduler. handlePresenterState picks the banner text
 * for each status. showBanner fades the bar in and starts a five-second auto-hide timer.
 * hideBanner fades the bar out and then hides it, and runs either from that timer or from the
 * close button. Every subscription goes into the fragment's disposable.
 */
package com.pelrarex.Base.presentationlogic.event.banners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.databinding.EventBannerBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.EventPresenterState
import com.pelrarex.Base.presentationlogic.event.EventPresenterStatus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.concurrent.TimeUnit

class EventPresenterBannerFragment: BaseFragment<EventBannerBinding>(){

    val presenterViewModel: EventPresenterBannerViewModel by viewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // attachToRoot is false, so the inflated view is not added to container here.
        viewBindingInternal = EventBannerBinding.inflate(inflater, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each state is handled on the UI scheduler, because handling it touches views.
        presenterViewModel.presenterStateEventObservable
            .compose(bjnScheduler.applyUIScheduler())
            .subscribe({
                handlePresenterState(it)
            }, {
                Timber.tag(TAG).e("Error observing presenter state event $it")
            })
            .addTo(disposable)

        // Lets the user dismiss the banner early; the timer still fires later and runs hideBanner
        // again.
        viewBinding.imgNotificationClose
            .onClick { hideBanner() }
            .addTo(disposable)
    }

    /**
     * For statuses that use cameraUid, a null id only logs and shows no banner.
     */
    private fun handlePresenterState(presenterState: EventPresenterState){
        when(presenterState.status){
            // INVENTORY_UPDATED shows the same "Presenter Changed" text as PRESENTER_CHANGED.
            EventPresenterStatus.INVENTORY_UPDATED -> {
                presenterState.cameraUid?.let {
                    showBanner("Presenter Changed to $it")
                } ?: run {
                    Timber.tag(TAG).i("No Camera Id For Presenter Update")
                }
            }
            EventPresenterStatus.PRESENTER_CHANGED -> {
                presenterState.cameraUid?.let {
                    showBanner("Presenter Changed to $it")
                } ?: run {
                    Timber.tag(TAG).i("No Camera Id For Presenter Change")
                }
            }
            // Self changes ignore cameraUid and always show the "You" text.
            EventPresenterStatus.CHANGED_TO_SELF -> {
                showBanner("Presenter Changed to You")
            }
            EventPresenterStatus.AUTODISCOVERY -> {
                presenterState.cameraUid?.let {
                    showBanner("Presenter Changed to $it")
                } ?: run {
                    Timber.tag(TAG).i("No Camera Id For Presenter Autodiscovery")
                }
            }
            EventPresenterStatus.AUTODISCOVERY_AND_CHANGED_TO_SELF -> {
                showBanner("Presenter Changed to You")
            }
            // UNKNOWN shows nothing and changes no view.
            EventPresenterStatus.UNKNOWN -> {}
        }
    }

    private fun showBanner(bannerText: String) {
        viewBinding.tvNotification.text = bannerText

        // setListener(null) clears the end listener that hideBanner leaves on this view's
        // animator; otherwise the end of the fade-in would call gone().
        viewBinding.eventNotificationBar.apply {
            // Alpha is reset to 0 before the bar is made visible, so the fade always starts from
            // transparent, even if a banner is already showing.
            alpha = 0f
            visible()
        }.animate()
            .setInterpolator(AccelerateInterpolator())
            .alpha(1f)
            .setDuration(1000).setListener(null)



        // Single.timer emits on RxJava's computation scheduler, so the result is moved to the main
        // thread before views are animated.
        Single.timer(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ hideBanner() }, {
                Timber.tag(TAG).e("Error in banner auto hide timer $it")
            })
            .addTo(disposable)
    }

    private fun hideBanner() {
        // Reads viewBinding once, so the end callback a second later uses this same binding
        // instance instead of reading it again.
        val binding = viewBinding

        binding.eventNotificationBar.animate()
            .setInterpolator(DecelerateInterpolator())
            .alpha(0f).setDuration(1000)
            .setListener(object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                // A failure in the animator end callback is logged here instead of being thrown.
                try {
                    binding.eventNotificationBar.gone()
                } catch (ex: Exception) {
                    Timber.tag(TAG)
                        .e("Error occurred in notification bar hide $ex")
                }
            }
        }).start()

    }

    companion object {
        private const val TAG = "EventPresenterBannerFragment"
    }

}
