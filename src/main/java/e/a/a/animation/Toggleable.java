/*
 * Contract that ToggleGroup calls on each member for every tap.
 */
package e.a.a.animation;

public interface Toggleable
{
	public void toggle();
}
