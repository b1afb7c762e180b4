/*
 * Drives a blur video effect on a FiberVideoApi and mirrors it in two observable variables: the
 * RenderTarget the blur is in and the current blur level. The first toggleBlur call initializes
 * video effects, enables blur, sets the state to Remote and the level to 5. Later calls switch
 * between Remote, where blur was just enabled, and Local, where it was just disabled. setBlurLevel
 * sends the level to the provider before publishing it.
 */
package app;

import android.util.Log;

import com.ralnoren.rxextensions.ObservableValue;
import com.ralnoren.rxextensions.ObservableVariable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Controller to manage Blur effect functionality
 */
public final class BlurEffectController {
    public final FiberVideoApi mediaProvider;
    public final String tag;

    /**
     * Read-only views handed to observers; values change only through blurState and
     * blurLevelState.
     */
    public final ObservableValue<RenderTarget> blurStateObservable;
    public final ObservableVariable<RenderTarget> blurState;
    public final ObservableValue<Integer> blurLevelObservable;
    public final ObservableVariable<Integer> blurLevelState;
    public boolean initialized;

    public BlurEffectController(FiberVideoApi mediaProvider) {
        super();
        Intrinsics.checkNotNullParameter(mediaProvider, "mediaProvider");
        this.mediaProvider = mediaProvider;
        this.tag = BlurEffectController.class.getName();

        this.blurState = new ObservableVariable<>(RenderTarget.Local.instance, false, 2, null);
        this.blurStateObservable = this.blurState.readonly();
        // Starts at -1 and keeps that value until setBlurLevel first runs.
        this.blurLevelState = new ObservableVariable<>(-1, false, 2, null);
        this.blurLevelObservable = this.blurLevelState.readonly();
    }

    public final void setBlurLevel(int level) {
        String tag = this.tag;
        StringBuilder sb = new StringBuilder("Set blur level to ");
        sb.append(level);
        Log.i(tag, sb.toString());

        this.mediaProvider.setBlurLevel(level);
        this.blurLevelState.setValue(level);
    }

    public final void toggleBlur() {
        RenderTarget.Local currentState = RenderTarget.Local.instance;
        RenderTarget.Remote newState = RenderTarget.Remote.instance;
        if (!this.initialized) {
            String tag = this.tag;
            Log.i(tag, "initialize Blur Engine");
            this.mediaProvider.initializeVideoEffects();
            this.mediaProvider.enableBlur();
            this.blurState.setValue(newState);
            // Runs after blurState is set, so observers see the Remote state before the level
            // becomes 5.
            this.setBlurLevel(5);
            this.initialized = true;
        } else {
            RenderTarget curState = this.blurStateObservable.getValue();
            if (Intrinsics.areEqual(curState, newState)) {
                Log.i(this.tag, "Disable Blur");
                this.mediaProvider.disableBlur();
                this.blurState.setValue(currentState);
            } else if (Intrinsics.areEqual(curState, currentState)){
                Log.i(this.tag, "Enable blur");
                this.mediaProvider.enableBlur();
                this.blurState.setValue(newState);
            }
        }
    }
}
