package com.rensatia.join.dialout.model

/**
 * Private to this file, so no other file can reference it.
 */
private const val ENDPOINT_TYPE_PSTN = "PSTN"
