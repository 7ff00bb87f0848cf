package com.obralix.console.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * PERSONAL DETAILS PANEL
 * ======================
 * This panel collects the personal details for a new user account.
 * Class contains the following major components:
 * 1. Seven labels for describing each field of the details panel
 * 2. Seven text and password fields for getting input from the user
 * 3. Two buttons - one for going a step backward and another for going
 *    forth to the next panel.
 */
public class PersonalDetailsPanel extends JPanel{
	
	/**CLASS ATTRIBUTES - PERSONAL DETAILS PANEL*/
	GridBagLayout gridbag = new GridBagLayout();		// the layout manager
	/**
	 * Replaced on every addComponents call. GridBagLayout.setConstraints stores its own copy, so
	 * earlier components keep their constraints.
	 */
	GridBagConstraints constraints;						// constraints for the layout manager.
	Component popupComponent;
	
	JTextField userNameField;							// text field for the user's user name
	JTextField firstNameField;							// text field for the user's first name
	JTextField lastNameField;							// text field for the user's last name
	JTextField locationField;							// text field for the user's location or academic instition
	JTextField emailField;								// text field for the user's email address
	JPasswordField passwordField;						// password field for the user's password
	JPasswordField passwordAgainField;					// password field for to confirm the original password.
	
	
	// Buttons for going to the next component or previous component.
	JButton back;
	JButton next;
	
	
	/**
	 * Builds an 8-row, 3-column grid. Column 0 holds right-aligned labels, column 1 the inputs,
	 * and column 2 filler. Row 7 holds the button panel.
	 */
	public PersonalDetailsPanel(){
	
	// these labels are unused except to comply with the layout manager.
	JLabel emptySpace01 = new JLabel("");
	// Filler labels give every row three cells, so the column weights apply evenly. emptySpace09
	// goes in row 1 and emptySpace07 in row 7, column 0.
	JLabel emptySpace02 = new JLabel("");
	JLabel emptySpace03 = new JLabel("");
	JLabel emptySpace04 = new JLabel("");
	JLabel emptySpace05 = new JLabel("");
	JLabel emptySpace06 = new JLabel("");
	JLabel emptySpace07 = new JLabel("");
	JLabel emptySpace08 = new JLabel("");
	JLabel emptySpace09 = new JLabel("");
	
	// ================= Initializing the labels ======================
	JLabel userName = new JLabel("User Name: ");
	JLabel firstName = new JLabel("First Name: ");
	JLabel lastName = new JLabel("Last Name: ");
	JLabel location = new JLabel("Location or Institution: ");
	JLabel email = new JLabel("Email Address: ");
	JLabel password = new JLabel("Password: ");
	JLabel passwordAgain = new JLabel("Password (again): ");
	// =================================================================
	
	
	// =================== Intializing Textfields ========================
	userNameField = new JTextField();		// text field for the user's user name
	firstNameField = new JTextField();		// text field for the user's first name
	lastNameField = new JTextField();		// text field for the user's last name
	locationField = new JTextField();		// text field for the user's location or acadmic institution
	emailField = new JTextField();			// text field for the email address of the user
	passwordField = new JPasswordField();	// password field for the password of the user
	passwordAgainField = new JPasswordField();		// password field to confirm the password of the user
	// =================================================================================
	

	// Configure button control panel =================================================
	back = new JButton("Back");
	next = new JButton("Next");
	
	// create a spacer label to space the buttons out.
	JLabel buttonSpacer = new JLabel("  ");
	
	// create the panel we shall be placing the buttons
	JPanel buttonPanel = new JPanel();
	
	// layout manager - grid layout format
	GridLayout grid = new GridLayout(1,3);
	// The three cells have equal width, so the middle spacer keeps Back and Next one button-width
	// apart.
	buttonPanel.setLayout(grid);
	
	// organzie the buttons
	buttonPanel.add(back);
	buttonPanel.add(buttonSpacer);
	buttonPanel.add(next);
	
	// ==================================================================================
	
	// set the layout manager for this class
	setLayout(gridbag);
	
	// add the components to to the layout manager.
	addComponents(userName, 		0, 0, 1,1, 12, 4, GridBagConstraints.EAST, GridBagConstraints.NONE);
	// Every row uses weightx 12, 86, 12, so extra width is split 12:86:12 and the input column
	// takes 86/110, about 78%. weighty is 4 on every row, so extra height is shared equally among
	// the eight rows.
	addComponents(userNameField, 	1, 0, 1, 1, 86, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	addComponents(emptySpace01, 	2, 0, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	
	addComponents(firstName, 		0, 1, 1, 1, 12, 4, GridBagConstraints.EAST, GridBagConstraints.NONE);
	addComponents(firstNameField, 	1, 1, 1, 1, 86, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	addComponents(emptySpace09, 	2, 1, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	
	addComponents(lastName, 		0, 2, 1, 1, 12, 4, GridBagConstraints.EAST, GridBagConstraints.NONE);
	addComponents(lastNameField, 	1, 2, 1, 1, 86, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	addComponents(emptySpace02, 	2, 2, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.NONE);
	
	addComponents(location, 		0, 3, 1, 1, 12, 4, GridBagConstraints.EAST, GridBagConstraints.NONE);
	addComponents(locationField, 	1, 3, 1, 1, 86, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	addComponents(emptySpace03, 	2, 3, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.NONE);
	
	addComponents(email, 			0, 4, 1, 1, 12, 4, GridBagConstraints.EAST, GridBagConstraints.NONE);
	addComponents(emailField, 		1, 4, 1, 1, 86, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	addComponents(emptySpace04, 	2, 4, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.NONE);
	
	addComponents(password, 		0, 5, 1, 1, 12, 4, GridBagConstraints.EAST, GridBagConstraints.NONE);
	addComponents(passwordField, 	1, 5, 1, 1, 86, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	addComponents(emptySpace05, 	2, 5, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.NONE);
	
	addComponents(passwordAgain, 				0, 6, 1, 1, 12, 4, GridBagConstraints.EAST, GridBagConstraints.NONE);
	addComponents(passwordAgainField, 			1, 6, 1, 1, 86, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	addComponents(emptySpace06, 				2, 6, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.NONE);
	
	addComponents(emptySpace07, 		0, 7, 1, 1, 12, 4, GridBagConstraints.EAST, GridBagConstraints.NONE);
	// EAST with NONE keeps the button panel at its preferred width against the right edge of the
	// input column instead of stretching.
	addComponents(buttonPanel, 			1, 7, 1, 1, 86, 4, GridBagConstraints.EAST, GridBagConstraints.NONE);
	addComponents(emptySpace08, 		2, 7, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	
	// set the look and feel of the panel.
	setLookAndFeel();
	}
	
	// a function that makes addition of similar components quick..
	private void addComponents(Component component, int gridx, int gridy,
								int gridwidth, int gridheight, int weightx,
								int weighty, int anchor, int fill){
		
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
	
    // Method for setting the look and feel of the components on the window.
    private void setLookAndFeel() {
        try{
                // set the look and feels - (system classname for now)
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                // Same refresh as after any look-and-feel change. Components built before the
                // switch would otherwise keep the old look.
                SwingUtilities.updateComponentTreeUI(this);
            }catch (Exception e){
                System.err.println("Couldn't use the system look and feel "+e);
            }
    }
}
