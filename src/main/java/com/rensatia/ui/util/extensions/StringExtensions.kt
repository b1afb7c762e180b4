package com.rensatia.ui.util.extensions

private val COLOR_CODE_REGEX = Regex("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")

/** True for a single hex colour (#RRGGBB or #AARRGGBB) that Color.parseColor accepts. */
fun String.isValidColorCode(): Boolean = COLOR_CODE_REGEX.matches(trim())
