// Stand-in for androidx.compose.material (Compose Material 2, not served here): Scaffold and its state, the modal
// bottom sheet and the swipeable modifier, built on the served material3 Scaffold/SnackbarHost and foundation gestures.
package androidx.compose.material

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt
import androidx.compose.material3.Scaffold as M3Scaffold

/** The material3 host state: same showSnackbar(message) call. */
typealias SnackbarHostState = androidx.compose.material3.SnackbarHostState

/**
 * Holds only the snackbar host state; Material 2's ScaffoldState also carries a drawerState, and
 * this Scaffold has no drawer.
 */
@Stable
class ScaffoldState(val snackbarHostState: SnackbarHostState)

@Composable
fun rememberScaffoldState(snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }): ScaffoldState =
    remember { ScaffoldState(snackbarHostState) }

@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable (SnackbarHostState) -> Unit = { SnackbarHost(it) },
    floatingActionButton: @Composable () -> Unit = {},
    backgroundColor: Color = MaterialTheme.colors.background,
    contentColor: Color = contentColorFor(backgroundColor),
    content: @Composable (PaddingValues) -> Unit,
) = M3Scaffold(
    modifier = modifier, topBar = topBar, bottomBar = bottomBar,
    snackbarHost = { snackbarHost(scaffoldState.snackbarHostState) },
    floatingActionButton = floatingActionButton, containerColor = backgroundColor, contentColor = contentColor,
    contentWindowInsets = WindowInsets(0, 0, 0, 0), content = content,
)

// ---- modal bottom sheet ----

enum class ModalBottomSheetValue { Hidden, Expanded, HalfExpanded }

/**
 * Where the sheet is. show()/hide() always move it; [confirmStateChange] only decides whether the user may
 * move it by dragging it or tapping the scrim.
 */
@Stable
class ModalBottomSheetState(
    initialValue: ModalBottomSheetValue,
    internal val confirmStateChange: (ModalBottomSheetValue) -> Boolean = { true },
) {
    var currentValue by mutableStateOf(initialValue)
        private set

    /** 0 = hidden, 1 = fully shown. */
    internal val shown = Animatable(if (initialValue == ModalBottomSheetValue.Hidden) 0f else 1f)

    val isVisible: Boolean get() = currentValue != ModalBottomSheetValue.Hidden

    // Always targets Expanded here, whereas Material 2's show() goes to HalfExpanded when the
    // sheet is taller than half its parent and half expansion is allowed.
    suspend fun show() = moveTo(ModalBottomSheetValue.Expanded)

    suspend fun hide() = moveTo(ModalBottomSheetValue.Hidden)

    internal suspend fun moveTo(target: ModalBottomSheetValue) {
        // currentValue switches to the target before the animation starts, while in Material 2 it
        // keeps the last settled value until the move ends.
        currentValue = target
        shown.animateTo(if (target == ModalBottomSheetValue.Hidden) 0f else 1f, tween(250))
    }
}

@Composable
fun rememberModalBottomSheetState(
    initialValue: ModalBottomSheetValue,
    confirmStateChange: (ModalBottomSheetValue) -> Boolean = { true },
): ModalBottomSheetState = remember { ModalBottomSheetState(initialValue, confirmStateChange) }

@Composable
fun ModalBottomSheetLayout(
    sheetContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden),
    sheetShape: Shape = MaterialTheme.shapes.large,
    sheetElevation: Dp = 16.dp,
    sheetBackgroundColor: Color = MaterialTheme.colors.surface,
    sheetContentColor: Color = contentColorFor(sheetBackgroundColor),
    scrimColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.32f),
    content: @Composable () -> Unit = {},
) {
    val scope = rememberCoroutineScope()
    var sheetHeight by remember { mutableFloatStateOf(0f) }
    fun userMove(target: ModalBottomSheetValue) = scope.launch {
        sheetState.moveTo(if (sheetState.confirmStateChange(target)) target else sheetState.currentValue)
    }
    Box(modifier.fillMaxSize().clipToBounds()) {
        content()
        if (sheetState.isVisible || sheetState.shown.value > 0f) {
            Canvas(Modifier.fillMaxSize().pointerInput(sheetState) {
                detectTapGestures { if (sheetState.isVisible) userMove(ModalBottomSheetValue.Hidden) }
            }) { drawRect(scrimColor, alpha = sheetState.shown.value.coerceIn(0f, 1f)) }
        }
        Surface(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    sheetHeight = placeable.height.toFloat()
                    layout(placeable.width, placeable.height) {
                        placeable.place(0, ((1f - sheetState.shown.value) * placeable.height).roundToInt())
                    }
                }
                .draggable(
                    orientation = Orientation.Vertical,
                    state = rememberDraggableState { delta ->
                        if (sheetHeight > 0f) scope.launch {
                            sheetState.shown.snapTo((sheetState.shown.value - delta / sheetHeight).coerceIn(0f, 1f))
                        }
                    },
                    onDragStopped = { velocity ->
                        val close = velocity > 1000f || sheetState.shown.value < 0.5f
                        userMove(if (close) ModalBottomSheetValue.Hidden else ModalBottomSheetValue.Expanded)
                    },
                ),
            shape = sheetShape,
            color = sheetBackgroundColor,
            contentColor = sheetContentColor,
            elevation = sheetElevation,
        ) { Column(content = sheetContent) }
    }
}

// ---- swipeable ----

/** Offset of a swipeable element and the anchor state it rests in. */
@Stable
open class SwipeableState<T>(initialValue: T, internal val confirmStateChange: (T) -> Boolean = { true }) {
    var currentValue: T by mutableStateOf(initialValue)
        private set
    private val offsetState = mutableFloatStateOf(0f)
    val offset: State<Float> get() = offsetState
    internal var anchors: Map<Float, T> = emptyMap()

    internal fun updateAnchors(newAnchors: Map<Float, T>) {
        // Only the first anchor map places the offset; later maps leave it where it is, while
        // Material 2 moves the element to the current value's new anchor.
        if (anchors.isEmpty()) newAnchors.entries.firstOrNull { it.value == currentValue }?.let { offsetState.floatValue = it.key }
        anchors = newAnchors
    }

    internal fun dragBy(delta: Float) {
        if (anchors.isEmpty()) return
        // Dragging stops hard at the outermost anchors, with none of Material 2's resistance past
        // them.
        offsetState.floatValue = (offsetState.floatValue + delta).coerceIn(anchors.keys.min(), anchors.keys.max())
    }

    internal suspend fun settle(velocity: Float) {
        if (anchors.isEmpty()) return
        val current = offsetState.floatValue
        // The target is the nearest anchor, or the next one in the fling direction past a fixed
        // 400 px/s; Material 2 instead uses positional thresholds (56 dp by default) and a 125
        // dp/s velocity threshold.
        val target = when {
            velocity > 400f -> anchors.keys.filter { it >= current }.minOrNull()
            velocity < -400f -> anchors.keys.filter { it <= current }.maxOrNull()
            else -> null
        } ?: anchors.keys.minBy { abs(it - current) }
        val value = anchors.getValue(target)
        val end = if (confirmStateChange(value)) target else anchors.entries.first { it.value == currentValue }.key
        animate(current, end, velocity) { v, _ -> offsetState.floatValue = v }
        anchors[end]?.let { currentValue = it }
    }
}

@Composable
fun <T : Any> rememberSwipeableState(
    initialValue: T,
    confirmStateChange: (T) -> Boolean = { true },
): SwipeableState<T> = remember { SwipeableState(initialValue, confirmStateChange) }

fun <T> Modifier.swipeable(
    state: SwipeableState<T>,
    anchors: Map<Float, T>,
    orientation: Orientation,
    enabled: Boolean = true,
    reverseDirection: Boolean = false,
    interactionSource: MutableInteractionSource? = null,
): Modifier = composed {
    state.updateAnchors(anchors)
    draggable(
        state = rememberDraggableState { state.dragBy(it) },
        orientation = orientation, enabled = enabled, interactionSource = interactionSource,
        reverseDirection = reverseDirection, onDragStopped = { state.settle(it) },
    )
}
