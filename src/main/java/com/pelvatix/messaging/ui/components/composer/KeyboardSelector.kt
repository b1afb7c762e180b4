package com.pelvatix.messaging.ui.components.composer

/**
 * Which input panel the message composer shows below the text field; NONE shows none (the system
 * keyboard or nothing).
 */
enum class KeyboardSelector {
    NONE, SYSTEM, EMOJI, STICKER, GIF, DM, AUDIO, PICTURE, CAMERA, GALLERY, FILE, FONT, MEMO, QUICK_COMMANDS, SENDER
}
