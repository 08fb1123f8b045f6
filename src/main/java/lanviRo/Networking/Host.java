/*
 * Waits on a background thread for a single TCP client on a given port, then runs the same send
 * and receive loops as Client over object streams. After one client is accepted the listen thread
 * ends, and the server socket stays open until disconnect closes it together with the connection.
 * findPorts searches upward from a start port for one that can be bound locally and, when a
 * RouterConfig is given, is not forwarded on the router to another machine. It then reports that
 * port through the listeners.
 */
package lanviRo.Networking;

import java.io.IOException;
import java.io.ObjectInputStream;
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
	
	ListenThread listenThread = null;
	SendThread sendThread = null;
	ReceiveThread receiveThread = null;
	PortSearchThread portSearchThread = null;

	/**
	 * Ignored while a listen thread is running; listeners hear startListening before the port is
	 * bound, so a bind failure arrives later as network_error.
	 */
	public void startListening(int Port)
	{
		this.Port = Port;
		if(listenThread == null)
		{
			listenThread = new ListenThread();
			listenThread.start();
			fire_network_startListening(Port);
		}
	}
	public class ListenThread extends Thread
	{
		public void run()
		{
			try{
			server = new ServerSocket(Port);
			}
			catch (IOException e) {fire_network_error(e.getMessage());}
			
			// server stays null when binding failed, and the thread then just ends.
			if(server != null)
			{	
				try
				{
					// accept blocks until one client connects; the input stream is opened before
					// the output stream, the reverse of Client, because each ObjectInputStream
					// constructor waits for the other side's header.
					connection = server.accept();
					in = createInputStream(connection.getInputStream());
					out = new ObjectOutputStream(connection.getOutputStream());
					connected = true;
					client_IPaddress = connection.getInetAddress().getHostName();
					fire_network_connected(client_IPaddress);
					sendThread = new SendThread();sendThread.start();
					receiveThread = new ReceiveThread();receiveThread.start();
				}
				catch (IOException e) {fire_network_error(e.getMessage());}
			}
			listenThread = null;
		}
	}
	
	public void disconnect()
	{
		connected = false;
		if(sendThread != null) sendThread.stop = true;
		if(receiveThread != null) receiveThread.stop = true;
		
		sendThread=null;receiveThread=null;
		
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
		portSearchThread = new PortSearchThread(router,port);
		portSearchThread.start();
	}
	
	public class PortSearchThread extends Thread
	{
		boolean stop = false;
		RouterConfig router;
		int port;
		
		PortSearchThread(RouterConfig router,int port)
		{
			this.router = router;
			this.port = port;
		}
		
		public void run()
		{
			while(!stop)
			{
				// Tries port, port+1 and so on until one passes both checks; e.g. starting at 5000
				// with 5000 bound by another program and 5001 free, it reports 5001 and stops.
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
	    // Binding a ServerSocket is the test: success returns true and any IOException returns
	    // false, and in both cases the finally block closes the socket so the port is free again.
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
	public class SendThread extends Thread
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
							// Each pass of the outer loop writes at most one telegram per queue,
							// in the order rocks, control, all.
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
	public class ReceiveThread extends Thread
	{
		boolean stop = false;
		
		public void run()
		{
			while(!stop){

				
				try
				{
					Object O;
					// A rejected class or a closed socket raises an IOException here, which ends
					// the loop and disconnects.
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
