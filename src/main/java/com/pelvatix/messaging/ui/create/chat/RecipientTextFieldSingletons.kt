/*
 * Holds shared composable lambdas for recipient chips: one draws a rounded chip for a contact, the
 * other draws nothing.
 */
package com.pelvatix.messaging.ui.create.chat

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.ui.components.contact.ActionChip
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.themes.VerizonColors

/**
 * Source: [RecipientTextField.kt]
 */
internal object RecipientTextFieldSingletons {
    /**
     * The label is the first non-null of name, phone and email, and the colour always comes from
     * the default light palette.
     */
    val recipientChipLambda = @Composable { contact: IContact ->
        ActionChip(
            text = contact.name ?: contact.phone ?: contact.email,
            color = VerizonColors.defaultLightColors().bg_inbound_msg_bubble,
            shape = RoundedCornerShape(6.dp),
            textStyle = VZMCustomTypography.attachmentPreviewTextLabel
        )
    }
    /**
     * Ignores its contact and emits no UI.
     */
    val recipientEmptyLambda = @Composable { _: IContact ->  }
}
