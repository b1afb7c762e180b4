/*
 * Renders grouped call logs in Compose. LogsList wraps a LazyColumn in a pull-to-refresh container
 * and emits one uppercase header per map key, followed by a RecentLogsItem row per entry. A long
 * press on a row stores that entry and toggles a dialog flag. While the flag is set, the list is
 * blurred and a one-option menu dialog is shown; that option dismisses the dialog and hands the
 * stored entry to the same handler as a plain tap. The middle of each row comes from
 * DetailsComposable, which classifies the call as missed, incoming or outgoing and passes the
 * matching title, colour, icon and label to DetailsLayout.
 */
package com.ralnoren.ucaas.calling.logs.base

import android.text.TextUtils
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Shapes
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.rensatia.contact.calllogs.CallLogEntity
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnImageButton
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.dialog.BjnCustomDialog
import com.ralnoren.ucaas.common.presentationlogic.utility.ProfilePictureUI
import com.ralnoren.ucaas.common.theme.baseLogDetailTextColor
import com.ralnoren.ucaas.common.theme.baseLogTimeTextColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenShapes
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.missedCallColor
import com.ralnoren.ucaas.common.theme.subtitle3
import com.ralnoren.ucaas.common.theme.title2
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import java.util.Locale

/**
 * Dialog overload of CallingMenuItem. Its single option calls onDismiss first and then onItemClick
 * with the entry. When the entry is null, choosing the option only closes the dialog.
 */
@Composable
private fun CallingMenuItem(
    onDismiss: () -> Unit,
    shapes: Shapes,
    entity: CallLogEntity?,
    onItemClick: (CallLogEntity) -> Unit
) {
    BjnCustomDialog(
        onDismiss,
        modifier = Modifier.padding(ralnorenDimension.noPadding),
        backgroundColor = Color.Transparent,
        shape = shapes.medium,
        contentModifier = Modifier.wrapContentHeight().wrapContentWidth(),
        content = {
            Card(
                modifier = Modifier.width(ralnorenDimension.callingMenuWidth),

                elevation = ralnorenDimension.callingMenuElevation,
            )
            {
                Column {
                    // Resolves to the row overload below through its (onClick, painter, text)
                    // parameters, not recursively to this dialog overload.
                    CallingMenuItem(
                        onClick = {
                            onDismiss()
                            entity?.let { onItemClick(it) }
                        },
                        painter = painterResource(id = R.drawable.ic_outgoing_call),
                        text = stringResource(id = R.string.outgoing)
                    )
                }
            }
        }
    )
}

/**
 * Row overload: the label takes all width left over through weight(1f), so the icon always sits at
 * the row's end edge.
 */
@Composable
private fun CallingMenuItem(onClick: () -> Unit, painter: Painter, text: String) {
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .height(ralnorenDimension.callingMenuItemHeight)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        BjnTextView(
            text = text,
            modifier = Modifier
                .weight(1f)
                .padding(start = ralnorenDimension.viewPadding)
        )
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.padding(end = ralnorenDimension.viewPadding)
        )
    }
}

/**
 * One call-log row. A tap goes to onItemClick and a long press to onLongClick. The info button has
 * its own handler, onInfoClick, so tapping it does not count as a row tap.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RecentLogsItem(
    item: CallLogEntity,
    onItemClick: (CallLogEntity) -> Unit,
    onInfoClick: (CallLogEntity) -> Unit,
    onLongClick: (CallLogEntity) -> Unit
) {
    // The interaction source is remembered so the ripple state survives recomposition of the row.
    Row(
        modifier = Modifier.fillMaxWidth().
                    combinedClickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = rememberRipple(),
            onClick = { onItemClick(item) },
            onLongClick = { onLongClick(item) },
        ).height(ralnorenDimension.callingProfileItemHeight),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(ralnorenDimension.callingProfileDetailsPadding))
        ProfilePictureUI(
            Modifier.size(ralnorenDimension.appBarProfileIconSize),
            null
        )
        Spacer(modifier = Modifier.width(ralnorenDimension.callingProfileDetailsPadding))
        // weight(1f) gives the details all leftover width, so the time and info button keep their
        // size while long titles are ellipsized inside DetailsLayout.
        DetailsComposable(item, modifier = Modifier.weight(1f))
        Spacer(modifier = Modifier.width(ralnorenDimension.callingProfileDetailsPadding))
        // The start time is shown as stored, with no formatting; a null value shows as empty text.
        BjnTextView(
            text = item.startTime ?: "",
            style = ralnorenTypography.subtitle3,
            color = ralnorenColors.baseLogTimeTextColor,
        )
        Spacer(modifier = Modifier.width(ralnorenDimension.callingTimePadding)
            .padding(end = ralnorenDimension.callingProfileDetailsPadding))
        BjnImageButton(onClick = { onInfoClick(item) },
            painter =   painterResource(id = R.drawable.ic_call_info),
            contentDescription = stringResource(id = R.string.details_screen_open))
        Spacer(modifier = Modifier.width(ralnorenDimension.callingProfileDetailsPadding))
    }
}

@Composable
fun DetailsComposable(item: CallLogEntity, modifier: Modifier) {
    val isOutbound = item.outbound
    val statusText = item.statusText
    // An inbound call with a numeric status of 0 counts as missed
    val isMissed = !isOutbound && statusText?.let {
        TextUtils.isDigitsOnly(it) && it.toIntOrNull() == 0
    } == true
    val textColor = if (isMissed) {
        ralnorenColors.missedCallColor
    } else {
        ralnorenColors.baseLogDetailTextColor
    }
    // Missed is checked first, so a missed call never gets the incoming icon. An outbound call
    // with status 0 stays outgoing because isMissed requires an inbound call.
    val painter = painterResource(
        id = when {
            isMissed -> R.drawable.ic_missed_call
            !isOutbound -> R.drawable.ic_incoming_call
            else -> R.drawable.ic_outgoing_call
        }
    )
    val subTitle = when {
        isMissed -> stringResource(id = R.string.missed)
        !isOutbound -> stringResource(id = R.string.incoming)
        else -> stringResource(id = R.string.outgoing)
    }


    // The title names the other party: the caller for inbound calls and the callee for outbound
    // ones. The name wins unless it is null or blank, in which case the number is used. If the
    // number is null as well, the title becomes an empty string when passed on below.
    val title = if (isOutbound.not()) {
        if (item.callerIdName.isNullOrBlank()) {
            item.callerIdNumber
        } else {
            item.callerIdName
        }

    } else {
        if (item.calleeIdName.isNullOrBlank()) {
            item.calleeIdNumber
        } else {
            item.calleeIdName
        }
    }
    DetailsLayout(
        modifier = modifier,
        titleColor = textColor,
        subTitleIcon = painter,
        subTitle = subTitle,
        title = title ?: ""
    )
}

/**
 * Lays out a single-line, ellipsized title in the given colour above a row holding the subtitle
 * icon and label.
 */
@Composable
private fun DetailsLayout(
    modifier: Modifier,
    titleColor: Color,
    subTitleIcon: Painter,
    subTitle: String,
    title: String
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        BjnTextView(
            text = title,
            style = ralnorenTypography.title2,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            color = titleColor,
        )
        Spacer(modifier = Modifier.height(ralnorenDimension.callingHeaderPadding))
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon's content description is the same label shown beside it.
            Image(
                painter = subTitleIcon,
                contentDescription = subTitle
            )
            Spacer(modifier = Modifier.width(ralnorenDimension.callingDetailsPadding))
            BjnTextView(
                text = subTitle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Empty-state screen with an icon, a title and a centred description. The vertical scroll lets the
 * content scroll when it is taller than the screen; otherwise Arrangement.Center keeps it in the
 * middle.
 */
@Composable
fun NoLogs(title: String, desc: String) {
    Column(
        modifier = Modifier.fillMaxWidth().fillMaxHeight().fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Image(painterResource(id = R.drawable.ic_no_logs), "")
        Spacer(modifier = Modifier.fillMaxWidth().height(ralnorenDimension.noLogsPadding))
        BjnTextView(text = title, modifier = Modifier, style = ralnorenTypography.title2)
        Spacer(modifier = Modifier.fillMaxWidth().height(ralnorenDimension.noLogsPadding))
        BjnTextView(text = desc, modifier = Modifier, style = ralnorenTypography.body1.copy(textAlign = TextAlign.Center))
    }
}

/**
 * Section order follows the map's iteration order. A null map renders an empty, still refreshable
 * list.
 */
@Composable
fun LogsList(
    state: LazyListState,
    items: Map<String, List<CallLogEntity>>?,
    onItemClick: (CallLogEntity) -> Unit,
    onInfoClick: (CallLogEntity) -> Unit,
    doRefresh: () -> Unit,
    isRefreshing: Boolean
) {
    // The state starts as not refreshing but is overwritten from the isRefreshing parameter on
    // every recomposition. The indicator therefore stays visible until the caller passes false.
    val pullRefreshState1 = rememberSwipeRefreshState(isRefreshing = false)
    pullRefreshState1.isRefreshing = isRefreshing
    // Both states are remembered across recompositions. They are shared between each row's
    // long-press handler, the dialog and the blur modifier.
    val entityState: MutableState<CallLogEntity?> = remember { mutableStateOf(null) }
    val dialogState: MutableState<Boolean> = remember { mutableStateOf(false) }

    val callingMenuShowed = dialogState.value
    // The dialog exists only while the flag is true. Its dismiss callback sets the flag back to
    // false, which removes it on the next recomposition.
    if (callingMenuShowed) {
        CallingMenuItem(
            { dialogState.value = false },
            ralnorenShapes,
            entityState.value,
            onItemClick
        )
    }
    SwipeRefresh(
        state = pullRefreshState1,
        onRefresh = doRefresh) {
        // The blur radius follows the same dialog flag, so the list is blurred exactly while the
        // menu is open.
        LazyColumn(
            modifier = Modifier
                .blur(
                    if (dialogState.value) {
                        ralnorenDimension.callBlurPadding
                    } else {
                        ralnorenDimension.noPadding
                    }
                )
                .fillMaxWidth().fillMaxHeight(),
            state = state,
            content = {
                items?.forEach { (header, logs) ->
                    item {
                        // Each map key is turned into a section title by getHeader.
                        BjnTextView(text = getHeader(header))
                    }
                    items(logs) { item ->
                        RecentLogsItem(
                            item = item,
                            onItemClick = onItemClick,
                            onInfoClick = onInfoClick,
                            onLongClick = remember(entityState, dialogState) {
                                {
                                    // The long-pressed entry is stored before the flag flips, so
                                    // the dialog reads the right entry when it opens. Example:
                                    // with the flag at false, a long press sets it to true and the
                                    // menu opens for that entry. The handler is remembered against
                                    // the two state objects, which are themselves remembered, so
                                    // the same handler instance is reused across recompositions.
                                    entityState.value = it
                                    dialogState.value = dialogState.value.not()
                                }
                            }
                        )
                    }
                }
            }
        )
    }
}

// Section keys: "A" is today, "B" is yesterday, anything else is older
@Composable
private fun getHeader(key: String): String {
    // Any key other than the two listed, including unexpected ones, falls into the older section.
    // Uppercasing with Locale.ROOT keeps the result the same regardless of the device locale.
    return when (key) {
        "A" -> stringResource(id = R.string.today).uppercase(Locale.ROOT)
        "B" -> stringResource(id = R.string.yesterday).uppercase(Locale.ROOT)
        else -> stringResource(id = R.string.older).uppercase(Locale.ROOT)
    }
}
