/*
 * Wires the me screen's views into the public fields of a MeFragment. bind looks up each view id
 * in the inflated source, casts it to the field's declared type and stores it in the target, and
 * unbind sets those same fields back to null. bind has to run after the layout exists: MeFragment
 * calls ButterKnife.bind with the inflated root in onCreateView. Clearing the fields in unbind
 * means the fragment stops pointing at views once its layout is gone.
 */
package com.pelrarex.Base.logged;

import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.pelrarex.Base.R;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a missing id fails the whole bind instead of leaving
     * one field null. The quoted field name is used only in that failure message. The lookups do
     * not depend on each other, so their order does not matter.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.settings_icon, "field 'mSettingsIcon'");
        // castView checks the found view against the field's type, ImageView here. A layout that
        // uses a different widget for this id is then reported with the id and field name at bind
        // time, not as a later ClassCastException.
        target.mSettingsIcon = finder.castView(view, R.id.settings_icon, "field 'mSettingsIcon'");
        view = finder.findRequiredView(source, R.id.account_icon, "field 'mAccountIcon'");
        target.mAccountIcon = finder.castView(view, R.id.account_icon, "field 'mAccountIcon'");
        view = finder.findRequiredView(source, R.id.title_brand_info, "field 'mBrandLogo'");
        target.mBrandLogo = finder.castView(view, R.id.title_brand_info, "field 'mBrandLogo'");
        view = finder.findRequiredView(source, R.id.me_title, "field 'mMeTitle'");
        target.mMeTitle = finder.castView(view, R.id.me_title, "field 'mMeTitle'");
        view = finder.findRequiredView(source, R.id.profile_pic, "field 'mProfilePic'");
        target.mProfilePic = finder.castView(view, R.id.profile_pic, "field 'mProfilePic'");
        view = finder.findRequiredView(source, R.id.name, "field 'mName'");
        target.mName = finder.castView(view, R.id.name, "field 'mName'");
        view = finder.findRequiredView(source, R.id.company_text, "field 'mCompanyName'");
        target.mCompanyName = finder.castView(view, R.id.company_text, "field 'mCompanyName'");
        view = finder.findRequiredView(source, R.id.meeting_id_layout, "field 'mIdLayout'");
        // mIdLayout, like mPasscodeLayout further down, is declared as a plain View, so the found
        // view is stored without a cast.
        target.mIdLayout = view;
        view = finder.findRequiredView(source, R.id.meeting_id_text, "field 'mIdText'");
        target.mIdText = finder.castView(view, R.id.meeting_id_text, "field 'mIdText'");
        view = finder.findRequiredView(source, R.id.passcode_text, "field 'mPassCodeText'");
        target.mPassCodeText = finder.castView(view, R.id.passcode_text, "field 'mPassCodeText'");
        view = finder.findRequiredView(source, R.id.passcode_layout, "field 'mPasscodeLayout'");
        target.mPasscodeLayout = view;
        view = finder.findRequiredView(source, R.id.qrcode_image, "field 'mQrCodeImage'");
        target.mQrCodeImage = finder.castView(view, R.id.qrcode_image, "field 'mQrCodeImage'");
        view = finder.findRequiredView(source, R.id.me_scroll, "field 'mScrollContainer'");
        // The scroll view is looked up and cast, which still requires it to exist in the layout,
        // but it is kept only in this local.
        ScrollView scrollContainer = finder.castView(view, R.id.me_scroll, "field 'mScrollContainer'");
        view = finder.findRequiredView(source, R.id.me_screen_main_layout, "field 'mMainLayout'");
        target.mMainLayout = finder.castView(view, R.id.me_screen_main_layout, "field 'mMainLayout'");
        view = finder.findRequiredView(source, R.id.join_buttons, "field 'mJoinButtonsLayout'");
        target.mJoinButtonsLayout = finder.castView(view, R.id.join_buttons, "field 'mJoinButtonsLayout'");
        view = finder.findRequiredView(source, R.id.app_join_layout, "field 'mNormalJoinButton'");
        target.mNormalJoinButton = finder.castView(view, R.id.app_join_layout, "field 'mNormalJoinButton'");
        view = finder.findRequiredView(source, R.id.pstn_join_layout, "field 'mPstnJoinButton'");
        target.mPstnJoinButton = finder.castView(view, R.id.pstn_join_layout, "field 'mPstnJoinButton'");
        view = finder.findRequiredView(source, R.id.content_only, "field 'mContentOnly'");
        target.mContentOnly = finder.castView(view, R.id.content_only, "field 'mContentOnly'");
        view = finder.findRequiredView(source, R.id.progress_bar_me_screen, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.progress_bar_me_screen, "field 'mProgressBar'");
        view = finder.findRequiredView(source, R.id.message_text, "field 'mMeetingMessageText'");
        target.mMeetingMessageText = finder.castView(view, R.id.message_text, "field 'mMeetingMessageText'");
    }

    /**
     * Clears exactly the fields that bind assigns, one for one, so any field added to bind needs a
     * matching null here.
     */
    @Override public void unbind(T target) {
        target.mSettingsIcon = null;
        target.mAccountIcon = null;
        target.mBrandLogo = null;
        target.mMeTitle = null;
        target.mProfilePic = null;
        target.mName = null;
        target.mCompanyName = null;
        target.mIdLayout = null;
        target.mIdText = null;
        target.mPassCodeText = null;
        target.mPasscodeLayout = null;
        target.mQrCodeImage = null;
        target.mMainLayout = null;
        target.mJoinButtonsLayout = null;
        target.mNormalJoinButton = null;
        target.mPstnJoinButton = null;
        target.mContentOnly = null;
        target.mProgressBar = null;
        target.mMeetingMessageText = null;
    }
}
