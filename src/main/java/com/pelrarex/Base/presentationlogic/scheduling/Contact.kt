/*
 * Pairs a display name with an email address for scheduling.
 */
package com.pelrarex.Base.presentationlogic.scheduling

data class Contact(
    val name: String,
    val emailId: String
)
