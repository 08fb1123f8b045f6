/*
 * Shared base of Host and Client that holds the connection flag, the listener list and three
 * outbound queues. sendTelegram fills the queues and the subclasses' send threads drain them.
 * createInputStream builds the object stream both ends read from, and it refuses classes outside a
 * fixed set of name prefixes. Each fire method calls the listeners in registration order, on
 * whichever thread raised the event.
 */
package lanviRo.Networking;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;

public class Networking
{
	public boolean connected;
	ArrayList<NetworkListener> networkListeners = new ArrayList<NetworkListener>();
	
	LinkedBlockingDeque<NetworkTelegram> sQ_rocks, sQ_control;
	LinkedBlockingDeque<NetworkTelegram> sQ_all = new LinkedBlockingDeque<NetworkTelegram>();
	
	public Networking()
	{
		sQ_rocks = new LinkedBlockingDeque<NetworkTelegram>();
		sQ_control = new LinkedBlockingDeque<NetworkTelegram>();
	}
	
	//********************************************
	//sendQueue
	//maximale Größe der Rocks- und Control-Queue: 2
	//********************************************
	
	public void sendTelegram(NetworkTelegram T)
	{
		// Rocks and ControlData each have their own queue capped at two; when two already wait,
		// the new telegram is dropped rather than an old one, e.g. a third queued Rocks is
		// discarded. All other commands go to the unbounded sQ_all.
		if(T.cmd == Command.Rocks)
		{
			if(sQ_rocks.size() <2) sQ_rocks.add(T);
		}
		else if(T.cmd == Command.ControlData)
		{
			if(sQ_control.size() <2) sQ_control.add(T);
		}
		else sQ_all.add(T);
	}
	
	//********************************************
	//receive stream of Host and Client: only the game's own and plain Java classes are read
	//********************************************
	
	static ObjectInputStream createInputStream(InputStream stream) throws IOException
	{
		return new ObjectInputStream(stream)
		{
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
			{
				// InvalidClassException is an IOException, so a receive thread treats a refused
				// class as a broken connection.
				if(!isAcceptedClass(desc.getName())) throw new InvalidClassException(desc.getName(), "class not accepted");
				return super.resolveClass(desc);
			}
		};
	}
	
	/**
	 * Strips leading '[' from array names: "[I" becomes "I", a single-letter primitive type, and
	 * is accepted; "[Ljava.lang.String;" becomes "java.lang.String" and goes through the prefix
	 * checks.
	 */
	private static boolean isAcceptedClass(String name)
	{
		String n = name;
		boolean array = false;
		while(n.startsWith("[")) {n = n.substring(1); array = true;}
		if(array)
		{
			if(n.length() == 1) return true;
			if(n.startsWith("L") && n.endsWith(";")) n = n.substring(1, n.length() - 1);
		}
		if(n.startsWith("lanviRo.") || n.startsWith("java.util.") || n.startsWith("java.awt.") || n.startsWith("javax.vecmath.")) return true;
		// Only classes directly in java.lang pass: "java.lang.Integer" is accepted, but
		// "java.lang.reflect.Method" has a further dot after the prefix and is refused.
		return n.startsWith("java.lang.") && n.indexOf('.', "java.lang.".length()) < 0;
	}
	
	//********************************************
	//Listener
	//********************************************
	
	public void addNetworkListener(NetworkListener l){networkListeners.add(l);}
	void fire_network_connected(String IP){for(int i=0;i<networkListeners.size();i++){networkListeners.get(i).network_connected(IP);}}
	void fire_network_disconnected(){for(int i=0;i<networkListeners.size();i++){networkListeners.get(i).network_disconnected();}}
	void fire_network_received(NetworkTelegram T){for(int i=0;i<networkListeners.size();i++){networkListeners.get(i).network_received(T);}}
	void fire_network_startListening(int p){for(int i=0;i<networkListeners.size();i++){networkListeners.get(i).network_startListening(p);}}
	void fire_network_error(String msg){for(int i=0;i<networkListeners.size();i++){networkListeners.get(i).network_error(msg);}}
	void fire_network_try_connectTo(String Ip){for(int i=0;i<networkListeners.size();i++){networkListeners.get(i).network_try_connectTo(Ip);}}
	void fire_network_portFound(int port){for(int i=0;i<networkListeners.size();i++){networkListeners.get(i).network_portFound(port);}}
	
	void finish(){}
}
