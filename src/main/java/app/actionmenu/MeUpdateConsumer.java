package app.actionmenu;

import com.pelrarex.Base.logged.MeFragment;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Tells the host callback to open the settings once this emits.
 */
public final class MeUpdateConsumer implements Consumer {
	public final MeFragment meFragment;

	public MeUpdateConsumer(MeFragment meFragment) {
		this.meFragment = meFragment;
	}

	@Override
	public final void accept(Object ignored) {
		this.meFragment.optionsCallback.onSettingsSelected();
	}
}
