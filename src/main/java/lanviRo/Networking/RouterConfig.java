/*
 * Uses UPnP to find an Internet gateway device on the local network, read its port mappings and
 * add new ones, reporting progress to a RouterListener. findRouter starts discovery, which sets
 * router and fills mappedPorts only after it finds a gateway with a non-zero external address.
 * mapPort and PortAvailable depend on that state: a mapping thread does nothing while router is
 * null. Mappings this class adds are kept in new_mappedPorts so that cleanUp, also run from
 * finalize, can delete them again. Discovery and mapping each run on their own thread and call the
 * listener from it.
 */
package lanviRo.Networking;

import java.io.IOException;
import java.security.AccessControlException;
import java.util.ArrayList;

import lanviRo.Toolbox;

import net.sbbi.upnp.impls.InternetGatewayDevice;
import net.sbbi.upnp.messages.ActionResponse;
import net.sbbi.upnp.messages.UPNPResponseException;

public class RouterConfig
{
	DiscoveryThread discoveryThread;
	public InternetGatewayDevice router;
	public String manufacturer;
	public String model;
	public String externalIP;
	public String localIP;
	RouterListener listener;
	ArrayList<PortMap> new_mappedPorts;
	public ArrayList<IGD_PortMap> mappedPorts;
	
	/**
	 * A port and protocol this class asked the router to forward.
	 */
	class PortMap
	{
		int Port;
		String Protocoll;
		
		PortMap(int Port,String Protocoll)
		{
			this.Port = Port;
			this.Protocoll = Protocoll;
		}
	}
	
	/**
	 * One existing router mapping, with fields filled from the UPnP response arguments of the same
	 * names.
	 */
	class IGD_PortMap
	{
		String RemoteHost;
		int ExternalPort;
		String Protocol;
		int InternalPort;
		String InternalClient;
		boolean Enabled;
		String Description;
		int LeaseDuration;
	}


	public RouterConfig(RouterListener listener)
	{
		this.listener = listener;
		new_mappedPorts = new ArrayList<PortMap>();
		mappedPorts = new ArrayList<IGD_PortMap>();
	}
	
	public boolean findRouter(){
		// Returns false without starting anything while a discovery is running or once a router
		// has been found.
		if(discoveryThread == null && this.router == null)
		{
			discoveryThread = new DiscoveryThread();
			discoveryThread.start();
			return true;
		}
		else return false;
	}
	
	public void mapPort(int Port,String Protocoll)
	{
		PortMappingThread mappingThread = new PortMappingThread(new PortMap(Port,Protocoll));
		mappingThread.start();
	}
	
	/**
	 * Reads entries 0 to count-1 and skips null responses; an IOException or UPnP error stops the
	 * loop but keeps the entries already added.
	 */
	private void getPortMappings()
	{
		try {
			int count = this.router.getNatMappingsCount();
			for(int i=0;i<count;i++)
			{
				ActionResponse ap = this.router.getGenericPortMappingEntry(i);
				if(ap != null)
				{
					IGD_PortMap pm = new IGD_PortMap();
					pm.RemoteHost = ap.getOutActionArgumentValue("NewRemoteHost");
					pm.ExternalPort = Integer.parseInt( ap.getOutActionArgumentValue("NewExternalPort") );
					pm.Protocol = ap.getOutActionArgumentValue("NewProtocol");
					pm.InternalPort = Integer.parseInt( ap.getOutActionArgumentValue("NewInternalPort") );
					pm.InternalClient = ap.getOutActionArgumentValue("NewInternalClient");
					pm.Enabled = ap.getOutActionArgumentValue("NewEnabled").equals("1");
					pm.Description = ap.getOutActionArgumentValue("NewPortMappingDescription");
					pm.LeaseDuration = Integer.parseInt( ap.getOutActionArgumentValue("NewLeaseDuration") );
					mappedPorts.add(pm);
				}
			}
		} catch (IOException | UPNPResponseException e){}
	}
	
	/**
	 * Only the first TCP mapping whose external port matches is checked: an enabled 5000 to 5000
	 * mapping to this machine gives true, a mapping to another client gives false, and no TCP
	 * mapping for the port gives true.
	 */
	public boolean PortAvailable(int port)
	{
		for(int i=0;i<mappedPorts.size();i++)
		{
			if(mappedPorts.get(i).Protocol.equals("TCP") && mappedPorts.get(i).ExternalPort == port)
			{
				//the first TCP mapping for this port decides
				if(mappedPorts.get(i).Enabled && mappedPorts.get(i).ExternalPort == mappedPorts.get(i).InternalPort && mappedPorts.get(i).InternalClient.equals(Toolbox.getLocalIP()))
				{
					return true;
				}
				return false;
			}
		}
		return true;
	}
	
	@Override
	public void finalize()
	{
		cleanUp();
	}
	
	/**
	 * Deletes every mapping this class added; a failed delete is printed and the loop moves on to
	 * the next one.
	 */
	void cleanUp()
	{
		if(this.router !=null)
		{
			for(int i=0;i<new_mappedPorts.size();i++)
			{
				try {
					this.router.deletePortMapping(null, new_mappedPorts.get(i).Port, new_mappedPorts.get(i).Protocoll);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (UPNPResponseException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public class DiscoveryThread extends Thread
	{
		public void run()
		{
			//discovery timeout in milliseconds
			int discoveryTimeout =5000;
			try {
				//first call with a minimal timeout, its result is discarded
				InternetGatewayDevice.getDevices(1);
				// The listener is told the timeout in seconds, so 5000 ms becomes 5.
				listener.router_searching(discoveryTimeout/1000);
				InternetGatewayDevice[] IGDs = InternetGatewayDevice.getDevices(discoveryTimeout); //5sec
				if(IGDs != null)
				{		
					for(int i=0;i<IGDs.length;i++)
					{
						try {
							String extIP =IGDs[i].getExternalIPAddress();
							// The first gateway reporting a non-zero external address is chosen; a
							// UPnP error on one device only skips that device.
							if(!extIP.equals("0.0.0.0"))
							{
								// router must be set before getPortMappings, which reads through
								// it.
								router = IGDs[i];
								getPortMappings();
								manufacturer = router.getIGDRootDevice().getManufacturer();
								model = router.getIGDRootDevice().getModelName();
								localIP = router.getIGDRootDevice().getURLBase().getHost();
								externalIP =extIP;
								listener.router_found(true);
								return;
							}
						} catch (UPNPResponseException e) {e.printStackTrace();}
					}					
				}
			} catch (IOException e) {
			}catch (AccessControlException ex){
				System.out.println("AccessControlException");
			}catch (SecurityException t){
				System.out.println("SecurityException");
			}catch (ExceptionInInitializerError er){
				System.out.println("ExceptionInInitializerError");
			}
			// Reached when no usable gateway was found or discovery failed; clearing
			// discoveryThread lets findRouter try again.
			listener.router_found(false);
			discoveryThread = null;
		}
	}
	
	public class PortMappingThread extends Thread
	{
		PortMap map;
		
		PortMappingThread(PortMap map)
		{
			this.map = map;
		}
		
		public void run()
		{
			if(router != null)
			{
				try {
					ActionResponse ap = router.getSpecificPortMappingEntry(null, map.Port, map.Protocoll);
					// An existing mapping counts as success only if it is enabled and points to
					// this machine; otherwise the port is reported as taken and nothing is added.
					if(ap != null)
					{
						if(ap.getOutActionArgumentValue("NewEnabled").equals("1") && ap.getOutActionArgumentValue("NewInternalClient").equals(Toolbox.getLocalIP()))
						{
							listener.router_successfullPortforwarding(map.Port);
						}
						else listener.router_PortTaken(map.Port);
						return;
					}
					// Maps the same external and internal port to this machine with lease 0, which
					// UPnP treats as no expiry; if the router refuses, the thread ends without
					// calling the listener.
					if(!router.addPortMapping("lanviRo",null,map.Port,map.Port, Toolbox.getLocalIP(), 0,map.Protocoll))
					{
						return;
					}
					new_mappedPorts.add(map);
					listener.router_successfullPortforwarding(map.Port);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (UPNPResponseException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	

}
