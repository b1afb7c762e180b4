/*
 * Builds the Roboto font family for Compose text; SemiBold and Bold both point at the same bold
 * resource, so those two weights render identically.
 */
package com.ralnoren.ucaas.common.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.ralnoren.ucaas.common.R

val robotoFonts = FontFamily(
    Font(R.font.roboto_regular, FontWeight.Normal),
    Font(R.font.roboto_medium, FontWeight.Medium),
    Font(R.font.roboto_bold, FontWeight.SemiBold),
    Font(R.font.roboto_bold, FontWeight.Bold),
)
