/*
 * Keeps MessageSyncSource in the database as its ordinal Int and restores it; a null value stays
 * null both ways.
 */
package com.pelvatix.messaging.core.entity

import com.pelvatix.messaging.core.common.MessageSyncSource
import io.objectbox.converter.PropertyConverter

class MessageSyncSourceConverter : PropertyConverter<MessageSyncSource?, Int?> {

    override fun convertToDatabaseValue(entityProperty: MessageSyncSource?): Int? {
        return entityProperty?.ordinal
    }

    override fun convertToEntityProperty(databaseValue: Int?): MessageSyncSource? {
        if (databaseValue == null) return null
        // Finds the constant with this ordinal, e.g. 0 gives the first one; a number past the last
        // constant yields null rather than an error.
        return MessageSyncSource.values().find { it.ordinal == databaseValue }
    }

}
