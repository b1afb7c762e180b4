/*
 * Consumer that ignores its value, closes the more-options menu and opens the join screen from the
 * logged-in activity.
 */
package app.actionmenu;

import android.content.Intent;

import com.pelrarex.Base.home.JoinActivity;
import com.pelrarex.Base.logged.LoggedInActivity;

public final class JoinActivityLauncher implements io.reactivex.rxjava3.functions.Consumer {
    public final LoggedInActivity activity;

    public JoinActivityLauncher(LoggedInActivity loggedInActivity) {
        this.activity = loggedInActivity;
    }

    @Override
    public final void accept(Object ignored) {
        LoggedInActivity loggedInActivity = this.activity;
        loggedInActivity.toggleMoreOptions(false);
        Intent intent = new Intent(loggedInActivity, JoinActivity.class);
        // The join_source extra marks this launch as coming from the logged-in screen.
        intent.putExtra("join_source", "LoggedInScreen");
        loggedInActivity.startActivity(intent);
    }
}
