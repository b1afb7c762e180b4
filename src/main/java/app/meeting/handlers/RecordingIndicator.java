/*
 * Drives a recording indicator view. It builds a looping alpha animation from two resource arrays,
 * then shows or hides the view as recording starts and stops. The enabled flag, true by default,
 * gates both callbacks, so while it is false neither the view nor the animation changes.
 */
package app.meeting.handlers;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;

import com.pelrarex.Base.R;

import app.meeting.listeners.RecordingListeners;

public class RecordingIndicator implements RecordingListeners.RecordingStateListener {

    public Context context;

    public View view;

    public ObjectAnimator animator;

    public boolean enabled = true;

    public RecordingIndicator(Context context, View view) {

        this.context = context;
        this.view = view;

        TypedArray alpha = view.getContext().getResources().obtainTypedArray(R.array.recording_anim_alpha);
        float[] alphaValues = new float[alpha.length()];
        for (int i = 0; i < alpha.length(); i++) {
            // getFraction with base and pbase of 1 yields the fraction itself, so an entry of 50%
            // becomes 0.5f.
            alphaValues[i] = alpha.getFraction(i, 1, 1, 1);
        }
        alpha.recycle();

        TypedArray time = view.getContext().getResources().obtainTypedArray(R.array.recording_anim_keyframe);
        float[] timeValues = new float[time.length()];
        for (int i = 0; i < time.length(); i++) {
            timeValues[i] = time.getFraction(i, 1, 1, 1);
        }
        time.recycle();

        // The keyframe count follows the alpha array, so the time array needs at least as many
        // entries or the loop throws ArrayIndexOutOfBoundsException.
        Keyframe[] keyframes = new Keyframe[alphaValues.length];
        for (int i = 0; i < alphaValues.length; i++) {
            keyframes[i] = Keyframe.ofFloat(timeValues[i], alphaValues[i]);
        }
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe("alpha", keyframes);
        animator = ObjectAnimator.ofPropertyValuesHolder(view, holder);
        // One cycle lasts 1000 ms and restarts from the first keyframe indefinitely until end is
        // called.
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }


    @Override
    public void onRecordingStarted() {

        if (enabled) {
            view.setVisibility(View.VISIBLE);
            animator.start();
        }
    }

    @Override
    public void onRecordingStopped() {

        if (enabled) {
            view.setVisibility(View.GONE);
            // end stops the infinite repeat and leaves the final keyframe's alpha applied.
            animator.end();
        }
    }
}
