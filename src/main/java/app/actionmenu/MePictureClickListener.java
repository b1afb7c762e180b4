/*
 * Opens the picture chooser dialog on the me screen when clicked, but only while the network is
 * available; otherwise the click does nothing.
 */
package app.actionmenu;

import android.os.Bundle;
import android.view.View;

import com.pelrarex.Base.logged.MeFragment;
import com.pelrarex.Base.logged.PictureChooserDialog;

import app.util.NetworkUtils;

public final class MePictureClickListener implements View.OnClickListener {
	public final MeFragment meFragment;

	public MePictureClickListener(MeFragment meFragment) {
		this.meFragment = meFragment;
	}

	@Override
	public final void onClick(View view) {
		MeFragment meFragment = this.meFragment;
		if (NetworkUtils.checkNetworkAvailable(meFragment.getActivity())) {
			Bundle bundle = new Bundle();
			PictureChooserDialog dialog = new PictureChooserDialog();
			dialog.setArguments(bundle);
			// Kept on the fragment so other code, such as MeRefreshRunnable, can dismiss the
			// dialog later.
			meFragment.pictureChooserDialog = dialog;
			dialog.show(meFragment.getChildFragmentManager(), PictureChooserDialog.TAG);
		}
	}
}
