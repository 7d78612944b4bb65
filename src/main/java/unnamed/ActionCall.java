/*
 * Holds an action's name, fixed at construction, and an argument array that callers may replace
 * later.
 */
package unnamed;

/**
 * An action bound to a widget: the action's name and the arguments it is dispatched with.
 */
public final class ActionCall
{
	final String name;
	Object[] arguments;

	public ActionCall(String name)
	{
		this.name = name;
	}

	public final void setArguments(Object[] arguments)
	{
		this.arguments = arguments;
	}
}
