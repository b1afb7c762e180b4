/*
 * Shows a dismissible notification whose title and message come from the arguments bundle built by
 * newInstance. Tapping the cancel control posts an empty DISMISS_STICKY_NOTIFICATION result, which
 * a listener registered by the parent fragment can react to. The click subscription is added to
 * disposable, which the fragment holds.
 */
package com.pelrarex.Base.presentationlogic.meeting.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.databinding.StickyNotificationBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import io.reactivex.rxjava3.kotlin.addTo

class StickyNotificationFragment : BaseFragment<StickyNotificationBinding>() {
    override fun initialiseBinding(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ) {
        setViewBindingInternal(StickyNotificationBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Either string may be null, because newInstance accepts nullable values; a TextView given
        // null shows empty text.
        val notificationMessage = arguments?.getString(MESSAGE_DESCRIPTION)
        val notificationTitle = arguments?.getString(MESSAGE_TITLE)
        viewBinding.tvMessageDetail.text = notificationMessage
        viewBinding.tvMessage.text = notificationTitle
        viewBinding.cancelAction.onClick {
            // The result is set on the parent's child fragment manager, so only a listener
            // registered there receives it; with no parent fragment, nothing is sent.
            parentFragment?.childFragmentManager?.setFragmentResult(
                    DISMISS_STICKY_NOTIFICATION,
                    bundleOf())
        }.addTo(disposable)
    }

    companion object {
        const val DISMISS_STICKY_NOTIFICATION = "DismissStickyNotification"
        const val MESSAGE_TITLE = "MessageTitle"
        const val MESSAGE_DESCRIPTION = "MessageDescription"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters
         *
         * @return A new instance of fragment StickyNotificationFragment.
         */

        fun newInstance(
                messageTitle: String?,
                messageDescription: String?,
        ) = StickyNotificationFragment().apply {
            // These keys must match the ones read in onViewCreated.
            arguments = bundleOf(MESSAGE_DESCRIPTION to messageDescription, MESSAGE_TITLE to messageTitle)

        }
    }
}
