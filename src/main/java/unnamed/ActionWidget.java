/*
 * Marks the widget kinds that are handed an ActionCall through setAction.
 */
package unnamed;

/**
 * A widget that takes an action.
 */
public interface ActionWidget
{
	void setAction(ActionCall action);
}
