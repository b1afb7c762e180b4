/*
 * Dial-out states, waiting or active with possibly null country lists, or not active.
 */
package com.rensatia.join.dialout

import com.rensatia.join.dialout.model.CountryInfo

sealed class DialOutState {
    data class WaitingForModerator(val countries: List<CountryInfo>?) : DialOutState()
    data class Active(val countries: List<CountryInfo>?) : DialOutState()
    object NotActive : DialOutState()
}
