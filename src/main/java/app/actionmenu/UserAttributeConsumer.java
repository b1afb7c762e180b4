/*
 * Parses the first user attribute's value into a Value with the activity's object mapper and
 * stores it as the account feature value. Parse failures are only logged and leave the stored
 * value unchanged.
 */
package app.actionmenu;

import android.util.Log;

import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.rest.model.user.UserAttribute;
import com.pelrarex.Base.rest.model.user.Value;

import java.io.IOException;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

public final class UserAttributeConsumer implements Consumer {
	public final LoggedInActivity loggedInActivity;

	public UserAttributeConsumer(LoggedInActivity loggedInActivity) {
		this.loggedInActivity = loggedInActivity;
	}

	@Override
	public final void accept(Object attributes) {
		LoggedInActivity loggedInActivity = this.loggedInActivity;
		// Only the first attribute is read. An empty list is logged and nothing is saved.
		List list = (List) attributes;
		Log.i(LoggedInActivity.TAG, list.toString());
		if (list.isEmpty()) {
			return;
		}
		try {
			// The unchecked cast assumes each list element is a UserAttribute; a different element
			// type throws ClassCastException, which the IOException handler does not catch.
			Value value = loggedInActivity.objectMapper.readValue(((UserAttribute) list.get(0)).getValue(), Value.class);
			Log.i(LoggedInActivity.TAG, value.toString());
			loggedInActivity.accountManager.setFeatureValue(value);
		} catch (IOException e) {
			// IOException covers unreadable input; its message is logged at info level and nothing
			// is saved.
			Log.i(LoggedInActivity.TAG, e.getMessage());
		}
	}
}
