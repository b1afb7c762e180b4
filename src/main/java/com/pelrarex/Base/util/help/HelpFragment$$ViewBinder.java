/*
 * Binds the help layout's views to HelpFragment in the ButterKnife ViewBinder form. bind looks up
 * each required view by id, stores the ones the fragment reads later, and attaches debouncing
 * click listeners that close help, show developer settings, open the FAQ or support page, compose
 * a share email, join a test meeting, or move between the help and licence pages. unbind clears
 * the stored fields so the fragment keeps no views after its view is gone.
 */
package com.pelrarex.Base.util.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;
import com.pelrarex.Base.devsettings.DevSettingActivity;
import com.pelrarex.Base.devsettings.DevSettingsFragment;
import com.pelrarex.Base.services.model.MeetingInitParams;

import app.alerts.DateFormats;
import app.meeting.handlers.MeetingJoiner;
import app.meeting.UiUtils;

public class HelpFragment$$ViewBinder<T extends HelpFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the id is missing from the given view
    // hierarchy, so every id looked up here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.help_switcher, "field 'mSwitcher'");
    target.mSwitcher = finder.castView(view, R.id.help_switcher, "field 'mSwitcher'");
    view = finder.findRequiredView(source, R.id.version_no_text, "field 'mVersionText'");
    target.mVersionText = finder.castView(view, R.id.version_no_text, "field 'mVersionText'");
    view = finder.findRequiredView(source, R.id.version, "field 'mVersionView'");
    target.mVersionView = view;
    view = finder.findRequiredView(source, R.id.license_view, "field 'mLicenseView'");
    target.mLicenseView = finder.castView(view, R.id.license_view, "field 'mLicenseView'");
    view = finder.findRequiredView(source, R.id.close_help, "field 'mClose' and method 'closeHelp'");
    TextView closeView = finder.castView(view, R.id.close_help, "field 'mClose'");
    // DebouncingOnClickListener ignores further clicks until the main thread handles a posted
    // reset, so a quick double tap runs closeHelp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.closeHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.dev_options, "field 'mDevOption' and method 'openDevSettings'");
    target.mDevOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Show the settings beside the help screen when possible, otherwise in their own activity
        if (target.getActivity().findViewById(R.id.details_holder) != null && target.devOptionsChecker.isLoggedIn()) {
          Fragment devSettingsFragment = new DevSettingsFragment();
          Bundle args = new Bundle();
          args.putBoolean("anim_frag", true);
          devSettingsFragment.setArguments(args);
          FragmentManager fm = target.getActivity().getSupportFragmentManager();
          fm.beginTransaction()
              .add(R.id.details_holder, devSettingsFragment, DevSettingsFragment.TAG)
              .addToBackStack(null)
              .commit();
        } else {
          target.startActivity(new Intent(target.getActivity(), DevSettingActivity.class));
        }
      }
    });
    view = finder.findRequiredView(source, R.id.help_main_layout, "field 'mHelpContainer'");
    target.mHelpContainer = view;
    view = finder.findRequiredView(source, R.id.licence_container, "field 'mLicenceContainer'");
    target.mLicenceContainer = view;
    view = finder.findRequiredView(source, R.id.upload_logs, "field 'mUploadLogView'");
    target.mUploadLogView = finder.castView(view, R.id.upload_logs, "field 'mUploadLogView'");
    view = finder.findRequiredView(source, R.id.main_title, "field 'mMainTitleView'");
    view = finder.findRequiredView(source, R.id.licence_title, "field 'mLicenceTitle'");
    view = finder.findRequiredView(source, R.id.show_faq, "method 'faq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        Intent intent = new Intent("android.intent.action.VIEW",
            Uri.parse("https://support.vendor.example/knowledge/android-app"));
        Log.i(HelpFragment.TAG, "Launching the Acme FAQ webPage in browser");
        // The browserNotFound text is passed along for the case where no installed app can open
        // the page.
        UiUtils.startActivitySafely(target.getActivity(), intent, target.getString(R.string.browserNotFound), false);
      }
    });
    view = finder.findRequiredView(source, R.id.feedback_option, "method 'feedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        Intent intent = new Intent("android.intent.action.VIEW",
            Uri.parse("https://support.vendor.example/content/contact-support"));
        Log.i(HelpFragment.TAG, "Launching the Acme support in browser");
        UiUtils.startActivitySafely(target.getActivity(), intent, target.getString(R.string.browserNotFound), false);
      }
    });
    view = finder.findRequiredView(source, R.id.share_option, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        String subject = target.getResources().getString(R.string.share_subject);
        String body = target.getResources().getString(R.string.share_body);
        // A mailto URI with an empty address limits SENDTO to mail apps and leaves the recipient
        // for the user to fill in.
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "", null));
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.TEXT", body);
        UiUtils.startActivitySafely(target.getActivity(), intent, target.getString(R.string.emailNotFound), false);
      }
    });
    view = finder.findRequiredView(source, R.id.join_test_call, "method 'joinTestCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Joins meeting 111 with an empty passcode under the joiner's display name;
        // testCallManager is set in HelpFragment.onStateChanged, which must have run before this
        // tap.
        MeetingJoiner joiner = target.testCallManager;
        MeetingInitParams params = new MeetingInitParams();
        params.setMeetingId("111");
        params.setUsername(joiner.getDisplayName());
        params.setPasscode("");
        joiner.joinMeetingDirectly(null, params, false);
      }
    });
    view = finder.findRequiredView(source, R.id.show_licenses, "method 'licenses'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        int displayedChild = target.mSwitcher.getDisplayedChild();
        Log.i(HelpFragment.TAG, "page :" + displayedChild);
        // Page 0 is the help screen and page 1 the licences; this handler only moves forward, so
        // on page 1 it does nothing, and handleBackToHelp plays the reverse slide.
        if (displayedChild == 0) {
          target.mSwitcher.setInAnimation(target.getActivity(), R.anim.right_in_short);
          target.mSwitcher.setOutAnimation(target.getActivity(), R.anim.left_out_long);
          target.mSwitcher.setDisplayedChild(1);
          // The announcement lets screen-reader users hear that the page changed.
          target.mSwitcher.announceForAccessibility(target.getString(R.string.screen_licence));
        }
      }
    });
    view = finder.findRequiredView(source, R.id.close_license, "method 'title'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Reuses the back logic; its boolean result is ignored, so on page 0 the tap does nothing.
        target.handleBackToHelp();
      }
    });
  }

  /**
   * Clears the eight fields that bind assigned, so a field added to bind must also be cleared
   * here.
   */
  @Override public void unbind(T target) {
    target.mSwitcher = null;
    target.mVersionText = null;
    target.mVersionView = null;
    target.mLicenseView = null;
    target.mDevOption = null;
    target.mHelpContainer = null;
    target.mLicenceContainer = null;
    target.mUploadLogView = null;
  }
}
