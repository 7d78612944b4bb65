/*
 * Player gauge widget: an ImageTarget tagged "playergauge" with no behaviour added.
 */
package unnamed;

/**
 * A gauge showing how far a player has played.
 */
public final class PlayerGaugeWidget extends ImageTarget
{
	public PlayerGaugeWidget()
	{
		super("playergauge");
	}
}
