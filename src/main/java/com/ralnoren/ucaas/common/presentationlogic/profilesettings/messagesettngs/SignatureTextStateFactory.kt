/*
 * Supplies the initial, empty, saveable state for the signature text.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.messagesettngs

import androidx.compose.runtime.mutableStateOf

val SignatureTextStateFactory = { mutableStateOf("") }
