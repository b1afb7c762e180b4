package com.rensatia.utils.mediaplayer

import android.view.KeyEvent
import com.ralnoren.rxextensions.ObservableEvent
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

/**
 * `KeyPressManager` manages key press events.
 *
 * The `KeyPressManager` class posts key down/up events as [KeyPressEvent]s. It also provides a way for other
 * classes to subscribe to keyPress events.
 */
class KeyPressManager {
    /**
     * Log tag for this class. Both handlers are stored in vals, so every call to getOnKeyDown or
     * getOnKeyUp returns the same function instance. Callers can therefore pass it to a view and
     * later compare or remove it by identity. A handler posts every call as its own event, with no
     * filtering of repeats or null events.
     */
    private val tag = "KeyPressManager"

    /**
     * An [ObservableEvent] that holds the [KeyPressEvent] and allows other classes subscribe to the events.
     */
    private val events = ObservableEvent<KeyPressEvent>()

    /**
     * An [Observable] that emits [KeyPressEvent]s.
     */
    internal val keyPressEvent: Observable<KeyPressEvent> = events.readOnly()

    /**
     * A higher-order function that handles key down events and notifies subscribers of the event.
     *
     * @param keyCode The key code of the pressed key.
     * @param event The KeyEvent object associated with the keyDown event.
     */
    private val keyDownHandler: (Int, KeyEvent?) -> Unit = { keyCode, event ->
        Timber.tag(tag).i("onKeyDown Pressed")
        events.postEvent(KeyPressEvent.KeyDown(keyCode, event))
    }

    /**
     * This function is called when a key up event occurs.
     * It processes the key up event and notifies subscribers.
     *
     * @param keyCode the key code of the key that was released
     * @param event the KeyEvent object associated with the key up event
     */
    private val keyUpHandler: (Int, KeyEvent?) -> Unit = { keyCode, event ->
        Timber.tag(tag).i("onKeyUpPressed")
        events.postEvent(KeyPressEvent.KeyUp(keyCode, event))
    }

    /**
     * Returns the keyDown handler.
     *
     * @return A function that takes a [Int] and a [KeyEvent] and returns a unit.
     */
    fun getOnKeyDown() = keyDownHandler

    /**
     * Returns the keyUp handler.
     *
     * @return A function that takes a [Int] and a [KeyEvent] and returns a unit.
     */
    fun getOnKeyUp() = keyUpHandler
}
