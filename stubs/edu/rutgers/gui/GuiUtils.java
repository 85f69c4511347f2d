// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.gui;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class GuiUtils {
	/**
	 * Shows the component alone in a packed frame with that title. With exitOnClose, closing the
	 * frame ends the program.
	 */
	public static JFrame showSingleComponentFrame(Component component, String title, boolean exitOnClose) {
		JFrame frame = new JFrame(title);
		frame.setDefaultCloseOperation(exitOnClose ? WindowConstants.EXIT_ON_CLOSE : WindowConstants.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(component);
		frame.pack();
		frame.setVisible(true);
		return frame;
	}
}
