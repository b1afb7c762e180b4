/*
 * Maps a presence token to a Koin module that includes three modules, one built from that token.
 */
package com.rensatia.presence.di

import com.rensatia.presence.model.PresenceToken
import org.koin.dsl.module

val presenceModule = { presenceToken: PresenceToken ->
    module {
        includes(
            provideApplicationScopeDiModule(),
            providePresenceInfoModule(presenceToken),
            presenceDiModule(),
        )
    }
}
