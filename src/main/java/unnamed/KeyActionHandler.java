/*
 * Fires up to three configured actions for key events of type 10, and passes any other key of that
 * type to the next handler in a chain. Keys 4, 8 and 16 each have their own enable flag and
 * Action. Events of any other type return false without reaching the next handler.
 */
package unnamed;

final class KeyActionHandler implements KeyHandler
{
	private final boolean handleKey4;
	private final Action action4;
	private final boolean handleKey8;
	private final Action action8;
	private final boolean handleKey16;
	private final Action action16;
	private final KeyHandler next;

	KeyActionHandler(WidgetController manager, boolean handleKey4, Action action4,
			boolean handleKey8, Action action8, boolean handleKey16,
			Action action16, KeyHandler handler)
	{
		this.handleKey4 = handleKey4;
		this.action4 = action4;
		this.handleKey8 = handleKey8;
		this.action8 = action8;
		this.handleKey16 = handleKey16;
		this.action16 = action16;
		this.next = handler;
	}
	public boolean onKey(byte type, int key)
	{
		boolean handled = false;
		// Example: type 10 with key 8 and handleKey8 set runs action8 and returns true without
		// calling next. Key 5 goes to next, so next must be non-null.
		if (type == 10) {
        	if (handleKey4 && key == 4) {
        		org.kalmeo.kuix.core.a.a(action4.getAct(), new Object[]{action4.toJson().toString()});
        		handled = true;
        	}
        	if (handleKey8 && key == 8) {
        		org.kalmeo.kuix.core.a.a(action8.getAct(), new Object[]{action8.toJson().toString()});
        		handled = true;
        	}
        	if (handleKey16 && key == 16) {
        		org.kalmeo.kuix.core.a.a(action16.getAct(), new Object[]{action16.toJson().toString()});
        		handled = true;
        	}
        	// A key not handled here returns the next handler's result.
        	if (!handled) {
        		// not handled, pass handler
        		handled = this.next.onKey(type, key);
        	}
		}
		return handled;
	}

}
