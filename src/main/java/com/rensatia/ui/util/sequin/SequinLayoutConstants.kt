package com.rensatia.ui.util.sequin

/** Width to height ratio of a video tile. */
const val AspectRatio16_9 = 16f / 9f
