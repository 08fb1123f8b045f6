/*
 * Stand-in for the SBBI UPnP library 1.0.4 (not served by Maven Central), see README.md.
 * An error answer of the stand-in router.
 */
package net.sbbi.upnp.messages;

public class UPNPResponseException extends Exception
{
	private static final long serialVersionUID = 1L;

	public UPNPResponseException(int code, String description)
	{
		super(code + " " + description);
	}
}
