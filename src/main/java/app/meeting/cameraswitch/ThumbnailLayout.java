/*
 * Pager adapter in which index 0 is special. It records the thumbnail container as layout 0 but
 * moves the given video view into parentLayout and hides the pager container. Later indices show
 * the container again and use the base behaviour. singleParticipant chooses plain addView over
 * AspectRatioLayout.setupChild, and setThumbnailSize sends resizes to parentLayout or to a page.
 */
package app.meeting.cameraswitch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelrarex.Base.meeting.ui.layouts.AspectRatioLayout;

import app.meeting.GestureHandler;
import app.meeting.MeetingPagerAdapter;

/**
 * Pager adapter that keeps the thumbnail container as its first layout
 */
public class ThumbnailLayout extends MeetingPagerAdapter {

    public boolean singleParticipant;
    /**
     * Not set by this class; it must be assigned before addLayout(0), and must be an
     * AspectRatioLayout unless singleParticipant is true.
     */
    public ViewGroup parentLayout;
    public ViewGroup thumbnailContainer;

    public ThumbnailLayout(Context context,
                           GestureHandler container,
                           ViewGroup thumbnailContainer) {
        super(context);
        this.gestureHandler = container;
        this.thumbnailContainer = thumbnailContainer;
    }

    @Override
    public void addLayout(int index, View view) {
        // thumbnail layout
        if (index == 0) {
            layouts.add(index, thumbnailContainer);

            // add video view in place of thumbnail container
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            // Detaching first is needed because a view that still has a parent cannot be added to
            // another ViewGroup.
            if (viewGroup != null) viewGroup.removeView(view);

            if (singleParticipant) {
                parentLayout.addView(view);
            } else {
                ((AspectRatioLayout) parentLayout).setupChild(view, false);
            }
            updateVisibility();
            container.setVisibility(View.INVISIBLE);
        }
        else {
            container.setVisibility(View.VISIBLE);
            super.addLayout(index, view);
        }
    }

    @Override
    public void removeAllLayouts() {
        removeLayout(1);

        // clear video view from parent
        if (parentLayout != null) parentLayout.removeAllViews();

        layouts.clear();
        container.setVisibility(View.INVISIBLE);
        updateVisibility();
    }

    public void setThumbnailSize(int position, int width, int height) {

        if (position >= getCount()) return;

        // if there is single participant video view will be added in parentLayout
        if (singleParticipant && position != 1) return;

        // Example: with singleParticipant true, position 0 returns early and position 1 resizes
        // layouts.get(1); otherwise position 0 resizes parentLayout.
        ViewGroup set = (position == 0) ? parentLayout : layouts.get(position);
        ((AspectRatioLayout)set).setContentSize(width, height);
    }

}
