package com.pelrarex.Base.presentationlogic.telehealthlanding

/**
 * Helpers of the tele-health landing screen (a new instance per injection).
 */
class TeleHealthLandingUtils
