/*
 * Static helpers for the game. They draw rock and house icons, find local and public addresses,
 * and measure serialized size. They convert between delivery speed and travel distance, check
 * dotted IPv4 text, and read the newest version number from a web file. Each network helper
 * returns a fallback value instead of throwing.
 */
package lanviRo;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import lanviRo.Curling.Constants;

public abstract class Toolbox {
	public static ImageIcon createCurlingIcon(Color C) {				
		BufferedImage bufimg = new BufferedImage(16,16,BufferedImage.TYPE_INT_ARGB);
		// The icon wraps the buffer itself, so what is drawn after this line still shows in the
		// icon.
		ImageIcon Icon = new ImageIcon(bufimg);
		Graphics2D g2 = bufimg.createGraphics();
		
		g2.setColor(C);
		// A diameter of 15 rather than 16 keeps the black outline inside the 16-pixel image.
		g2.fill(new Ellipse2D.Double(0,0,15,15));
		g2.setColor(Color.BLACK);
		g2.draw(new Ellipse2D.Double(0,0,15,15));
		
		g2.dispose();
		
		return Icon;
	}
	
	public static ImageIcon createCurlingHouseIcon() {				
		BufferedImage bufimg = new BufferedImage(48,48,BufferedImage.TYPE_INT_ARGB);
		ImageIcon Icon = new ImageIcon(bufimg);
		Graphics2D g2 = bufimg.createGraphics();
		
		g2.setColor(Color.BLUE);
		g2.fill(new Ellipse2D.Double(0,0,48,48));
		g2.setColor(Color.WHITE);
		// The rings share one centre: white is inset 9 pixels (9+30+9=48) and red is inset 18
		// (18+12+18=48).
		g2.fill(new Ellipse2D.Double(9,9,30,30));
		g2.setColor(Color.RED);
		g2.fill(new Ellipse2D.Double(18,18,12,12));
		
		g2.dispose();
		
		return Icon;
	}
	
	public static String getPublicIP() {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL("http://www.whatismyip.com/automation/n09230945.asp").openStream()))) {
			return in.readLine().trim();
		}
		catch (Exception e) {
			return "unknown";
		}
	}
	
	public static String getLocalIP() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
		}
		return "unknown";
	}
	
	public static int getSize(Object obj)
	{
	  ByteArrayOutputStream baos = new ByteArrayOutputStream();
	  try
	  {
	    ObjectOutputStream out = new ObjectOutputStream(baos);
	    out.writeObject(obj);
	    out.close();
	    // Counts the whole serialized stream, including its header; 0 means serialization failed.
	    return baos.toByteArray().length;
	  }
	  catch (IOException e)
	  {
	    return 0;
	  }
	}
	
	public static double getVelocityfromLength(double L) {
		// Uses constant deceleration, v = sqrt(2aL). It is the inverse of getLengthfromVelocity, L
		// = v²/(2a), so converting one way and back returns the start value.
		return Math.sqrt(2*Constants.a_R_length*L);
	}
	
	public static double getLengthfromVelocity(double V) {
		return V*V/(2*Constants.a_R_length);
	}
	
	public static String[] localizeStringArray(ResourceBundle bundle, String[] s) {
		String[] s2 = new String[s.length];
		for (int i=0;i<s.length;i++) {
			s2[i]=bundle.getString(s[i]);
		}
		return s2;
	}
	
	public static int getIndexfromArray(Object[] objArray, Object obj) {
		for (int i=0;i<objArray.length;i++) {
			if (objArray[i].equals(obj)) return i;
		}
		// No match also gives 0, the same result as a match in the first slot; a null element
		// throws.
		return 0;
	}

	public static boolean IPcheck(String IP) {
		String[] parts = IP.split("\\.");
		
		if (parts.length != 4) {
			return false;
		}
		
		for (int i=0;i<parts.length;i++) {
			if (!parts[i].matches("\\d{1,9}")) return false;
			int p = Integer.parseInt(parts[i]);
			if (p<0 || p>255) {
				return false;
			}
		}
			
		return true;
	}

	public static boolean isRunningJavaWebStart() {
		// Java Web Start sets this system property when it launches the application.
		if(System.getProperty("javawebstart.version", null) != null) {
			return true;
		} else {
			return false;
		}
	}
	
	public static String getNewestVersionNr() {
		// The setting lanviRo.versionURL points the check at another address.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(System.getProperty("lanviRo.versionURL", "http://downloads.example/m4games/lanviRo/version.txt")).openStream()))) {
			// Only the trimmed first line is used; an empty file makes readLine return null, trim
			// then throws, and the catch gives null.
			return in.readLine().trim();
		}
		catch (Exception e) {
			return null;
		}
	}
}
