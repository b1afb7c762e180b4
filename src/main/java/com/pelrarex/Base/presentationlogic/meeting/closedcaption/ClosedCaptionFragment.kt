/*
 * Shows live closed caption text in one text view, but only when the meeting reports caption
 * capability. In that case it observes the view model's caption messages, and each message
 * replaces the whole text as an annotated span. A caption-started event clears the text. Both
 * observers are bound to the view lifecycle owner, so they stop when the view is destroyed.
 */
package com.pelrarex.Base.presentationlogic.meeting.closedcaption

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

class ClosedCaptionFragment : BaseFragment<ClosedCaptionBinding>() {

    private val viewModel: ClosedCaptionViewModel by viewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = ClosedCaptionBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Capability is checked only once, at view creation. If it is false, no observer is
        // registered and the caption view keeps its layout default.
        if (viewModel.isClosedCaptionCapable()) {
            viewModel.closedCaptionMessage.observe(
                viewLifecycleOwner
            ) { showCCMessage(it) }
            viewModel.closedCaptionStarted.observe(
                viewLifecycleOwner, EventObserver {
                    // Clears any caption left on screen, so text from earlier captioning does not
                    // stay visible after a restart.
                    viewBinding.tvClosedCaption.text = ""
                }
            )
        }
    }

    private fun showCCMessage(message: String) {
        // Mark the whole caption text as a transcript
        val annotation = Annotation("key", "transcript")
        val spannableString = SpannableString(message)
        // The span runs from 0 to the message length, so it covers the whole caption.
        // Exclusive-exclusive means text inserted at either edge would fall outside it.
        spannableString.setSpan(annotation, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.tvClosedCaption.text = spannableString
    }
}
