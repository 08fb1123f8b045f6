/*
 * Callbacks fired by Host and Client, often from their connect, listen, send, receive or
 * port-search threads.
 */
package lanviRo.Networking;

public interface NetworkListener
{
	void network_connected(String IP);
	void network_try_connectTo(String IP);
	void network_startListening(int Port);
	void network_disconnected();
	void network_received(NetworkTelegram Data);
	void network_error(String msg);
	void network_portFound(int Port);
}
