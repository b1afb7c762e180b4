/*
 * Stores MessageType by its own value Int rather than its ordinal, and rebuilds it through
 * MessageType.toValue.
 */
package com.pelvatix.messaging.core.entity

import com.pelvatix.messaging.core.common.MessageType
import io.objectbox.converter.PropertyConverter

class MessageTypeConverter : PropertyConverter<MessageType, Int> {

    override fun convertToDatabaseValue(entityProperty: MessageType?): Int? {
        return entityProperty?.value
    }

    override fun convertToEntityProperty(databaseValue: Int?): MessageType {
        // A null column is passed on as 0, so reading always returns a non-null MessageType.
        return MessageType.toValue(databaseValue ?: 0)
    }

}
