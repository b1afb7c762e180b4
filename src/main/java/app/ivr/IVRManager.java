/*
 * Queues IVR audio prompts and plays them one after another without overlapping. queuePrompt
 * pushes into a subject that drops consecutive duplicates, and a second subject is passed through
 * PublishTransformer with 3000 ms. Both streams end in scheduleAndPlay. It uses lastPlayTime and
 * delayMillis as shared state for the playback time still owed to earlier prompts. Each prompt
 * gets a timer for that delay and then extends the delay by its own duration. All subscriptions
 * and timers go into the injected CompositeDisposable, so disposing it stops the pipelines and any
 * pending playback.
 */
package app.ivr;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import com.lanlevio.fiberapi.FiberManager;
import com.pelrarex.Base.util.IVRUtils.IVRRawFiles;

import app.util.IvrDirectoryCreator;
import app.util.LogUtil;
import app.util.PublishTransformer;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class IVRManager {
    public final IvrDirectoryCreator assets;
    public final FiberManager fiberManager;
    public final MediaMetadataRetriever metadataRetriever;
    public final CompositeDisposable disposables;
    public final PublishSubject<IVRRawFiles> distinctPrompts;
    public final PublishSubject<IVRRawFiles> debouncedPrompts;
    public final Context context;
    public final String TAG;
    /**
     * Wall-clock time of the last scheduling. Together with delayMillis it marks when queued audio
     * should finish.
     */
    public long lastPlayTime;
    /**
     * Milliseconds of queued audio still to play, measured from lastPlayTime. It starts at 0, so
     * the first prompt plays at once.
     */
    public long delayMillis;

    /**
     * distinctUntilChanged drops a prompt equal to the one just before it. Queuing A, A plays
     * once, while A, B, A plays all three.
     */
    public final void queuePrompt(IVRRawFiles rawFile) {
        Intrinsics.checkNotNullParameter(rawFile, "rawFile");
        distinctPrompts.onNext(rawFile);
    }

    /**
     * The index selects the stream: 0 for the distinct subscription and 1 for the debounced one.
     * Both lead to scheduleAndPlay, so target must be an IVRManager.
     */
    public static final class PromptConsumer implements Consumer {
        public final Object target;
        public final int index;

        public PromptConsumer(int index, Object target) {
            this.index = index;
            this.target = target;
        }

        @Override
        public final void accept(Object value) {

                switch(index) {
                    case 0:
                        IVRRawFiles files = (IVRRawFiles)value;

                            Intrinsics.checkExpressionValueIsNotNull(files, "it");
                            scheduleAndPlay((IVRManager)this.target, files);
                            return;
                        case 1:
                            files = (IVRRawFiles)value;

                                Intrinsics.checkExpressionValueIsNotNull(files, "it");
                                scheduleAndPlay((IVRManager)this.target, files);
                                return;
                }


                // Only reached with an index other than 0 or 1, and throw null raises a
                // NullPointerException.
                throw null;

        }
    }

    /**
     * The index only changes the log wording. Once an error reaches this consumer, that
     * subscription is terminated, so later prompts on the same stream are no longer played.
     */
    public static final class PlaybackErrorConsumer implements Consumer {
        public final Object target;
        public final int index;

        public PlaybackErrorConsumer(int index, Object target) {
            this.index = index;
            this.target = target;
        }

        @Override
        public final void accept(Object value) {
                switch(index) {
                    case 0:
                        Throwable error = (Throwable)value;

                            Intrinsics.checkExpressionValueIsNotNull(error, "it");
                            // An exception thrown inside scheduleAndPlay, such as a failing
                            // setDataSource or a NumberFormatException from the duration, is
                            // routed here.
                            Log.e(((IVRManager)this.target).TAG, "Error playing distinct IVR Audio " + error.getLocalizedMessage());
                            return;
                        case 1:
                            error = (Throwable)value;

                                Intrinsics.checkExpressionValueIsNotNull(error, "it");
                                Log.e(((IVRManager)this.target).TAG, "Error playing debounced IVR Audio " + error.getLocalizedMessage());
                                return;
                }


                throw null;


        }
    }

    public IVRManager(Context context, IvrDirectoryCreator assetManager,
                      FiberManager fiberManager, MediaMetadataRetriever mediaMetadataRetriever,
                      CompositeDisposable compositeDisposable) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(fiberManager, "fiberManager");
        Intrinsics.checkNotNullParameter(mediaMetadataRetriever, "mediaMetadataRetriever");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        this.context = context;
        this.assets = assetManager;
        this.fiberManager = fiberManager;
        this.metadataRetriever = mediaMetadataRetriever;
        this.disposables = compositeDisposable;
        // The tag is the fully qualified class name.
        String ifEnabled = IVRManager.class.getName();
        Intrinsics.checkExpressionValueIsNotNull(ifEnabled, "IVRManager::class.java.name");
        this.TAG = ifEnabled;
        // Starting lastPlayTime at construction time, with delayMillis at 0, makes the first
        // prompt's delay 0.
        this.lastPlayTime = System.currentTimeMillis();
        PublishSubject<IVRRawFiles> distinctIfEnabled = PublishSubject.<IVRRawFiles>create();
        Intrinsics.checkExpressionValueIsNotNull(distinctIfEnabled, "PublishSubject.create()");
        this.distinctPrompts = distinctIfEnabled;
        PublishSubject<IVRRawFiles> debouncedIfEnabled = PublishSubject.<IVRRawFiles>create();
        Intrinsics.checkExpressionValueIsNotNull(debouncedIfEnabled, "PublishSubject.create()");
        this.debouncedPrompts = debouncedIfEnabled;

        io.reactivex.rxjava3.disposables.Disposable distinctSubscription = distinctPrompts.distinctUntilChanged().subscribe(new PromptConsumer(0, this), new PlaybackErrorConsumer(0, this));
        Intrinsics.checkExpressionValueIsNotNull(distinctSubscription, "distinctAudioPrompts\n   \u2026ssage)\n                })");
        compositeDisposable.add(distinctSubscription);
        // Only the number 3000 is passed to PublishTransformer. The timing it applies to
        // debouncedPrompts is decided there.
        Long debounceDelay = 3000L;
        String logTag = LogUtil.TAG;
        PublishTransformer transformer = new PublishTransformer(debounceDelay);
        io.reactivex.rxjava3.disposables.Disposable debouncedSubscription = debouncedPrompts.compose(transformer).subscribe(new PromptConsumer(1, this), new PlaybackErrorConsumer(1, this));
        Intrinsics.checkExpressionValueIsNotNull(debouncedSubscription, "debouncedAudioPrompts\n  \u2026ssage)\n                })");
        compositeDisposable.add(debouncedSubscription);
    }

    // Plays the prompt after the remaining playback time of earlier prompts, then adds its own duration
    public static final void scheduleAndPlay(IVRManager manager, IVRRawFiles rawFile) {

            Objects.requireNonNull(manager);
            long now = System.currentTimeMillis();
            long delayMillis = 0L;
            // If the end of earlier audio, lastPlayTime + delayMillis, has passed, nothing is owed
            // and the delay resets to 0. Otherwise the time elapsed since lastPlayTime is
            // subtracted. Example: lastPlayTime 10,000, delayMillis 5,000 and now 12,000 gives
            // 12,000 ≤ 15,000, so the delay becomes 3,000.
            if (now > manager.lastPlayTime + manager.delayMillis) {
                manager.delayMillis = delayMillis;
            } else {
                manager.delayMillis -= System.currentTimeMillis() - manager.lastPlayTime;
            }

             delayMillis = manager.delayMillis;
            CompositeDisposable disposables = manager.disposables;
        // Observable.timer fires on the computation scheduler, so playback starts off the caller's
        // thread. Adding the timer to disposables lets disposing cancel a prompt that has not
        // played yet.
        io.reactivex.rxjava3.disposables.Disposable timerSubscription = Observable.timer(delayMillis, TimeUnit.MILLISECONDS).subscribe(new DelayedPlayConsumer(manager, rawFile));
        Intrinsics.checkExpressionValueIsNotNull(timerSubscription, "Observable.timer(playDel\u2026 false)\n                }");

            disposables.add(timerSubscription);

            delayMillis = manager.delayMillis;
        MediaMetadataRetriever retriever = manager.metadataRetriever;

            // The duration comes from the android.resource URI of the raw id, not from the copied
            // file that DelayedPlayConsumer plays. The timer is already scheduled, so if this
            // throws, the prompt still plays but the delay bookkeeping is not updated.
            retriever.setDataSource(manager.context, Uri.parse("android.resource" + "://" + manager.context.getPackageName() + '/'
                    + rawFile.getRawId()));
            String durationString = manager.metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            Long duration;
            // When no duration is reported, the delay is not extended. The next prompt may then
            // start while this one is still playing.
            if (durationString != null)
                duration = Long.parseLong(durationString);
            else
                duration = null;



            if (duration != null)
                delayMillis += duration;
        // Continuing the example: with a 4,000 ms file the delay becomes 7,000, counted from this
        // new lastPlayTime.
        manager.delayMillis = delayMillis;
            manager.lastPlayTime = System.currentTimeMillis();
    }
}
