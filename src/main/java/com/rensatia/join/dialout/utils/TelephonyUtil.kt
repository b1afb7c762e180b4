/*
 * Finds the device's country code and checks the phone call state through TelephonyManager.
 * getMyCountryCode tries the SIM first, then the CDMA home operator property or the network, and
 * then the first configured locale. The two call-state checks differ only in which states they
 * count.
 */
package com.rensatia.join.dialout.utils

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager

import androidx.core.os.ConfigurationCompat

import java.util.Locale

import timber.log.Timber

class TelephonyUtil {
    /**
     * Reads a system property by reflection and maps its first three digits to a two-letter code
     * through the table below.
     */
    private fun getCDMACountryIso(): String? {
        return try {
            (
                Class.forName("android.os.SystemProperties")
                    .getMethod("get", String::class.java)
                    .invoke(null, "ro.cdma.home.operator.numeric") as String
                )
                .substring(0, 3)
                .toInt()
                .let { code ->
                    when (code) {
                        330 -> "PR"
                        // For example, a property starting "311" gives "US". Codes not listed give
                        // null.
                        310, 311, 312, 316 -> "US"
                        460 -> "CN"
                        455 -> "MO"
                        414 -> "MM"
                        619 -> "SL"
                        450 -> "KR"
                        634 -> "SD"
                        434 -> "UZ"
                        232 -> "AT"
                        204 -> "NL"
                        262 -> "DE"
                        247 -> "LV"
                        255 -> "UA"
                        283 -> "AM"
                        else -> null
                    }
                }
        } catch (e: Exception) {
            // Reflection failures, a value shorter than three characters or non-numeric digits all
            // end here and return null.
            Timber.tag(TAG)
                .e(
                    "Error occurred in getCDMACountryIso ${
                    e.stackTraceToString()
                    }",
                )
            null
        }
    }

    fun getMyCountryCode(context: Context): String? {
        var countryCode: String? = null
        val telMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // This is false when simCountryIso is null or shorter than two characters. "us" is used as
        // is, while "" or null falls through to the other sources.
        if (telMgr.simCountryIso?.length?.let { it < 2 } == false) {
            countryCode = telMgr.simCountryIso
        } else {
            if (telMgr.phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                countryCode = getCDMACountryIso()
            } else {
                countryCode = telMgr.networkCountryIso
            }
        }

        // Runs when every earlier source gave null or a string shorter than two characters. It
        // uses only the first locale, and leaves the value untouched when there are no locales.
        if (countryCode?.length?.let { it >= 2 } != true) {
            val locale = ConfigurationCompat.getLocales(context.resources.configuration)
            if (!locale.isEmpty) {
                countryCode = locale.get(0)?.country
            }
        }

        // Only codes of two or more characters are upper-cased, so "us" becomes "US". A shorter
        // string or null is returned as is.
        return countryCode?.let { if (it.length >= 2) it.uppercase(Locale.ROOT) else it }
    }

    @SuppressLint("MissingPermission")
    fun isPSTNCallActive(context: Context): Boolean {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // True only for off-hook, so a ringing but unanswered call does not count.
        return telephonyManager.callState == TelephonyManager.CALL_STATE_OFFHOOK
    }

    @SuppressLint("MissingPermission")
    fun isPSTNCallInProgress(context: Context): Boolean {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // True for every non-idle state, so a ringing call counts as well.
        return telephonyManager.callState != TelephonyManager.CALL_STATE_IDLE
    }

    companion object {

        private const val TAG = "TelephonyUtil"
    }
}
