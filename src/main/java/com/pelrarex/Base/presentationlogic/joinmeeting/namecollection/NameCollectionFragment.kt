package com.pelrarex.Base.presentationlogic.joinmeeting.namecollection

/**
 * Top-level public constants, so changing a value affects every file that uses them.
 */
public const val JOIN_EMAIL = "email"
public const val JOIN_NAME = "name"
