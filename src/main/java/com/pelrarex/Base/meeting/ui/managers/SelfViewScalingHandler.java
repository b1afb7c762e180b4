/*
 * Positions and animates the local self-view inside a ConstraintLayout and drives its blur and HD
 * video option rows. The constructor binds the views and shows each option row only when the
 * stored preferences report support. It also installs click and seek-bar listeners that forward to
 * the presenter held in selfViewOptionEventListener. updateSelfViewConstraints rebuilds a
 * ConstraintSet from the current layout, strips the anchors of the blur panel and the self-view,
 * pins the self-view to all four parent edges and applies the set. animateSelfView calls it and
 * then schedules an animator on a main-thread timer kept in timerDisposable, which every reset
 * disposes.
 */
package com.pelrarex.Base.meeting.ui.managers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;
import com.pelrarex.Base.logged.UserSettings;
import com.pelrarex.Base.view.MenuOption;
import com.pelrarex.Base.view.RobotoSwitch;

import app.alerts.DateFormats;
import app.branding.UserPreferences;
import app.meeting.overlay.BlurRowClickListener;
import app.meeting.overlay.HdRowClickListener;
import app.meeting.overlay.SelfViewGuidelineAnimator;
import app.meeting.overlay.SelfViewLayoutAnimator;
import app.meeting.overlay.SelfViewPresenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import io.reactivex.rxjava3.core.Observable;

public final class SelfViewScalingHandler {

    /**
     * Declares no methods; every call site casts the held listener to SelfViewPresenter.
     */
    public interface SelfViewOptionEventListener { }

    public UserSettings userSettings;

    /**
     * Holds the latest scheduled animation timer. resetBlurLayout disposes it, so a new layout
     * pass cancels an animation that has not fired yet.
     */
    public Disposable timerDisposable;

    public SelfViewOptionEventListener selfViewOptionEventListener;

    public SeekBar.OnSeekBarChangeListener blurProgressListener;

    /**
     * Not assigned in this class. updateOverlayVisibility and the portrait path of animateSelfView
     * read it to choose visibility and background.
     */
    public boolean overlayVisible;

    @Bind(R.id.linearLayoutBlur)
    public FrameLayout linearLayoutBlur;

    @Bind(R.id.rl_self_view)
    public RelativeLayout rlSelfView;

    @Bind(R.id.iv_cancel)
    public ImageView ivCancel;

    @Bind(R.id.layout_blur)
    public MenuOption layoutBlur;

    @Bind(R.id.hd_definition_video)
    public MenuOption hdDefinitionVideo;

    @Bind({R.id.separator2})
    public View separator2;

    @Bind({R.id.separator3})
    public View separator3;

    @Bind({R.id.seekbar_blur})
    public SeekBar blurLevel;

    @Bind({R.id.landscapeViewBg})
    public View landscapeViewBg;

    @Bind(R.id.constraintLayoutSelfView)
    public ConstraintLayout constraintLayoutSelfView;

    public final UserPreferences dataStore;

    public final View rootView;

    public final Context context;

    public SelfViewScalingHandler(Context context, View rootView, UserPreferences dataStore) {
        this.context = context;
        this.rootView = rootView;
        this.dataStore = dataStore;

        // Fills the @Bind fields, so it must come before every view access below.
        ButterKnife.bind(this, rootView);

        // Stays GONE unless the preferences report blur support. The same value is applied to the
        // blur row, its separator and the seek bar.
        int visibility = View.GONE;
        if (DateFormats.isBlurSupported(dataStore)) {
            visibility = View.VISIBLE;
        }

        layoutBlur.setVisibility(visibility);
        separator3.setVisibility(visibility);
        blurLevel.setVisibility(visibility);
        layoutBlur.setOnClickListener(new BlurRowClickListener(this));

        visibility = View.GONE;
        if (DateFormats.isHdVideoSupported(dataStore)) {
            visibility = View.VISIBLE;
        }

        hdDefinitionVideo.setVisibility(visibility);
        separator2.setVisibility(visibility);
        hdDefinitionVideo.setOnClickListener(new HdRowClickListener(this));

        userSettings = dataStore.getUserSettings();
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Notifies the presenter first, then clears the background. It re-syncs the blur
                // panel and cancel button from overlayVisible without changing that flag, and
                // re-pins the self-view to the parent.
                SelfViewScalingHandler handler = SelfViewScalingHandler.this;
                ((SelfViewPresenter) handler.selfViewOptionEventListener).callbacks.onCancel();
                handler.updateBackground(false);
                handler.updateOverlayVisibility();
                handler.updateSelfViewConstraints();
            }
        });
        // Stored here rather than attached to a seek bar. Each progress change sends the level to
        // the presenter's blur controller and writes the same value back to blurLevel.
        this.blurProgressListener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                timber.log.Timber.d("Set blur level to $progress", new Object[0]);
                ((SelfViewPresenter) SelfViewScalingHandler.this.selfViewOptionEventListener).blurEffectController.setBlurLevel(progress);
                SelfViewScalingHandler.this.setBlurProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
    }

    /**
     * ConstraintSet side codes 7, 6, 3 and 4 are END, START, TOP and BOTTOM, so both the blur
     * panel and the self-view lose every edge anchor before new ones are set.
     */
    public final void resetBlurLayout(androidx.constraintlayout.widget.ConstraintSet constraintSet) {
        constraintSet.clear(R.id.linearLayoutBlur, 7);
        constraintSet.clear(R.id.linearLayoutBlur, 6);
        constraintSet.clear(R.id.linearLayoutBlur, 3);
        constraintSet.clear(R.id.linearLayoutBlur, 4);
        constraintSet.clear(R.id.rl_self_view, 7);
        constraintSet.clear(R.id.rl_self_view, 6);
        constraintSet.clear(R.id.rl_self_view, 3);
        constraintSet.clear(R.id.rl_self_view, 4);
        // Disposing here cancels any pending animator timer; disposing a timer that has already
        // finished has no effect.
        Disposable disposable = this.timerDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public final boolean isHdDefinitionChecked() {
        RobotoSwitch robotoSwitch = (RobotoSwitch) this.hdDefinitionVideo.findCachedViewById(R.id.rb_switch);
        return robotoSwitch.isChecked();
    }

    public final void updateSelfViewConstraints() {
        androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
        // Cloning starts from the layout's current constraints, so views not touched below keep
        // theirs.
        constraintSet.clone(this.constraintLayoutSelfView);
        resetBlurLayout(constraintSet);
        connectToParent(constraintSet);
        constraintSet.applyTo(this.constraintLayoutSelfView);
    }

    public final void connectToParent(androidx.constraintlayout.widget.ConstraintSet constraintSet) {
        // Anchoring START, END, TOP and BOTTOM to the matching parent edges centers or stretches
        // the self-view on both axes, depending on its size.
        constraintSet.connect(R.id.rl_self_view, 6, this.constraintLayoutSelfView.getId(), 6);
        constraintSet.connect(R.id.rl_self_view, 7, this.constraintLayoutSelfView.getId(), 7);
        constraintSet.connect(R.id.rl_self_view, 3, this.constraintLayoutSelfView.getId(), 3);
        constraintSet.connect(R.id.rl_self_view, 4, this.constraintLayoutSelfView.getId(), 4);
    }

    public final Pair<ConstraintLayout.LayoutParams, ConstraintLayout.LayoutParams> createLayoutParamsPair() {
        // Width 0 is MATCH_CONSTRAINT and -2 is WRAP_CONTENT. The first params span the
        // constraints horizontally with content height, and the second span them in both
        // directions.
        return new Pair<>(new ConstraintLayout.LayoutParams(0, -2), new ConstraintLayout.LayoutParams(0, 0));
    }

    /**
     * A non-immediate call waits 700 ms in landscape or 500 ms in portrait, and an immediate one
     * waits 0 ms. Landscape and portrait use different animators. In both cases the blur panel is
     * first set to GONE.
     */
    public final void animateSelfView(boolean expanded, boolean immediate) {
        boolean landscape = DateFormats.isLandscape(this.context);
        // Through resetBlurLayout this also disposes any timer from an earlier call, so
        // back-to-back calls leave only the newest animation scheduled.
        updateSelfViewConstraints();
        FrameLayout frameLayout = this.linearLayoutBlur;
        frameLayout.setVisibility(View.GONE);
        if (landscape) {
            long delay = 0;
            if (!immediate) {
                delay = 700;
            }
            // The landscape path leaves landscapeViewBg and the background untouched.
            this.timerDisposable = Observable.timer(delay, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new SelfViewGuidelineAnimator(this, expanded));
            return;
        }
        View view = this.landscapeViewBg;
        view.setVisibility(View.GONE);
        // In portrait the preference background is shown only while overlayVisible is true.
        updateBackground(this.overlayVisible);
        long delay2 = 0;
        if (!immediate) {
            delay2 = 500;
        }
        this.timerDisposable = Observable.timer(delay2, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new SelfViewLayoutAnimator(this, expanded));
    }

    public final void updateBackground(boolean showBackground) {
        ConstraintLayout constraintLayout = this.constraintLayoutSelfView;
        Object background = null;
        // False leaves background null, which clears any drawable set earlier.
        if (showBackground) {
            Context context = this.context;
            background = context.getDrawable(R.drawable.bg_pref);
        }
        constraintLayout.setBackground((Drawable) background);
    }

    public final void updateOverlayVisibility() {
        // 8 is View.GONE and 0 is View.VISIBLE; the blur panel and the cancel button always get
        // the same visibility.
        int visibility = 8;
        if (this.overlayVisible) {
            visibility = 0;
        }
        FrameLayout frameLayout = this.linearLayoutBlur;
        frameLayout.setVisibility(visibility);
        ImageView imageView = this.ivCancel;
        imageView.setVisibility(visibility);
    }

    public final void setBlurProgress(int progress) {
        SeekBar seekBar = this.blurLevel;
        seekBar.setProgress(progress);
    }
}
