/*
 * Tells whether a transfer, such as FileTransferProgress, moves data down or up.
 */
package com.pelvatix.messaging.core.upload

enum class Type { DOWNLOAD, UPLOAD }
