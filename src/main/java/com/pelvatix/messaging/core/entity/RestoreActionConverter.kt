/*
 * Persists RestoreAction as its ordinal Int and converts it back; a null value stays null both
 * ways.
 */
package com.pelvatix.messaging.core.entity

import com.pelvatix.messaging.core.restore.RestoreAction
import io.objectbox.converter.PropertyConverter

class RestoreActionConverter : PropertyConverter<RestoreAction?, Int?> {

    override fun convertToDatabaseValue(entityProperty: RestoreAction?): Int? {
        return entityProperty?.ordinal
    }

    override fun convertToEntityProperty(databaseValue: Int?): RestoreAction? {
        if (databaseValue == null) return null
        // Looks up the constant by ordinal, e.g. 2 gives the third one; an unmatched number gives
        // null, and reordering the enum changes stored rows.
        return RestoreAction.values().find { it.ordinal == databaseValue }
    }

}
