/*
 * Supplies the initial saveable toggle state, off by default.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.messagesettngs

import androidx.compose.runtime.mutableStateOf

val SignatureToggleStateFactory = { mutableStateOf(false) }
