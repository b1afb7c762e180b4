package com.pelrarex.Base.presentationlogic.meeting.contentshare

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.contentshare.ContentShareState
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import com.ralnoren.rxextensions.subscribe
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.OverlayLayoutBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import timber.log.Timber

private const val TAG = "ContentShareOverlayFragment"

/**
 * Floating "stop sharing" button shown over the meeting, or over home while the meeting runs in
 * the background, for as long as this device shares its screen.
 */
class ContentShareOverlayFragment : BaseFragment<OverlayLayoutBinding>() {

    private val ralnoRenClient: RalnoRenClient by inject()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = OverlayLayoutBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val button = viewBinding.screenShareFloatingButton
        button.setText(R.string.stop_sharing)
        button.gone()

        // Without a meeting there is no share manager and the button stays hidden.
        val contentShareManager = ralnoRenClient.contentShareManager ?: return
        button.setOnClickListener {
            Timber.tag(TAG).i("Stop sharing clicked")
            contentShareManager.stop()
        }
        disposable += contentShareManager.state.subscribe(
            bjnScheduler.applyUIScheduler(),
            { state ->
                if (state is ContentShareState.Started) button.visible() else button.gone()
            },
            { Timber.tag(TAG).e(it, "Error observing content share state") }
        )
    }
}
