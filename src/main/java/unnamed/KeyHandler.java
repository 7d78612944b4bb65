/*
 * Key callback; ScreenContainer's default handler returns false for every event.
 */
package unnamed;

/**
 * Takes a key event; returns whether it was handled.
 */
public interface KeyHandler
{
	boolean onKey(byte type, int key);
}
