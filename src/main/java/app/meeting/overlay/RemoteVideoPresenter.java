/*
 * Lays out remote video and shared presentations. The constructor picks one of two view setups
 * from its MeetingMode. CONTENT_ONLY wires only the content layout; any other mode builds a
 * ViewPager backed by a ThumbnailLayout, a tab-style page indicator and the lbm presentation
 * layout. Presentation callbacks place the presentation view according to the session's mode and
 * remove it again on end. Page selection cancels or schedules hiding video while a presentation
 * runs. meetingController and remoteVideoController are not set by the constructor and must be
 * assigned before those callbacks arrive.
 */
package app.meeting.overlay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.meeting.ui.layouts.AspectRatioLayout;
import com.pelrarex.Base.meeting.ui.sequin.RemoteViewFragment;
import com.google.android.material.tabs.TabLayout;

import app.camera.control.MediaStreamsController;
import app.camera.control.MeetingSession;
import app.meeting.cameraswitch.ThumbnailLayout;
import app.meeting.GestureHandler;

public class RemoteVideoPresenter implements MeetingSession.SessionObserver, MeetingSession.PresentationListener {
    public static final String TAG = "f0";

    public Activity activity;
    public Fragment remoteFragment;
    public MediaStreamsController remoteVideoController;
    public MeetingMode meetingMode;

    public FrameLayout pageIndicatorHolder;
    public ThumbnailLayout pagerAdapter;
    public AspectRatioLayout contentLayout;
    public AspectRatioLayout presentationLayout;
    public ViewPager remoteVideoPager;

    /**
     * Written by ToggleStateConsumer. It is false until then, so the indicator stays invisible
     * whatever the page count.
     */
    public boolean indicatorVisible;

    public MeetingSession meetingController;
    public io.reactivex.rxjava3.disposables.Disposable subscription;
    /**
     * Passed as the presentation size on start; both stay 0 until assigned.
     */
    public int contentWidth;
    public int contentHeight;

    public RemoteVideoPresenter(Activity activity, ViewGroup mRootView, View remoteParent,
                                GestureHandler gestureHandler, MeetingMode meetingMode) {
        this.activity = activity;
        this.meetingMode = meetingMode;

        // In this branch the pager, adapter, indicator holder and presentationLayout stay null, so
        // pager-side methods must not run in CONTENT_ONLY mode.
        if (this.meetingMode == MeetingMode.CONTENT_ONLY) {
            View infoLayout = mRootView.findViewById(R.id.com_info);
            this.contentLayout = infoLayout.findViewById(R.id.com_presentation);
            this.contentLayout.setGestureDetector(gestureHandler);
        } else {
            this.remoteVideoPager = mRootView.findViewById(R.id.remote_video_pager);
            this.pagerAdapter = new ThumbnailLayout(activity, gestureHandler, (ViewGroup) remoteParent);
            this.remoteVideoPager.setAdapter(this.pagerAdapter);
            this.remoteVideoPager.setOnTouchListener(gestureHandler);
            this.pageIndicatorHolder  = mRootView.findViewById(R.id.page_indicator_holder);
            // Needs pageIndicatorHolder and remoteVideoPager assigned first, because the new
            // indicator is bound to the pager.
            this.refreshPageIndicator();
            this.pagerAdapter.container = pageIndicatorHolder;
            this.presentationLayout = mRootView.findViewById(R.id.lbm_presentation);
            this.presentationLayout.setGestureDetector(gestureHandler);

            mRootView.findViewById(R.id.lbm_layout).setOnTouchListener(gestureHandler);
        }
    }


    // show the remote fragment on demand
    public final void showRemoteFragment() {
        // Created lazily once and reused for later show and hide calls.
        if (remoteFragment == null)
            remoteFragment = new RemoteViewFragment();

        // The isAdded check prevents adding the same fragment twice, and nothing is added while
        // the activity is finishing.
        if (!remoteFragment.isAdded() && !this.activity.isFinishing()) {
            // The activity must be a FragmentActivity for this cast to succeed.
            androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) this.activity).getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.frame_layout, remoteFragment);
            ft.commit();
        }
    }

    // hide the remote fragment
    public final void commitRemoteFragment(Boolean animate) {

        // don't commit the transaction if the fragment hasn't been added yet
        if (remoteFragment != null && remoteFragment.isAdded() && !this.activity.isFinishing()) {

            androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) this.activity).getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();

            ft.remove(remoteFragment);

            // animate is unboxed here, so it must not be null. commitAllowingStateLoss lets the
            // removal go through even after state was saved, which a plain commit() would reject.
            if (animate && !remoteFragment.isResumed()) {
                ft.commitAllowingStateLoss();
            } else {
                ft.commit();
            }

        }
    }

    public void refreshPageIndicator()
    {
        // Rebuilds the indicator on every call: old views are cleared, and a fresh TabLayout is
        // inflated without a parent and bound to the pager so its tabs follow the adapter's pages.
        FrameLayout placeholder = pageIndicatorHolder;
        if (placeholder == null) return;
        placeholder.removeAllViews();

        TabLayout indicatorLayout = (TabLayout) this.activity.getLayoutInflater().inflate(
            R.layout.view_page_indicator, null);
        placeholder.addView(indicatorLayout);
        indicatorLayout.setupWithViewPager(remoteVideoPager);
    }

    // hide or show the page indicator
    public final void updateIndicatorVisibility() {
        // Example: with 2 pages and indicatorVisible true the holder is VISIBLE; with 1 page, or
        // with the flag false, it is INVISIBLE, which keeps its layout space.
        int mode = (pagerAdapter.getCount() > 1) ? View.VISIBLE : View.INVISIBLE;

        if (indicatorVisible) {
            pageIndicatorHolder.setVisibility(mode);
        } else {
            pageIndicatorHolder.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPresentationEnd(View presentation) {
        updatePresentation(presentation, false);
    }

    @Override
    public void onPresentationStart(View presentation) {
        updatePresentation(presentation, true);

        // Skipped in CONTENT_ONLY mode because pagerAdapter and pageIndicatorHolder are null
        // there.
        if (meetingMode != MeetingMode.CONTENT_ONLY) {
            updateIndicatorVisibility();
        }
    }

    // cases are MeetingMode ordinals: 1 uses the lbm layout, 2 the content layout, 4 shows nothing
    public final void updatePresentation(View presentation, boolean start) {
        if (start) {
            // The switch reads the session's mode, while which views exist depends on
            // this.meetingMode from the constructor. Case 2 uses contentLayout, set only in
            // CONTENT_ONLY. Case 1 and the default use pager-side views, set only otherwise.
            switch (this.meetingController.meetingMode.ordinal()) {
                case 1:
                    presentationLayout.setupChild(presentation, true);
                    // The size must already be in contentWidth and contentHeight; if they are
                    // still 0, 0 is passed.
                    this.presentationLayout.setContentSize(contentWidth, contentHeight);
                    break;
                case 2:
                    contentLayout.setupChild(presentation, true);
                    contentLayout.setContentSize(contentWidth, contentHeight);
                    break;
                case 4:
                    break;
            default:
                // Pin the presentations to page 1
                pagerAdapter.addLayout(1, presentation);
                // Peek the new layout
                pagerAdapter.setThumbnailSize(1, contentWidth, contentHeight);
                // Smooth-scrolls to the presentation page so it is shown as soon as it is added.
                remoteVideoPager.setCurrentItem(1, true);
                break;
            }
        } else {
            switch (this.meetingController.meetingMode.ordinal()) {
                case 1:
                    presentationLayout.removeAllViews();

                    break;
                case 2:
                    contentLayout.removeAllViews();

                    break;
                case 4:
                    break;
                default:
                    // reset the adapter pager
                    remoteVideoPager.setCurrentItem(0, true);
                    // The pager is moved to page 0 before page 1 is removed, so it is not left on
                    // a page that no longer exists.
                    pagerAdapter.removeLayout(1);

                    // Restarts receiving only when the controller's state reports it off, so a
                    // running stream is not started again.
                    if (!remoteVideoController.state.videoReceive) {
                        remoteVideoController.startVideoReceive();
                    }
                    break;
            }
        }
    }

    /**
     * Only onPageSelected acts, passing the position on to startStopLocalVideo.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            startStopLocalVideo(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    // resumes video receive on the first page, schedules hiding it on the presentation page
    private void startStopLocalVideo(int position) {
        MeetingSession meetingController = this.meetingController;
        MeetingMode mode = meetingController.meetingMode;

        // Acts only in NORMAL or PSTN mode, while a presentation is active and
        // remoteVideoController is set; any other page position is ignored.
        if ((mode == MeetingMode.NORMAL || mode == MeetingMode.PSTN) &&
                meetingController.isPresentationActive &&
                remoteVideoController != null) {
            switch (position) {
                case 0:
                    // Cancelling the pending hide first means coming back to page 0 within the
                    // delay keeps video. Example: page 1 at 0 s schedules a hide at 5 s; page 0 at
                    // 3 s cancels it and resumes receiving.
                    meetingController.handler.removeCallbacks(meetingController.hideVideoRunnable);
                    // Uses the session's own mediaStreamsController, not this presenter's
                    // remoteVideoController field.
                    meetingController.mediaStreamsController.startVideoReceive();
                    break;
                case 1:
                    meetingController.handler.removeCallbacks(meetingController.hideVideoRunnable);
                    // Removing before posting keeps at most one pending hide, so selecting page 1
                    // again restarts the 5000 ms wait.
                    meetingController.handler.postDelayed(meetingController.hideVideoRunnable, 5000);
                    break;
            }
        }
    }
}
