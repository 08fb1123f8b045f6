package lanviRo.Networking;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.concurrent.LinkedBlockingDeque;

public class Client extends Networking
{
	Socket connection;
	ObjectInputStream in;
	ObjectOutputStream out;
	String host_IPaddress;
	int host_Port;
	String my_IPaddress;
	Thread1 t1;
	Thread2 t2;
	Thread3 t3;
	
	//********************************************
	//used for creating a connection to a host
	//********************************************
	public void connectTo(String IPaddress,int Port)
	{
		host_Port = Port;
		host_IPaddress = IPaddress;
		
		if(t1 == null)
		{
			t1 = new Thread1();
			t1.start();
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
			try
			{	
				fire_network_try_connectTo(host_IPaddress +":" + host_Port);
				connection = new Socket(host_IPaddress,host_Port);
				out = new ObjectOutputStream(connection.getOutputStream());
				in = createInputStream(connection.getInputStream());
				connected = true;
				fire_network_connected(host_IPaddress);
				t2 = new Thread2();t2.start();
				t3 = new Thread3();t3.start();
			}
			catch (UnknownHostException e) {fire_network_error(e.getMessage());}
			catch (IOException e) {fire_network_error(e.getMessage());}
			
			t1 = null;
					
		}
	}
	
	public void disconnect()
	{
		connected = false;
		if(t2 != null) t2.stop = true;
		if(t3 != null) t3.stop = true;
		
		t1 = null;t2=null;t3=null;
		
		try
		{
			if(connection != null) connection.close();
			if(in != null) in.close();
			if(out != null) out.close();
		} 
		catch (IOException e) {}
		
		connection = null;
		in=null;
		out=null;
		
		fire_network_disconnected();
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
