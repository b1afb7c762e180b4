/*
 * Shows the event's content stream and keeps its view in step with the activity-scoped media view
 * model. Content availability is copied onto the binding, and the video share message is shown
 * whenever the view model signals one. Both subscriptions use the UI scheduler and go into the
 * inherited disposable. Zoom and pan is registered on the content view once the view exists. It is
 * unregistered, and the player detached, before the view is destroyed.
 */
package com.pelrarex.Base.presentationlogic.event.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.ZoomAndPanHandler
import com.pelrarex.Base.databinding.EventContentStreamBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ContentStreamFragment: BaseFragment<EventContentStreamBinding>() {

    companion object

    /**
     * Scoped to the activity, so this fragment reads the same media view model instance as the
     * activity's other fragments.
     */
    private val eventMediaViewModel by activityViewModel<EventMediaViewModel>()

    private val zoomAndPanHandler by inject<ZoomAndPanHandler>()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = setViewBindingInternal(EventContentStreamBinding.inflate(inflater, container, false))

    /**
     * Undoes what onViewCreated set up, and does so before calling super.
     */
    override fun onDestroyView() {
        viewBinding.pvContent.player = null
        zoomAndPanHandler.unregisterForZoomAndPan()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once into a local, so the subscriptions and the zoom registration share one binding
        // reference.
        val viewBinding = viewBinding

        // Error handlers are empty, so stream errors end the subscription without any visible
        // effect.
        viewBinding.also { videoViewRenderer ->
            eventMediaViewModel.contentAvailable
                .subscribe(
                    bjnScheduler.applyUIScheduler(),
                    { contentAvailable ->
                        videoViewRenderer.contentAvailable = contentAvailable
                    },
                    { })
                .apply { disposable.add(this) }
            // If videoShareMessage is null, nothing is subscribed; a false value never hides a
            // message already shown.
            eventMediaViewModel.videoShareMessage
                ?.subscribe(
                    bjnScheduler.applyUIScheduler(),
                    { messageAvailable ->
                        if (messageAvailable){
                            videoViewRenderer.videoShareMessage.show()
                        }
                    },
                    { }
                )?.also {
                    disposable.add(it)
                }
        }

        // Weak references let the handler hold the views and lifecycle owner without keeping them
        // alive.
        zoomAndPanHandler.registerForZoomAndPan(
            WeakReference(viewBinding.pvContent),
            WeakReference(viewBinding.eventContentHolder),
            WeakReference(viewLifecycleOwner)
        )
    }
}
