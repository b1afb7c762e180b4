/*
 * Lists five change kinds: name, participants, background, avatar and admin.
 */
package com.pelvatix.messaging.core.common

enum class ChangeType {
    NAME, PARTICIPANTS, BACKGROUND, AVATAR, ADMIN;
}
