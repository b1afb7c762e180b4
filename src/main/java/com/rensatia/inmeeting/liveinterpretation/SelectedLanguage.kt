/*
 * Pairs a chosen interpretation language with its multiple-incoming-channel flag.
 */
package com.rensatia.inmeeting.liveinterpretation

import com.rensatia.join.model.InterpretationLanguage

data class SelectedLanguage (
    val interpretationLanguage: InterpretationLanguage, val isMultipleIncomingChannel : Boolean)
