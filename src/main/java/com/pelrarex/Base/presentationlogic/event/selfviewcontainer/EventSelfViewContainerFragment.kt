package com.pelrarex.Base.presentationlogic.event.selfviewcontainer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.gesture.GestureManager
import com.pelrarex.Base.databinding.EventSelfViewContainerBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.selfviewcontainer.containerfragments.EventSelfViewFragment
import com.pelrarex.Base.presentationlogic.util.DragViewListener
import org.koin.android.ext.android.inject

/**
 * Holds the presenter's self view in an event. The self view is added once (a restored child is
 * kept), and the container can be dragged within the screen that holds it.
 */
class EventSelfViewContainerFragment : BaseFragment<EventSelfViewContainerBinding>() {

    private val gestureManager: GestureManager by inject()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(EventSelfViewContainerBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(viewBinding.containerLocalVideo.id, EventSelfViewFragment(), SELF_VIEW_FRAGMENT_TAG)
                .commit()
        }
        // The fragment's container is dragged inside its own parent.
        val draggable = viewBinding.containerRoot.parent as? View ?: return
        val dragContainer = draggable.parent as? View ?: return
        draggable.setOnTouchListener(DragViewListener(draggable, dragContainer, gestureManager))
    }

    override fun onDestroyView() {
        (viewBinding.containerRoot.parent as? View)?.setOnTouchListener(null)
        super.onDestroyView()
    }

    companion object {
        private const val SELF_VIEW_FRAGMENT_TAG = "EVENT_SELF_VIEW_FRAGMENT"
    }
}
