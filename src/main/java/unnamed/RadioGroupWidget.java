/*
 * Radio group tagged "radiogroup"; not an ActionWidget, yet it inherits setAction.
 */
package unnamed;

/**
 * A group of radio buttons; its action runs when the choice changes.
 */
public final class RadioGroupWidget extends ImageTarget
{
	public RadioGroupWidget()
	{
		super("radiogroup");
	}
}
