/*
 * Gauge widget: an ImageTarget tagged "gauge", adding no behaviour of its own.
 */
package unnamed;

/**
 * A gauge.
 */
public final class GaugeWidget extends ImageTarget
{
	public GaugeWidget()
	{
		super("gauge");
	}
}
