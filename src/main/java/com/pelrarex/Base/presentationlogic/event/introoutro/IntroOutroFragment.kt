/*
 * Shows either intro or outro text depending on the event status, and hides the whole screen while
 * the people stream is available. The view model is created through Koin with the fragment
 * arguments as its parameter. Two sources drive the view. Event status arrives through LiveData
 * and chooses the text. The people-stream Boolean arrives through an Rx subscription, switched to
 * the UI scheduler, and sets the root visibility. That subscription is added to the inherited
 * disposable.
 */
package com.pelrarex.Base.presentationlogic.event.introoutro

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.events.inevent.EventStatus
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.IntroOutroBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class IntroOutroFragment : BaseFragment<IntroOutroBinding>() {


    /**
     * An empty Bundle stands in when the fragment has no arguments, so the view model always gets
     * a non-null Bundle. The view model writes its streaming keys into that Bundle.
     */
    val viewModel: IntroOutroViewModel by viewModel { parametersOf(arguments ?: Bundle()) }


    companion object {
        private const val TAG = "IntroOutroFragment"
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // The view is inflated with attachToParent false, because the fragment framework attaches
        // the returned root to the container itself.
        viewBindingInternal = IntroOutroBinding.inflate(inflater, container,false)
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        // LiveData delivers its latest status on re-observe, so a recreated view gets the right
        // text straight away.
        viewModel.eventStateLiveData.observe(viewLifecycleOwner, {
            handleEventStateChanges(it)
        })

        // Every value reaches this handler, so the view is hidden when the stream becomes
        // available and shown again when it stops.
        disposable += viewModel.peopleStreamAvailable.rxObservable
            .compose(bjnScheduler.applyUIScheduler())
            .subscribe({
                handlePeopleStreamAvailability(it)
            },{
                Timber.tag(TAG).e("Error while observing people stream availability: $it")
            })
    }

    private fun handleEventStateChanges(eventStatus: EventStatus) {
        // Only Ended shows the outro; every other status, including NotStarted, falls back to
        // the intro text.
        when (eventStatus) {
            is EventStatus.Ended -> {
                setIntroOutroText(getString(R.string.event_outro_title), getString(R.string.event_outro_text))
            }

            else -> {
                setIntroOutroText(getString(R.string.event_intro_title), getString(R.string.event_intro_text))
            }
        }
    }

    private fun handlePeopleStreamAvailability(peopleStreamAvailable: Boolean) {
        // The intro/outro screen is hidden while the people stream is playing
        viewBinding.root.visibility = if (peopleStreamAvailable) View.GONE else View.VISIBLE
    }

    private fun setIntroOutroText(title: String, text: String) {
        // Both text views are updated together, so the title and body always come from the same
        // intro or outro pair.
        viewBinding.apply {
            tvIntroOutroTitle.text = title
            tvIntroOutroText.text = text
        }
    }

}
