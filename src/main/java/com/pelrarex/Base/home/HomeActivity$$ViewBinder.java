/*
 * Binds HomeActivity's join button and its login, help and logo views through ButterKnife's
 * ViewBinder interface. Login opens LoginActivity with request code 10 for HomeActivity's result
 * handler. Help places a new SettingsFragment, which the activity keeps for back handling, and a
 * long press on the logo opens ClusterChooserActivity.
 */
package com.pelrarex.Base.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;
import com.pelrarex.Base.devsettings.environment.ClusterChooserActivity;
import com.pelrarex.Base.logged.SettingsFragment;
import com.pelrarex.Base.login.LoginActivity;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mJoinBtn = finder.findRequiredView(source, R.id.join_meeting, "field 'mJoinBtn'");
        // The parent layout is required to be present but is not stored
        RelativeLayout parentLayout = finder.castView(finder.findRequiredView(source, R.id.parentLayout, "field 'mParentLayout'"), R.id.parentLayout, "field 'mParentLayout'");

        View view;

        view = finder.findRequiredView(source, R.id.login, "method 'loginButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                FragmentActivity activity = target;
                Intent intent = new Intent(activity, LoginActivity.class);
                // Request code 10 is the value onMAMActivityResult checks to send a finished login
                // on to the splash or calendar screen.
                intent.putExtra("login", 10);
                activity.startActivityForResult(intent, 10);
            }
        });

        view = finder.findRequiredView(source, R.id.home_help, "method 'Help'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                HomeActivity activity = target;
                // The new fragment is stored in settingsFragment before the replace so that
                // handleBackPressed and onBackPressed can find it; each tap replaces whatever is
                // in details_holder with a fresh instance.
                SettingsFragment fragment = activity.settingsFragment = new SettingsFragment();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.details_holder, fragment, null);
                transaction.commit();
            }
        });

        view = finder.findRequiredView(source, R.id.bjn_logo, "method 'changeUrl'");
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Activity activity = target;
                activity.startActivity(new Intent(activity, ClusterChooserActivity.class));
                // Returning true consumes the long press, so no ordinary click is also delivered.
                return true;
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only mJoinBtn is stored by bind, so it is the only field cleared here.
        target.mJoinBtn = null;
    }
}
