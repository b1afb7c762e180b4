/*
 * Saves SendItemType as its ordinal Int and turns it back; a null value stays null both ways.
 */
package com.pelvatix.messaging.core.entity

import com.pelvatix.messaging.core.queue.SendItemType
import io.objectbox.converter.PropertyConverter

class SendItemTypeConverter : PropertyConverter<SendItemType?, Int?> {

    override fun convertToDatabaseValue(entityProperty: SendItemType?): Int? {
        return entityProperty?.ordinal
    }

    override fun convertToEntityProperty(databaseValue: Int?): SendItemType? {
        if (databaseValue == null) return null
        // Picks the constant whose ordinal equals the stored number, e.g. 1 gives the second; an
        // unknown number returns null.
        return SendItemType.values().find { it.ordinal == databaseValue }
    }

}
