/*
 * Opens JoinActivity from the home screen, tagging the launch with "homeScreen" as the join
 * source.
 */
package app.join;

import android.content.Intent;
import android.view.View;

import com.pelrarex.Base.home.HomeActivity;
import com.pelrarex.Base.home.JoinActivity;

public final class JoinMeetingClickListener implements View.OnClickListener {

    public final HomeActivity activity;

    public JoinMeetingClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Intent intent = new Intent(activity, JoinActivity.class);
        intent.putExtra("join_source", "homeScreen");
        // Any result comes back to HomeActivity's onActivityResult with request code 10.
        activity.startActivityForResult(intent, 10);
    }
}
