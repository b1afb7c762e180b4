/*
 * Builds a fixed name-to-provider map once, at construction. Each name constant from
 * LoginProvider.kt is paired with its Koin-injected provider instance, and callers read the result
 * only through loginProviderMap.
 */
package com.ralnoren.core.businesslogic.login

import androidx.collection.ArrayMap
import com.ralnoren.core.businesslogic.login.providers.RalnoRenLoginProvider
import com.ralnoren.core.businesslogic.login.providers.EventNonRalnorenSSOLoginProvider
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.getDeviceModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.ArrayList

class ActiveLoginProviders: KoinComponent {

    /**
     * Koin's inject() resolves lazily on first access; that access happens inside init, so
     * construction fails if Koin cannot supply either provider.
     */
    private val ralnoRenProvider: RalnoRenLoginProvider by inject()
    private val eventNonBjnSSOProvider: EventNonRalnorenSSOLoginProvider by inject()
    private val providersByName = ArrayMap<String, LoginProvider>()
    private val providerSnapshot: ArrayMap<String, LoginProvider>

    init {
        val providers = ArrayList<String>()
        providers.add(RALNOREN_LOGIN)
        providers.add(EVENT_NON_BJN_SSO_LOGIN)

        when (getDeviceModel()) {
            DeviceModel.Default -> {
            }
            DeviceModel.Portal -> {
            }
        }
        // Only names with a matching branch get an entry, so the two names added above yield
        // exactly two entries keyed by those same constants.
        for (loginProvider in providers) {
            if (RALNOREN_LOGIN == loginProvider) {
                providersByName[RALNOREN_LOGIN] = ralnoRenProvider
            } else if (EVENT_NON_BJN_SSO_LOGIN == loginProvider) {
                providersByName[EVENT_NON_BJN_SSO_LOGIN] = eventNonBjnSSOProvider
            }
        }
        // A new ArrayMap built from the filled map, so the instance returned by loginProviderMap
        // is distinct from the one written during init.
        providerSnapshot = ArrayMap(providersByName)
    }

    val loginProviderMap: Map<String, LoginProvider>
        get() = providerSnapshot
}
