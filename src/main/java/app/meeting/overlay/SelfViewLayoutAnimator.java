/*
 * Switches the self-view screen between a split layout and a full-width layout each time an RxJava
 * stream emits, with the `visible` flag choosing the target. The split path shows the landscape
 * background and gives both views zero-sized match-constraint params. It pins the blur panel to
 * the right of a vertical guideline and the self view to the left of it or across the full width,
 * and animates the change over 250 ms. The other path takes params from
 * `SelfViewScalingHandler.createLayoutParamsPair`, stretches the blur panel across the parent, and
 * applies the result without a transition. Both paths read views from the shared handler and end
 * with `updateOverlayVisibility`.
 */
package app.meeting.overlay;

import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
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
 * Holds no layout state of its own; each `accept` call rebuilds the constraints from the live
 * views, so repeated emissions reapply the same target layout.
 */
public final class SelfViewLayoutAnimator<T> implements Consumer {

    /**
     * Source of every view, the context for the screen-size tests, the `overlayVisible` flag, and
     * the helper methods used below.
     */
    public final SelfViewScalingHandler scalingHandler;
    /**
     * Selects the split layout when true and the full-width layout when false; fixed for the
     * lifetime of the instance.
     */
    public final boolean visible;

    public SelfViewLayoutAnimator(SelfViewScalingHandler handler, boolean visible){
        this.scalingHandler = handler;
        this.visible = visible;
    }

    @Override
    public void accept(Object value) {
        // Emitted items must be `Long`; anything else throws `ClassCastException` before any view
        // changes.
        Long tick = (Long)value;
        ConstraintLayout.LayoutParams ffParams, wrapContentParams;
        if (visible)
        {
            SelfViewScalingHandler scalingHandler = this.scalingHandler;
            View landscapeViewBg = scalingHandler.landscapeViewBg;
            if(landscapeViewBg==null){
                Intrinsics.throwUninitializedPropertyAccessException("landscapeViewBg");
                throw null;
            }
            // Only the split path touches this background; the full-width path below leaves its
            // visibility as it is.
            landscapeViewBg.setVisibility(View.VISIBLE);
            // A size of 0 is `MATCH_CONSTRAINT` in `ConstraintLayout`, so both views take their
            // size entirely from the anchors added below rather than from
            // `createLayoutParamsPair`.
            ffParams = new ConstraintLayout.LayoutParams(0, 0);
            wrapContentParams = new ConstraintLayout.LayoutParams(0,0);
            // Packing into a `Pair` and unpacking gives back the same two objects: blur params
            // first, self-view params second.
            Pair localPair = new Pair(ffParams, wrapContentParams);
            ffParams = (ConstraintLayout.LayoutParams) localPair.getFirst();
            wrapContentParams = (ConstraintLayout.LayoutParams)localPair.getSecond();
            FrameLayout blurLayout = this.scalingHandler.linearLayoutBlur;
            if(blurLayout==null){
                Intrinsics.throwUninitializedPropertyAccessException("linearLayoutBlur");
                throw null;
            }
            // Same null-check pattern as every handler field read here: an unset view throws
            // `UninitializedPropertyAccessException` naming the field and stops the pass with
            // earlier steps already applied.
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
            }
            constraintSet.clone(selfViewLayout);
            // Guideline at 55% on wide or large screens, leaving the blur panel the right 45%; on
            // other screens 70%, leaving it 30%.
            constraintSet.setGuidelinePercent(R.id.vertical_guideline,DateFormats.isWideScreen(this.scalingHandler.context) || DateFormats.isLargeScreen(this.scalingHandler.context) ? 0.55F : 0.7F);
            AutoTransition transition = new AutoTransition();
            // Duration is in milliseconds; only this path animates with a custom transition, while
            // the full-width path does not animate at all.
            transition.setDuration(250);
            ConstraintLayout constraintLayout = this.scalingHandler.constraintLayoutSelfView;
            if (constraintLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("constraintLayoutSelfView");
                throw null;
            } else {
                // Must run before `applyTo` so the old and new bounds are captured and animated.
                TransitionManager.beginDelayedTransition((ViewGroup)constraintLayout, transition);
                // Blur START (6) attaches to the guideline's END (7), so the panel begins exactly
                // at the guideline.
                constraintSet.connect(R.id.linearLayoutBlur, 6, R.id.vertical_guideline, 7);
                constraintLayout = this.scalingHandler.constraintLayoutSelfView;
                if (constraintLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("constraintLayoutSelfView");
                    throw null;
                } else {
                    constraintSet.connect(R.id.linearLayoutBlur, 7, constraintLayout.getId(), 7);
                    constraintLayout = this.scalingHandler.constraintLayoutSelfView;
                    if (constraintLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("constraintLayoutSelfView");
                        throw null;
                    } else {
                       // Top (3) and bottom (4) anchors to the parent make the zero-height params
                       // fill the full height.
                       constraintSet.connect(R.id.linearLayoutBlur, 3, constraintLayout.getId(), 3);
                        constraintLayout = this.scalingHandler.constraintLayoutSelfView;
                        if (constraintLayout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("constraintLayoutSelfView");
                            throw null;
                        } else {
                            constraintSet.connect(R.id.linearLayoutBlur, 4, constraintLayout.getId(), 4);
                            constraintLayout = this.scalingHandler.constraintLayoutSelfView;
                            if (constraintLayout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("constraintLayoutSelfView");
                                throw null;
                            } else {
                                // Unlike the full-width path, this path places `rl_self_view`
                                // itself with explicit anchors instead of calling
                                // `connectToParent`.
                                constraintSet.connect(R.id.rl_self_view, 6, constraintLayout.getId(), 6);
                                // With the overlay visible, the self view stops at the guideline
                                // (70% of a phone's width) and sits beside the blur panel;
                                // otherwise it spans the whole parent, under the panel's region.
                                if (this.scalingHandler.overlayVisible) {
                                   constraintSet.connect(R.id.rl_self_view, 7, R.id.vertical_guideline, 6);

                                } else {
                                    constraintLayout = this.scalingHandler.constraintLayoutSelfView;
                                    if (constraintLayout == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("constraintLayoutSelfView");
                                        throw null;
                                    }

                                    constraintSet.connect(R.id.rl_self_view, 7, constraintLayout.getId(), 7);
                                }

                                constraintLayout = this.scalingHandler.constraintLayoutSelfView;
                                if (constraintLayout == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("constraintLayoutSelfView");
                                    throw null;
                                } else {
                                    constraintSet.connect(R.id.rl_self_view, 3, constraintLayout.getId(), 3);
                                    constraintLayout = this.scalingHandler.constraintLayoutSelfView;
                                    if (constraintLayout == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("constraintLayoutSelfView");
                                        throw null;
                                    } else {
                                        constraintSet.connect(R.id.rl_self_view, 4, constraintLayout.getId(), 4);
                                        ConstraintLayout vw = this.scalingHandler.constraintLayoutSelfView;
                                        if (vw == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("constraintLayoutSelfView");
                                            throw null;
                                        } else {
                                            // Commits every anchor from this branch in one pass
                                            // inside the 250 ms transition.
                                            constraintSet.applyTo(vw);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        else {
            SelfViewScalingHandler scalingHandler = this.scalingHandler;
            // This path takes params from the handler instead of building zero-sized ones, so its
            // view sizes depend on what `createLayoutParamsPair` returns.
            Pair<ConstraintLayout.LayoutParams, ConstraintLayout.LayoutParams> pair = scalingHandler.createLayoutParamsPair();
            Pair localPair = pair;
            ffParams = pair.getFirst();
            wrapContentParams = (ConstraintLayout.LayoutParams)localPair.getSecond();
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
            }
            // The guideline is not moved here, so it keeps whatever percent the last applied
            // layout gave it.
            constraintSet.clone(selfViewLayout);
            ConstraintLayout constraintLayout = this.scalingHandler.constraintLayoutSelfView;
            if (constraintLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("constraintLayoutSelfView");
                throw null;
            } else {
                // Start and end both go to the parent, so the blur panel spans the full width no
                // matter where the guideline sits.
                constraintSet.connect(R.id.linearLayoutBlur, 6, constraintLayout.getId(), 6);
                constraintLayout = this.scalingHandler.constraintLayoutSelfView;
                if (constraintLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("constraintLayoutSelfView");
                    throw null;
                } else {
                   constraintSet.connect(R.id.linearLayoutBlur, 7, constraintLayout.getId(), 7);
                   constraintLayout = this.scalingHandler.constraintLayoutSelfView;
                    if (constraintLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("constraintLayoutSelfView");
                        throw null;
                    } else {
                        // Bottom anchor has no margin, unlike the 30 px gap used in the
                        // guideline-based layouts.
                        constraintSet.connect(R.id.linearLayoutBlur, 4, constraintLayout.getId(), 4);
                        this.scalingHandler.connectToParent(constraintSet);
                        ConstraintLayout vw = this.scalingHandler.constraintLayoutSelfView;
                        if (vw == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("constraintLayoutSelfView");
                            throw null;
                        } else {
                            // No `beginDelayedTransition` precedes this call, so the views jump to
                            // the full-width layout without animation.
                            constraintSet.applyTo(vw);
                        }
                    }
                }
            }
        }

        // Runs after either branch commits its constraints, so it acts on the layout just applied.
        this.scalingHandler.updateOverlayVisibility();
    }
}
