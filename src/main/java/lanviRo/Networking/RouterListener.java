/*
 * Receives RouterConfig progress, called from its discovery and port-mapping threads.
 */
package lanviRo.Networking;

public interface RouterListener
{
	void router_found(boolean routerFound);
	void router_successfullPortforwarding(int port);
	void router_PortTaken(int port);
	void router_searching(int seconds);
}
