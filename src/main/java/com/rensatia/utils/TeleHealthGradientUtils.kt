/*
 * Turns color strings into GradientDrawable backgrounds. A code accepted by isValidColorCode
 * becomes a solid fill. Any other string is searched for a parenthesised, comma-separated color
 * list, which becomes a top-to-bottom linear gradient with square corners. Blank input, a missing
 * list or a parse failure on the gradient paths falls back to the two default colors.
 */
package com.rensatia.utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.annotation.Px
import com.rensatia.ui.util.extensions.isValidColorCode
import java.util.regex.Pattern
import timber.log.Timber

	object TeleHealthGradientUtils {
		private val defaultColors =
			intArrayOf(
				Color.parseColor("#607488"),
				Color.parseColor("#203245")
			)

		private fun parseGradientColors(colorString: String): IntArray {
			// Extract the portion within parentheses: (#color1, #color2, ...)
			val matcher = Pattern.compile("\\(([^)]+)\\)").matcher(colorString)

			// Returns on the first match, so any later parenthesised groups are ignored.
			while (matcher.find()) {
				matcher.group(1)?.let { inner ->
					// Split by the comma and map each color string into an Int via Color.parseColor
					return inner
						.split(",")
						.filter { it.isNotBlank() }
						.let { colorList ->
							if (colorList.isNotEmpty()) {
								// For example, "(#FF0000, #00FF00)" yields two entries that are
								// trimmed to "#FF0000" and "#00FF00". An entry that
								// Color.parseColor rejects throws, and
								// parseGradientColorsOrDefault catches that.
								IntArray(colorList.size) { index ->
									colorList[index].trim().let { opacity ->
										Color.parseColor(opacity)
									}
								}
							} else {
								// Reached when every entry is blank, as in "( , )". Empty
								// parentheses "()" don't match the pattern, so they reach the
								// final fallback instead.
								defaultColors
							}
						}
				}
			}
			// Fallback if pattern not found
			return defaultColors
		}

		fun parseGradientColorsOrDefault(colorString: String): IntArray =
			try {
				// Blank input skips parsing entirely and returns the defaults.
				if (colorString.isNotBlank()) parseGradientColors(colorString) else defaultColors
			} catch (e: Exception) {
				// If something fails, revert to default gradient color
				Timber.tag("TeleHealthGradientExtensions").e("Error occurred while getting Gradient from Color ${e.localizedMessage}")
				defaultColors
			}

		fun createGradientDrawable(colorCode: String) =
			if (colorCode.isValidColorCode()) {
				// This branch has no try/catch, so a parse error here reaches the caller, unlike
				// in the gradient branch.
				getGradientDrawableForSingleColor(colorCode)
			} else {
				GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM,
					parseGradientColorsOrDefault(colorCode),
				).apply {
					gradientType = GradientDrawable.LINEAR_GRADIENT
					cornerRadius = 0F
				}
			}

		fun getGradientDrawableForSingleColor(
			hexCode: String?,
			strokeColor: Int? = null,
			strokeWidth: Int? = null,
		): GradientDrawable =
			GradientDrawable().apply {
				// A null hexCode leaves the drawable with no fill color.
				hexCode?.let { hex ->
					setColor(Color.parseColor(hex.trim()))
				}
				// The stroke is applied only when both width and color are given; either one alone
				// is ignored.
				if (strokeWidth != null && strokeColor != null) {
					setStroke(strokeWidth, strokeColor)
				}
			}

		fun getGradientDrawableWithStroke(
			backgroundColor: String?,
			@ColorInt strokeColor: Int?,
			@Px strokeWidth: Int?,
		): GradientDrawable {
			// A null backgroundColor becomes "" and so yields the default two-color gradient.
			val gd =
				GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM,
					parseGradientColorsOrDefault(backgroundColor.orEmpty()),
				)
			if (strokeWidth != null && strokeColor != null) {
				gd.setStroke(strokeWidth, strokeColor)
			}
			gd.gradientType = GradientDrawable.LINEAR_GRADIENT
			gd.cornerRadius = 0F
			return gd
		}
	}
