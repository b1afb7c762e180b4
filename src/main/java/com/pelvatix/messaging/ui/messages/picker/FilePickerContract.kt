package com.pelvatix.messaging.ui.messages.picker

import androidx.activity.result.contract.ActivityResultContracts

/**
 * Opens the system document picker for several files limited to the given MIME types; the result
 * is the list of picked Uris (empty when cancelled).
 */
class FilePickerContract : ActivityResultContracts.OpenMultipleDocuments()
