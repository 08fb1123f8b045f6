/*
 * Opens a TCP connection to a host on a background thread and wraps it in object streams. Once
 * connected, a send thread drains the three outbound queues inherited from Networking, and a
 * receive thread passes each incoming telegram to the listeners. connectTo must run first, because
 * queued telegrams are written only after the connection thread has started the send thread.
 * disconnect stops both workers, closes the socket and streams and notifies listeners, and either
 * worker calls it when its stream fails.
 */
package lanviRo.Networking;

import java.io.IOException;
import java.io.ObjectInputStream;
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
	ConnectThread connectThread;
	SendThread sendThread;
	ReceiveThread receiveThread;
	
	//********************************************
	//used for creating a connection to a host
	//********************************************
	public void connectTo(String IPaddress,int Port)
	{
		host_Port = Port;
		host_IPaddress = IPaddress;
		
		// A call made while an attempt is still running only overwrites the stored address and
		// port; no second attempt starts.
		if(connectThread == null)
		{
			connectThread = new ConnectThread();
			connectThread.start();
		}
	}
	
	public class ConnectThread extends Thread
	{
		public void run()
		{
			try
			{	
				fire_network_try_connectTo(host_IPaddress +":" + host_Port);
				connection = new Socket(host_IPaddress,host_Port);
				// The output stream comes first because the ObjectInputStream constructor blocks
				// until it reads the peer's stream header; Host opens its streams in the reverse
				// order.
				out = new ObjectOutputStream(connection.getOutputStream());
				in = createInputStream(connection.getInputStream());
				connected = true;
				fire_network_connected(host_IPaddress);
				sendThread = new SendThread();sendThread.start();
				receiveThread = new ReceiveThread();receiveThread.start();
			}
			catch (UnknownHostException e) {fire_network_error(e.getMessage());}
			catch (IOException e) {fire_network_error(e.getMessage());}
			
			// Cleared after both success and failure so that a later connectTo can start a new
			// attempt.
			connectThread = null;
					
		}
	}
	
	public void disconnect()
	{
		// Closing the socket below makes a receive thread blocked in readObject throw an
		// IOException, which ends its loop.
		connected = false;
		if(sendThread != null) sendThread.stop = true;
		if(receiveThread != null) receiveThread.stop = true;
		
		connectThread = null;sendThread=null;receiveThread=null;
		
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
							out.writeObject(queue.remove());
							out.flush();
							// reset clears the stream's record of written objects, so an object
							// changed since it was last sent goes out in full rather than as a
							// back-reference to the earlier copy.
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
					// A class refused by createInputStream raises InvalidClassException, which is
					// an IOException, so it ends the connection like a broken stream.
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
