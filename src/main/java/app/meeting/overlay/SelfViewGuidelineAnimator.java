/*
 * Re-lays out the self-view screen each time an RxJava stream emits, with the `visible` flag
 * choosing between two arrangements of the blur panel. Both branches take fresh layout params from
 * the shared `SelfViewScalingHandler` and apply them to the blur panel and to `rlSelfView`. They
 * then copy the current constraints into a `ConstraintSet`, move the vertical guidelines by screen
 * class, re-anchor the blur panel, and apply the set inside a delayed transition. Every view
 * reference is read from the handler at the moment it is needed. `updateOverlayVisibility` closes
 * every call.
 */
package app.meeting.overlay;

import android.transition.TransitionManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.managers.SelfViewScalingHandler;

import app.alerts.DateFormats;
import kotlin.Pair;
import androidx.constraintlayout.widget.ConstraintSet;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless apart from its two final fields, so one instance can be subscribed repeatedly; each
 * emission rebuilds the layout from scratch instead of adjusting the previous one.
 */
public final class SelfViewGuidelineAnimator<T> implements Consumer{
    /**
     * Owner of all state this class touches: the views, the context used for the screen-size
     * tests, and the helper methods called during a layout pass.
     */
    public final SelfViewScalingHandler scalingHandler;
    /**
     * Fixed at construction, so switching between the two layouts requires a separate instance for
     * each value.
     */
    public final boolean visible;

    public SelfViewGuidelineAnimator(SelfViewScalingHandler handler,boolean visible){
        this.scalingHandler=handler;
        this.visible=visible;
    }

    @Override
    public void accept(Object value) {
        ConstraintLayout.LayoutParams ffParams, wrapContentParams;
        // Each emitted item must be a `Long`; any other type fails here with a
        // `ClassCastException` before any view is changed.
        Long tick = (Long)value;
        if (visible) {
            SelfViewScalingHandler scalingHandler = this.scalingHandler;
            // First element of the pair goes to the blur panel and second to `rlSelfView`,
            // matching the order both branches use.
            Pair<ConstraintLayout.LayoutParams, ConstraintLayout.LayoutParams> pair = scalingHandler.createLayoutParamsPair();
            ffParams = pair.getFirst();
            wrapContentParams = pair.getSecond();

            FrameLayout blurLayout = this.scalingHandler.linearLayoutBlur;
            // The handler's view fields can be unset, and each read is checked where it happens;
            // an unset field throws `UninitializedPropertyAccessException` naming the field and
            // aborts the pass midway.
            if(blurLayout==null){
                Intrinsics.throwUninitializedPropertyAccessException("linearLayoutBlur");
                throw null;
            }
            // Params are set before the clone below because `ConstraintSet.clone` reads each
            // child's current layout params, so the set starts from these new values.
            blurLayout.setLayoutParams(ffParams);
            RelativeLayout selfView = this.scalingHandler.rlSelfView;
            if (selfView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("rlSelfView");
                throw null;
            }

            selfView.setLayoutParams(wrapContentParams);
            ConstraintSet constraintSet = new ConstraintSet();
            ConstraintLayout selfViewLayout = this.scalingHandler.constraintLayoutSelfView;
            if (selfViewLayout == null) {
                 Intrinsics.throwUninitializedPropertyAccessException("constraintLayoutSelfView");
                throw null;
            } else {
                constraintSet.clone(selfViewLayout);
                // Wide or large screens put the guideline at 35% of the width, other screens at
                // 22%; the blur panel ends at this guideline, so its width follows the same split.
                constraintSet.setGuidelinePercent(R.id.vertical_guideline,DateFormats.isWideScreen(this.scalingHandler.context) || DateFormats.isLargeScreen(this.scalingHandler.context) ? 0.35F : 0.22F);
                ConstraintLayout constraintLayout = this.scalingHandler.constraintLayoutSelfView;
               if(constraintLayout==null){
                    Intrinsics.throwUninitializedPropertyAccessException("constraintLayoutSelfView");
                    throw null;
                }else{
                    // Must precede `applyTo` so the framework records the old positions and
                    // animates to the new ones with its default transition.
                    TransitionManager.beginDelayedTransition((ViewGroup)constraintLayout);
                    // Gets the same set that is applied at the end, so anything it changes takes
                    // effect in the one `applyTo` together with the anchors below.
                    this.scalingHandler.resetBlurLayout(constraintSet);
                    constraintLayout = this.scalingHandler.constraintLayoutSelfView;
                   if(constraintLayout==null){
                        Intrinsics.throwUninitializedPropertyAccessException("constraintLayoutSelfView");
                        throw null;
                    }else{
                        // In `ConstraintSet` side 6 is START; the blur panel's start sits 30 px
                        // inside the parent's start.
                        constraintSet.connect(R.id.linearLayoutBlur, 6, constraintLayout.getId(), 6, 30);
                        // Blur END (7) meets the guideline's START, e.g. on a phone the panel
                        // spans from 30 px in up to 22% of the width.
                        constraintSet.connect(R.id.linearLayoutBlur, 7, R.id.vertical_guideline, 6);
                        constraintLayout = this.scalingHandler.constraintLayoutSelfView;
                        if(constraintLayout==null){
                            Intrinsics.throwUninitializedPropertyAccessException("constraintLayoutSelfView");
                            throw null;
                        }else{
                            // Side 4 is BOTTOM; the panel keeps a 30 px gap above the parent's
                            // bottom edge.
                            constraintSet.connect(R.id.linearLayoutBlur, 4, constraintLayout.getId(), 4, 30);
                            this.scalingHandler.connectToParent(constraintSet);
                            constraintLayout = this.scalingHandler.constraintLayoutSelfView;
                            if(constraintLayout==null){
                                Intrinsics.throwUninitializedPropertyAccessException("constraintLayoutSelfView");
                                throw null;
                            }else{
                                // All edits so far exist only in the set; this single call pushes
                                // them to the views, inside the transition started above.
                                constraintSet.applyTo(constraintLayout);
                            }
                        }
                    }
                }
            }
        } else {
            SelfViewScalingHandler scalingHandler = this.scalingHandler;
            Pair<ConstraintLayout.LayoutParams, ConstraintLayout.LayoutParams> pair = scalingHandler.createLayoutParamsPair();
            Pair localPair = pair;
            ffParams = pair.getFirst();
            wrapContentParams = (ConstraintLayout.LayoutParams) localPair.getSecond();
            FrameLayout blurLayout = this.scalingHandler.linearLayoutBlur;
            if(blurLayout==null){
                Intrinsics.throwUninitializedPropertyAccessException("linearLayoutBlur");
                throw null;
            }
            blurLayout.setLayoutParams(ffParams);
            RelativeLayout selfView = this.scalingHandler.rlSelfView;
            if(selfView==null){
                Intrinsics.throwUninitializedPropertyAccessException("rlSelfView");
                throw null;
            }
            selfView.setLayoutParams(wrapContentParams);
            ConstraintSet constraintSet = new ConstraintSet();
            ConstraintLayout selfViewLayout = this.scalingHandler.constraintLayoutSelfView;
            if(selfViewLayout==null){
                Intrinsics.throwUninitializedPropertyAccessException("constraintLayoutSelfView");
                throw null;
            } else {
                constraintSet.clone(selfViewLayout);
                // The test here is the inverse of the visible branch: ordinary screens get 35% and
                // wide or large screens 20%.
                constraintSet.setGuidelinePercent(R.id.vertical_guideline, !DateFormats.isWideScreen(this.scalingHandler.context) && !DateFormats.isLargeScreen(this.scalingHandler.context) ? 0.35F : 0.2F);
                // Together with the line above this makes a centered band: 35%–65% on a phone (30%
                // of the width) and 20%–80% on wide or large screens (60%).
                constraintSet.setGuidelinePercent(R.id.vertical_guideline_end,DateFormats.isWideScreen(this.scalingHandler.context) || DateFormats.isLargeScreen(this.scalingHandler.context) ? 0.8F : 0.65F);
                ConstraintLayout constraintLayout = this.scalingHandler.constraintLayoutSelfView;
               if(constraintLayout==null){
                    Intrinsics.throwUninitializedPropertyAccessException("constraintLayoutSelfView");
                    throw null;
                }else{
                    TransitionManager.beginDelayedTransition((ViewGroup)constraintLayout);
                    this.scalingHandler.resetBlurLayout(constraintSet);
                    // The blur panel is stretched between the two guidelines, START to START and
                    // END to END, so it fills exactly the band computed above.
                    constraintSet.connect(R.id.linearLayoutBlur, 6, R.id.vertical_guideline, 6);
                    constraintSet.connect(R.id.linearLayoutBlur, 7, R.id.vertical_guideline_end, 7);
                    constraintLayout = this.scalingHandler.constraintLayoutSelfView;
                   if(constraintLayout==null){
                        Intrinsics.throwUninitializedPropertyAccessException("constraintLayoutSelfView");
                        throw null;
                    }else{
                        // Same 30 px bottom gap as the visible branch; unlike that branch, there
                        // is no side margin because the guidelines already set the width.
                        constraintSet.connect(R.id.linearLayoutBlur, 4, constraintLayout.getId(), 4, 30);
                        this.scalingHandler.connectToParent(constraintSet);
                        constraintLayout = this.scalingHandler.constraintLayoutSelfView;
                        if(constraintLayout==null){
                            Intrinsics.throwUninitializedPropertyAccessException("constraintLayoutSelfView");
                            throw null;
                        }else{
                            constraintSet.applyTo(constraintLayout);
                        }
                    }
                }
            }
        }

        // Runs after both branches, once the new constraints are applied, so it sees the layout
        // that was just committed.
        this.scalingHandler.updateOverlayVisibility();
    }
}
