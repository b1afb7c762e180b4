package com.zalsalin.voice.devicemanagement.volume;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.provider.Settings;

import com.zalsalin.voice.devicemanagement.NLog;
import com.zalsalin.voice.devicemanagement.common.Observable;
import com.zalsalin.voice.devicemanagement.common.OsAudioManagerHelper;
import com.zalsalin.voice.devicemanagement.utils.Task;
import com.zalsalin.voice.devicemanagement.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * This is a class that manages volume of an Android Audio Stream.
 */
@SuppressWarnings("PMD.LinguisticNaming")
public class AudioStreamVolumeManager extends Observable<AudioStreamVolume> {
    /**
     * Tracks the observed streams, each with an observer count and last known volume. Notifies
     * observers only when a polled volume differs from that snapshot.
     */
    private static final String TAG = "StreamVolumeManager";

    private final NLog mLog;
    private final ContentResolver mContentResolver;
    private final OsAudioManagerHelper mOsAudioManagerHelper;
    private final Executor mExecutor;
    private final SystemSettingsContentObserver mSystemSettingsContentObserver;
    /**
     * Every access to this map and to its StreamData entries happens under this object's monitor.
     */
    private final Map<Integer, StreamData> mObservedStreams = new HashMap<>();

    public AudioStreamVolumeManager(
            final NLog log,
            final ContentResolver contentResolver,
            final OsAudioManagerHelper osAudioManagerHelper,
            final Executor executor
    ) {
        mLog = Objects.requireNonNull(log);
        mContentResolver = Objects.requireNonNull(contentResolver);
        mOsAudioManagerHelper = Objects.requireNonNull(osAudioManagerHelper);
        mExecutor = Objects.requireNonNull(executor);

        mSystemSettingsContentObserver = new SystemSettingsContentObserver();

        mLog.i(TAG, "Start observing system settings changes");
        // Descendants are included, so any system setting change triggers a check. That is why
        // detection compares against the last snapshot rather than assuming a volume change.
        mContentResolver
                .registerContentObserver(
                        Settings.System.CONTENT_URI,
                        true,
                        mSystemSettingsContentObserver);
    }

    /**
     * This is the method notifies the observers if a stream volume has been changed.
     * This method determines which stream were changed.
     * If call doesn't change any volume of observed stream
     * then observers are not notified.
     */
    public AudioStreamVolumeManager(
            final Context context,
            final NLog log,
            final ContentResolver contentResolver,
            final Executor executor
    ) {
        this(log, contentResolver, new OsAudioManagerHelper(context, log), executor);
    }

    public final void detectOnStreamVolumeChange() {
        // Reached from the executor after each settings callback. Observers are notified while the
        // monitor is still held.
        synchronized (this) {
            final List<AudioStreamVolume> updatedEvents = Utils.emptyList();
            synchronized (this) {
                for (final StreamData item : mObservedStreams.values()) {
                    final AudioStreamVolume currEvent = getAudioStreamVolume(item.mStreamType);
                    // The snapshot is updated before notifying, so a later callback with no real
                    // change produces no event.
                    if (!currEvent.equals(item.mLastEvent)) {
                        item.mLastEvent = currEvent;
                        updatedEvents.add(currEvent);
                    }
                }
            }

            Utils.forEach(updatedEvents, this::notifyOnEvent);
        }
    }

    /**
     * Decrement the number of observers for a specific stream.
     *
     * @param streamType The stream type to update.
     */
    public void decObserverCount(final int streamType) {
        synchronized (this) {
            // Decrementing a stream that is not observed is ignored.
            final StreamData item = mObservedStreams.get(streamType);
            if (item == null) {
                return;
            }

            item.mObserverCount--;

            mLog.d(TAG,
                    "Decreased observer count. Stream=" + AudioStreamVolume.streamTypeToString(streamType)
                            + ". Count=" + item.mObserverCount);

            // Removing the entry at zero means a later incObserverCount reads a fresh baseline
            // instead of reusing a stale snapshot.
            if (item.mObserverCount > 0) {
                return;
            }

            mLog.i(TAG, "Stop observing volume of " + AudioStreamVolume.streamTypeToString(streamType));
            mObservedStreams.remove(streamType);
        }
    }

    /**
     * Make stream volume manager finished.
     * <p>
     * Removes the observer. No longer observing system settings changes.
     * There is no going back after this method is executed.
     */
    public void destroy() {
        synchronized (this) {
            mLog.i(TAG, "Destroying...");

            mLog.i(TAG, "Stop observing system settings changes");
            // After this no settings callbacks arrive. Cleared streams are forgotten, so no
            // further events are produced from them.
            mContentResolver.unregisterContentObserver(mSystemSettingsContentObserver);
            mObservedStreams.clear();
        }
    }

    /**
     * Gets a volume of a stream that is selected with parameter {@code streamType}.
     *
     * @param streamType Stream type that is defined in AudioManager.
     * @return AudioStreamVolume. Current and maximum volume of the stream.
     */
    public AudioStreamVolume getAudioStreamVolume(final int streamType) {
        // This reads the OS state directly and takes no lock. Each call gives a new snapshot.
        return new AudioStreamVolume(
                mOsAudioManagerHelper.getStreamVolume(streamType),
                mOsAudioManagerHelper.getStreamMaxVolume(streamType),
                streamType);
    }

    /**
     * Increment the number of observers for a specific stream.
     *
     * @param streamType The stream type of update.
     */
    public void incObserverCount(final int streamType) {
        // The first observer of a stream creates its entry and records the current volume as the
        // baseline. Only changes after that are reported.
        synchronized (this) {
            StreamData item = mObservedStreams.get(streamType);
            if (item == null) {
                mLog.i(TAG, "Start observing volume of " + AudioStreamVolume.streamTypeToString(streamType));
                item = new StreamData(streamType);
                item.mLastEvent = getAudioStreamVolume(streamType);
                mObservedStreams.put(streamType, item);
            }

            item.mObserverCount++;
            mLog.d(TAG,
                    "Increased observer count. Stream=" + AudioStreamVolume.streamTypeToString(streamType)
                            + ". Count=" + item.mObserverCount);
        }
    }

    /**
     * A POJO structure that holds private data of the stream.
     */
    public static final class StreamData {
        public final int mStreamType;
        public AudioStreamVolume mLastEvent = null;
        public int mObserverCount = 0;

        public StreamData(final int streamType) {
            mStreamType = streamType;
        }

        @Override
        public String toString() {
            return new StringBuilder("StreamData{")
                    .append("mStreamType=").append(mStreamType)
                    .append(", mLastEvent=").append(mLastEvent)
                    .append(", mObserverCount=").append(mObserverCount)
                    .append('}')
                    .toString();
        }
    }

    /**
     * Runs its callback method when the system settings change,
     * and hands the volume check over to the executor.
     */
    public final class SystemSettingsContentObserver extends ContentObserver {
        public static final int DEFAULT_VALUE = 0;

        /**
         * Created without a handler; the work is moved to the executor in {@link #asyncOnChange()}.
         */
        public SystemSettingsContentObserver() {
            // With no handler, onChange runs on the thread that delivers the notification.
            // asyncOnChange moves the actual work to the executor.
            super(null);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(final boolean selfChange) {
            super.onChange(selfChange);
            // The volume check is queued, not run here. The Task wrapper logs its exceptions
            // instead of letting them reach the executor.
            asyncOnChange();
        }

        private void asyncOnChange() {
            mExecutor.execute(
                    Task.create(
                            TAG + "detectOnStreamVolumeChange",
                            AudioStreamVolumeManager.this::detectOnStreamVolumeChange));
        }
    }
}
