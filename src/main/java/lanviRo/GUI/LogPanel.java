/*
 * Shows game log lines in a read-only, word-wrapped text area and passes text typed into the
 * bottom field to GUIcore. It registers with gui for locale, state and log events. The input field
 * stays disabled until a GUIchanged call finds gui.possible_Textinput true.
 */
package lanviRo.GUI;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/** Panel that can log what happend in the game and offers a way to input commands
 *  */
public class LogPanel extends JPanel implements ActionListener, LocalChangeListener, GUIListener, LogListener {
	
	private static final long serialVersionUID = 1L;
	JTextArea TA;
	JScrollPane SP;
	JTextField TF;
	GUIcore gui;
	/** Panel that can log what happend in the game and offers a way to input commands
	 *  */
	public LogPanel(GUIcore gui){
		this.gui = gui;
		
		this.setBorder(BorderFactory.createTitledBorder(""));
		this.setLayout(new BorderLayout());
		this.TA = new JTextArea();
		this.SP = new JScrollPane(TA);
		this.TF = new JTextField();
		
		this.add(SP, BorderLayout.CENTER);
		TA.setEditable(false);
		TA.setLineWrap(true);
		TA.setWrapStyleWord(true);
		this.add(TF, BorderLayout.SOUTH);
		TF.addActionListener(this);
		TF.setEnabled(false);

		// Sets the localized border title now, replacing the empty placeholder title set above.
		LocaleChange();
		gui.addLocalChangeListener(this);
		gui.addGUIListener(this);
		gui.addLogListener(this);
	}

	@Override
	public void LocaleChange() {
		this.setBorder(BorderFactory.createTitledBorder(gui.GUIstrings.getString("log")));
	}

	@Override
	public void displayLogMsg(String S) {
		this.TA.append("- "+S+"\n");
		// Moving the caret to the end of the document makes the scroll pane follow the newest
		// line.
		this.TA.setCaretPosition(this.TA.getDocument().getLength());
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String S = TF.getText();
		// The field is cleared before the source check, whatever the event source.
		TF.setText("");
		if (e.getSource().equals(TF)) {
			gui.process_Textinput(S);
		}
	}

	@Override
	public void GUIchanged() {
		TF.setEnabled(gui.possible_Textinput);
	}

}
