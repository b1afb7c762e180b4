/*
 * Passes each tap to every registered Toggleable in list order. The copy-on-write list lets
 * members be added or removed during iteration.
 */
package e.a.a.animation;

import app.util.TapGestureDetector2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ToggleGroup implements TapGestureDetector2.OnTapListener
{
	public List<Toggleable> toggles = new CopyOnWriteArrayList<Toggleable>();

	public ToggleGroup()
	{}

	@Override
	public void onTap()
	{
		for (Toggleable toggle : toggles)
		{
			toggle.toggle();
		}
	}
}
