/*
 * Builds a message-composing panel in its constructor, using a BorderLayout: a prompt label on
 * top, a scrolling word-wrapped text area in the center, and a right-aligned send button at the
 * bottom.
 */
package com.obralix.console.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class SubCrewPanel extends JPanel{

	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints constraints;


	public SubCrewPanel(){

		JLabel sendToCrewMember = new JLabel("Select an Ally and send them a message");

		JTextArea message = new JTextArea();
		message.setColumns(30);
		message.setRows(3);
		// Word wrapping, together with a scroll pane that never shows a horizontal bar, keeps text
		// within the 30 columns and grows it downward.
		message.setLineWrap(true);
		message.setWrapStyleWord(true);
		JScrollPane messageScroll = new JScrollPane(message, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		JButton sendMessage = new JButton("Send Message");

		setLayout(new BorderLayout());
			add(sendToCrewMember, BorderLayout.NORTH);
			add(messageScroll, BorderLayout.CENTER);
	
			// The button gets its own right-aligned FlowLayout panel so it keeps its preferred
			// size instead of stretching across the SOUTH region.
			JPanel buttonPane = new JPanel();
			FlowLayout fl = new FlowLayout(FlowLayout.RIGHT);
			buttonPane.setLayout(fl);
			buttonPane.add(sendMessage);
		
			add(buttonPane, BorderLayout.SOUTH);
	}
}
