/*
 * Stand-in for the SBBI UPnP library 1.0.4 (not served by Maven Central), see README.md.
 * The description of the stand-in router on this machine.
 */
package net.sbbi.upnp.devices;

import java.net.URL;

public class RootDevice
{
	String manufacturer;
	String modelName;
	URL urlBase;

	public RootDevice(String manufacturer, String modelName, URL urlBase)
	{
		this.manufacturer = manufacturer;
		this.modelName = modelName;
		this.urlBase = urlBase;
	}

	public String getManufacturer() {return manufacturer;}
	public String getModelName() {return modelName;}
	public URL getURLBase() {return urlBase;}
}
