package lanviRo;

import java.security.AccessControlException;

import lanviRo.Curling.CurlingListener;
import lanviRo.Curling.Data_Game;
import lanviRo.Curling.Data_Options;
import lanviRo.Curling.Data_Score;
import lanviRo.Curling.Data_Team;
import lanviRo.Curling.Gamelogic;
import lanviRo.GUI.GUIActionListener;
import lanviRo.GUI.GUIcore;
import lanviRo.Networking.Client;
import lanviRo.Networking.Command;
import lanviRo.Networking.Host;
import lanviRo.Networking.NetworkListener;
import lanviRo.Networking.NetworkTelegram;
import lanviRo.Networking.Networking;
import lanviRo.Networking.RouterConfig;
import lanviRo.Networking.RouterListener;

/**
 * Connects GUI, game logic and network; in Client mode there is no Gamelogic and actions are
 * forwarded to the host.
 */
public class Core implements NetworkListener, CurlingListener, GUIActionListener, RouterListener {
	// network
	int Port = 11470;

	// modes
	public enum Mode {
		Local, Host, Client
	}
	
	Mode mode;

	// main components
	GUIcore gui;
	Gamelogic logic;
	Data_Game data;
	Host host;
	Client client;
	Networking net;
	RouterConfig router;
	/**
	 * Local creates both packages, Host only cd_owner_1, Client only cd_owner_2; each side edits
	 * just the team it plays.
	 */
	Data_ControlData cd_owner_1;
	Data_ControlData cd_owner_2;
	
	// pregame
	public Data_Options options;
	/**
	 * On the host this is its own team; on a client it is the host's team from pg_gameinfo.
	 */
	public Data_Team team_1;

	/*
	 * Constructor
	 */
	public Core(GUIcore GUI, Mode m) {		
		// description modes:
		// Local: GUI <-> Core <-> Gamelogic
		// Host: GUI <-> Core <-> Gamelogic
		// + Networking (and network components host<->client)
		// Client: GUI <-> Core
		// + Networking

		// initialize gui; a new game releases the one before
		gui = GUI;
		if (gui.core != null) gui.core.finalize();
		gui.addActionListener(this);
		gui.core = this;

		// set mode
		mode = m;
	}

	/*
	 * Initialize Games
	 */
	// Host/Local
	public void initiate(Data_Options options, Data_Team t1, Data_Team t2) {
		// Host mode returns before the game starts; it goes on through router_found,
		// network_portFound and the client's team choice.
		if (mode == Mode.Host) {
			// save options
			this.options = options;
			team_1 = t1;
			
			// initialize host
			host = new Host();
			net = host;
			host.addNetworkListener(this);
			
			// initialize router and map port
			try {
				router = new RouterConfig(this);
				router.findRouter();				
			} catch (AccessControlException ex) {
				System.out.println("core: AccessControlException");
				// A blocked or failing router lookup takes the same path as "no router found", so
				// the port search and listening still run.
				router_found(false);
			} catch (ExceptionInInitializerError er) {
				System.out.println("core: ExceptionInInitializerError");
				router_found(false);
			} catch (SecurityException t) {
				System.out.println("core: SecurityException");
				router_found(false);
			}

			// code continues at router_found()
		}
		else if (mode == Mode.Local) {
			// start game
			data = new Data_Game(options, t1, t2);
			logic = new Gamelogic(data);
			logic.addCurlingListener(this);

			// initialize gui
			gui.team_1 = t1;
			gui.team_2 = t2;
			gui.scores = data.scores;
			gui.rocks = data.rocks;
			
			// initialize control data
			cd_owner_1 = new Data_ControlData();
			cd_owner_2 = new Data_ControlData();

			// start game
			logic.start();
		}
	}
	
	// Host starts game with boths teams
	private void startHost(Data_Team t2) {
		// start game
		data = new Data_Game(options, team_1, t2);
		logic = new Gamelogic(data);
		logic.addCurlingListener(this);

		// initialize gui
		gui.team_1 = team_1;
		gui.team_2 = t2;
		gui.scores = data.scores;
		gui.rocks = data.rocks;
		
		// initialize control data
		cd_owner_1 = new Data_ControlData();
		// Teams and scores must reach the client before logic.start() fires the first game events;
		// nothing is sent if the client is gone.
		initiateClient();

		// start game
		logic.start();
	}

	// Client
	public void initiate(String IPadress, int Port) {
		if (mode == Mode.Client) {
			// save port number
			this.Port = Port;

			// initialize client
			client = new Client();
			net = client;
			client.addNetworkListener(this);
			client.connectTo(IPadress, Port);
			
			// initialize control data
			cd_owner_2 = new Data_ControlData();

			// code continues at network_connected()
		}
	}

	// host info
	// called from GUI, after NetworkTelegram pg_gameinfo has been received
	public void pg_client_chooseTeam(Data_Team t2) {
		if (net.connected) {
			net.sendTelegram(new NetworkTelegram(Command.pg_choosenTeam, t2));
		}
	}
	
	/*
	 * Further functions
	 */
	private void initiateClient() {
		if (net.connected) {
			net.sendTelegram(new NetworkTelegram(data.team_1,1));
			net.sendTelegram(new NetworkTelegram(data.team_2,2));
			net.sendTelegram(new NetworkTelegram(data.scores));
		}
	}

	// game actions from the network are only accepted while the remote team owns control
	private boolean remoteHasControl() {
		// Network game actions are honoured only on the host, only once startHost has created
		// logic, and only while team 2 (the client) owns the turn; anything else is dropped.
		return mode == Mode.Host && logic != null && logic.owner == 2;
	}

	private void GameLogMsg(String key, Object[] arg) {
		gui.display_LogMsg(key, arg);
		// On the host every game log line is mirrored to the client, which shows it through the
		// Logmsg command.
		if (mode == Mode.Host && net.connected) {
			net.sendTelegram(new NetworkTelegram(Command.Logmsg, key, arg));
		}
	}

	/*
	 * Universal NetworkListener
	 */
	@Override
	public void network_connected(String S) {
		if (mode == Mode.Host) {
			// when connected on host -> send host-data
			if (net.connected) {
				// The client answers this with pg_choosenTeam, which triggers startHost.
				net.sendTelegram(new NetworkTelegram(Command.pg_gameinfo,options,team_1));
			}

			// send message to GUI
			gui.possible_Textinput = true;
			Object[] msgArguments = { S }; // connected
			gui.display_LogMsg("connected", msgArguments);
		}
		else if (mode == Mode.Client) {
			// send message to GUI
			gui.possible_Textinput = true;
			Object[] msgArguments = { S }; // connected
			gui.display_LogMsg("connected", msgArguments);
		}
		gui.values_changed();
	}

	@Override
	public void network_disconnected() {
		// send message to GUI
		gui.possible_Textinput = false;
		gui.values_changed();
		gui.display_LogMsg("disconnected", null);
		// Without a connected opponent the host pauses; before startHost there is no logic to
		// pause.
		if (mode == Mode.Host && logic != null) logic.action_pause();
	}

	@Override
	public void network_error(String msg) {
		Object[] msgArguments = { msg }; // networkError
		gui.display_LogMsg("neterror", msgArguments);
	}

	@Override
	public void network_received(NetworkTelegram T) {		
		if (T.cmd == Command.Chatmsg) {
			gui.display_LogMsg(" <<< "+T.str1);
		}
		else if (T.cmd == Command.Rocks) {
			gui.rocks = T.rocks;
			gui.req_repaint();
		}
		// choosing team: host sends info about opposing color & options
		// (pre game screen), client sends chosen team (normally inverse color)
		else if (T.cmd == Command.pg_gameinfo && mode == Mode.Client) {
			// save host info
			options = T.options;
			team_1 = T.team;
			
			// open new screen
			gui.popup_ClientpreGame();
		}
		else if (T.cmd == Command.pg_choosenTeam && mode == Mode.Host) {
			startHost(T.team);
		}
		else if (T.cmd == Command.ControlAccess) {
			if (T.control_access.possible_place) {
				// The client may edit only when it has place rights; otherwise the GUI gets no
				// package.
				gui.changeControlDataPackage(cd_owner_2);
			}
			else {
				gui.changeControlDataPackage(null);
			}
			
			gui.applyControlAccess(T.control_access);
		}
		else if (T.cmd == Command.ControlData) {
			if (gui.remoteview) {
				gui.applyControlData(T.control_data);
			}
		}
		// game control
		else if (T.cmd == Command.action_deliver) {
			if (remoteHasControl()) logic.action_deliver(T.d1, T.d2, T.handle);
		}
		else if (T.cmd == Command.action_abort) {
			if (remoteHasControl()) logic.action_abort();
		}
		else if (T.cmd == Command.action_sweep) {
			if (remoteHasControl()) logic.action_sweep(T.b1);
		}
		// game related
		else if (T.cmd == Command.ScoresData) {
			gui.scores = T.scores;
			gui.values_changed();
		}
		else if (T.cmd == Command.TeamData) {
			if (T.int1 == 1) {
				gui.team_1 = T.team;
			}
			else if  (T.int1 == 2) {
				gui.team_2 = T.team;
			}
		}
		// log message
		else if (T.cmd == Command.Logmsg) {
			gui.display_LogMsg(T.str1,T.msgArguments);
		}
		else if (T.cmd == Command.newEnd) {
			// newEnd is only sent by the host, so this resets the client's own package, the only
			// one a client creates.
			cd_owner_2.reset(T.dir);
		}
	}

	/*
	 * Networklistener / host specific
	 */
	@Override
	public void network_startListening(int Port) {
		String localIP = Toolbox.getLocalIP();
		String publicIP;
		
		// Without a router the public address is reported as "unknown".
		if (router!=null && router.router!=null) publicIP = router.externalIP;
		else publicIP = "unknown";
		
		// send message to GUI
		Object[] msgArguments = { localIP, publicIP }; // startListening ### message1, message2;
		gui.display_LogMsg("startListening", msgArguments);
	}

	@Override
	public void network_try_connectTo(String Ip) {
		// send message to GUI
		Object[] msgArguments = { Ip }; // tryConnecting ### Ip;
		gui.display_LogMsg("tryConnecting", msgArguments);
	}

	/*
	 * Routerlistener
	 */
	@Override
	public void network_portFound(int port) {
		// update port number
		Port = port;
		
		// send message to GUI
		Object[] args = { port+"" }; // port_found ### port;
		gui.display_LogMsg("port_found",args);

		// map port and start listening
		if (router != null) router.mapPort(port, "TCP");
		host.startListening(port);
	}

	@Override
	public void router_found(boolean found) {
		// send message to GUI
		if (found) {
			Object[] args = { router.manufacturer, router.model, router.localIP }; // router_found ### manufacturer, model, ip;
			gui.display_LogMsg("router_found",args);
		}
		gui.display_LogMsg("search_port", null); // search_port

		// start scanning for available ports
		host.findPorts(router, Port);
	}

	@Override
	public void router_PortTaken(int Port) {
		// send message to GUI
		Object[] args = { Port }; // router_portTaken ### port;
		gui.display_LogMsg("router_portTaken",args);
	}

	@Override
	public void router_successfullPortforwarding(int Port) {
		Object[] args = { Port+"" }; // router_success_fwd ### port;
		gui.display_LogMsg("router_success_fwd",args);
	}

	@Override
	public void router_searching(int Timeout) {
		// send message to GUI
		Object[] args = { Timeout+"" }; // router_search ### timeout;
		gui.display_LogMsg("router_search",args);
	}

	/*
	 * GUIlistener
	 */
	@Override
	public void action_abort() {
		if (mode == Mode.Local || mode == Mode.Host) {
			logic.action_abort();
			return;
		}
		else if (mode == Mode.Client && net.connected) net.sendTelegram(new NetworkTelegram(Command.action_abort));
	}

	@Override
	public void action_deliver() {
		if (mode == Mode.Local || mode == Mode.Host) {
			logic.action_deliver(gui.Angle,gui.Velocity,gui.Handle);
		}
		else if (mode == Mode.Client && net.connected) {
			net.sendTelegram(new NetworkTelegram(Command.action_deliver,gui.Angle,gui.Velocity,gui.Handle));
		}
	}

	@Override
	public void action_sweep(boolean sweeping) {
		if (mode == Mode.Local || mode == Mode.Host) {
			logic.action_sweep(sweeping);
		}
		else if (mode == Mode.Client && net.connected) {
			net.sendTelegram(new NetworkTelegram(Command.action_sweep,sweeping));
		}

	}

	@Override
	public void action_GUIchange() {		
		if (mode == Mode.Local) {
			// change control data
			logic.tempo = gui.Tempo;
		}
		else if (mode == Mode.Host) {
			// change control data
			logic.tempo = gui.Tempo;
			
			// change remote section
			if (net.connected && gui.remotesend) {
				// remotesend is set only for the side that owns the turn, so only the active
				// player streams control data.
				net.sendTelegram(new NetworkTelegram(gui.getControlData()));
			}
		}
		else if (mode == Mode.Client && gui.remotesend && net.connected) {
			// send control data
			net.sendTelegram(new NetworkTelegram(gui.getControlData()));
		}
	}

	/* Sent by Enter in Log-Chat */
	@Override
	public void process_Textinput(String S) {
		if ((mode == Mode.Host || mode == Mode.Client) && net.connected) {
			gui.display_LogMsg(" >>> "+S);
			net.sendTelegram(new NetworkTelegram(Command.Chatmsg, S));
		}
	}

	/*
	 * CurlingListener
	 */
	@Override
	public void curling_ControlChange() {
		// Local Game
		if (mode == Mode.Local) {		
			Data_ControlAccess ctrl = new Data_ControlAccess();
			
			// owner specific data
			if (logic.owner == 0) {
				ctrl.has_owner = false;
			}
			else {
				if (logic.owner == 1) {
					gui.changeControlDataPackage(cd_owner_1);
				}
				else {
					gui.changeControlDataPackage(cd_owner_2);
				}
				ctrl.has_owner = true;
				ctrl.owner_color = logic.getTeamfromNr(logic.owner).color;
				ctrl.owner_name = logic.getTeamfromNr(logic.owner).name;
			}
			
			// possible_deliver
			ctrl.possible_deliver = logic.possible_delivery;
			
			// special tool button set
			if (logic.possible_delivery) {
				ctrl.show_lines = true;
				ctrl.show_skip = true;
				ctrl.possible_place = true;
			}
			else {
				ctrl.show_lines = false;
				ctrl.show_skip = false;
				ctrl.possible_place = false;
			}
			
			// possible_abort / possible_sweep
			ctrl.possible_abort = logic.possible_abort;
			ctrl.possible_sweep = logic.possible_sweep;
			
			// game speed change
			ctrl.possible_gamespeed = true;
			
			// direction
			ctrl.rink_dir = data.ends.get(0).dir;
			
			// change gui
			gui.applyControlAccess(ctrl);
		}
		// For Host, two control access packages are sent
		// One for host, one for the client
		// host: local view, client: remote view
		else if (mode == Mode.Host) {
			Data_ControlAccess host = new Data_ControlAccess();
			Data_ControlAccess client = new Data_ControlAccess();
			
			host.possible_gamespeed = true;
			// In a network game only the host may change the game speed.
			client.possible_gamespeed = false;
			
			// owner specific data
			if (logic.owner == 0) {
				host.has_owner = false;
				client.has_owner = false;
			}
			else {
				if (logic.owner == 1) {
					gui.changeControlDataPackage(cd_owner_1);
				}
				else {
					// While the client controls, the host has no editable package; its view
					// follows the ControlData telegrams, which are applied only in remoteview.
					gui.changeControlDataPackage(null);
				}
				host.has_owner = true;
				host.owner_color = logic.getTeamfromNr(logic.owner).color;
				host.owner_name = logic.getTeamfromNr(logic.owner).name;
				client.has_owner = true;
				client.owner_color = logic.getTeamfromNr(logic.owner).color;
				client.owner_name = logic.getTeamfromNr(logic.owner).name;
				
				// special tool button set
				if (logic.possible_delivery) {
					host.show_lines = true;
					host.show_skip = true;
					client.show_lines = true;
					client.show_skip = true;
				}
				else {
					host.show_lines = false;
					host.show_skip = false;
					client.show_lines = false;
					client.show_skip = false;
				}
	
				// owner 1 => remote sender
				if (logic.owner == 1) {
					host.remotesend = true;
					host.possible_deliver = logic.possible_delivery;
					host.possible_place = true;
					host.possible_abort = logic.possible_abort;
					host.possible_sweep = logic.possible_sweep;
					
					client.remoteview = true;
					client.possible_deliver = false;
					client.possible_place = false;
					client.possible_abort = false;
					client.possible_sweep = false;
				}
				else if (logic.owner == 2) {
					client.remotesend = true;
					client.possible_deliver = logic.possible_delivery;
					client.possible_place = true;
					client.possible_abort = logic.possible_abort;
					client.possible_sweep = logic.possible_sweep;
					
					host.remoteview = true;
					host.possible_deliver = false;
					host.possible_place = false;
					host.possible_abort = false;
					host.possible_sweep = false;
				}
			}
			
			// direction
			host.rink_dir = data.ends.get(0).dir;
			client.rink_dir = data.ends.get(0).dir;

			// first change gui, then send the package to client (to have the
			// correct data package in localview)
			if (client.remotesend) {
				gui.applyControlAccess(host);
				if (net.connected) net.sendTelegram(new NetworkTelegram(client));
			}
			else {
				if (net.connected) net.sendTelegram(new NetworkTelegram(client));
				gui.applyControlAccess(host);
			}
		}
	}

	@Override
	public void curling_StonesChange() {
		if (mode == Mode.Host && net.connected) {
			// Only the host sends rock positions; a client repaints from the Rocks telegram
			// instead.
			net.sendTelegram(new NetworkTelegram(logic.data.rocks));
		}
		gui.req_repaint();
	}

	@Override
	public void curling_Gamestart() {
		// send log message
		Object[] msgArguments = { data.team_1.name, data.team_2.name }; // gamestart
		GameLogMsg("gamestart", msgArguments);
	}

	@Override
	public void curling_endEnd(String Name, int Score) {
		// update gui/log
		gui.values_changed();
		if (mode == Mode.Host && net.connected) net.sendTelegram(new NetworkTelegram(data.scores));
		if (Score == 0) {
			// send log message
			GameLogMsg("endend_0", null); // endend_0
			gui.display_PopUpMsg("endend_0",null);
		}
		else {
			// send log message
			Object[] msgArguments = { Score, Name }; // endend
			GameLogMsg("endend", msgArguments);
			gui.display_PopUpMsg("endend",msgArguments);
		}
		
		// tell logic to continue
		logic.proceed();
	}
	
	@Override
	public void curling_Gameend() {
		Data_Score result = data.scores.getTotal();
		Object[] msgArguments = { data.team_1.name, data.team_2.name, result.Score_1, result.Score_2 }; // gameend
		String key = "gameend";
		
		// Message
		if (result.Score_1 == result.Score_2) key = "gameend_0"; // gameend_0
		GameLogMsg(key, msgArguments);
		
		gui.display_PopUpMsg(key,msgArguments);
	}
	
	@Override
	public void curling_OwnerChange() {
	}
	
	@Override
	public void curling_newEnd() {
		if (mode == Mode.Local) {
			cd_owner_1.reset(data.ends.get(0).dir);
			cd_owner_2.reset(data.ends.get(0).dir);
		}
		else if (mode == Mode.Host) {
			cd_owner_1.reset(data.ends.get(0).dir);
			if (net.connected) {
				net.sendTelegram(new NetworkTelegram(Command.newEnd, data.ends.get(0).dir));
			}
		}

	}

	@Override
	public void curling_fgzrule(int Nr) {
		// choose team from turn
		String t = "";
		// Turn numbers below 9 are credited to team_1, all others to team_2.
		if (Nr < 9)  t = data.team_1.name;
		else t = data.team_2.name;
		
		// log message
		Object[] msgArguments = { t };
		GameLogMsg("fgz",msgArguments);
	}

	@Override
	public void curling_TieEnd() {
		GameLogMsg("tieend",null);
	}

	@Override
	public void curling_Toss(int winner) {
		// choose team
		String name="";
		// Any winner value other than 1 is treated as team 2.
		if (winner == 1) name = data.team_1.name;
		else name = data.team_2.name;

		// write Msg
		Object[] msgArguments = { name };
		GameLogMsg("toss", msgArguments);
	}
	
	/*
	 * Finalize Method: Need to be called before close
	 */
	@Override
	public void finalize() {
		if (router != null) router.finalize();
		if (host != null) host.finalize();
		if (client != null) client.finalize();
		if (logic != null) logic.finish();
		// A released core stays a GUI listener but no longer acts on the GUI's actions.
		mode = null;
	}

}
