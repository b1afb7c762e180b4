package com.rensatia.events.join

const val ROLE_MODERATOR = "Moderator"
/**
 * The presenter role's string value is "Panelist", not "Presenter".
 */
const val ROLE_PRESENTER = "Panelist"
const val ROLE_ATTENDEE = "Attendee"
const val ROLE_INTERPRETER = "Interpreter"
