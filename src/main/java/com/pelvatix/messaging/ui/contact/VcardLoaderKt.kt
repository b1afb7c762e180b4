/*
 * Extension helpers that return a card's first email or first telephone text, or an empty string
 * when the card lists none.
 */
@file:JvmName("VcardLoaderKt")

package com.pelvatix.messaging.ui.contact

import ezvcard.VCard

fun VCard.getEmailId(): String {
    return if (emails.isEmpty().not()) {
        emails[0].value
    } else
        ""
}

fun VCard.getTelephoneNumber(): String {
    return if (telephoneNumbers.isEmpty().not()) {
        telephoneNumbers[0].text
    } else
        ""

}
