/*
 * Describes one contacts data row: its MIME column and value, plus optional value and type
 * columns.
 */
package com.rensatia.contact.devicecontactprovider

data class ContactContractValues(
    val mimeType : String,
    val mimeTypeValue : String,
    val key: String? = null,
    val value: String? = null,
    val type: String? = null,
    val typeWork: Int? = null,
)
