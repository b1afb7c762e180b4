/*
 * Marks a contact as favourite by its id alone; the assignable ObjectBox id lets that contact id
 * be the stored key.
 */
package com.rensatia.contact.favorites

import com.squareup.moshi.JsonClass
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
@JsonClass(generateAdapter = true)
data class FavoritesContact(
    @Id(assignable = true) var id: Long
)
