package org.kalmeo.kuix.core;

/**
 * Stand-in for the UI library's widget factory, which is not served. The program only creates it.
 */
public final class f
{
	public f()
	{
	}
}
