package com.pelrarex.Base.presentationlogic.telehealthlanding

/** Navigation of the tele-health landing screen (a fresh instance per injection). */
class TeleHealthLandingScreenNavigator
