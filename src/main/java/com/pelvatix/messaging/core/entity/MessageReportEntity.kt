/*
 * ObjectBox entity for a report: the MessageReport is kept as an Int via MessageReportConverter,
 * with an optional time and a to-one link to a UserProfileEntity.
 */
package com.pelvatix.messaging.core.entity

import io.objectbox.BoxStore
import com.pelvatix.messaging.core.common.MessageReport
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

@Entity
class MessageReportEntity() {
    @Id
    var id: Long = 0L

    @Convert(converter = MessageReportConverter::class, dbType = Int::class)
    lateinit var report: MessageReport
    var time: Long? = null
    /**
     * The ToOne is built from this entity and the generated MessageReportEntity_.address property,
     * which binds the link to this object.
     */
    @JvmField var address: ToOne<UserProfileEntity> = ToOne(this, MessageReportEntity_.address)

    @JvmField
    @Transient
    var __boxStore: BoxStore? = null
}
