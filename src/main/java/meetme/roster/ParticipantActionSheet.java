/*
 * An action sheet whose list uses adapter2, which must be set before the view is created.
 */
package meetme.roster;

import android.os.Bundle;
import android.view.View;

import com.pelrarex.Base.view.actionsheet.ActionSheet;

public class ParticipantActionSheet
		extends ActionSheet {

	public ParticipantActionAdapter adapter2;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mActionList.setAdapter(adapter2);
	}
}
