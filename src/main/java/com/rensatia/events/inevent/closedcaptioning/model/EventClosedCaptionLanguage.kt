package com.rensatia.events.inevent.closedcaptioning.model

/**
 * Data class to store the closed caption language name and code
 */
data class EventClosedCaptionLanguage(val name: String, val code: String)
