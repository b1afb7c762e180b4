package com.pelvatix.messaging.ui.components.composer.media

/**
 * 100_000_000 is a decimal limit; 100 MiB would be 104,857,600.
 */
object MessageConfig {
    /**
     * Maximum attachment size to be allowed to send
     */
    const val MAX_ATTACHMENT_SIZE: Long = 100_000_000
}
