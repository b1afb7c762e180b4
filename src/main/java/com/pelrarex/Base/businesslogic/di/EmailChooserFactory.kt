/*
 * Supplies a new EmailChooserUtil on each call, with no dependencies.
 */
package com.pelrarex.Base.businesslogic.di

import com.ralnoren.ucaas.common.presentationlogic.userdetail.EmailChooserUtil

internal fun createEmailChooserUtil(): EmailChooserUtil {
    return EmailChooserUtil()
}
