/*
 * Draws a tooltip: an elevated card holding caller-supplied row content, with a small pointer
 * shape stacked below it. The public Tooltip adds outer padding and wrap sizing, then passes every
 * argument to the private TooltipContent. TooltipContent uses the two alignment values to decide
 * whether the card and the pointer appear, and on which side. The three Modifier arguments size
 * and place the card row, the pointer row and the pointer.
 */
package com.ralnoren.ucaas.common.presentationlogic.utility

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color

import com.ralnoren.ucaas.common.theme.backgroundColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension

@Composable
fun Tooltip(
  color: Color = ralnorenColors.backgroundColor,
  content: @Composable RowScope.() -> Unit,
  toolTipPointerConstraint: Modifier,
  toolTipPointerParentConstraint: Modifier,
  toolTipContentConstraint: Modifier,
  pointerAlignment: Alignment = Alignment.BottomEnd,
  contentAlignment: Alignment = Alignment.BottomEnd
) {
  Box(
    modifier = Modifier
      .padding(ralnorenDimension.tooltipElevation)
      .wrapContentSize()
  ) {
    // The modifiers bind by position: toolTipPointerConstraint becomes pointerModifier,
    // toolTipPointerParentConstraint becomes contentModifier for the pointer's outer row, and
    // toolTipContentConstraint becomes rowModifier for the card's row.
    TooltipContent(
      color = color,
      content = content,
      pointerAlignment = pointerAlignment,
      toolTipPointerConstraint,
      toolTipPointerParentConstraint,
      toolTipContentConstraint,
      contentAlignment = contentAlignment
    )
  }
}

@Composable
private fun TooltipContent(
  color: Color,
  content: @Composable RowScope.() -> Unit,
  pointerAlignment: Alignment,
  pointerModifier: Modifier,
  contentModifier: Modifier,
  rowModifier: Modifier,
  contentAlignment: Alignment
) {

  Column(
    modifier = Modifier,
    verticalArrangement = Arrangement.Top
  ) {
    // The card is composed only when contentAlignment is BottomEnd, which holds for the default;
    // any other value leaves just the pointer.
    if (contentAlignment == Alignment.BottomEnd) {
      Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.End
      ) {
        Card(
          modifier = Modifier,
          backgroundColor = color,
          contentColor = MaterialTheme.colors.contentColorFor(color),
          elevation = ralnorenDimension.tooltipElevation
        ) {
          Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.Start
          ) {
            content()
          }
        }
      }
    }

    // The pointer is the tooltip shape turned upside down, placed under the card.
    if (pointerAlignment == Alignment.BottomEnd) {
      // For BottomEnd the outer row pushes the pointer to its right end, and BottomStart pushes it
      // left; any other alignment draws no pointer.
      Row(
        modifier = contentModifier,
        horizontalArrangement = Arrangement.End
      ) {
        // The row has no children, so its size comes only from pointerModifier; without a size
        // there, nothing is drawn.
        Row(
          modifier = pointerModifier
            .rotate(180f)
            .background(ralnorenColors.background, ToolTipPointerShape())
        ) {}
      }
    } else if (pointerAlignment == Alignment.BottomStart) {
      Row(
        modifier = contentModifier,
        horizontalArrangement = Arrangement.Start
      ) {
        Row(
          modifier = pointerModifier
            .rotate(180f)
            .background(ralnorenColors.background, ToolTipPointerShape())
        ) {}
      }
    }
  }
}
