package com.rensatia.ui.util.extensions

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.rensatia.R

/**
 * Set default animation used by these application. Bjn_fade_in, bjn_fade out
 */
fun FragmentTransaction.addDefaultAnimation(): FragmentTransaction {
    // Argument order is enter, exit, popEnter, popExit, so pushes and pops both fade.
    return this.setCustomAnimations(
        R.anim.bjn_fade_in,
        R.anim.bjn_fade_out,
        R.anim.bjn_fade_in,
        R.anim.bjn_fade_out
    )
}

/**
 * Set slide animation
 * @return FragmentTransaction with slide animation
 */
fun FragmentTransaction.addSlideAnimation(): FragmentTransaction {
    // The pop pair runs when this transaction is reversed from the back stack.
    return this.setCustomAnimations(
        R.anim.bjn_slide_in,
        R.anim.bjn_slide_out,
        R.anim.bjn_pop_enter,
        R.anim.bjn_pop_exit
    )
}

/**
 * Function to remove all fragments currently added to this manager in one transaction
 */
fun FragmentManager.clearBackStack() {
    val transaction = beginTransaction()
    fragments.let {
        for (fragment in it) {
            // Null entries in the fragment list are skipped.
            fragment?.let { transaction.remove(fragment) }
        }
    }
    // commit is asynchronous and throws IllegalStateException if state is already saved.
    transaction.commit()
}

/**
 * Function to handle what to do when back press has been intercepted
 */
fun Fragment.onBackPressed(callback: () -> Unit) {
    // Enabled from the start, so back presses stop reaching earlier callbacks while the view
    // exists.
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            callback.invoke()
        }
    }
    // Bound to viewLifecycleOwner, so it is removed with the view; calling without a view throws
    // IllegalStateException.
    activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
}

/**
 * Function to handle what to do when back press has been intercepted
 */
fun Fragment.onBackPressed(backPressedCallback: OnBackPressedCallback) {
    // The caller keeps this callback and can toggle isEnabled to let back presses through.
    activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
}

fun Fragment.hideKeyboard() {
    // Does nothing when the fragment has no view; the window token comes from that view.
    view?.let { activity ->
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.windowToken, 0)
    }
}
