/*
 * Stores MessageReport values as their ordinal Int for ObjectBox and maps them back, with null
 * staying null in both directions.
 */
package com.pelvatix.messaging.core.entity

import com.pelvatix.messaging.core.common.MessageReport

import io.objectbox.converter.PropertyConverter

class MessageReportConverter : PropertyConverter<MessageReport, Int?> {

    override fun convertToDatabaseValue(entityProperty: MessageReport?): Int? {
        return entityProperty?.ordinal
    }

    override fun convertToEntityProperty(databaseValue: Int?): MessageReport? {
        databaseValue ?: return null
        // Decoding depends on constant order, so reordering MessageReport changes what stored
        // numbers mean.
        for (e in MessageReport.values()) {
            if (e.ordinal == databaseValue)
                return e
        }
        // An Int that matches no ordinal, for example 9 with fewer constants, gives null instead
        // of an error.
        return null
    }
}
