package com.pelvatix.messaging

import androidx.compose.runtime.Composable
import com.pelvatix.messaging.sdk.api.contact.IContact

/**
 * Callbacks from the messaging UI to the host app, which supplies call handling, contact profile
 * screens, feature flags and bar visibility.
 */
interface MessageAppListener {

    /**
     * This method is called when the user performs a call action. Implement this method to
     * perform any necessary actions.
     *
     * @param contact List of Contacts.
     */
    fun handleCallButtonClick(contact: List<IContact>)

    /**
     * This method is called when the user performs a videocall action. Implement this method to
     * perform any necessary actions.
     *
     * @param chatId id of the chat.
     */
    fun handleOnVideoButtonClick(chatId: Long)

    /**
     * This method is called when a 1-to-1 chat is opened. Implement this method to perform any
     * necessary actions.
     *
     * @param contact Contact.
     */
    fun handleOn1x1ChatOpened(contact: IContact)

    /**
     *display contact profile when clicked buddy profile name.
     *
     * @return composable content showing the profile.
     */
    fun getContactProfile(contactInfo:String, onBackKeyPress: () -> Unit = {}): @Composable () -> Unit

    /**
     * display contact profile when clicked buddy profile name from vcard file.
     *
     * @return composable content showing the profile.
     */
    fun getContactByVCardFile(filePath:String, onBackKeyPress:()->Unit ={}):@Composable() ()->Unit

    /**
     * Tells whether the given feature is enabled.
     *
     * @param feature The `Feature` to check.
     * @return `true` if the feature is enabled,`false` otherwise.
     */
    fun isFeatureEnabled(feature: Feature): Boolean

    /**
     * Shows or hides the top app bar.
     *
     * @param show true or false.
     */
    fun showOrHideTopAppBar(show: Boolean)

    /**
     * Shows or hides the bottom bar when show is true or false, like showOrHideTopAppBar.
     */
    fun showOrHideBottomBar(show: Boolean)

    /**
     * Asks the host to join the meeting described by title, id, joinLink and passcode.
     */
    fun joinMeeting(title: String, id: String, joinLink: String, passcode: String)


}
