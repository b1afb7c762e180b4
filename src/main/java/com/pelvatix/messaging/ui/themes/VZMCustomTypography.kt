/*
 * Holds a fixed set of Compose TextStyle values for the messaging UI. Each style is built from a
 * size in sp, a weight and robotoFamily, and some also set letter spacing and line height. Callers
 * read the properties directly, so there is no mutable state and no required call order. Styles
 * that leave out lineHeight or letterSpacing keep those fields unspecified, so those values come
 * from the style they are merged with or from the font itself.
 */
package com.pelvatix.messaging.ui.themes

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * As a Kotlin object, its properties are initialized once, on first access, and every caller then
 * shares the same TextStyle instances, so changing a value here changes every screen that reads
 * it.
 */
object VZMCustomTypography {

    // All text styles use the Roboto font family.
    val appbarTitle =
        TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Medium, fontFamily = robotoFamily)
    /**
     * Differs from appbarTitle only in size, 17 sp against 18 sp, with the same Medium weight.
     */
    val appbarTitleMedium =
        TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Medium, fontFamily = robotoFamily)

    /**
     * The placeholder titles step down from 22 to 18 to 16 sp, and at 16 sp only the weight
     * separates the Medium and Bold variants.
     */
    val placeHolderTitleBig =
        TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Normal, fontFamily = robotoFamily)
    val placeHolderTitleMedium =
        TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold, fontFamily = robotoFamily)
    val placeHolderTitleSmall =
        TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = robotoFamily)
    val placeHolderTitleSmallBold =
        TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = robotoFamily)
    val placeHolderTitle =
        TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = robotoFamily)

    val placeHolderSubTitleMedium =
        TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal, fontFamily = robotoFamily)
    val placeHolderSubTitle =
        TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = robotoFamily)
    val placeHolderSubTitleMediumBold =
        TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = robotoFamily)
    val placeHolderSubTitleSmall =
        TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = robotoFamily)

    val participantCountIndicator =
        TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = robotoFamily)

    /**
     * At 9 sp this is the second-smallest size here, above only txtGiphyAttribution at 8 sp.
     */
    val participantBadgeCount =
        TextStyle(fontSize = 9.sp, fontWeight = FontWeight.Bold, fontFamily = robotoFamily)
    val unreadCountIndicator =
        TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = robotoFamily)

    val headerAvatarTitle =
        TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = robotoFamily)
    val avatarTitle =
        TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Normal, fontFamily = robotoFamily)

    val avatarTitleMedium =
        TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = robotoFamily)

    /**
     * tab_active and tabNormal share the 15 sp size and differ only in weight, so switching
     * between them changes boldness without changing text size.
     */
    val tab_active =
        TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = robotoFamily)
    val tabNormal =
        TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal, fontFamily = robotoFamily)
    val popupItemRegular =
        TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Normal, fontFamily = robotoFamily)
    val deliveredLabel =
        TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium, fontFamily = robotoFamily)

    val profileSubTitle =
        TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Normal, fontFamily = robotoFamily)

    val btnLabelMedium =
        TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = robotoFamily)
    val filterByLabel =
        TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = robotoFamily)
    val txtFilterType =
        TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = robotoFamily)

    val attachmentPreviewTextLabel =
        TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal, fontFamily = robotoFamily)

    val messageListSubTitle =
        TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium, fontFamily = robotoFamily)

    val inputText =
        TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = robotoFamily)

    val messageSenderName =
        TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium, fontFamily = robotoFamily)

    val msgTitle =
        TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = robotoFamily)
    val msgSubTitle =
        TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal, fontFamily = robotoFamily)

    // ===============================================
    // REACTION & TOP BAR STYLES
    // ===============================================

    val reactionEmoji = TextStyle(
        fontSize = 28.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFamily,
        letterSpacing = (-0.41).sp,
        lineHeight = 28.sp
    )

    /**
     * The letterSpacing of -0.41 sp draws glyphs slightly closer together, and the 22 sp
     * lineHeight on 17 sp text leaves 5 sp of space beyond the font size on each line.
     */
    val topBarLabels = TextStyle(
        fontSize = 17.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFamily,
        letterSpacing = (-0.41).sp,
        lineHeight = 22.sp
    )

    /**
     * Has the same size, spacing and line height as topBarLabels and differs only in its Medium
     * weight, so the two keep the same line box height.
     */
    val topBarTitle = TextStyle(
        fontSize = 17.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = robotoFamily,
        letterSpacing = (-0.41).sp,
        lineHeight = 22.sp
    )

    // ===============================================
    // TEXT FIELD, POPUP & BUTTON STYLES
    // ===============================================
    val textField = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFamily,
        lineHeight = 17.9.sp
    )

    /**
     * lineHeight 22 over fontSize 17 gives a ratio of about 1.29, looser than textField's 17.9
     * over 15, which is about 1.19.
     */
    val textFieldMedium = TextStyle(
        fontSize = 17.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFamily,
        lineHeight = 22.sp
    )

    /**
     * Uses the same 17.9 sp line height as textField on a font 1 sp smaller, so the ratio rises to
     * about 1.28 (17.9 / 14).
     */
    val popButtonText = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = robotoFamily,
        lineHeight = 17.9.sp
    )

    /**
     * popupMenuItemNormal and popupMenuItemBold differ only in weight, so mixed items both get a
     * 20 sp line on 18 sp text and keep the same row height.
     */
    val popupMenuItemNormal = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFamily,
        lineHeight = 20.sp
    )

    val popupMenuItemBold = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = robotoFamily,
        lineHeight = 20.sp
    )

    /**
     * The 13 sp line on 11 sp text leaves 2 sp of leading.
     */
    val txtEmojiTitleType = TextStyle(
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = robotoFamily,
        lineHeight = 13.sp
    )

    /**
     * At 8 sp with a 10 sp line, this is the smallest style in the object.
     */
    val txtGiphyAttribution = TextStyle(
        fontSize = 8.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = robotoFamily,
        lineHeight = 10.sp
    )

    /**
     * btnLabelMedium also uses 16 sp, but this style differs from it by setting Medium weight and
     * an explicit 19 sp line height.
     */
    val textBtnStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = robotoFamily,
        lineHeight = 19.sp
    )
}
