package com.pelrarex.Base.presentationlogic.meeting.telehealth.waitingroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.rensatia.RalnoRenClient
import com.rensatia.media.events.MediaStreamType
import org.koin.android.ext.android.inject

/**
 * The patient's own camera in the tele health waiting room: the local video stream on a texture
 * view (the camera and microphone buttons are in [TeleHealthMeetingActionFragment]).
 */
class TeleHealthSelfViewFragment : Fragment() {

    private val ralnoRenClient: RalnoRenClient by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextureView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ralnoRenClient.videoViewManager.attachStream(view as TextureView, MediaStreamType.LocalVideo)
    }
}
