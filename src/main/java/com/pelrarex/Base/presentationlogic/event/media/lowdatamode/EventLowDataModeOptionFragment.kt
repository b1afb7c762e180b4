/*
 * Shows the low-data-mode option button and reacts to event mode changes. Clicks are routed to
 * OptionsClickHandler. The fragment-scoped action view model's eventModeState is observed through
 * FunctionObserver wrapping EventModeStateHandler.
 */
package com.pelrarex.Base.presentationlogic.event.media.lowdatamode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.databinding.LowDataModeOptionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.action.FunctionObserver
import com.pelrarex.Base.presentationlogic.event.media.eventmodecontrols.EventPresenterModeActionViewModel
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventLowDataModeOptionFragment : BaseFragment<LowDataModeOptionBinding>() {
  /**
   * viewModel scopes this instance to this fragment, unlike the activity-scoped view model in
   * EventLowDataModeFragment.
   */
  private val eventPresenterModeActionViewModel by viewModel<EventPresenterModeActionViewModel>()

  override fun initialiseBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ) {
    viewBindingInternal = LowDataModeOptionBinding.inflate(inflater, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // addTo ties the click subscription to the base fragment's disposable, so it is released
    // together with the other subscriptions.
    viewBinding.btvLowDataModeOptions.onClick(OptionsClickHandler(this)).addTo(disposable)
    // Using viewLifecycleOwner stops delivery once the view is destroyed, even while the fragment
    // itself lives on.
    eventPresenterModeActionViewModel.eventModeState.observe(viewLifecycleOwner, FunctionObserver(EventModeStateHandler(this), 2))
  }

}
