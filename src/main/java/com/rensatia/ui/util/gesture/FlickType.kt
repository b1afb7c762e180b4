package com.rensatia.ui.util.gesture

/** Direction of a flick: OUTWARD/INWARD for zoom in/out, LEFT/RIGHT for horizontal swipes. */
enum class FlickType {
    OUTWARD,
    INWARD,
    LEFT,
    RIGHT
}
