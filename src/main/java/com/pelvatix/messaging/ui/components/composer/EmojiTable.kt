/*
 * Shows emojis from Emojis.assembleEmojiData in a lazy grid of cells at least 40 dp wide. Each
 * cell is a centred 24 sp glyph that passes its text to onSelect when tapped.
 */
package com.pelvatix.messaging.ui.components.composer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvatix.messaging.ui.emojikeyboard.data.Emojis

/** A scrollable grid of all emojis, in category order; a tap passes the emoji text to [onSelect]. */
@Composable
fun EmojiTable(
    modifier: Modifier = Modifier,
    onSelect: (String) -> Unit,
) {
    // remember builds the list once when the table enters composition, not on every recomposition;
    // only the map's values are used, in the map's own iteration order.
    val emojis = remember { Emojis.assembleEmojiData().values.toList() }
    LazyVerticalGrid(columns = GridCells.Adaptive(40.dp), modifier = modifier) {
        // clickable comes before padding, so the 4 dp of padding is part of each tap area.
        items(emojis) { emoji ->
            Text(
                text = emoji,
                fontSize = 24.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.clickable { onSelect(emoji) }.padding(4.dp),
            )
        }
    }
}
