/*
 * Shared Compose building blocks for the messaging UI: a progress dialog and inline spinners, a
 * labelled text field, an emoji-picker bottom sheet and a reaction bar, plus small non-UI helpers
 * for analytics labels, font-scale-independent text sizes and toasts. The composables hold no
 * state of their own beyond what Compose remembers. Callers own the data and receive every user
 * action through callbacks. The text field only changes when the caller feeds back the value it
 * receives, and the emoji sheet reports both picks and closing back to its caller.
 */
package com.pelvatix.messaging.ui.util

import android.widget.Toast
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.activity.compose.BackHandler
import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.components.composer.EmojiTable
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import kotlinx.coroutines.launch

/**
 * Shows the spinner in a dialog whose back-press and outside-tap dismissal are both switched off,
 * so those gestures do not close it. The dialog stays up for as long as the caller keeps this
 * composable in composition.
 */
@Composable
internal fun ProgressBar(onDismiss: () -> Unit) {
    // The trailing ProgressBar() call has no onDismiss, so it resolves to the Modifier overload
    // below and fills the dialog with a centred spinner.
    Dialog(
        onDismissRequest = onDismiss, properties = DialogProperties(
            dismissOnBackPress = false, dismissOnClickOutside = false
        )
    ) { ProgressBar() }
}

/**
 * Centres a thin spinner with a 1.dp stroke inside whatever bounds the modifier gives. By default
 * it fills the parent.
 */
@Composable
internal fun ProgressBar(modifier: Modifier = Modifier.fillMaxSize()) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            color = MaterialTheme.colors.primary, strokeWidth = 1.dp
        )
    }
}

/**
 * A controlled field: it displays value and passes every edit to onValueChange, so typing only
 * shows if the caller stores the new value and passes it back. The label row is always laid out,
 * so an empty labelText still takes up its 8.dp bottom padding.
 */
@Composable
fun EditText(
    modifier: Modifier = Modifier,
    textFieldModifier: Modifier = Modifier,
    value: TextFieldValue = TextFieldValue(),
    textFieldBg: Color = MaterialTheme.colors.onPrimary,
    labelText: String = "",
    labelStyle: TextStyle = VZMCustomTypography.profileSubTitle,
    labelColor: Color = MaterialTheme.colors.onSurface,
    textHint: String = "",
    hintStyle: TextStyle = VZMCustomTypography.textField,
    hintColor: Color = MaterialTheme.colors.surface,
    textColor: Color = MaterialTheme.colors.onSurface,
    singleLine: Boolean = true,
    onValueChange: (TextFieldValue) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            labelText,
            Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp),
            color = labelColor,
            style = labelStyle
        )
        // Typed text is drawn with hintStyle, the same style as the placeholder. Both indicator
        // colours are transparent, which hides the underline whether or not the field is focused,
        // and the cursor takes the text colour.
        TextField(
            modifier = textFieldModifier,
            value = value,
            onValueChange = onValueChange,
            readOnly = false,
            textStyle = hintStyle,
            placeholder = {
                Text(
                    text = textHint,
                    modifier = Modifier.alpha(0.5f),
                    color = hintColor,
                    style = hintStyle
                )
            },
            isError = false,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                keyboardType = KeyboardType.Text
            ),
            singleLine = singleLine,
            colors = TextFieldDefaults.textFieldColors(
                textColor = textColor,
                backgroundColor = textFieldBg,
                cursorColor = textColor,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            )
        )
    }
}

/**
 * The sheet opens already expanded, and confirmStateChange returns false for every proposed
 * change, so user gestures cannot move it out of Expanded. The Cancel row and the back press both
 * end in onDismiss.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EmojiBottomSheet(
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // hide() suspends, and the click and back callbacks are not coroutines, so they launch it in
    // this composition-bound scope.
    val scope = rememberCoroutineScope()
    val state = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Expanded,
        confirmStateChange = {
            false
        })

    // content is empty and the sheet background is transparent. The only visible surface is the
    // Column's own onPrimary background.
    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                Modifier.background(MaterialTheme.colors.onPrimary), horizontalAlignment =
                Alignment.CenterHorizontally
            ) {
                // The emoji table is fixed at 200.dp tall. A pick is forwarded to onSelect without
                // hiding the sheet.
                EmojiTable(
                    modifier = Modifier
                        .height(200.dp)
                        .padding(8.dp),
                    onSelect = { text ->
                        onSelect(text)
                    })
                Divider()
                Text(
                    stringResource(R.string.vzm_cancel),
                    Modifier
                        .fillMaxWidth()
                        .padding(10.dp)
                        .background(MaterialTheme.colors.onPrimary)
                        .clickable {
                            // onDismiss runs only after hide() has returned, so the caller hears
                            // of the dismissal once the sheet has finished animating away.
                            scope.launch {
                                state.hide()
                                onDismiss()
                            }
                        },
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = VZMCustomTypography.popupItemRegular
                )
            }
        }, sheetState = state, content = {},
        sheetBackgroundColor = Color.Transparent
    )
    // While this sheet is composed, a back press is consumed here and takes the same
    // hide-then-dismiss path as Cancel, instead of reaching outer back handlers.
    BackHandler {
        scope.launch {
            state.hide()
            onDismiss()
        }
    }
}

/**
 * fillMaxWidth claims the whole row, and wrapContentWidth then centres the indicator at its own
 * size within that width, after 16.dp of padding.
 */
@Composable
internal fun LoadingItem() {
    CircularProgressIndicator(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .wrapContentWidth(Alignment.CenterHorizontally)
    )
}

/**
 * Lays out one button per item plus a trailing add button, all with weight 1f, so N items give N+1
 * equal slots. For example, five emojis each get a sixth of the width inside the padding. With an
 * empty list, the add button takes the whole row.
 */
@Composable
fun ReactionMenu(
    modifier: Modifier = Modifier,
    items: List<String>,
    shape: Shape = RoundedCornerShape(32.dp),
    elevation: Dp = 8.dp,
    onSelect: (String) -> Unit,
    onMore: () -> Unit
) {
    Card(
        modifier = modifier,
        shape = shape,
        elevation = elevation
    ) {
        Row(
            modifier = Modifier.padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            items.forEach { emoji ->
                IconButton(
                    onClick = { onSelect(emoji) },
                    modifier = Modifier
                        .weight(1f) // <-- THIS distributes equally across all items
                ) {
                    // The emoji string is both what is displayed and what is handed back to
                    // onSelect.
                    Text(
                        text = emoji,
                        style = VZMCustomTypography.reactionEmoji
                    )
                }
            }

            IconButton(
                onClick = { onMore() },
                modifier = Modifier.weight(1f)
            ) {
                Icon(
                    painterResource(R.drawable.vzm_ic_add),
                    contentDescription = "more reactions",
                    tint = MaterialTheme.colors.onSurface,
                    modifier = Modifier.padding(8.dp)
                )
            }
        }
    }
}

/**
 * Direct and group direct conversations map to "direct". Every other ConversationType value falls
 * into "channel".
 */
fun ConversationType.getConversationTypeForAnalytics(): String {
    return when (this) {
        ConversationType.DIRECT_MESSAGING,
        ConversationType.GROUP_DIRECT_MESSAGING -> "direct"

        else -> "channel"
    }
}

/**
 * Dividing by fontScale cancels the user's system font scaling. For example, 14f at fontScale 1.25
 * gives 11.2.sp, which renders at the size 14.sp would have at scale 1. It must run in composition
 * because it reads LocalDensity.
 */
@Composable
fun Float.scaledSp(): TextUnit {
    val density = LocalDensity.current
    val scale = density.fontScale
    return (this / scale).sp
}

/**
 * Property form of the function above, returning the same value. Reading it is also only valid
 * inside composition.
 */
val Float.scaledSp: TextUnit
    @Composable
    @JvmName("getScaledSp")
    get() = scaledSp()

/**
 * Shows a long-duration toast. Toast.makeText needs a thread with a Looper, normally the main
 * thread.
 */
fun showToastMessage(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}

/** Prefixes "http://" to a link that carries no scheme (e.g. "www.example.com"), so it can be opened. */
fun appendHttpSchemeIfRequired(url: String): String =
    if (Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://").containsMatchIn(url)) url else "http://$url"
