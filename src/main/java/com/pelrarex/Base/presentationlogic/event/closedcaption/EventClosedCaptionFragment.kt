/*
 * Shows live closed-caption text for an event in a bound text view, with its data coming from a
 * view model resolved through Koin. Once the view exists, it registers four observers only when
 * the view model reports caption support. They cover caption messages, the caption-started event,
 * the current language and the caption state. Each observer is tied to the view lifecycle and each
 * handler is given this fragment. showCCMessage is the call that writes a message into the caption
 * view.
 */
package com.pelrarex.Base.presentationlogic.event.closedcaption

import android.os.Bundle
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.EventObserver
import com.pelrarex.Base.databinding.ClosedCaptionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventClosedCaptionFragment : BaseFragment<ClosedCaptionBinding>() {

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // Passing false returns the inflated root without adding it to the container.
        viewBindingInternal = ClosedCaptionBinding.inflate(inflater, container, false)
    }

    private val viewModel by viewModel<EventClosedCaptionViewModel>()
    var closedCaptionActive = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When captions are unsupported no observer is registered, so the caption view never
        // receives text from this fragment.
        if (viewModel.isClosedCaptionCapable()) {
            viewModel.closedCaptionMessage.observe(
                viewLifecycleOwner, TimePositiveListener(this)::invoke
            )

            // Unlike the other three streams, this handler is wrapped in EventObserver before
            // being observed.
            viewModel.closedCaptionStarted.observe(
                viewLifecycleOwner,
                EventObserver(ClosedCaptionStartedHandler(this)::invoke)
            )

            viewModel.getCurrentLanguage().observe(viewLifecycleOwner, DatePickedHandler(this)::invoke)

            viewModel.closedCaptionState.observe(
                viewLifecycleOwner,
                CaptionStateHandler(this)::invoke
            )
        }
    }

    // Marks the whole caption text with a "transcript" annotation before showing it
    internal fun showCCMessage(message: String) {
        val annotation = Annotation("key", "transcript")
        val spannable = SpannableString(message)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either boundary outside the annotation.
        spannable.setSpan(annotation, 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.tvClosedCaption.text = spannable
    }

}
