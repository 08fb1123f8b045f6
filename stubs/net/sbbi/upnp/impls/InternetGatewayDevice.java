/*
 * Stand-in for the SBBI UPnP library 1.0.4 (not served by Maven Central) and for the home router
 * it talks to, see README.md. Discovery finds one stand-in router on this machine, on the loopback
 * address; it keeps one port-mapping table in memory for the life of the process.
 */
package net.sbbi.upnp.impls;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.sbbi.upnp.devices.RootDevice;
import net.sbbi.upnp.messages.ActionResponse;
import net.sbbi.upnp.messages.UPNPResponseException;

public class InternetGatewayDevice
{
	static final String LOOPBACK = InetAddress.getLoopbackAddress().getHostAddress();
	/** the router's port-mapping table, each entry keyed by the out argument names */
	static final ArrayList<Map<String, String>> mappings = new ArrayList<Map<String, String>>();

	RootDevice root;

	InternetGatewayDevice() throws IOException
	{
		root = new RootDevice("lanviRo stand-in", "stand-in router (no UPnP)", new URL("http", LOOPBACK, 49152, "/"));
	}

	/**
	 * The timeout is ignored, and one device comes back at once. The real library instead searches
	 * the network over UPnP for up to that time.
	 */
	public static InternetGatewayDevice[] getDevices(int timeout) throws IOException
	{
		return new InternetGatewayDevice[] {new InternetGatewayDevice()};
	}

	public RootDevice getIGDRootDevice()
	{
		return root;
	}

	public String getExternalIPAddress() throws UPNPResponseException, IOException
	{
		// This returns the loopback address, whereas the real library asks the router for its
		// public address.
		return LOOPBACK;
	}

	public int getNatMappingsCount() throws IOException, UPNPResponseException
	{
		synchronized (mappings) {return mappings.size();}
	}

	public ActionResponse getGenericPortMappingEntry(int index) throws IOException, UPNPResponseException
	{
		synchronized (mappings)
		{
			if(index < 0 || index >= mappings.size()) throw new UPNPResponseException(713, "SpecifiedArrayIndexInvalid");
			return new ActionResponse(mappings.get(index));
		}
	}

	public ActionResponse getSpecificPortMappingEntry(String remoteHost, int externalPort, String protocol) throws IOException, UPNPResponseException
	{
		synchronized (mappings)
		{
			Map<String, String> m = find(remoteHost, externalPort, protocol);
			return m == null ? null : new ActionResponse(m);
		}
	}

	public boolean addPortMapping(String description, String remoteHost, int internalPort, int externalPort, String internalClient, int leaseDuration, String protocol) throws IOException, UPNPResponseException
	{
		synchronized (mappings)
		{
			Map<String, String> old = find(remoteHost, externalPort, protocol);
			if(old != null && !old.get("NewInternalClient").equals(internalClient)) throw new UPNPResponseException(718, "ConflictInMappingEntry");
			mappings.remove(old);
			Map<String, String> m = new HashMap<String, String>();
			m.put("NewRemoteHost", remoteHost == null ? "" : remoteHost);
			m.put("NewExternalPort", externalPort + "");
			m.put("NewProtocol", protocol);
			m.put("NewInternalPort", internalPort + "");
			m.put("NewInternalClient", internalClient);
			m.put("NewEnabled", "1");
			m.put("NewPortMappingDescription", description);
			m.put("NewLeaseDuration", leaseDuration + "");
			mappings.add(m);
			return true;
		}
	}

	public boolean deletePortMapping(String remoteHost, int externalPort, String protocol) throws IOException, UPNPResponseException
	{
		synchronized (mappings)
		{
			Map<String, String> m = find(remoteHost, externalPort, protocol);
			if(m == null) throw new UPNPResponseException(714, "NoSuchEntryInArray");
			return mappings.remove(m);
		}
	}

	static Map<String, String> find(String remoteHost, int externalPort, String protocol)
	{
		for(Map<String, String> m : mappings)
		{
			if(m.get("NewRemoteHost").equals(remoteHost == null ? "" : remoteHost) && m.get("NewExternalPort").equals(externalPort + "") && m.get("NewProtocol").equals(protocol)) return m;
		}
		return null;
	}
}
