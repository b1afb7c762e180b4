/*
 * Three states for a participant's incoming media: muted locally, muted remotely, or not muted.
 */
package com.pelrarex.Base.presentationlogic.meeting.moderator

sealed class ParticipantMediaState {
    object LocalMuted : ParticipantMediaState()
    object RemoteMuted : ParticipantMediaState()
    object UnMuted : ParticipantMediaState()
}
