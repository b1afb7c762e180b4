/*
 * Subclasses androidx FileProvider without overrides, so it behaves exactly like FileProvider.
 */
package com.pelvatix.messaging.common

import androidx.core.content.FileProvider

class VzmFileProvider : FileProvider()
