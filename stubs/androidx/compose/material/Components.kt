// Stand-in for androidx.compose.material (Compose Material 2, not served here): the composables the app calls
// (Text, Icon, Surface, Card, Divider, buttons, selection controls, progress, menus, dialog, text fields, tabs),
// drawn with the served foundation and material3 and coloured from the Material 2 theme.
package androidx.compose.material

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.TabPosition
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.material3.AlertDialog as M3AlertDialog
import androidx.compose.material3.Checkbox as M3Checkbox
import androidx.compose.material3.CheckboxColors as M3CheckboxColors
import androidx.compose.material3.CheckboxDefaults as M3CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator as M3CircularProgressIndicator
import androidx.compose.material3.DropdownMenu as M3DropdownMenu
import androidx.compose.material3.Icon as M3Icon
import androidx.compose.material3.LinearProgressIndicator as M3LinearProgressIndicator
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.OutlinedTextField as M3OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults as M3OutlinedTextFieldDefaults
import androidx.compose.material3.RadioButton as M3RadioButton
import androidx.compose.material3.RadioButtonColors as M3RadioButtonColors
import androidx.compose.material3.RadioButtonDefaults as M3RadioButtonDefaults
import androidx.compose.material3.Slider as M3Slider
import androidx.compose.material3.SliderColors as M3SliderColors
import androidx.compose.material3.SliderDefaults as M3SliderDefaults
import androidx.compose.material3.Surface as M3Surface
import androidx.compose.material3.Switch as M3Switch
import androidx.compose.material3.SwitchColors as M3SwitchColors
import androidx.compose.material3.SwitchDefaults as M3SwitchDefaults
import androidx.compose.material3.Tab as M3Tab
import androidx.compose.material3.TabRow as M3TabRow
import androidx.compose.material3.Text as M3Text
import androidx.compose.material3.TextField as M3TextField
import androidx.compose.material3.TextFieldColors as M3TextFieldColors
import androidx.compose.material3.TextFieldDefaults as M3TextFieldDefaults

// ---- text and icons ----

@Composable
private fun resolveContentColor(color: Color, style: TextStyle): Color =
    color.takeOrElse { style.color.takeOrElse { LocalContentColor.current.copy(alpha = LocalContentAlpha.current) } }

@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
) = M3Text(text, modifier, resolveContentColor(color, style), fontSize, fontStyle, fontWeight, fontFamily,
    letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style)

@Composable
fun Text(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    inlineContent: Map<String, InlineTextContent> = mapOf(),
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
) = M3Text(text, modifier, resolveContentColor(color, style), fontSize, fontStyle, fontWeight, fontFamily,
    letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, inlineContent,
    onTextLayout, style)

@Composable
fun Icon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
) = M3Icon(imageVector, contentDescription, modifier, tint)

@Composable
fun Icon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
) = M3Icon(painter, contentDescription, modifier, tint)

// ---- surfaces ----


@Composable
fun Card(
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.medium,
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(backgroundColor),
    border: BorderStroke? = null,
    elevation: Dp = 1.dp,
    content: @Composable () -> Unit,
) = Surface(modifier, shape, backgroundColor, contentColor, border, elevation, content)

@Composable
fun Divider(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
    thickness: Dp = 1.dp,
    startIndent: Dp = 0.dp,
) {
    val indent = if (startIndent.value != 0f) Modifier.padding(start = startIndent) else Modifier
    // In this stub, a thickness of Dp.Hairline gives a zero-height, invisible box. Material 2's
    // Divider turns Hairline into one physical pixel.
    Box(modifier.then(indent).fillMaxWidth().height(thickness).background(color))
}

// ---- buttons ----

/** Background and content colours of a button, enabled and disabled. */
@Stable
class ButtonColors internal constructor(
    private val background: Color,
    private val content: Color,
    private val disabledBackground: Color,
    private val disabledContent: Color,
) {
    /**
     * These return plain Color values. Material 2's ButtonColors is an interface whose composable
     * backgroundColor and contentColor return State<Color>.
     */
    fun backgroundColor(enabled: Boolean): Color = if (enabled) background else disabledBackground
    fun contentColor(enabled: Boolean): Color = if (enabled) content else disabledContent
}

object ButtonDefaults {
    private val MinWidth = 64.dp
    private val MinHeight = 36.dp
    /**
     * This padding and TextButtonContentPadding are internal here. Material 2 makes them public,
     * along with MinWidth and MinHeight.
     */
    internal val ContentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
    internal val TextButtonContentPadding = PaddingValues(horizontal = 8.dp, vertical = 8.dp)

    @Composable
    fun buttonColors(
        backgroundColor: Color = MaterialTheme.colors.primary,
        contentColor: Color = contentColorFor(backgroundColor),
        disabledBackgroundColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f)
            .compositeOver(MaterialTheme.colors.surface),
        disabledContentColor: Color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
    ) = ButtonColors(backgroundColor, contentColor, disabledBackgroundColor, disabledContentColor)

    @Composable
    fun outlinedButtonColors(
        backgroundColor: Color = MaterialTheme.colors.surface,
        contentColor: Color = MaterialTheme.colors.primary,
        disabledContentColor: Color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
    ) = ButtonColors(backgroundColor, contentColor, backgroundColor, disabledContentColor)

    /**
     * Internal and without parameters in this stub. Material 2's ButtonDefaults.textButtonColors
     * is public and takes background, content and disabled content colours.
     */
    @Composable
    internal fun textButtonColors() = ButtonColors(Color.Transparent, MaterialTheme.colors.primary, Color.Transparent,
        MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled))

    @Composable
    internal fun outlinedBorder() = BorderStroke(1.dp, MaterialTheme.colors.onSurface.copy(alpha = 0.12f))

    internal fun minSize() = Modifier.defaultMinSize(minWidth = MinWidth, minHeight = MinHeight)
}


/**
 * Here elevation is one Dp, used while enabled and dropped to 0 when disabled. Material 2 takes a
 * ButtonElevation that also changes on press, hover and focus.
 */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    elevation: Dp = 2.dp,
    content: @Composable RowScope.() -> Unit,
) {
    val contentColor = colors.contentColor(enabled)
    M3Surface(
        onClick = onClick, modifier = modifier, enabled = enabled, shape = shape,
        color = colors.backgroundColor(enabled), contentColor = contentColor.copy(alpha = 1f),
        shadowElevation = if (enabled) elevation else 0.dp, border = border, interactionSource = interactionSource,
    ) {
        CompositionLocalProvider(LocalContentAlpha provides contentColor.alpha) {
            ProvideTextStyle(MaterialTheme.typography.button) {
                Row(
                    ButtonDefaults.minSize().padding(contentPadding),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    content = content,
                )
            }
        }
    }
}

/**
 * Unlike Material 2's TextButton, this has no interactionSource or elevation parameter; it always
 * passes null and 0.dp on.
 */
@Composable
fun TextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.textButtonColors(),
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
    content: @Composable RowScope.() -> Unit,
) = Button(onClick, modifier, enabled, null, shape, border, colors, contentPadding, 0.dp, content)

@Composable
fun OutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = ButtonDefaults.outlinedBorder(),
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) = Button(onClick, modifier, enabled, null, shape, border, colors, contentPadding, 0.dp, content)

/** When false, controls don't grow to the 48dp minimum touch target. */
val LocalMinimumTouchTargetEnforcement: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { true }

@Composable
private fun TouchTarget(content: @Composable () -> Unit) {
    val size = if (LocalMinimumTouchTargetEnforcement.current) 48.dp else Dp.Unspecified
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides size, content = content)
}

@Composable
fun IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable () -> Unit,
) = TouchTarget {
    Box(
        modifier
            .minimumInteractiveComponentSize()
            .clickable(
                interactionSource = interactionSource, indication = rememberRipple(bounded = false, radius = 24.dp),
                enabled = enabled, role = Role.Button, onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        val alpha = if (enabled) LocalContentAlpha.current else ContentAlpha.disabled
        CompositionLocalProvider(LocalContentAlpha provides alpha, content = content)
    }
}

/** Resting and pressed shadow of a floating action button. */
@Stable
class FloatingActionButtonElevation internal constructor(internal val resting: Dp)

object FloatingActionButtonDefaults {
    /**
     * Only a resting value exists here. Material 2's elevation also takes pressed, hovered and
     * focused values and animates the shadow toward them.
     */
    @Composable
    fun elevation(defaultElevation: Dp = 6.dp) = remember(defaultElevation) { FloatingActionButtonElevation(defaultElevation) }
}

@Composable
fun FloatingActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    shape: Shape = MaterialTheme.shapes.small.copy(androidx.compose.foundation.shape.CornerSize(50)),
    backgroundColor: Color = MaterialTheme.colors.secondary,
    contentColor: Color = contentColorFor(backgroundColor),
    elevation: FloatingActionButtonElevation = FloatingActionButtonDefaults.elevation(),
    content: @Composable () -> Unit,
) = M3Surface(
    onClick = onClick, modifier = modifier, shape = shape, color = backgroundColor, contentColor = contentColor,
    shadowElevation = elevation.resting, interactionSource = interactionSource,
) {
    CompositionLocalProvider(LocalContentAlpha provides contentColor.alpha) {
        ProvideTextStyle(MaterialTheme.typography.button) {
            Box(Modifier.defaultMinSize(56.dp, 56.dp), contentAlignment = Alignment.Center) { content() }
        }
    }
}

// ---- selection controls ----

@Stable
class CheckboxColors internal constructor(internal val m3: M3CheckboxColors)

object CheckboxDefaults {
    @Composable
    fun colors(
        checkedColor: Color = MaterialTheme.colors.secondary,
        uncheckedColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
        checkmarkColor: Color = MaterialTheme.colors.surface,
        disabledColor: Color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
    ) = CheckboxColors(M3CheckboxDefaults.colors(
        checkedColor = checkedColor, uncheckedColor = uncheckedColor, checkmarkColor = checkmarkColor,
        disabledCheckedColor = disabledColor, disabledUncheckedColor = disabledColor,
        disabledIndeterminateColor = disabledColor,
    ))
}

@Composable
fun Checkbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    colors: CheckboxColors = CheckboxDefaults.colors(),
) = TouchTarget { M3Checkbox(checked, onCheckedChange, modifier, enabled, colors.m3, interactionSource) }

@Stable
class SwitchColors internal constructor(internal val m3: M3SwitchColors)

object SwitchDefaults {
    @Composable
    fun colors(
        checkedThumbColor: Color = MaterialTheme.colors.secondary,
        checkedTrackColor: Color = checkedThumbColor,
        checkedTrackAlpha: Float = 0.54f,
        uncheckedThumbColor: Color = MaterialTheme.colors.surface,
        uncheckedTrackColor: Color = MaterialTheme.colors.onSurface,
        uncheckedTrackAlpha: Float = 0.38f,
    ): SwitchColors {
        val checkedTrack = checkedTrackColor.copy(alpha = checkedTrackColor.alpha * checkedTrackAlpha)
        val uncheckedTrack = uncheckedTrackColor.copy(alpha = uncheckedTrackColor.alpha * uncheckedTrackAlpha)
        return SwitchColors(M3SwitchDefaults.colors(
            checkedThumbColor = checkedThumbColor, checkedTrackColor = checkedTrack,
            checkedBorderColor = Color.Transparent,
            uncheckedThumbColor = uncheckedThumbColor, uncheckedTrackColor = uncheckedTrack,
            uncheckedBorderColor = Color.Transparent,
        ))
    }
}

@Composable
fun Switch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    colors: SwitchColors = SwitchDefaults.colors(),
) = TouchTarget {
    // Drawn by the Material 3 switch, which looks unlike Material 2's thumb riding over a thin
    // track. Disabled colours come from Material 3's defaults, because SwitchDefaults.colors here
    // takes none of Material 2's disabled-colour parameters.
    M3Switch(checked, onCheckedChange, modifier, enabled = enabled, colors = colors.m3, interactionSource = interactionSource)
}

@Stable
class RadioButtonColors internal constructor(internal val m3: M3RadioButtonColors)

object RadioButtonDefaults {
    @Composable
    fun colors(
        selectedColor: Color = MaterialTheme.colors.secondary,
        unselectedColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
        disabledColor: Color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
    ) = RadioButtonColors(M3RadioButtonDefaults.colors(
        selectedColor = selectedColor, unselectedColor = unselectedColor,
        disabledSelectedColor = disabledColor, disabledUnselectedColor = disabledColor,
    ))
}

@Composable
fun RadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    colors: RadioButtonColors = RadioButtonDefaults.colors(),
) = TouchTarget { M3RadioButton(selected, onClick, modifier, enabled, colors.m3, interactionSource) }

@Stable
class SliderColors internal constructor(internal val m3: M3SliderColors)

object SliderDefaults {
    @Composable
    fun colors(
        thumbColor: Color = MaterialTheme.colors.primary,
        activeTrackColor: Color = MaterialTheme.colors.primary,
        inactiveTrackColor: Color = activeTrackColor.copy(alpha = 0.24f),
    ) = SliderColors(M3SliderDefaults.colors(
        thumbColor = thumbColor, activeTrackColor = activeTrackColor, inactiveTrackColor = inactiveTrackColor,
    ))
}

@Composable
fun Slider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    onValueChangeFinished: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: SliderColors = SliderDefaults.colors(),
) = M3Slider(value, onValueChange, modifier, enabled, valueRange, steps, onValueChangeFinished, colors.m3, interactionSource)

// ---- progress ----

object ProgressIndicatorDefaults {
    val StrokeWidth: Dp = 4.dp
}

/**
 * Only the determinate form exists here. Material 2 also has an overload without progress that
 * animates indefinitely.
 */
@Composable
fun LinearProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    backgroundColor: Color = color.copy(alpha = 0.24f),
) = M3LinearProgressIndicator(progress = { progress }, modifier = modifier, color = color, trackColor = backgroundColor,
    gapSize = 0.dp, drawStopIndicator = {})

// ---- menus and dialogs ----

@Composable
fun DropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    content: @Composable ColumnScope.() -> Unit,
) = M3DropdownMenu(expanded = expanded, onDismissRequest = onDismissRequest, modifier = modifier, offset = offset,
    containerColor = MaterialTheme.colors.surface, content = content)

@Composable
fun DropdownMenuItem(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable RowScope.() -> Unit,
) = Row(
    modifier
        .clickable(interactionSource = interactionSource, indication = rememberRipple(true), enabled = enabled,
            onClick = onClick)
        .fillMaxWidth()
        .sizeIn(minWidth = 112.dp, maxWidth = 280.dp, minHeight = 48.dp)
        .padding(contentPadding),
    verticalAlignment = Alignment.CenterVertically,
) {
    val alpha = if (enabled) ContentAlpha.high else ContentAlpha.disabled
    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.onSurface, LocalContentAlpha provides alpha) {
        ProvideTextStyle(MaterialTheme.typography.subtitle1) { content() }
    }
}

@Composable
fun AlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    dismissButton: @Composable (() -> Unit)? = null,
    title: @Composable (() -> Unit)? = null,
    text: @Composable (() -> Unit)? = null,
    shape: Shape = MaterialTheme.shapes.medium,
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(backgroundColor),
    properties: DialogProperties = DialogProperties(),
) {
    val typography = MaterialTheme.typography
    // The body text gets 0.74 of contentColor's alpha in every theme. Material 2 uses
    // ContentAlpha.medium, which is 0.74 on light content but 0.60 in dark themes.
    M3AlertDialog(
        onDismissRequest = onDismissRequest, confirmButton = confirmButton, modifier = modifier,
        dismissButton = dismissButton,
        title = title?.let { t -> { ProvideTextStyle(typography.subtitle1, t) } },
        text = text?.let { t -> { ProvideTextStyle(typography.body2, t) } },
        shape = shape, containerColor = backgroundColor, titleContentColor = contentColor,
        textContentColor = contentColor.copy(alpha = contentColor.alpha * 0.74f), tonalElevation = 0.dp,
        properties = properties,
    )
}

// ---- text fields ----

@Stable
class TextFieldColors internal constructor(internal val m3: M3TextFieldColors) {
    /**
     * Only cursorColor is offered. Material 2's TextFieldColors is an interface that also exposes
     * text, background, label, placeholder, icon and indicator colours as State<Color>.
     */
    @Composable
    fun cursorColor(isError: Boolean): State<Color> =
        rememberUpdatedState(if (isError) m3.errorCursorColor else m3.cursorColor)
}

object TextFieldDefaults {
    val MinWidth: Dp = 280.dp

    @Composable
    fun textFieldColors(
        textColor: Color = LocalContentColor.current.copy(LocalContentAlpha.current),
        backgroundColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
        cursorColor: Color = MaterialTheme.colors.primary,
        focusedIndicatorColor: Color = MaterialTheme.colors.primary.copy(alpha = ContentAlpha.high),
        unfocusedIndicatorColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.42f),
        disabledIndicatorColor: Color = unfocusedIndicatorColor.copy(alpha = ContentAlpha.disabled),
    ) = TextFieldColors(m3Colors(textColor, backgroundColor, cursorColor, focusedIndicatorColor,
        unfocusedIndicatorColor, disabledIndicatorColor))

    /**
     * Only textColor can be set here. Material 2's outlinedTextFieldColors also takes background,
     * cursor, border, label, icon and placeholder colours.
     */
    @Composable
    fun outlinedTextFieldColors(
        textColor: Color = LocalContentColor.current.copy(LocalContentAlpha.current),
    ) = TextFieldColors(m3Colors(textColor, Color.Transparent, MaterialTheme.colors.primary,
        MaterialTheme.colors.primary.copy(alpha = ContentAlpha.high),
        MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
        MaterialTheme.colors.onSurface.copy(alpha = 0.12f)))

    @Composable
    private fun m3Colors(
        text: Color, background: Color, cursor: Color, focused: Color, unfocused: Color, disabled: Color,
    ): M3TextFieldColors {
        val c = MaterialTheme.colors
        val medium = c.onSurface.copy(alpha = ContentAlpha.medium)
        // Leading icon colours are left to Material 3's defaults, and trailing icons use
        // ContentAlpha.medium. Material 2 gives both onSurface at 0.54 alpha.
        return M3TextFieldDefaults.colors(
            focusedTextColor = text, unfocusedTextColor = text,
            disabledTextColor = text.copy(alpha = ContentAlpha.disabled), errorTextColor = text,
            focusedContainerColor = background, unfocusedContainerColor = background,
            disabledContainerColor = background, errorContainerColor = background,
            cursorColor = cursor, errorCursorColor = c.error,
            focusedIndicatorColor = focused, unfocusedIndicatorColor = unfocused,
            disabledIndicatorColor = disabled, errorIndicatorColor = c.error,
            focusedLabelColor = c.primary.copy(alpha = ContentAlpha.high), unfocusedLabelColor = medium,
            errorLabelColor = c.error, focusedPlaceholderColor = medium, unfocusedPlaceholderColor = medium,
            focusedTrailingIconColor = medium, unfocusedTrailingIconColor = medium, errorTrailingIconColor = c.error,
        )
    }
}

@Composable
fun TextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    interactionSource: MutableInteractionSource? = null,
    shape: Shape = MaterialTheme.shapes.small.copy(bottomEnd = ZeroCorner, bottomStart = ZeroCorner),
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
) = M3TextField(value = value, onValueChange = onValueChange, modifier = modifier, enabled = enabled,
    readOnly = readOnly, textStyle = textStyle, label = label, placeholder = placeholder, leadingIcon = leadingIcon,
    trailingIcon = trailingIcon, isError = isError, visualTransformation = visualTransformation,
    keyboardOptions = keyboardOptions, keyboardActions = keyboardActions, singleLine = singleLine,
    maxLines = maxLines, interactionSource = interactionSource, shape = shape, colors = colors.m3)

@Composable
fun TextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    interactionSource: MutableInteractionSource? = null,
    shape: Shape = MaterialTheme.shapes.small.copy(bottomEnd = ZeroCorner, bottomStart = ZeroCorner),
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
) = M3TextField(value = value, onValueChange = onValueChange, modifier = modifier, enabled = enabled,
    readOnly = readOnly, textStyle = textStyle, label = label, placeholder = placeholder, leadingIcon = leadingIcon,
    trailingIcon = trailingIcon, isError = isError, visualTransformation = visualTransformation,
    keyboardOptions = keyboardOptions, keyboardActions = keyboardActions, singleLine = singleLine,
    maxLines = maxLines, interactionSource = interactionSource, shape = shape, colors = colors.m3)

private val ZeroCorner = androidx.compose.foundation.shape.CornerSize(0.dp)

@Composable
fun OutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    interactionSource: MutableInteractionSource? = null,
    shape: Shape = MaterialTheme.shapes.small,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
) = M3OutlinedTextField(value = value, onValueChange = onValueChange, modifier = modifier, enabled = enabled,
    readOnly = readOnly, textStyle = textStyle, label = label, placeholder = placeholder, leadingIcon = leadingIcon,
    trailingIcon = trailingIcon, isError = isError, visualTransformation = visualTransformation,
    keyboardOptions = keyboardOptions, keyboardActions = keyboardActions, singleLine = singleLine,
    maxLines = maxLines, interactionSource = interactionSource, shape = shape, colors = colors.m3)

// ---- tabs and app bar ----

object AppBarDefaults {
    val TopAppBarElevation: Dp = 4.dp
}

object TabRowDefaults {
    @Composable
    fun Indicator(
        modifier: Modifier = Modifier,
        height: Dp = 2.dp,
        color: Color = LocalContentColor.current,
    ) = Box(modifier.fillMaxWidth().height(height).background(color))

    /** Moves and sizes the indicator under the given tab, animating between tabs. */
    fun Modifier.tabIndicatorOffset(currentTabPosition: TabPosition): Modifier = composed {
        // Both values animate with the default spring, while Material 2 moves its indicator with a
        // 250 ms FastOutSlowIn tween. The positions are Material 3's TabPosition, not Material 2's
        // own type.
        val width by animateDpAsState(currentTabPosition.width, label = "tabWidth")
        val left by animateDpAsState(currentTabPosition.left, label = "tabLeft")
        fillMaxWidth().wrapContentSize(Alignment.BottomStart).offset(x = left).width(width)
    }
}

@Composable
fun TabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(backgroundColor),
    indicator: @Composable (tabPositions: List<TabPosition>) -> Unit = { tabPositions ->
        with(TabRowDefaults) { TabRowDefaults.Indicator(Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex])) }
    },
    divider: @Composable () -> Unit = { Divider(thickness = 1.dp, color = contentColor.copy(alpha = 0.12f)) },
    tabs: @Composable () -> Unit,
) = M3TabRow(selectedTabIndex = selectedTabIndex, modifier = modifier, containerColor = backgroundColor,
    contentColor = contentColor, indicator = indicator, divider = divider, tabs = tabs)

@Composable
fun Tab(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: @Composable (() -> Unit)? = null,
    icon: @Composable (() -> Unit)? = null,
    interactionSource: MutableInteractionSource? = null,
    selectedContentColor: Color = LocalContentColor.current,
    unselectedContentColor: Color = selectedContentColor.copy(alpha = ContentAlpha.medium),
) {
    val style = MaterialTheme.typography.button
    // The button style is applied unaltered. Material 2 centres tab text by copying the button
    // style with TextAlign.Center.
    M3Tab(selected = selected, onClick = onClick, modifier = modifier, enabled = enabled,
        text = text?.let { t -> { ProvideTextStyle(style, t) } }, icon = icon,
        selectedContentColor = selectedContentColor, unselectedContentColor = unselectedContentColor,
        interactionSource = interactionSource)
}
