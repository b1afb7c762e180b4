/*
 * Turns a SendPayload into a JSON string with Jackson for storage and parses the string back into
 * a SendPayload; a null column reads as null.
 */
package com.pelvatix.messaging.core.entity

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.pelvatix.messaging.core.api.models.SendPayload
import io.objectbox.converter.PropertyConverter

class SendPayloadConverter : PropertyConverter<SendPayload?, String?> {

    override fun convertToDatabaseValue(entityProperty: SendPayload?): String? {
        // A new Jackson mapper is created on every call, here and when reading.
        return jacksonObjectMapper().writeValueAsString(entityProperty)

    }

    override fun convertToEntityProperty(databaseValue: String?): SendPayload? {
        if (databaseValue != null) {
            return jacksonObjectMapper().readValue(databaseValue, SendPayload::class.java)
        }
        return null
    }

}
