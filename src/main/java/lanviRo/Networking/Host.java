package lanviRo.Networking;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingDeque;

public class Host extends Networking
{
	ServerSocket server;
	Socket connection;
	ObjectInputStream in;
	ObjectOutputStream out;
	
	int Port;
	String client_IPaddress;
	String my_IPaddress;
	
	Thread1 t1 = null;
	Thread2 t2 = null;
	Thread3 t3 = null;
	Thread4 t4 = null;

	public void startListening(int Port)
	{
		this.Port = Port;
		if(t1 == null)
		{
			t1 = new Thread1();
			t1.start();
			fire_network_startListening(Port);
		}
	}
	private static ObjectInputStream createInputStream(InputStream stream) throws IOException
	{
		return new ObjectInputStream(stream)
		{
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
			{
				if(!isAcceptedClass(desc.getName())) throw new InvalidClassException(desc.getName(), "class not accepted");
				return super.resolveClass(desc);
			}
		};
	}
	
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
		return n.startsWith("java.lang.") && n.indexOf('.', "java.lang.".length()) < 0;
	}
	
	public class Thread1 extends Thread
	{
		public void run()
		{
			try{
			server = new ServerSocket(Port);
			}
			catch (IOException e) {fire_network_error(e.getMessage());}
			
			if(server != null)
			{	
				try
				{
					connection = server.accept();
					in = createInputStream(connection.getInputStream());
					out = new ObjectOutputStream(connection.getOutputStream());
					connected = true;
					client_IPaddress = connection.getInetAddress().getHostName();
					fire_network_connected(client_IPaddress);
					t2 = new Thread2();t2.start();
					t3 = new Thread3();t3.start();
				}
				catch (IOException e) {fire_network_error(e.getMessage());}
			}
			t1 = null;
		}
	}
	
	public void disconnect()
	{
		connected = false;
		if(t2 != null) t2.stop = true;
		if(t3 != null) t3.stop = true;
		
		t2=null;t3=null;
		
		try
		{
			if(connection != null) connection.close();
			if(in != null) in.close();
			if(out != null) out.close();
			if(server != null) server.close();
		} 
		catch (IOException e) {}
		
		connection = null;
		in=null;
		out=null;
		server=null;
		
		fire_network_disconnected();
	}
	
	public void findPorts(RouterConfig router,int port)
	{
		t4 = new Thread4(router,port);
		t4.start();
	}
	
	public class Thread4 extends Thread
	{
		boolean stop = false;
		RouterConfig router;
		int port;
		
		Thread4(RouterConfig router,int port)
		{
			this.router = router;
			this.port = port;
		}
		
		public void run()
		{
			while(!stop)
			{
				if((router == null || router.PortAvailable(port)) && PortAvailable(port))
				{
					fire_network_portFound(port);
					break;
				}
				port++;
			}
		}
	}
	
	//Checks to see if a specific port is available.
	public static boolean PortAvailable(int port) {
	    ServerSocket ss = null;

	    try {
	        ss = new ServerSocket(port);
	        ss.setReuseAddress(true);
	        return true;
	    } catch (IOException e) {
	    } finally {
	        if (ss != null) {
	            try {
	                ss.close();
	            } catch (IOException e) { }
	        }
	    }

	    return false;
	}
	
	@Override
	public void finalize()
	{
		disconnect();
	}
	
	//to send thread
	public class Thread2 extends Thread
	{
		boolean stop = false;
		LinkedBlockingDeque<NetworkTelegram> queue;
		
		public void run()
		{
			while(!stop){
				for(int i=0;i<3;i++)
				{
					//Vor control data rocks messages sollen einzeln abgearbeitet und
					//dabei nicht wahllos zusammengenommen werden
					if(i==0) queue = sQ_rocks;
					else if(i==1) queue = sQ_control;
					else queue = sQ_all;
					if(!stop && queue.size() >0)
					{
						try
						{
							out.writeObject(queue.remove());
							out.flush();
							out.reset();
						} 
						catch (IOException e) {stop=true;disconnect();}
					}
				}
				
				

			}
		}
	}
	
	//from receive thread
	public class Thread3 extends Thread
	{
		boolean stop = false;
		
		public void run()
		{
			while(!stop){

				
				try
				{
					Object O;
					if((O = in.readObject()) != null)
					{
						NetworkTelegram Data = (NetworkTelegram) O;
						fire_network_received(Data);
					}
				}
				catch (IOException e) {stop=true;disconnect();}
				catch (ClassNotFoundException e) {e.printStackTrace();}
			}
		}
	}
	
}
