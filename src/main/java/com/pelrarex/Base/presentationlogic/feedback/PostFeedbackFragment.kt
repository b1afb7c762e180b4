/*
 * The completed flag is kept apart from the view binding, and showState renders it whenever a
 * binding exists. A completion reported while no view exists is therefore still shown once the
 * view is created. The binding is cleared in onDestroyView so that no view is held after that.
 */
package com.pelrarex.Base.presentationlogic.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.pelrarex.Base.databinding.PostFeedbackBinding

/**
 * Shown while submitted feedback is being sent: a progress spinner until [feedbackCompleted] swaps
 * it for the thank-you message. The navigators dismiss it on close.
 */
class PostFeedbackFragment : DialogFragment() {

    private var binding: PostFeedbackBinding? = null
    private var completed = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With the dialog not cancelable, back presses and outside touches cannot close it; only a
        // dismiss from code does.
        isCancelable = false
        return PostFeedbackBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showState()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    fun feedbackCompleted() {
        // If this is called before the view exists, only the flag is set, and onViewCreated later
        // shows the completed state.
        completed = true
        showState()
    }

    private fun showState() {
        binding?.apply {
            progressFeedback.visibility = if (completed) View.GONE else View.VISIBLE
            grpFeedbackComplete.visibility = if (completed) View.VISIBLE else View.GONE
        }
    }
}
