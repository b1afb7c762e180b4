/*
 * Holds one participant's requested stream quality, with a priority that is null unless given.
 */
package com.rensatia.media.individualstream

data class VideoStreamConfiguration(val participantGuid: String?,
                                    val streamQuality: StreamQuality,
                                    val streamPriority: StreamPriority? = null)
