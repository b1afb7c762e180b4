/*
 * Announces a message aloud through the accessibility service by sending a one-off announcement
 * event, but only while TalkBack is active.
 */
package com.pelrarex.Base.presentationlogic.util

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import com.rensatia.utils.extensions.isTalkBackActive

/*
 * This util class will be helpful to manage Talkback to read out message
 */
class AccessibilityManagerUtil {
    fun provideTalkBackMessage(context: Context, messageInfo: String) {
        // When TalkBack is off, nothing is obtained or sent, so the call does nothing.
        if (context.isTalkBackActive()) {
            val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

            val insertionEvent = AccessibilityEvent.obtain()
            insertionEvent.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT)
            insertionEvent.getText().add(messageInfo);
            manager.sendAccessibilityEvent(insertionEvent)
        }
    }
}
