/*
 * A serializable message made of one Command plus the payload fields that command uses; every
 * other field keeps its default of null, 0 or false. Several constructors store an argument only
 * when the command matches.
 */
package lanviRo.Networking;

import java.io.Serializable;

import lanviRo.Curling.Data_Options;
import lanviRo.Curling.Data_Rocks;
import lanviRo.Curling.Data_Scores;
import lanviRo.Curling.Data_Team;
import lanviRo.Curling.Rink_Dir;
import lanviRo.Curling.Rock_Handle;
import lanviRo.Data_ControlAccess;
import lanviRo.Data_ControlData;

public class NetworkTelegram implements Serializable 
{
	/**
	 * Fixed so both ends agree on the class version when they exchange telegrams.
	 */
	private static final long serialVersionUID = 1L;
	
	public Command cmd;
	public String str1 = null;
	public int int1 = 0;
	public double d1 = 0,d2 = 0;
	public boolean b1 = false;
	public Rock_Handle handle = null;
	public Data_Rocks rocks = null;
	public Data_ControlAccess control_access = null;
	public Data_ControlData control_data = null;
	public Data_Scores scores = null;
	public Data_Options options = null; 
	public Object[] msgArguments = null;
	public Data_Team team = null;
	public Rink_Dir dir = null;
	
	/**
	 * str1 is set only for Chatmsg; with any other command the telegram carries just the command.
	 */
	public NetworkTelegram(Command cmd,String S)
	{
		this.cmd = cmd;
		if(cmd == Command.Chatmsg) str1=S;
	}
	public NetworkTelegram(Data_Rocks rocks)
	{
		this.cmd = Command.Rocks;
		this.rocks = rocks;
	}
	public NetworkTelegram(Data_ControlAccess data)
	{
		this.cmd = Command.ControlAccess;
		this.control_access = data;
	}
	public NetworkTelegram(Data_ControlData data)
	{
		this.cmd = Command.ControlData;
		this.control_data = data;
	}
	/**
	 * d1, d2 and handle are stored whatever the command is.
	 */
	public NetworkTelegram(Command cmd,double d1,double d2,Rock_Handle handle)
	{
		this.cmd = cmd;
		this.d1 = d1;
		this.d2 = d2;
		this.handle = handle;
	}
	/**
	 * b1 is set only for action_sweep and otherwise stays false.
	 */
	public NetworkTelegram(Command cmd,boolean sweep)
	{
		this.cmd = cmd;
		if(cmd == Command.action_sweep) b1 = sweep;
	}
	/**
	 * With any command but Logmsg, key and values are dropped and only cmd is set.
	 */
	public NetworkTelegram(Command cmd,String key,Object[] values)
	{
		this.cmd = cmd;
		if(cmd == Command.Logmsg)
		{
			str1 = key;
			msgArguments = values;
		}
	}
	public NetworkTelegram(Command cmd)
	{
		this.cmd = cmd;
	}
	/**
	 * nr is carried in int1.
	 */
	public NetworkTelegram(Data_Team t, int nr)
	{
		this.cmd = Command.TeamData;
		team = t;
		int1 = nr;
	}
	public NetworkTelegram(Data_Scores scores)
	{
		this.cmd = Command.ScoresData;
		this.scores = scores;
	}
	public NetworkTelegram(Command cmd,Rink_Dir dir)
	{
		this.cmd = cmd;
		this.dir = dir;
	}
	/**
	 * For any command other than pg_gameinfo nothing is set, not even cmd, so cmd stays null; the
	 * next constructor behaves the same for pg_choosenTeam.
	 */
	public NetworkTelegram(Command cmd,Data_Options options,Data_Team t)
	{
		if(cmd == Command.pg_gameinfo)
		{
			this.cmd = cmd;	
			this.options = options;
			this.team = t;
		}
	}
	public NetworkTelegram(Command cmd,Data_Team t)
	{
		if(cmd == Command.pg_choosenTeam)
		{
			this.cmd = cmd;	
			this.team = t;
		}
	}
}
