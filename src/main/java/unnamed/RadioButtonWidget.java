/*
 * Radio button widget: tagged "radiobutton" and able to take an action.
 */
package unnamed;

/**
 * A radio button.
 */
public final class RadioButtonWidget extends ImageTarget implements ActionWidget
{
	public RadioButtonWidget()
	{
		super("radiobutton");
	}
}
