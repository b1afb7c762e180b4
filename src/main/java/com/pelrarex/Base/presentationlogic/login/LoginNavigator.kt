/*
 * Turns login outcomes and link taps into navigation. Links open in a browser through
 * BrowserLaunchUtils, and screens are placed in R.id.main_container by showFragment. Result flows
 * are answered with an empty fragment result. After a normal login, onLoginSuccess picks the next
 * screen from the provisioning manager and two DataStore values. A finished SSO is passed on to
 * UserManager along with the provider name.
 */
package com.pelrarex.Base.presentationlogic.login

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.rensatia.RalnoRenClient
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.analytics.AnalyticsManager
import com.rensatia.constants.UrlType
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.brandsplash.BrandSplashFragment
import com.pelrarex.Base.presentationlogic.calendar.CalendarNavigator
import com.pelrarex.Base.presentationlogic.ftux.permission.PermissionFTUXFragment
import com.pelrarex.Base.presentationlogic.navigation.AppNavigator
import com.pelrarex.Base.presentationlogic.util.BrowserLaunchUtils
import com.pelrarex.Base.presentationlogic.web.WebViewFragment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * LoginFragment posts its empty result bundle under one of these keys, one key per result flow.
 */
const val LOGIN_RESULT_KEY = "loginResultKey"
const val LOGIN_RESULT_KEY_FOR_EVENT = "loginResultKeyEvent"
const val LOGIN_RESULT_KEY_FOR_MEETING = "loginResultKeyMeeting"

class LoginNavigator(
    private val userManager: UserManager,
    private val dataStore: DataStore,
    private val userProvisioningManager: UserProvisioningManager,
    private val browserLaunchUtils: BrowserLaunchUtils,
    private val calendarNavigator: CalendarNavigator,
    private val analyticsManager: AnalyticsManager,
    private val ralnoRenClient: RalnoRenClient

) : KoinComponent {

  /**
   * Resolved lazily from Koin on first use instead of through the constructor.
   */
  val appNavigator: AppNavigator by inject()

  companion object {
    // With isMeeting true, the fragment is added over the current content and no back-stack entry
    // is made. Otherwise it replaces the content and is recorded, so back returns to the replaced
    // screen.
    private fun showFragment(activity: FragmentActivity, fragment: Fragment, isMeeting: Boolean) {
      activity.supportFragmentManager.run {
        beginTransaction().run {
          addDefaultAnimation()
          if (isMeeting) {
            add(R.id.main_container, fragment)
          } else {
            replace(R.id.main_container, fragment)
            addToBackStack("loginNavigatorTag")
          }
          // commit schedules the transaction instead of running it immediately.
          commit()
        }
      }
    }
  }

  private fun showAddCalendar(activity: FragmentActivity) {
    analyticsManager.trackEvent(
        AnalyticsEvent("addCalendarShown", mutableMapOf("screen" to "postLogin")))
    calendarNavigator.onAddCalendar(activity, true)
  }

  fun onBackPressed(activity: FragmentActivity?) {
    appNavigator.onNavigateToHome(activity)
  }

  fun onForgetPassword(activity: FragmentActivity, forgotPasswordUrl: String) {
    browserLaunchUtils.handleWebIntent(
        activity, String.format(forgotPasswordUrl, ralnoRenClient.environmentUtils.getUrl(UrlType.WebUrl)))
  }

  /**
   * The empty bundle carries no data, so the key alone tells the listener that login finished. The
   * fragment is then removed from the same parent manager.
   */
  fun onLoginResult(fragment: Fragment, resultKey: String) {
    fragment.run {
      parentFragmentManager.setFragmentResult(resultKey, Bundle())
      parentFragmentManager.beginTransaction().remove(fragment).commit()
    }
  }

  /**
   * Meeting-only accounts are checked first: a stored brand value adds the brand splash, and no
   * brand value goes to add-calendar. Otherwise a completed permission walkthrough goes to
   * add-calendar, and an incomplete one replaces the login with PermissionFTUXFragment.
   */
  fun onLoginSuccess(activity: FragmentActivity) {
    if (userProvisioningManager.isMeetingOnlyFeature()) {
      dataStore.brandValue?.let {
        showFragment(activity, BrandSplashFragment(), true)
      } ?: showAddCalendar(activity)
    } else if (dataStore.isPermissionFTUXCompleted) {
      showAddCalendar(activity)
    } else {
      showFragment(activity, PermissionFTUXFragment(), false)
    }
  }

  fun onMoreDialInNumbersClicked(activity: FragmentActivity, moreDialInNumbersUrl: String) {
    browserLaunchUtils.handleWebIntent(activity, moreDialInNumbersUrl)
  }

  fun onPrivacyPolicyClick(activity: FragmentActivity, privacyPolicyUrl: String) {
    browserLaunchUtils.handleWebIntent(activity, privacyPolicyUrl)
  }

  /**
   * url is the return address the web view reported, and it may be null.
   */
  fun onSSOAuthentication(url: String?, loginProviderName: String) {
    userManager.onSSOLoginSuccess(url, loginProviderName)
  }

  /**
   * The web view is added rather than replaced, so the login fragment stays underneath with its
   * result listener still registered.
   */
  fun onSSOLogin(activity: FragmentActivity, bundle: Bundle) {
    showFragment(activity, WebViewFragment.newInstance(bundle), true)
  }

  fun onSignUpClick(activity: FragmentActivity, termsOfServiceUrl: String) {
    browserLaunchUtils.handleWebIntent(activity, termsOfServiceUrl)
  }

  fun onTermsOfServiceUrlClick(activity: FragmentActivity, termsOfServiceUrl: String) {
    browserLaunchUtils.handleWebIntent(activity, termsOfServiceUrl)
  }
}
