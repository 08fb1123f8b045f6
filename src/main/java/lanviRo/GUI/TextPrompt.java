package lanviRo.GUI;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Example text shown inside an empty text field, in the field's font and inset; hidden while the
 * field holds text.
 */
public class TextPrompt extends JLabel implements DocumentListener {

	JTextComponent component;

	public TextPrompt( String text, JTextComponent component ) {
		super( text );
		this.component = component;
		setFont( component.getFont() );
		setForeground( component.getForeground() );

		// The field's layout keeps the label inside the field's insets
		component.setLayout( new BorderLayout() );
		component.add( this );
		component.getDocument().addDocumentListener( this );
		update();
	}

	/** Fades the text: alpha from 0 (invisible) to 1 (the field's text colour) */
	public void changeAlpha( float alpha ) {
		Color C = getForeground();
		setForeground( new Color( C.getRed(), C.getGreen(), C.getBlue(), (int)(alpha * 255) ) );
	}

	void update() {
		setVisible( component.getDocument().getLength() == 0 );
	}

	public void insertUpdate( DocumentEvent e ) {
		update();
	}

	public void removeUpdate( DocumentEvent e ) {
		update();
	}

	public void changedUpdate( DocumentEvent e ) {
	}

}
