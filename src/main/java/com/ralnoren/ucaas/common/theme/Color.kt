/*
 * Defines the app's fixed color palette as ARGB constants, then exposes them to composables
 * through extension properties on Material Colors. Each getter reads the receiver's isLight flag
 * and returns a light or dark palette entry, so a screen reads MaterialTheme.colors.someName and
 * the palette decides the value. Most getters return the same constant in both branches, so they
 * look the same in light and dark theme. A few, such as textColor, backgroundColor,
 * TextColorSection and statusBorderColorLight, really switch. Several constants share one value
 * but are separate vals, so editing one does not move the others.
 */
package com.ralnoren.ucaas.common.theme

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Each Color(Long) literal is read as 0xAARRGGBB, so the top byte is alpha: 0x00 here makes the
 * color fully transparent whatever its RGB, while 0xFF elsewhere means opaque.
 */
val Transparent = Color(0x00000000)
val Black = Color(0xFF000000)
val BlueDark = Color(0xFF05060B)
val DarkShade = Color(0xFF1C1B1F)
val White = Color(0xFFFFFFFF)
val WhiteSmoke = Color(0xFFF5F5F5)
/**
 * Alpha 0xC0 is 192 of 255, so this white is drawn at about 75% opacity over whatever lies
 * beneath.
 */
val WhiteOpaque = Color(0xC0FFFFFF)
val Silver = Color(0xFFCBD2DA)
val ScreenBackgroundColor = Color(0xFFF6F8FA)
val Blue = Color(0xFF252941)
val TrueBlue = Color(0xFF0D62C5)
/**
 * Same value as ForrestGreen; callIcon reads this val while switchTrackColor and bannerColor read
 * ForrestGreen, so recoloring one group leaves the other unchanged.
 */
val Green = Color(0xFF297C45)
val LimeGreen = Color(0xFF00C853)
val ForrestGreen = Color(0xFF297C45)
val Red = Color(0xFFD13438)
val RedCircle = Color(0xFFD50000)
val RedDark = Color(0xFF982626)
val VividRed = Color(0xFFE01E5A)
val Red700 = Color(0xFFD32F2F)
val Gray = Color(0xFF6C6C6C)
val Gray25 = Color(0xFFF8F8F8)
val Gray50 = Color(0xFFF1F1F1)
val Gray75 = Color(0xFFECECEC)
val Gray100 = Color(0xFFE1E1E1)
val Gray200 = Color(0xFFEEEEEE)
/**
 * Same value as Silver; statusBorderColorLight uses this name while separatorColor and others use
 * Silver.
 */
val Gray250 = Color(0xFFCBD2DA)
val Gray300 = Color(0xFFACACAC)
val Gray400 = Color(0xFF919191)
val Gray500 = Color(0xFF6E6E6E)
val Gray600 = Color(0xFF535353)
val Gray700 = Color(0xFF616161)
val Gray800 = Color(0xFF292929)
val Gray900 = Color(0xFF212121)
val Gray950 = Color(0xFF141414)
val GrayCircle = Color(0xFF919191)
/**
 * FogGreyLight and FogGrey hold the same value, so transferSearch currently renders the same as
 * the FogGrey-based getters.
 */
val FogGreyLight = Color(0xFFF2F3F5)
val FogGrey = Color(0xFFF2F3F5)
val GhostWhite = Color(0xFFFBFBFC)
val GrayShade = Color(0xFFC9C9C9)
/**
 * Same value as ScreenBackgroundColor; itemSelectedColor reads this one and profileBackgroundColor
 * the other.
 */
val AliceBlue = Color(0xFFF6F8FA)
val DodgerBlue = Color(0xFF007AFF)
/**
 * DodgerBlue's RGB with alpha 0x50, that is 80 of 255 or about 31%; transferColor and
 * ConfirmInActiveColor use it as the faint form of transferActiveColor.
 */
val LightDodgerBlue = Color(0x50007AFF)
val CardDark = Color(0xFF3B3E43)
val BackgroundLight = Color(0xFFFFFFFF)
val BackgroundDark = Color(0xFF24292E)
/**
 * Alpha 0xB3 is 179 of 255, about 70% opaque black.
 */
val BackgroundDialog = Color(0xB3000000)
val DividerColor = Color(0xFFD9D9D9)
val CheckColor = Color(0xFFFFFFFF)
val UnCheckColor = Color(0xFF4A4A4A)
val TextColor = Color(0xFF6C6C6C)
val TextColorSectionLight = Color(0xFF6C6C6C)
val TextColorLight = Color(0xFF4A4A4A)
val TextColorDarkBlack = Color(0xFF1C1B1F)
val TextColorGrey = Color(0xFF858893)
/**
 * Alpha 0x80 is 128 of 255, about 50%; HintTextColorLightAlpha below uses 0x66, which is 102 of
 * 255 or 40%, of the same grey.
 */
val HintTextColorLight = Color(0x804A4A4A)
val HintTextColorLightAlpha = Color(0x664A4A4A)
val TextColorDark = Color(0xFFF5F2F5)
val TextInputIconTintLight = Color(0xFF8E8E93)
val ClearTintColorLight = Color(0xFF4A4A4A)
val HeaderBackgroundLight = Color(0xFFF2F3F5)
val ReadOnlyTextColorLight = Color(0xFF858B93)
/**
 * Alpha 0xBF is 191 of 255, about 75% black; both ScrimColor and DialogBackground return it.
 */
val ScrimColorLight = Color(0xBF000000)
val DescribeIssueTextColor = Color(0xCC3C3C43)
/**
 * TrueBlue's RGB at alpha 0x80, about half opacity.
 */
val SendLogDisabledColor = Color(0x800D62C5)
/**
 * Alpha 0x60 is 96 of 255, about 38%; searchHintSpanTextColor returns it in both themes.
 */
val OrangeOpaque = Color(0x60FFB633)
val TrueBlueDisabled = Color(0xFFB6D0EE)
val PageLoaderLight = Color(0xB3FFFFFF)
val ChannelArchivedBackgroundLight = Color(0xFFB4BAC2)
val NotificationBackGroundColor = Color(0xFF4A4A4A)
val Colors.textColor: Color
    @Composable
    get() = if (isLight) TextColorLight else TextColorDark
val Colors.backgroundColor: Color
    @Composable
    get() = if (isLight) BackgroundLight else BackgroundDark
val Colors.spanTextColor: Color
    /**
     * Both branches yield Black, so this value does not change in dark theme; getters with
     * matching branches behave the same way.
     */
    @Composable
    get() = if (isLight) Black else Black
val Colors.ctaTextColor: Color
    @Composable
    get() = if (isLight) TrueBlue else TrueBlue
val Colors.separatorColor: Color
    @Composable
    get() = if (isLight) Silver else Silver
/**
 * Switches for real: the dark branch returns TextColorDark, the same color textColor uses in dark
 * theme.
 */
val Colors.TextColorSection: Color
    @Composable
    get() = if (isLight) TextColorSectionLight else TextColorDark
val Colors.cursorBrushColor: Color
    @Composable
    get() = if (isLight) Black else Black
val Colors.textHintColor: Color
    @Composable
    get() = if (isLight) HintTextColorLight else HintTextColorLight
val Colors.textHintColorAlpha: Color
    @Composable
    get() = if (isLight) HintTextColorLightAlpha else HintTextColorLightAlpha
val Colors.switchTrackColor: Color
    @Composable
    get() = if (isLight) ForrestGreen else ForrestGreen
val Colors.callIcon: Color
    @Composable
    get() = if (isLight) Green else Green
val Colors.missedCallColor: Color
    @Composable
    get() = if (isLight) VividRed else VividRed
val Colors.sliderColor: Color
    @Composable
    get() = if (isLight) TrueBlue else TrueBlue
val Colors.EndCall: Color
    @Composable
    get() = if (isLight) VividRed else VividRed
/**
 * Shares VividRed with EndCall, missedCallColor and logoutColor, so changing VividRed recolors all
 * four.
 */
val Colors.Error: Color
    @Composable
    get() = if (isLight) VividRed else VividRed
val Colors.tabUnSelectedColor: Color
    @Composable
    get() = if (isLight) FogGrey else FogGrey
val Colors.unselectedViewColor: Color
    @Composable
    get() = if (isLight) Silver else Silver
val Colors.bannerColor: Color
    @Composable
    get() = if (isLight) ForrestGreen else ForrestGreen
val Colors.ContactAlphabetTextColor: Color
    @Composable
    get() = if (isLight) TextColorGrey else TextColorGrey
val Colors.transferColor: Color
    @Composable
    get() = if (isLight) LightDodgerBlue else LightDodgerBlue
val Colors.transferActiveColor: Color
    @Composable
    get() = if (isLight) DodgerBlue else DodgerBlue
val Colors.DialerIconDisabled: Color
    @Composable
    get() = if (isLight) GrayShade else GrayShade
val Colors.DialerDisabledColor: Color
    @Composable
    get() = if (isLight) GhostWhite else GhostWhite
val Colors.TabColorWhite: Color
    @Composable
    get() = if (isLight) Color.White else Color.White
val Colors.dialerNumberColor: Color
    @Composable
    get() = if (isLight) FogGrey else FogGrey
val Colors.transferSearch: Color
    @Composable
    get() = if (isLight) FogGreyLight else FogGreyLight
val Colors.ScrimColor: Color
    @Composable
    get() = if (isLight) ScrimColorLight else ScrimColorLight
val Colors.checkMarkColor: Color
    @Composable
    get() = if (isLight) BackgroundLight else BackgroundLight
val Colors.PresenceBackgroundColor: Color
    @Composable
    get() = if (isLight) White else White
val Colors.ProfileBadgeCountBorderColor: Color
    @Composable
    get() = if (isLight) White else White
val Colors.ProfileBadgeCountBackgroundColor: Color
    @Composable
    get() = if (isLight) Silver else Silver
val Colors.profileBackgroundColor: Color
    @Composable
    get() = if (isLight) ScreenBackgroundColor else ScreenBackgroundColor
val Colors.profileTextAvatarTextColor: Color
    @Composable
    get() = if (isLight) White else White
val Colors.checkBoxSelectedColor: Color
    @Composable
    get() = if (isLight) TrueBlue else TrueBlue
val Colors.ConfirmInActiveColor: Color
    @Composable
    get() = if (isLight) LightDodgerBlue else LightDodgerBlue
val Colors.itemSelectedColor: Color
    @Composable
    get() = if (isLight) AliceBlue else AliceBlue
val Colors.pageLoaderBackGround: Color
    @Composable
    get() = if (isLight) PageLoaderLight else PageLoaderLight
val Colors.VoiceMailTimeTextColor: Color
    @Composable
    get() = if (isLight) Gray else Gray
val Colors.VoiceMailDetailTextColor: Color
    @Composable
    get() = if (isLight) DarkShade else DarkShade
val Colors.ContactSubTextColor: Color
    /**
     * Delegates to textColor, so it still follows textColor's light/dark switch even though both
     * branches here are the same.
     */
    @Composable
    get() = if (isLight) this.textColor else this.textColor
val Colors.clearIconTint: Color
    @Composable
    get() = if (isLight) TextInputIconTintLight else TextInputIconTintLight
val Colors.clearIconTintColor: Color
    @Composable
    get() = if (isLight) ClearTintColorLight else ClearTintColorLight
val Colors.headerBackground: Color
    @Composable
    get() = if (isLight) HeaderBackgroundLight else HeaderBackgroundLight
val Colors.PresenceIconBorderColor: Color
    @Composable
    get() = if (isLight) White else White
val Colors.ProfilePicBorderColor: Color
    @Composable
    get() = if (isLight) White else White
val Colors.readOnlyTextColor: Color
    @Composable
    get() = if (isLight) ReadOnlyTextColorLight else ReadOnlyTextColorLight
val Colors.RecentSearchBackgroundColor: Color
    @Composable
    get() = if (isLight) Color.White else Color.White
val Colors.ProfileDetailSeparateDarkColor: Color
    @Composable
    get() = if (isLight) DividerColor else DividerColor
val Colors.baseLogDetailTextColor: Color
    @Composable
    get() = if (isLight) DarkShade else DarkShade
val Colors.baseLogTimeTextColor: Color
    @Composable
    get() = if (isLight) Gray else Gray
val Colors.ProfileBadgeCountTextColor: Color
    @Composable
    get() = if (isLight) TextColorLight else TextColorLight
val Colors.recentSearchTagBackground: Color
    @Composable
    get() = if (isLight) FogGrey else FogGrey
val Colors.channelArchivedTextBackGroundColor: Color
    @Composable
    get() = if (isLight) ChannelArchivedBackgroundLight else ChannelArchivedBackgroundLight
val Colors.channelArchivedTextColor: Color
    @Composable
    get() = if (isLight) White else White
val Colors.ContactTextColor: Color
    @Composable
    get() = if (isLight) TextColorDarkBlack else TextColorDarkBlack
val Colors.BaseDialogTextColorBlue: Color
    @Composable
    get() = if (isLight) TrueBlue else TrueBlue
val Colors.ToastBackground: Color
    @Composable
    get() = if (isLight) NotificationBackGroundColor else NotificationBackGroundColor
val Colors.transparentNoAlpha: Color
    /**
     * Returns Transparent without consulting isLight.
     */
    @Composable
    get() = Transparent
val Colors.DialogBackground: Color
    @Composable
    get() = if (isLight) ScrimColorLight else ScrimColorLight
val Colors.DescribeIssueTextHintColor: Color
    @Composable
    get() = if (isLight) DescribeIssueTextColor else DescribeIssueTextColor
val Colors.searchHintSpanTextColor: Color
    @Composable
    get() = if (isLight) OrangeOpaque else OrangeOpaque
val Colors.SendLogDisabledButtonColor: Color
    @Composable
    get() = if (isLight) SendLogDisabledColor else SendLogDisabledColor
val Colors.logoutColor: Color
    @Composable
    get() = if (isLight) VividRed else VividRed
val Colors.progressIndicatorColor: Color
    @Composable
    get() = if (isLight) TrueBlue else TrueBlue
val Colors.statusBorderColorLight: Color
    /**
     * Switches between two greys: light uses Gray250, dark uses the darker Gray400.
     */
    @Composable
    get() = if (isLight) Gray250 else Gray400
/**
 * Secondary labels and icons, such as the search field's search and clear icons.
 */
val Colors.secondaryLabelColor: Color
    /**
     * Resolves to the same tint as clearIconTint in both themes, since both read
     * TextInputIconTintLight.
     */
    @Composable
    get() = if (isLight) TextInputIconTintLight else TextInputIconTintLight
