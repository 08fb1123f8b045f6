/*
 * Holds which tools, owner details, view role and rink direction one player's GUI gets; Core
 * builds one per view and sends the client's copy as a network telegram.
 */
package lanviRo;

import java.awt.Color;
import java.io.Serializable;

import lanviRo.Curling.Rink_Dir;

public class Data_ControlAccess implements Serializable {
	private static final long serialVersionUID = 1L;
	
	// host-tools
	public boolean possible_place=false;
	
	// curler-tools
	public boolean possible_deliver=false;
	public boolean possible_abort=false;
	public boolean possible_sweep=false;
	public boolean show_skip=false;
	public boolean show_lines=false;		
	
	// game-tools
	public boolean possible_gamespeed=false;
	
	// owner
	public boolean has_owner=false;
	public String owner_name;
	public Color owner_color;
	
	// local-remote
	public boolean remoteview=false;
	/**
	 * Set for the side whose team owns control, so its GUI sends control data; the other side gets
	 * remoteview.
	 */
	public boolean remotesend=false;
	
	// direction
	public Rink_Dir rink_dir=Rink_Dir.Up;
	
	public Data_ControlAccess() {}
}
