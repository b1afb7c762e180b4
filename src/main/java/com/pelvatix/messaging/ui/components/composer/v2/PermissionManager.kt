package com.pelvatix.messaging.ui.components.composer.v2

/**
 * Shared holder registered in the messaging UI module. The composer asks for camera, audio and
 * storage permissions through accompanist's permission states, so no member is called on it yet.
 */
class PermissionManager
