package com.pelrarex.Base.presentationlogic.joinmeeting.emailcollection

/**
 * Navigator of the email collection step of joining, as the navigator module defines it. The
 * step's screen is not in the first commit, so nothing navigates through it yet.
 */
class EmailCollectionNavigator
