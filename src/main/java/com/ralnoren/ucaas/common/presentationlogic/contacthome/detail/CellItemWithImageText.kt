package com.ralnoren.ucaas.common.presentationlogic.contacthome.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.ralnoren.ucaas.common.presentationlogic.contacthome.CellOptionItemInfo
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenShapes
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.metaData2

/**
 * A CellItem with a texts below the image. The cell is within a column.
 *
 * @param modifier The modifier to apply to this layout.
 * @param cellItemInfo The [CellOptionItemInfo] to get the latest updates and states of the cell
 * alpha is an optional value to set the transparency of a cell; clicks are handled only when it is 1
 * onCellClick is a lambda to perform a callback on a item click event
 *
 */
@Composable
internal fun CellOption(
  modifier: Modifier = Modifier,
  cellItemInfo: CellOptionItemInfo,
  alpha: Float? = 1f,
  onCellClick: (CellOptionItemInfo?) -> Unit
) {
  // The clip comes before clickable so the press indication stays within the rounded shape. The
  // padding comes after, so the touch target includes it.
  Column(
    modifier = modifier
      .clip(shape = ralnorenShapes.medium)
      .clickable { if (alpha == 1f) onCellClick(cellItemInfo) }
      .alpha(alpha ?: 1f)
      .padding(all = ralnorenDimension.contactSpacerPadding),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // The icon is decorative; the text below labels the cell.
    Icon(
      painter = painterResource(cellItemInfo.drawableId),
      contentDescription = null
    )
    // Long labels are cut to a single line.
    Text(
      text = stringResource(cellItemInfo.itemTextId),
      textAlign = TextAlign.Center,
      maxLines = 1,
      style = ralnorenTypography.metaData2
    )
  }
}
