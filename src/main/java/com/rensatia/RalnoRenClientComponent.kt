package com.rensatia

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface RalnoRenClientComponent: KoinComponent {
    /**
     * Injections resolve from RalnoRenClient.koinApp rather than from the global Koin instance.
     */
    override fun getKoin(): Koin {
        return RalnoRenClient.koinApp.koin
    }
}
