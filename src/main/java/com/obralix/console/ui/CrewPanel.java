/*
 * Lays out a crew messaging panel on a three-by-three GridBagLayout. A narrow spacer column sits
 * on each side of a wide centre column that holds an instruction label, a scrolling list of fixed
 * sample member names, and a SubCrewPanel inside a BorderLayout holder. Every component is placed
 * through addComponents, which builds fresh constraints for each call.
 */
package com.obralix.console.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class CrewPanel extends JPanel{
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints constraints;
	final DefaultListModel model = new DefaultListModel();
	
	public CrewPanel(){
		//create the components of this tab
		
		JLabel emptySpace01 = new JLabel("");
		JLabel directions = new JLabel("Message the members of your Crew here: ");
		JLabel emptySpace02 = new JLabel("");
		JLabel emptySpace03 = new JLabel("");
		WunderList crewMembersList = new WunderList(model);
		Vector<String> listData = new Vector<String>();
		listData.add("crew_member_one");
		listData.add("sample_member");
		listData.add("sample_member");
		listData.add("sample_member");
		listData.add("sample_member");
		listData.add("sample_member");
		listData.add("sample_member");
		listData.add("sample_member");
		crewMembersList.setListData(listData);
		// Vertical scrolling appears only when the names overflow, and a horizontal scrollbar
		// never appears.
		JScrollPane membersScroll = new JScrollPane(crewMembersList,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);				
		JLabel emptySpace04 = new JLabel("");
		JLabel emptySpace05 = new JLabel("");
		
		//message space for the sub crew panel
		SubCrewPanel message = new SubCrewPanel();
		//small panel to hold the sub crew panel with a border layout
		JPanel messageHolder = new JPanel();
		// BorderLayout makes the single child fill the holder, so SubCrewPanel takes all the space
		// its grid cell is given.
		messageHolder.setLayout(new BorderLayout());
		messageHolder.add(message);
		//close the layout
		JLabel emptySpace06 = new JLabel("");
		
		// Must be this panel's layout for the constraints recorded on gridbag to take effect.
		this.setLayout(gridbag);
		
		//add components with positioning		
		addComponents(emptySpace01,0,0,1,1,12,4,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
		addComponents(directions,1,0,1,1,86,4,GridBagConstraints.WEST,GridBagConstraints.NONE);
		addComponents(emptySpace02,2,0,1,1,12,4,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
		addComponents(emptySpace03,0,1,1,1,12,4,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
		addComponents(membersScroll,1,1,1,1,86,53,GridBagConstraints.WEST,GridBagConstraints.BOTH);
		addComponents(emptySpace04,2,1,1,1,12,4,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
		addComponents(emptySpace05,0,2,1,1,12,4,GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL);
		addComponents(messageHolder,1,2,1,1,86,25,GridBagConstraints.WEST,GridBagConstraints.BOTH);
		addComponents(emptySpace06,2,2,1,1,12,4,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
	
	}
	
	//method for adding components
	private void addComponents(Component component, 
			int gridx, int gridy, 
			int gridwidth, int gridheight, 
			int weightx, int weighty, 
			int anchor, int fill){
		
		// A new GridBagConstraints per call keeps one component's settings from carrying over to
		// the next; setConstraints stores its own copy.
		constraints = new GridBagConstraints();
		constraints.gridx = gridx;
		constraints.gridy = gridy;
		constraints.gridwidth = gridwidth;
		constraints.gridheight = gridheight;
		constraints.weightx = weightx;
		constraints.weighty = weighty;
		constraints.anchor = anchor;
		constraints.fill = fill;
		gridbag.setConstraints(component, constraints);
		add(component);
	}
}
