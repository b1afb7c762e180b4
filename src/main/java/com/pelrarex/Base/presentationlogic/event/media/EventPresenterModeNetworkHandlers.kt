package com.pelrarex.Base.presentationlogic.event.media

import com.rensatia.join.JoinMode
import com.rensatia.utils.network.NetworkType
import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/** With the cellular low-bandwidth preference on, moving to a mobile network switches to low data mode. */
class NetworkTypeHandler(private val viewModel: EventPresenterModeViewModel) : Consumer<NetworkType> {
    override fun accept(networkType: NetworkType) {
        if (networkType is NetworkType.Mobile) {
            viewModel.switchMeetingMode(JoinMode.AudioContent)
        }
    }
}

object NetworkLogHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.tag("EventPresenterModeViewModel").e(t, "Error observing the network type")
    }
}
