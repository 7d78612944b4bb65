/*
 * Marker whose equals is true for null and for every NullMarker, regardless of the kind byte
 * given.
 */
package unnamed;

/**
 * Stands for JSON null. It equals null, so a key that is absent, or was read from a JSON null and
 * so never stored, counts as null.
 */
final class NullMarker
{
	private final byte kind;

	NullMarker(byte kind)
	{
		this.kind = kind;
	}

	public boolean equals(Object other)
	{
		return other == null || other instanceof NullMarker;
	}

	public int hashCode()
	{
		return kind;
	}
}
