/*
 * Builds a business sign-up form with fields for the business name and address, a drop-down of
 * fixed categories, a wrapping services text area, and Back and Finish buttons, all laid out on a
 * three-column GridBagLayout. No listeners are attached here; the input components are
 * package-visible fields, so code in this package reads their values and wires the buttons. The
 * constructor ends by switching to the system look and feel.
 */
package com.obralix.console.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/********************************************************************************
 * Prompts for business name, address, category and a possible description.
 * 
 *********************************************************************************/
public class BusinessDetailsPanel extends JPanel{
	
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints constraints;
	Component popupComponent;
	
	//Components for prompting the business details
	JTextField businessNameField, addressField;
    JComboBox categoryBox;
    JTextArea servicesArea;
    JButton back, finish;
    
    
    public BusinessDetailsPanel(){
		//Business name panel
		JLabel businessName = new JLabel ("Business Name: ");
		businessNameField = new JTextField();
		JLabel emptySpace01 = new JLabel("");
		//Address panel
		JLabel location = new JLabel ("Address: ");
		addressField = new JTextField();
		JLabel emptySpace09 = new JLabel("");
		//Category panel
		JLabel category = new JLabel("Category: ");
    	// Holds 28 fixed categories in this order, with Other last; the first item added,
    	// Accessories, is selected by default.
    	categoryBox = new JComboBox();
    	categoryBox.addItem("Accessories");
    	categoryBox.addItem("Animal Health & Pampering");
    	categoryBox.addItem("Au Pair/ BabySitting");
    	categoryBox.addItem("Art & Computer Graphics");
    	categoryBox.addItem("Books & Zines");
    	categoryBox.addItem("Catering");
    	categoryBox.addItem("Car Repairs");
    	categoryBox.addItem("Clothing");
    	categoryBox.addItem("Computer Software & Hardware");
    	categoryBox.addItem("Construction & Architecture");
    	categoryBox.addItem("Decor");
    	categoryBox.addItem("Delivery/Courier Services");
    	categoryBox.addItem("Dry Cleaning");
    	categoryBox.addItem("Electrical & Plumbing");
    	categoryBox.addItem("Electronic Equipment");
    	categoryBox.addItem("Entertainment");
    	categoryBox.addItem("Events");
    	categoryBox.addItem("Food");
    	categoryBox.addItem("Furniture");
    	categoryBox.addItem("Gardening");
    	categoryBox.addItem("Hair & Beauty Treatment");
    	categoryBox.addItem("Hardware/DIY");
    	categoryBox.addItem("Multimedia Production & Editing");
    	categoryBox.addItem("Sports Related Paraphernalia");
    	categoryBox.addItem("Stationery");
    	categoryBox.addItem("Tutoring");
    	categoryBox.addItem("Writing");
    	categoryBox.addItem("Other");
    	JLabel emptySpace02 = new JLabel("");
		//Business services text area panel
    	JLabel address = new JLabel("Services Offered: ");
    	servicesArea = new JTextArea();
    	servicesArea.setColumns(20);
    	servicesArea.setRows(6);
    	servicesArea.setLineWrap(true);
    	servicesArea.setWrapStyleWord(true);
    	// Plain scroll pane with default scroll bar policies; word wrap keeps the text from
    	// needing a horizontal bar.
    	JScrollPane addressScroll = new JScrollPane(servicesArea);
    	JLabel emptySpace03 = new JLabel("");
    	//Button panel
    	JLabel emptySpace07 = new JLabel("");
    	back = new JButton("Back");
    	finish = new JButton("Finish");
    	JLabel buttonSpacer = new JLabel("  ");
    	JPanel buttonPanel = new JPanel();
    	// Back, a blank spacer label and Finish share three equal cells, so a gap one button wide
    	// separates the two buttons.
    	GridLayout grid = new GridLayout(1,3);
    	buttonPanel.setLayout(grid);
    	buttonPanel.add(back);
    	buttonPanel.add(buttonSpacer);
    	buttonPanel.add(finish);
    	//Spacer
    	JLabel emptySpace08 = new JLabel("");
    	
    	//Add components to a GridBagLayout
		setLayout(gridbag);
		
		//Row1
		addComponents(businessName, 0, 0, 1, 1, 12, 4, GridBagConstraints.EAST, GridBagConstraints.NONE);
		addComponents(businessNameField, 1, 0, 1, 1, 86, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		addComponents(emptySpace01, 2, 0, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		//Row2
		addComponents(location, 0, 1, 1, 1, 12, 4, GridBagConstraints.EAST, GridBagConstraints.NONE);
		addComponents(addressField, 1, 1, 1, 1, 86, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		addComponents(emptySpace09, 2, 1, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		//Row3
		addComponents(category, 0, 2, 1, 1, 12, 4, GridBagConstraints.EAST, GridBagConstraints.NONE);
		addComponents(categoryBox, 1, 2, 1, 1, 86, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		addComponents(emptySpace02, 2, 2, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.NONE);
		//Row4
		addComponents(address, 0, 3, 1, 1, 12, 4, GridBagConstraints.EAST, GridBagConstraints.NONE);
		// Weighty 15 gives the services row most of the extra height, but its fill is only
		// horizontal.
		addComponents(addressScroll, 1, 3, 1, 1, 86, 15, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		addComponents(emptySpace03, 2, 3, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.NONE);
		//Row5
		addComponents(emptySpace07, 0, 7, 1, 1, 12, 4, GridBagConstraints.EAST, GridBagConstraints.NONE);
		// Anchored east with no fill, so the buttons keep their preferred size at the right of the
		// middle column.
		addComponents(buttonPanel, 1, 7, 1, 1, 86, 4, GridBagConstraints.EAST, GridBagConstraints.NONE);
		addComponents(emptySpace08, 2, 7, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		
		setLookAndFeel();
    }//end constuctor
    
	/*
	 * Method used for adding components to the BusinessDetailsPanel 
	 * GridBagLayout.
	 */
	private void addComponents(Component component, int gridx, int gridy, int gridwidth, int gridheight, int weightx, int weighty, int anchor, int fill){
		// Fresh constraints are made for each component, so settings from one call never carry
		// into the next.
		constraints = new GridBagConstraints();
		constraints.gridx = gridx;
		constraints.gridy = gridy;
		constraints.gridwidth = gridwidth;
		constraints.gridheight = gridheight;
		constraints.weightx = weightx;
		constraints.weighty = weighty;
		constraints.anchor = anchor;
		constraints.fill = fill;
		gridbag.setConstraints(component,constraints);
		add(component);
	}//end addComponents
	
	
	/**
	 * UIManager's look and feel is global, so this affects components created later across the
	 * application, while updateComponentTreeUI refreshes only this panel's existing components. On
	 * failure the error is logged and the current look stays.
	 */
	private void setLookAndFeel(){
		try{ 
			// Set the system look-and-feel of the interface
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			SwingUtilities.updateComponentTreeUI(this);
		}catch (Exception exc){
			System.err.println("Couldn't use the system look and feel " + exc);
		}
	}//end setLookAndFeel

	    
}//end class BusinessDetailsPanel
