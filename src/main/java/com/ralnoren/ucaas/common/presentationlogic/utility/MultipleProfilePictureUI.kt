package com.ralnoren.ucaas.common.presentationlogic.utility

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ralnoren.ucaas.common.theme.ralnorenTypography

/**
 * Group picture: the first contact's picture at the top left and the last one's at the lower
 * right, each on [imageModifier]'s area; a contact without a picture shows its first name's
 * initial over the placeholder. [contactLength] counts the group for the caller's layout.
 */
@Composable
fun MultipleProfilePictureUI(
    imageModifier: Modifier,
    contactFirstNameFirst: String,
    contactFirstNameLast: String,
    contactImageFirst: String,
    contactImageLast: String,
    contactLength: Int
) {
    Box(modifier = imageModifier) {
        listOf(
            Triple(contactImageFirst, contactFirstNameFirst, Alignment.TopStart),
            Triple(contactImageLast, contactFirstNameLast, Alignment.BottomEnd)
        ).forEach { (image, name, alignment) ->
            Box(modifier = Modifier.fillMaxWidth(0.65f).fillMaxHeight(0.65f).align(alignment)) {
                ProfilePictureUI(modifier = Modifier.fillMaxSize(), url = image.takeIf { it.isNotBlank() && it != "null" })
                if (image.isBlank() || image == "null") {
                    Text(text = name.take(1).uppercase(), style = ralnorenTypography.caption, modifier = Modifier.align(Alignment.Center))
                }
            }
        }
    }
}
