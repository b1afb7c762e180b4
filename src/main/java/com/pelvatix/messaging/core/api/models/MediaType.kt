package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

/**
 * JSON form comes from the named serializer classes, not Jackson's default enum-name handling.
 */
@JsonDeserialize(using = MediaItemTypeDeserializer::class)
@JsonSerialize(using = MediaItemTypeSerializer::class)
enum class MediaType constructor(val value: Int) {

    /**
     * Image item
     */
    IMAGE(1),
    /**
     * Video
     */
    VIDEO(2),
    /**
     * Location item
     */
    LOCATION(3),

    AUDIO(4),

    VCARD(5),
    /**
     * Gift item
     */
    GIFT(6),

    /**
     * Bot item
     */
    BOT(7),
    /**
     * Reply detail item
     */
    ReplyDetail(8),
    /**
     * Reply item
     */
    REPLY(9),

    DEVICE(10),
    /**
     * UNKNOWN item
     */
    UNKNOWN(11),
    /**
     * FILE item
     */
    FILE(12),
    /**
     * SURVEY item
     */
    SURVEY(13),
    /**
     * SURVEYREPLY item
     */
    SURVEYREPLY(14);

    companion object {

        /**
         * Returns the type whose name equals [key], or [UNKNOWN] if none does.
         */
        operator fun get(key: String): MediaType {
            for (t in MediaType.values()) {
                // Exact, case-sensitive name match: "ReplyDetail" must be passed as declared. The
                // int value is never looked up here.
                if (key == t.name) return t
            }
            return MediaType.UNKNOWN
        }


    }

}
