/*
 * Closed set of three singleton mute states, so a when over them needs no else branch.
 */
package com.rensatia.events.presenter

sealed class MuteState {
    object UnMuted : MuteState()
    object Muted : MuteState()
    object Disabled : MuteState()
}
