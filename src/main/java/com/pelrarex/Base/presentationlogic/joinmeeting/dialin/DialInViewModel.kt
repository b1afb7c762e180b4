package com.pelrarex.Base.presentationlogic.joinmeeting.dialin

import android.content.Context
import android.telephony.TelephonyManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.login.UserType
import com.rensatia.join.model.BjnNumbers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Locale

/** Dial-in list: splits the meeting's numbers into the user's country and the rest, and prepares a number to dial. */
class DialInViewModel(
    disposable: CompositeDisposable,
    private val userManager: UserManager
) : BaseViewModel(disposable) {

    val userType: UserType get() = userManager.userType.value

    /**
     * Name of the user's country (network country, else the locale's) as the numbers spell it; with no number for
     * that country, the default number's country, else the first number's.
     */
    fun getCurrentCountryName(context: Context, numbers: List<BjnNumbers>?): String? {
        if (numbers.isNullOrEmpty()) return null
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val countryCode = telephonyManager?.networkCountryIso?.takeIf { it.isNotBlank() } ?: Locale.getDefault().country
        return (numbers.firstOrNull { it.country.equals(countryCode, ignoreCase = true) }
            ?: numbers.firstOrNull { it.default == true }
            ?: numbers.first()).countryName
    }

    fun getAllNumbersForCountryName(numbers: List<BjnNumbers>?, countryName: String?): List<BjnNumbers> =
        numbers.orEmpty().filter { it.countryName == countryName }

    fun getAllNumbersExceptForCountryName(numbers: List<BjnNumbers>?, countryName: String?): List<BjnNumbers> =
        numbers.orEmpty().filter { it.countryName != countryName }

    /** The dialable part of a shown number: digits and a leading '+', e.g. "+1 (408) 419-1715" -> "+14084191715". */
    fun extractNumber(number: String?): String {
        val text = number.orEmpty().trim()
        val digits = text.filter { it.isDigit() }
        return if (text.startsWith("+")) "+$digits" else digits
    }
}
