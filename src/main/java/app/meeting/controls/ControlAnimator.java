/*
 * Wraps a StaggeredScaleAnimator over the given view, which must be a ViewGroup. It uses a
 * duration and start delay from resources, a scale path of 1 → 0.75 → 1.2 → 0.85 → 1, and alpha
 * from 0 to 1.
 */
package app.meeting.controls;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelrarex.Base.R;

import app.animation.StaggeredScaleAnimator;

public class ControlAnimator {
    public StaggeredScaleAnimator animator;

    public ControlAnimator(Context context, View view) {
        float[] scaleValues = {1.0f, 0.75f, 1.2f, 0.85f, 1.0f};
        float[] alphaValues = {0.0f, 1.0f};
        int startDelay = context.getResources().getInteger(R.integer.ctrl_btn_anim_start_delay);
        int duration = context.getResources().getInteger(R.integer.ctrl_btn_anim_duration);
        this.animator = new StaggeredScaleAnimator((ViewGroup) view, duration, startDelay, scaleValues, alphaValues);
    }
}
