/*
 * Shared lookup tables for pregame choices: team colours with matching icons, and accuracy levels
 * paired by index with their resource keys.
 */
package lanviRo;

import java.awt.Color;

import javax.swing.ImageIcon;

import lanviRo.Curling.Data_Options;

public class GlobalPreferences {		
	public static Color[] colors = {Color.RED,Color.BLUE,Color.GREEN,Color.YELLOW,Color.BLACK};
	public static ImageIcon[] colorIcons = new ImageIcon[colors.length];
	
	public static Data_Options.Gameaccuracy[] accuracys = {Data_Options.Gameaccuracy.Ideal,Data_Options.Gameaccuracy.Prof,Data_Options.Gameaccuracy.Normal,Data_Options.Gameaccuracy.Amateur};
	public static String[] accuracys_Str = {"acc_ideal","acc_prof","acc_normal","acc_amateur"};
	
	static {
		// Runs once at class load, so colorIcons stays in the same order as colors.
		for (int i=0;i<colors.length;i++) {
			colorIcons[i] = Toolbox.createCurlingIcon(colors[i]);
		}
	};
}
