/*
 * Stand-in for the SBBI UPnP library 1.0.4 (not served by Maven Central), see README.md.
 * The out arguments of one answer of the stand-in router.
 */
package net.sbbi.upnp.messages;

import java.util.HashMap;
import java.util.Map;

public class ActionResponse
{
	Map<String, String> outArguments = new HashMap<String, String>();

	public ActionResponse(Map<String, String> outArguments)
	{
		this.outArguments.putAll(outArguments);
	}

	public String getOutActionArgumentValue(String name)
	{
		return outArguments.get(name);
	}
}
