/*
 * Telegram kinds; sendTelegram queues Rocks and ControlData apart from all others.
 */
package lanviRo.Networking;

public enum Command
{
	Chatmsg,
	Rocks,
	ControlAccess,
	ControlData,
	TeamData,
	ScoresData,
	action_deliver,
	action_abort,
	action_sweep,
	Logmsg,
	newEnd,
	
	//pre-game commands
	pg_gameinfo,
	pg_choosenTeam
	
}
