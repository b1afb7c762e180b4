/*
 * Shows the presenter's welcome screen, colours the status bar while it is open, and sends the
 * hang-up button to the activity-scoped presenter view model. onViewCreated sets the
 * background-coloured bar and wires the button to switch the bar to black before calling hangup.
 * It also watches the presenter state to set the welcome text.
 */
package com.pelrarex.Base.presentationlogic.event.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.EventPresneterWelcomeBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.container.InEventPresenterViewModel
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Welcome screen shown to an event presenter.
 */
class EventPresenterWelcomeFragment :
    BaseFragment<EventPresneterWelcomeBinding>() {

    /**
     * Resolved through Koin against the hosting activity, so this fragment and any other fragment
     * in the same activity share one InEventPresenterViewModel.
     */
    private val inEventPresenterViewModel: InEventPresenterViewModel by activityViewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = EventPresneterWelcomeBinding.inflate(inflater, container, false)
    }

    @Suppress("DEPRECATION")
    fun applyStatusBarStyle(transparent: Boolean) {
        val window = activity?.window
        if (transparent) {
            window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.colorBackground)
            activity?.window?.let { window ->
                WindowCompat.getInsetsController(window, requireView()).isAppearanceLightStatusBars = false
            }
        } else {
            window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.black)
            activity?.window?.let { window ->
                WindowCompat.getInsetsController(window, requireView()).isAppearanceLightStatusBars = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarStyle(true)

        /*
      Hang-up button listener.
     */
        viewBinding.btnHangup
            .onClick {
                applyStatusBarStyle(false)
                inEventPresenterViewModel.hangup()
            }
            .addTo(disposable)

        /*
      Observe presenter state updates.
     */
        val binding = viewBinding
        // Bound to viewLifecycleOwner so updates stop with the view; each emission sets the
        // connecting text without reading presenterState.
        inEventPresenterViewModel.eventPresenterState.observe(viewLifecycleOwner, Observer { presenterState ->
            binding.tvWelcomeText.text = getString(R.string.connecting_to_event)
        })
    }

    companion object

}
