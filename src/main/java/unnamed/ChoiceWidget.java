/*
 * Choice widget: an ImageTarget tagged "choice" that is not an ActionWidget.
 */
package unnamed;

/**
 * A choice of values.
 */
public final class ChoiceWidget extends ImageTarget
{
	public ChoiceWidget()
	{
		super("choice");
	}
}
