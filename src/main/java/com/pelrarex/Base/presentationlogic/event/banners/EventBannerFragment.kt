/*
 * Shows a short-lived banner when the event is paused or resumed. After the view is created, the
 * view model's eventStatus stream is mapped to a message and moved to the UI scheduler. Any
 * non-empty message fades the bar in over one second. A five-second timer then fades it out, and a
 * tap on the close icon does the same. All subscriptions go into the fragment's disposable, and
 * the bar is set gone only when the fade-out animation ends.
 */
package com.pelrarex.Base.presentationlogic.event.banners

import com.rensatia.events.inevent.EventStatus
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
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.concurrent.TimeUnit

private const val TAG = "EventBannerFragment"

class EventBannerFragment : BaseFragment<EventBannerBinding>() {

  private val viewModel by viewModel<EventBannerViewModel>()

  override fun initialiseBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) {
    setViewBindingInternal(EventBannerBinding.inflate(inflater, container, false))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Statuses other than Paused and Resumed map to "" and are dropped, so they neither show nor
    // hide the banner. After an error this stream is only logged and delivers no further statuses.
    viewModel.eventStatus
      .map(::bannerMessage)
      .compose(bjnScheduler.applyUIScheduler())
      .subscribe(
        { status ->
          if(status.isNotEmpty()) showBanner(status)
        },
        {
          Timber.tag(TAG).e("updateUI Exception : $it")
        }
      ).addTo(disposable)

    // The close tap runs the same fade-out as the timer.
    viewBinding.imgNotificationClose.onClick {
      hideBanner()
    }.addTo(disposable)
  }

  /** Attendees are told when the event pauses or resumes; other statuses show no banner. */
  private fun bannerMessage(status: EventStatus): String = when (status) {
    EventStatus.Paused -> "Event Paused"
    EventStatus.Resumed -> "Event Resumed"
    else -> ""
  }

  private fun showBanner(message: String) {
    viewBinding.tvNotification.text = message
    viewBinding.eventNotificationBar.apply {
      // Alpha is reset before the bar becomes visible, so it fades in from fully transparent
      // whatever state an earlier fade left it in.
      alpha = 0f
      visible()

      // The view's animator keeps the listener that hideBanner set. Clearing it stops that
      // listener from calling gone() when this fade-in ends. The animation starts without an
      // explicit start() call.
      animate()
        .setInterpolator(AccelerateInterpolator())
        .alpha(1f)
        .setDuration(1000)
        .setListener(null)
    }

    // Hide the banner automatically after a few seconds
    Single.timer(5, TimeUnit.SECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { hideBanner() },
        {
          Timber.tag(TAG).e("showBanner : $it")
        }
      ).addTo(disposable)
  }

  /**
   * Both the timer and the close tap call this. Afterwards the bar is transparent and gone, so
   * showBanner must restore both alpha and visibility.
   */
  private fun hideBanner() {
    viewBinding.eventNotificationBar.apply {
      animate()
        .setInterpolator(DecelerateInterpolator())
        .alpha(0f)
        .setDuration(1000)
        .setListener(object : AnimatorListenerAdapter() {
          override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // Exceptions from gone() are caught and logged inside the end callback instead of
            // being thrown from it.
            try {
              gone()
            } catch (e: Exception) {
              Timber.tag(TAG).e("Error occurred in notification bar hide $e")
            }
          }
        })
        .start()
    }
  }

  companion object
}
