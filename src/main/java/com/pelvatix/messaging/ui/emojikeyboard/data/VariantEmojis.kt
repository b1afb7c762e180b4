package com.pelvatix.messaging.ui.emojikeyboard.data

/**
 * Skin tone variants of the emojis in [Emojis], keyed by the base emoji. An emoji gets variants
 * when exactly one of its code points takes a skin tone modifier (Unicode Emoji_Modifier_Base);
 * its five variants put the light to dark modifiers U+1F3FB..U+1F3FF right after that code point,
 * in place of an emoji presentation selector U+FE0F that follows it.
 */
interface VariantEmojis {
    companion object {
        private const val PRESENTATION_SELECTOR = 0xFE0F
        private val SKIN_TONES = 0x1F3FB..0x1F3FF

        // Emoji_Modifier_Base code points that occur in the emoji data
        private val MODIFIER_BASES = setOf(
            0x261D, 0x26F9, 0x270A, 0x270B, 0x270C, 0x270D, 0x1F385, 0x1F3C2, 0x1F3C3, 0x1F3C4,
            0x1F3C7, 0x1F3CA, 0x1F3CB, 0x1F3CC, 0x1F442, 0x1F443, 0x1F446, 0x1F447, 0x1F448, 0x1F449,
            0x1F44A, 0x1F44B, 0x1F44C, 0x1F44D, 0x1F44E, 0x1F44F, 0x1F450, 0x1F466, 0x1F467, 0x1F468,
            0x1F469, 0x1F46A, 0x1F46B, 0x1F46C, 0x1F46D, 0x1F46E, 0x1F46F, 0x1F470, 0x1F471, 0x1F472,
            0x1F473, 0x1F474, 0x1F475, 0x1F476, 0x1F477, 0x1F478, 0x1F47C, 0x1F481, 0x1F482, 0x1F483,
            0x1F485, 0x1F486, 0x1F487, 0x1F48F, 0x1F491, 0x1F4AA, 0x1F574, 0x1F575, 0x1F57A, 0x1F590,
            0x1F595, 0x1F596, 0x1F645, 0x1F646, 0x1F647, 0x1F64B, 0x1F64C, 0x1F64D, 0x1F64E, 0x1F64F,
            0x1F6A3, 0x1F6B4, 0x1F6B5, 0x1F6B6, 0x1F6C0, 0x1F6CC, 0x1F918, 0x1F919, 0x1F91A, 0x1F91B,
            0x1F91C, 0x1F91D, 0x1F91E, 0x1F91F, 0x1F926, 0x1F930, 0x1F931, 0x1F932, 0x1F933, 0x1F934,
            0x1F935, 0x1F936, 0x1F937, 0x1F938, 0x1F939, 0x1F93C, 0x1F93D, 0x1F93E, 0x1F9D1, 0x1F9D2,
            0x1F9D3, 0x1F9D4, 0x1F9D5, 0x1F9D6, 0x1F9D7, 0x1F9D8, 0x1F9D9, 0x1F9DA, 0x1F9DB, 0x1F9DC,
            0x1F9DD
        )

        val emojiCodeMapVariants: Map<String, List<String>> by lazy {
            val variants = LinkedHashMap<String, List<String>>()
            for (emoji in Emojis.assembleEmojiData().values) {
                val codePoints = emoji.codePoints().toArray()
                val bases = codePoints.indices.filter { codePoints[it] in MODIFIER_BASES }
                if (bases.size != 1) continue
                val base = bases[0]
                val rest = if (codePoints.getOrNull(base + 1) == PRESENTATION_SELECTOR) base + 2 else base + 1
                variants[emoji] = SKIN_TONES.map { tone ->
                    val sb = StringBuilder()
                    for (i in 0..base) sb.appendCodePoint(codePoints[i])
                    sb.appendCodePoint(tone)
                    for (i in rest until codePoints.size) sb.appendCodePoint(codePoints[i])
                    sb.toString()
                }
            }
            variants
        }
    }
}
