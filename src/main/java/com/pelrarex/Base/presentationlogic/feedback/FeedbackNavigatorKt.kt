/*
 * Holds the fragment tag that FeedbackNavigator uses both to show the dialog and to look it up.
 */
package com.pelrarex.Base.presentationlogic.feedback

const val TAG_FEEDBACK_FRAGMENT: String = "tag_post_feedback"
