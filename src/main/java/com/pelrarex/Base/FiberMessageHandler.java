/*
 * Creates and keeps one process-wide FiberManager, initialized with the app's files directory and
 * a UiMessageHandler that runs on a dedicated HandlerThread, plus a FiberEventHandler stored in
 * messageHandler. getInstance builds the object lazily under double-checked locking on the
 * volatile instance field, and the constructor throws once that field is set, so later creation
 * must go through getInstance. The public listener fields hold callbacks of the nested interface
 * types, and the constructor resets four of them to null. VideoShareEvent lists the share actions
 * handed to ResponseHandler.onVideoShareEvent.
 */
package com.pelrarex.Base;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.lanlevio.fiberapi.FiberManager;
import com.pelrarex.Base.meeting.ui.liveInterpretation.data.AudioConferenceStatusResponse;

import app.FiberEventHandler;
import app.UiMessageHandler;
import e.a.a.audioselect.AudioDeviceSelectorListener;
import app.events.RxBus;
import app.model.Counter;
import media.MediaCsrc;
import media.MediaSize;
import media.MediaStreamInfo;

public class FiberMessageHandler {

    public static final String TAG = "FiberMessageHandler";
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object; it is assigned only in getInstance, after the constructor returns.
     */
    public static volatile FiberMessageHandler instance;
    public AudioDeviceSelectorListener eventHandler;
    public FiberManager fiberManager = null;
    public AudioStatusListener audioStatusListener;
    public ConnectionCallback connectionCallback;
    public ResponseHandler responseHandler;
    public StatusListener statusListener;
    public ShareEventListener shareEventListener;
    public int logLevel;
    public boolean isInitialized;
    /** Set when Fiber reports that the camera device is held by another app. */
    public boolean isCameraBusy;
    public Handler messageHandler = null;
    public HandlerThread handlerThread = null;
    public CallbackMarker callbackMarker;

    public FiberMessageHandler(Context context) {
        audioStatusListener = null;
        connectionCallback = null;
        responseHandler = null;
        statusListener = null;
        logLevel = 1;
        // instance is still null while getInstance runs this constructor, because the assignment
        // happens after the constructor returns; only construction after that point is refused.
        if (instance != null) {
            throw new RuntimeException("Use only getInstance() to access");
        } else {
            Log.i(TAG, "Initializing Fiber");
            fiberManager = new FiberManager();
            // start() must come before getLooper(), which returns null for a thread that is not
            // running; that looper is handed to UiMessageHandler, which becomes Fiber's callback.
            handlerThread = new HandlerThread("RalnorenApplication");
            handlerThread.start();
            UiMessageHandler fiberCallback = new UiMessageHandler(this, handlerThread.getLooper());
            messageHandler = new FiberEventHandler(this, context);

            int result = fiberManager.init(context, fiberCallback, null,
                    context.getFilesDir().getAbsolutePath(), "", 0);
            // Only a zero result from init posts Counter(1) on the RxBus subject; logging is
            // enabled below whatever init returned.
            if (result == 0) {
                Log.e(TAG, "Initializing Fiber " + result);
                RxBus.getInstance().subject.onNext(new Counter(1));
            }
            fiberManager.enableLogging(true);
        }
    }

    /**
     * The context is used only by the call that creates the instance; later calls return the
     * existing object and ignore their context.
     */
    public static FiberMessageHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (FiberMessageHandler.class) {
                // Rechecked inside the lock so that two threads that both saw null cannot each
                // build a FiberManager.
                if (instance == null) {
                    instance = new FiberMessageHandler(context);
                }
            }
        }
        return instance;
    }

    public enum VideoShareEvent {
        OPEN,
        PLAY,
        PAUSE,
        CLOSE
    }

    public interface AudioStatusListener {
        void onAudioStatus(AudioConferenceStatusResponse status);
    }

    public interface ConnectionCallback {
        void onDeviceInitialized(boolean audioSuccess, boolean videoSuccess);

        void onMeetingConnected();

        void onMeetingConnectedInOfflineMode();

        void onMeetingDisconnected();

        void onMeetingDisconnectedDueToError();
    }

    public interface ResponseHandler {
        void onPresentationStart();

        void onPresentationEnd();

        void onVideoShareEvent(VideoShareEvent event);

        void onStreamTypeChanged(Integer streamType);
    }

    public interface StatusListener {
        void onPresentationToken(boolean granted);

        void onScreenShareStart();

        void onScreenShareEnd();
    }

    public interface PresentationListener {
        void onPresentationStarted();
    }

    public interface ShareEventListener {
        void onMediaStreamAdded(MediaStreamInfo info);

        void onMediaStreamRemoved(MediaStreamInfo info);

        void onMediaSize(MediaSize size);

        void onMediaCsrc(MediaCsrc csrc);
    }

    public interface CallbackMarker {
        void onMediaStatus(String mediaType, boolean status);
    }
}
