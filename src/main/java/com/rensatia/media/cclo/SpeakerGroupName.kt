/*
 * A closed set of three group kinds, so a when over it can be exhaustive.
 */
package com.rensatia.media.cclo

sealed class SpeakerGroupName {
    object ActiveSpeaker: SpeakerGroupName()
    object Thumbnails: SpeakerGroupName()
    object ParkingLot: SpeakerGroupName()
}
