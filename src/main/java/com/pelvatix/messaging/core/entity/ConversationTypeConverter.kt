/*
 * Stores a ConversationType as its enum ordinal and maps the stored ordinal back to the enum when
 * read.
 */
package com.pelvatix.messaging.core.entity

import com.pelvatix.messaging.core.common.ConversationType
import io.objectbox.converter.PropertyConverter

class ConversationTypeConverter : PropertyConverter<ConversationType, Int> {
    override fun convertToEntityProperty(databaseValue: Int?): ConversationType? {
        if (databaseValue == null) {
            return null
        }

        // An ordinal that matches no constant gives null instead of throwing. Reordering the enum
        // constants changes which type existing rows read back as.
        return ConversationType.values().firstOrNull { it.ordinal == databaseValue }
    }

    override fun convertToDatabaseValue(entityProperty: ConversationType?): Int? {
        return entityProperty?.ordinal
    }

}
