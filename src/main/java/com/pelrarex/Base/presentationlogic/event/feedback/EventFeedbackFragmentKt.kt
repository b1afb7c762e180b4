/*
 * Declares an empty class with no members or behavior.
 */
package com.pelrarex.Base.presentationlogic.event.feedback

class EventFeedbackFragmentKt {
}
