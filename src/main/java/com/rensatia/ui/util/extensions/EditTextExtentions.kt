package com.rensatia.ui.util.extensions

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * This function move the text cursor at the end of text.
 */
fun EditText.placeCursorToEnd() {
    // Null text skips the call; otherwise the selection collapses to the end index.
    text?.length?.let {
        setSelection(it)
    }
}

/**
 * This function show android keyboard and focus on the edit text.
 */
fun EditText.showKeyboard() {
    if (requestFocus()) {
        // Deferred to a later UI loop pass, after focus has taken effect.
        post {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, 0) // 0 = not forced
        }
    }
}
