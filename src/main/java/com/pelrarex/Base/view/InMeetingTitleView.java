/*
 * Runs the in-meeting title bar: a title and subtitle, a people-count badge, and chat, poll and
 * cast icons, all inflated from one layout and bound into public fields. Two flags decide what
 * shows. meetingMode picks between a title with a people badge and a title with a roster indicator
 * and subtitle. subTitleEnabled picks between a plural count text and a red wait message. Counts
 * arrive through onCountChanged, are stored in peopleCount and pushed through updateSubTitle,
 * which sizes and tints the badge through setBatchBackground. onConfigurationChanged reapplies
 * icons and sizes only when display density changes.
 */
package com.pelrarex.Base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;

import app.alerts.DateFormats;
import app.meeting.event.CountListener;
import meetme.roster.RosterTag;

public class InMeetingTitleView extends RelativeLayout implements CountListener, RosterTag {

    @Bind(R.id.mode_switch_bar_land)
    public LinearLayout mMeetingModeLayout;
    @Bind(R.id.title_text)
    public TextView mTitleTextView;
    @Bind(R.id.sub_title_text)
    public TextView mSubTitleView;
    @Bind(R.id.title_shield)
    public ImageView mTitleShield;
    @Bind(R.id.people_count)
    public TextView mPeopleCount;
    @Bind(R.id.people_icon)
    public ImageView mPeopleCountImageView;
    @Bind(R.id.chat_count)
    public TextView mChatCountView;
    @Bind(R.id.chat_icon)
    public ImageView mChatIconView;
    @Bind(R.id.title_lyt)
    public RelativeLayout mTitleView;
    @Bind(R.id.chat_icon_lyt)
    public View mChatView;
    @Bind(R.id.polling_icon)
    public View mPollingIconView;
    @Bind(R.id.polling_icon_view)
    public ImageView mPollingIcon;
    @Bind(R.id.live_poll_indicator)
    public View mLivePollIndicator;
    @Bind(R.id.media_route_button)
    public MediaRouteButton mMediaCastIcon;
    @Bind(R.id.media_route_button_layout)
    public View mMediaCastView;
    /**
     * Last count received by onCountChanged, starting at 0. setSubTitleEnabled(true) replays it
     * into the subtitle and badge.
     */
    public int peopleCount;
    /**
     * While false, updateSubTitle returns without touching anything, so the wait message stays and
     * the badge keeps its old number.
     */
    public boolean subTitleEnabled = true;
    /**
     * Starts false, and only setMeetingMode changes it. Storing it alters no views; they follow
     * only when setMeetingTitle, updateSubTitle or the indicator methods next run.
     */
    public boolean meetingMode;
    /**
     * Density captured at construction. onConfigurationChanged compares against it to decide
     * whether sizes must be rebuilt.
     */
    public float density;

    public InMeetingTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor nothing is inflated or bound, so every view field stays null.
        if (isInEditMode()) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated children go under this view and the returned root
        // is this view itself, which is what bind searches.
        ButterKnife.bind(this, inflater.inflate(R.layout.view_in_meeting_title, this, true));
        density = getResources().getDisplayMetrics().density;
        // meetingMode is still false here, so this visibility call changes nothing.
        // updateSubTitle(0) then sets the zero-quantity subtitle and leaves the badge alone.
        setPeopleViewVisibility(meetingMode);
        updateSubTitle(0);
    }

    /**
     * Picks the badge's margins and background shape by digit count: 0 to 9 get bg_oval, 10 to 99
     * get bg_rect_oval, and 100 or more get bg_rect_round. For example, count 42 gets a size_3 top
     * margin, a size_9 end margin and bg_rect_oval.
     */
    private void setBatchBackground(int count) {

        // The cast assumes the badge's parent is a FrameLayout; any other parent makes it throw
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPeopleCount.getLayoutParams();

        // Checking for number of attendees count and
        // applying corresponding shape as background and margin.
        // If attendees count is <= 1 digit
        if (count <= 9) {
            params.setMargins(0, (int) getResources().getDimension(R.dimen.size_2), 0, 0);
            // setMargins has just set both side margins to 0, and this then sets only the end
            // side.
            params.setMarginEnd((int) getResources().getDimension(R.dimen.size_10));
            mPeopleCount.setLayoutParams(params);
            mPeopleCount.setBackground(getResources().getDrawable(R.drawable.bg_oval, null));
        } else if (count <= 99) // If attendees count is <= 2 digits
        {
            params.setMargins(0, (int) getResources().getDimension(R.dimen.size_3), 0, 0);
            params.setMarginEnd((int) getResources().getDimension(R.dimen.size_9));
            mPeopleCount.setLayoutParams(params);
            mPeopleCount.setBackground(getResources().getDrawable(R.drawable.bg_rect_oval, null));
        } else // If Attendees count is > 2 digits.
        {
            params.setMargins(0, (int) getResources().getDimension(R.dimen.size_1), 0, 0);
            params.setMarginEnd((int) getResources().getDimension(R.dimen.size_2));
            mPeopleCount.setLayoutParams(params);
            mPeopleCount.setBackground(getResources().getDrawable(R.drawable.bg_rect_round, null));
        }

        // The new drawable needs a tint, chosen from the badge's current text color. White text,
        // as set by setPeopleCountBackground, gets blue_96; any other color gets grey. This keeps
        // the highlighted look across count changes.
        if (mPeopleCount.getCurrentTextColor() == getContext().getColor(R.color.white)) {
            mPeopleCount.getBackground().setTint(getContext().getColor(R.color.blue_96));
        } else {
            mPeopleCount.getBackground().setTint(getContext().getColor(R.color.notification_grey_bg_color));
        }
    }

    /**
     * Can only reveal the people icon, turning it from GONE to VISIBLE in meeting mode. Hiding it
     * happens in setMeetingTitle outside meeting mode.
     */
    private void setPeopleViewVisibility(boolean meetingMode) {
        if (meetingMode) {
            if (mPeopleCountImageView.getVisibility() == GONE) {
                mPeopleCountImageView.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onCountChanged(int count) {
        // Stored before the update so the count survives even when updateSubTitle skips it because
        // the subtitle is disabled.
        peopleCount = count;
        updateSubTitle(count);
    }

    public void hideChatCount() {
        mChatCountView.setVisibility(GONE);
        // Clearing the text as well means a stale number cannot reappear if the view is shown
        // again.
        mChatCountView.setText(null);
    }

    /**
     * setMeetingTitle runs first, so in meeting mode the subtitle ends up GONE whichever branch
     * follows. Enabling restores dark grey text and replays peopleCount. Disabling shows the red
     * wait message, which later count updates leave in place.
     */
    public void setSubTitleEnabled(boolean enabled) {
        subTitleEnabled = enabled;
        setMeetingTitle();

        if (enabled) {
            mSubTitleView.setTextColor(DateFormats.getColor(getContext(), R.color.dark_grey, null));
            updateSubTitle(peopleCount);
        } else {
            mSubTitleView.setTextColor(DateFormats.getColor(getContext(), R.color.red, null));
            mSubTitleView.setText(getResources().getString(R.string.presenter_wait_message));
        }
    }

    /**
     * Puts the default roster indicator at the title's end only outside meeting mode; in meeting
     * mode nothing changes.
     */
    public void showRosterIndicator() {
        if (!meetingMode) {
            mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, DateFormats.getDrawable(getContext(), R.drawable.roster_indicator_default), null);
        }
    }

    /**
     * All compound drawables are cleared first, so in meeting mode the title ends with none, while
     * outside it the open indicator replaces whatever was there. A visible badge is also returned
     * to grey with the default text color, the same look setDefaultColorOnBatchIcon gives.
     */
    public void resetTitleIndicator() {

        mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // set right drawable to in-meeting title view
        if (!meetingMode) {
            mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, DateFormats.getDrawable(getContext(), R.drawable.roster_indicator_open), null);
        }

        if (mPeopleCount.getVisibility() == VISIBLE) {
            mPeopleCount.getBackground().setTint(getContext().getColor(R.color.notification_grey_bg_color));
            mPeopleCount.setTextColor(getContext().getResources().getColor(R.color.batch_default_text_color));
        }
    }

    /**
     * The count is used twice: to pick the plural form and as its format argument. The subtitle
     * text is set in meeting mode too, even though setMeetingTitle hides it there. In meeting
     * mode, count 3 shows "3" on an oval badge, while 0 or a negative count hides the badge.
     * Outside meeting mode the badge is left as it is.
     */
    public final void updateSubTitle(int count) {
        if (subTitleEnabled) {

            String countText = getResources().getQuantityString(R.plurals.subtitle, count, count);

            mSubTitleView.setText(countText);

            setPeopleViewVisibility(meetingMode);

            if (meetingMode) {
                if (count > 0) {

                    mPeopleCount.setText(String.valueOf(count));
                    mPeopleCount.setVisibility(VISIBLE);

                    setBatchBackground(count);

                } else {

                    mPeopleCount.setVisibility(GONE);
                }
            }
        }
    }

    public TextView getChatCountView() {
        return mChatCountView;
    }

    /**
     * Adds the title text's right edge to the title layout's left edge and subtracts half the
     * ic_roster width. For example, 300 + 40 - 48/2 gives 316. Before layout both edges are 0, so
     * the result is just minus half the icon width.
     */
    public int getRosterRefPoint() {
        int iconWidth = (DateFormats.getDrawable(getContext(), R.drawable.ic_roster).getIntrinsicWidth() / 2);
        return mTitleTextView.getRight() + mTitleView.getLeft() - iconWidth;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only a density change gets past the early return below; a configuration change at the
        // same density does nothing beyond the superclass call.
        boolean changeDensity = false;

        float newDensity = getResources().getDisplayMetrics().density;

        if (density != newDensity) {
            density = newDensity;
            changeDensity = true;
        }

        if (!changeDensity) {
            return;
        }

        int padding = getResources().getDimensionPixelSize(R.dimen.size_10);

        // Images are set again and pixel sizes re-read from dimens so they resolve for the new
        // density instead of keeping values from the old one.
        mPollingIcon.setImageResource(R.drawable.ic_poll);
        mPollingIcon.setPadding(padding, padding, padding, padding);
        mMediaCastIcon.setRemoteIndicatorDrawable(DateFormats.getDrawable(getContext(), R.drawable.media_cast));
        mMediaCastIcon.setPadding(padding, padding, padding, padding);
        mChatIconView.setImageResource(R.drawable.ic_chat);
        mChatIconView.setPadding(padding, padding, padding, padding);

        // Assumes each of these views has layout params that extend MarginLayoutParams, otherwise
        // the cast throws.
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) mChatCountView.getLayoutParams();
        marginLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.size_18);
        marginLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.size_18);
        mChatCountView.setLayoutParams(marginLayoutParams);

        marginLayoutParams = (MarginLayoutParams) mTitleView.getLayoutParams();
        marginLayoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.size_14);
        mTitleView.setLayoutParams(marginLayoutParams);
        mTitleView.setPadding(getResources().getDimensionPixelSize(R.dimen.size_2),
                0, getResources().getDimensionPixelSize(R.dimen.size_2), 0);

        marginLayoutParams = (MarginLayoutParams) mLivePollIndicator.getLayoutParams();
        marginLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.size_8);
        marginLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.size_8);
        marginLayoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.size_10);
        marginLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.size_10);
        mLivePollIndicator.setLayoutParams(marginLayoutParams);
        // Resets this view's own top padding and background as well as the children's.
        setPadding(0, getResources().getDimensionPixelSize(R.dimen.title_top_padding), 0, 0);
        setBackground(DateFormats.getDrawable(getContext(), R.drawable.appbar));
    }

    public void setChatClickListener(OnClickListener clickListener) {
        mChatIconView.setOnClickListener(clickListener);
    }

    public void setChatEnable(boolean chatEnable) {
        // GONE rather than INVISIBLE, so the chat area gives up its space.
        mChatView.setVisibility(chatEnable ? VISIBLE : GONE);
    }

    /**
     * Grey background with the default text color. Because the text is not white, the next
     * setBatchBackground call keeps the tint grey. The badge must already have a background, or
     * getBackground returns null.
     */
    public void setDefaultColorOnBatchIcon() {
        mPeopleCount.getBackground().setTint(getContext().getResources().getColor(R.color.notification_grey_bg_color));
        mPeopleCount.setTextColor(getContext().getResources().getColor(R.color.batch_default_text_color));
    }


    public void setMediaCastEnable(boolean mediaCastEnable) {
        mMediaCastView.setVisibility(mediaCastEnable ? VISIBLE : GONE);
    }

    public void setMeetingMode(boolean meetingMode) {
        this.meetingMode = meetingMode;
    }

    /**
     * Outside meeting mode, the title gets the roster indicator and a size_20 start margin through
     * new LinearLayout params, so the title text's parent must be a LinearLayout. The title area
     * takes the event width, and the subtitle is shown with a size_5 bottom margin while the badge
     * and icon are hidden. In meeting mode, the title area's width and top margin are written into
     * its params, and the subtitle is hidden.
     */
    public void setMeetingTitle() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) mTitleView.getLayoutParams();

        if (!meetingMode) {

            mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, DateFormats.getDrawable(getContext(), R.drawable.roster_indicator_default), null);
            params.setMargins(getContext().getResources().getDimensionPixelSize(R.dimen.size_20), 0, 0, 0);
            mTitleTextView.setLayoutParams(params);
            marginLayoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.title_text_width_in_event);
            mTitleView.setLayoutParams(marginLayoutParams);
            MarginLayoutParams layoutParams = (MarginLayoutParams) mSubTitleView.getLayoutParams();
            layoutParams.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.size_5);
            mSubTitleView.setLayoutParams(layoutParams);
            mSubTitleView.setVisibility(VISIBLE);
            mTitleTextView.setTextColor(getContext().getColor(R.color.action_bar_title));
            mPeopleCountImageView.setVisibility(GONE);
            mPeopleCount.setVisibility(GONE);

        } else {
            marginLayoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.title_text_width);
            marginLayoutParams.setMargins(0, getContext().getResources().getDimensionPixelSize(R.dimen.size_12), 0, 0);
            mTitleTextView.setTextColor(getContext().getColor(R.color.meeting_title_text_color));
            mSubTitleView.setVisibility(GONE);
        }
    }

    /**
     * Blue background with white text. The white text is what setBatchBackground later checks to
     * keep the tint blue.
     */
    public void setPeopleCountBackground() {
        mPeopleCount.getBackground().setTint(getContext().getResources().getColor(R.color.blue_96));
        mPeopleCount.setTextColor(getContext().getResources().getColor(R.color.white));
    }

    /**
     * Enabling always shows the poll icon and hides the cast area. When disabled, a count of 0
     * keeps the poll icon's space as INVISIBLE and hides cast. Any other count removes the poll
     * icon and leaves cast untouched; for example, (false, 2) gives poll GONE with cast as before.
     */
    public void setPollEnable(boolean pollEnable , int pollingDisabledCount) {

        if (pollEnable) {
            mPollingIconView.setVisibility(VISIBLE);
            setMediaCastEnable(false);
        } else {

            // If polling disable count is 0, set the polling icon to INVISIBLE
            // and hide the media cast view, else hide the polling icon
            if (pollingDisabledCount == 0) {
                mPollingIconView.setVisibility(INVISIBLE);
                mMediaCastView.setVisibility(GONE);
            } else {
                mPollingIconView.setVisibility(GONE);
            }

        }
    }

    public void setTitle(String title, boolean israteLimiting) {
        mTitleTextView.setText(title);
        // The shield is only ever shown here, never hidden, so a later call with false leaves it
        // visible.
        if (israteLimiting) {
            mTitleShield.setVisibility(VISIBLE);
        }
    }

    public void setTitleClickListener(OnClickListener clickListener) {
        // The listener covers the whole title layout, not just the text.
        mTitleView.setOnClickListener(clickListener);
    }
}
