/*
 * Declares one private string constant, visible only within this file.
 */
package com.rensatia.join.model

private const val FEATURE_TELEHEALTH_CUSTOM_WAITING_ROOM =
  "android_telehealth_custom_waiting_room"
