package com.ralnoren.ucaas.common.presentationlogic.utility

import android.app.Activity
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ralnoren.ucaas.common.R
import com.google.android.material.snackbar.Snackbar
import java.lang.ref.WeakReference
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object SnackBarUiHelper {
    /**
     * This is helper function to show snackbar in an activity
     * @param activity: activity to show snackbar
     * @param message: message to show in snackbar
     * @param gravity: [Gravity] to show the snackbar
     * @param duration: [Duration] to show the snackbar on the UI
     */
    fun showSnackBar(
        activity: WeakReference<Activity>,
        message: String,
        gravity: Int = Gravity.BOTTOM,
        duration: Int = Snackbar.LENGTH_LONG
    ): Snackbar? {
        // Returns null and shows nothing once the activity has been collected. The snackbar
        // anchors on the content root.
        val snackbarLocal = activity.get()?.let {
            val view: View = it.findViewById(android.R.id.content)!!
            createSnackBar(
                it,
                view,
                message,
                gravity,
                duration
            )
        }
        // clear() empties this reference for every holder of it, so callers must pass a fresh
        // WeakReference on each call.
        activity.clear()
        return snackbarLocal
    }

    /**
     * This is helper function to show snackbar in an activity
     * @param activity: activity to show snackbar
     * @param view: view on which the snackbar to show
     * @param message: message to show in snackbar
     * @param gravity: [Gravity] to show the snackbar
     * @param duration: [Duration] to show the snackbar on the UI
     */
    fun showSnackBar(
        activity: WeakReference<Activity>,
        view: View? = null,
        message: String,
        gravity: Int = Gravity.BOTTOM,
        duration: Int = Snackbar.LENGTH_LONG
    ): Snackbar? {
        val activityLocal = activity.get()
        // Both the activity and the view must be present. Otherwise nothing is shown and null is
        // returned.
        val snackbarLocal = if (activityLocal == null || view == null) {
            null
        } else {
            createSnackBar(
                activityLocal,
                view,
                message,
                gravity,
                duration
            )
        }
        activity.clear()
        return snackbarLocal
    }

    /**
     * This is helper function to create a snackbar in an activity
     * @param activity: activity to show snackbar
     * @param view: view on which the snackbar to show
     * @param message: message to show in snackbar
     * @param gravity: [Gravity] to show the snackbar
     * @param duration: [Duration] to show the snackbar on the UI
     */
    private fun createSnackBar(
        activity: Activity,
        view: View,
        message: String,
        gravity: Int,
        duration: Int,
    ): Snackbar? {
        val localSnack = Snackbar.make(
            view,
            message, duration
        )
        val snackBarView = localSnack?.view
        snackBarView?.let {
            // The cast requires the snackbar view to carry FrameLayout params. Horizontal centring
            // is always ORed in, so Gravity.BOTTOM gives bottom-centre.
            val params: FrameLayout.LayoutParams =
                it.layoutParams as FrameLayout.LayoutParams
            // Snack Gravity updated in param
            params.gravity = gravity or Gravity.CENTER_HORIZONTAL
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT
            // Snack view padding cleared
            it.setPadding(0, 0, 0, 0)
            localSnack.setTextColor(ContextCompat.getColor(activity, android.R.color.white))
            // This cast assumes the Material snackbar_text id resolves to a TextView.
            val textView = snackBarView.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView
            textView.typeface = ResourcesCompat.getFont(activity, R.font.roboto_regular)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
            // Only the top margin is replaced. The other margins keep their existing values.
            params.setMargins(
                params.leftMargin,
                activity.resources.getDimensionPixelSize(R.dimen.snackBarTopMargin),
                params.rightMargin,
                params.bottomMargin
            )
            snackBarView.layoutParams = params
            // It is shown only after the layout params are applied, and the returned snackbar is
            // already visible.
            localSnack.show()
        }
        return localSnack
    }
}

@Composable
fun showSnackBar(snackState: SnackbarHostState, snackScope: CoroutineScope, message: String) {
    // The Unit key launches this once per entry into composition, so a new message on
    // recomposition is not shown.
    LaunchedEffect(Unit) {
        snackScope.launch {
            snackState.showSnackbar(message)
        }
    }
}
