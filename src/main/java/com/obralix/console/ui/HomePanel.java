/*
 * Builds a white login screen with a logo across the top. Below the logo sit a block with the user
 * name, password and Login controls and a Sign Up button centered beside it. The constructor
 * creates every control and nests them in small GridLayout panels padded with empty white panels.
 * It places those panels in this panel's GridBagLayout through addComponents, then applies the
 * system look and feel. Each add helper builds a fresh constraints object from its arguments and
 * stores it in its GridBagLayout before adding the component.
 */
package com.obralix.console.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class HomePanel extends JPanel {
	GridBagLayout gridbag = new GridBagLayout();
	GridBagLayout ilpGridbag = new GridBagLayout();
	GridBagConstraints constraints;
	GridBagConstraints ilpConstraints;
	Component popupComponent;
	
	JTextField userNameField;
	JPasswordField passwordField;
	JButton login;
	
	JButton signUp;
	
	ImageIcon wgLogo;
	
	// the classloader to load images in the resource directory
	ClassLoader cl = this.getClass().getClassLoader();
	
	JPanel topPanel;
	JPanel bottomPanel;
	JPanel innerLeftPanel;
	
	public HomePanel(){
		
		// define combonents
		userNameField = new JTextField();
		// The preset text is real field content, not a hint, so reading the field before the user
		// types returns it; the password field likewise holds its preset as its password.
		userNameField.setText("User Name");
		
		passwordField = new JPasswordField();
		passwordField.setText("Pass");
		
		JPanel emptyPanel01 = new JPanel();
		emptyPanel01.setBackground(Color.WHITE);
		
		login = new JButton("Login");
		
		signUp = new JButton("Sign Up");
		
		// The image is looked up through the class loader, so the path is relative to the
		// classpath root and has no leading slash.
		wgLogo = new ImageIcon(cl.getResource("icons/obralix_logo.gif"));
		
		/*-------------------- define inner left panel -------------------*/
		
		// define inner left panel
		// the inner left panel contains username, passwd, login stuff
		innerLeftPanel = new JPanel();
		// Only the row count is fixed; the column count follows from how many children the panel
		// ends up with.
		GridLayout innerLeftLayout = new GridLayout(3,1);
		innerLeftPanel.setLayout(innerLeftLayout);
		innerLeftPanel.setBackground(Color.WHITE);
		
		innerLeftPanel.add(userNameField);
		innerLeftPanel.add(passwordField);
		innerLeftPanel.add(login);
		
		// Each call re-adds a child, and a component already in this panel is removed and
		// appended, so the order ends as user name, Login, password, blank. With four children and
		// three rows, GridLayout makes (4+3-1)/3 = 2 columns, filled row by row: user name and
		// Login on row one, password and the blank on row two, row three empty.
		addComponentsToInnerLeftPanel(userNameField, 0, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
		addComponentsToInnerLeftPanel(login, 1, 0, 1, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
		addComponentsToInnerLeftPanel(passwordField, 0, 1, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
		addComponentsToInnerLeftPanel(emptyPanel01, 1, 1, 1, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
		
		/*----------- define outer right panel ------------*/
		
		JPanel emptyPanel04 = new JPanel();
		emptyPanel04.setBackground(Color.WHITE);
		
		//define outer rigth panel
		GridLayout outerRightLayout = new GridLayout(3,1);
		
		
		JPanel emptyPanel06 = new JPanel();
		emptyPanel06.setBackground(Color.WHITE);
		
		JPanel emptyPanel07 = new JPanel();
		emptyPanel07.setBackground(Color.WHITE);
		
		JPanel outerRightPanel = new JPanel();
		outerRightPanel.setLayout(outerRightLayout);
		outerRightPanel.setBackground(Color.WHITE);
		
		// The blanks fill two of three equal rows, so Sign Up sits in the middle third vertically.
		outerRightPanel.add(emptyPanel06);
		outerRightPanel.add(signUp);
		outerRightPanel.add(emptyPanel07);
		
		/*----------------- define outer most right panel ---------------*/
		
		GridLayout outerMostRightLayout = new GridLayout(1,3);
		
		JPanel emptyPanel08 = new JPanel();
		emptyPanel08.setBackground(Color.WHITE);
		
		JPanel emptyPanel09 = new JPanel();
		emptyPanel09.setBackground(Color.WHITE);
		
		JPanel outerMostRightPanel = new JPanel();
		outerMostRightPanel.setLayout(outerMostRightLayout);
		outerMostRightPanel.setBackground(Color.WHITE);
		
		// The blanks on each side likewise put the Sign Up column in the middle third
		// horizontally.
		outerMostRightPanel.add(emptyPanel08);
		outerMostRightPanel.add(outerRightPanel);
		outerMostRightPanel.add(emptyPanel09);
		
		
		
		topPanel = new JPanel();
		topPanel.add(new JLabel(wgLogo));
		topPanel.setBackground(Color.WHITE);
		
		bottomPanel = new JPanel();
		
		// Row 0 holds the logo across all ten grid columns. Row 1 splits into a two-column blank,
		// the four-column login block and the four-column Sign Up block, with extra space shared
		// by the given weights.
		setLayout(gridbag);
		//top Panel spans 10 columns
		addComponents(topPanel, 0, 0, 10, 1, 10, 6, GridBagConstraints.WEST, GridBagConstraints.NONE);
		addComponents(emptyPanel04, 0, 1, 2, 1, 2, 4, GridBagConstraints.EAST, GridBagConstraints.NONE);
		//inner left panel spans 4 columns
		addComponents(innerLeftPanel, 2, 1, 4, 1, 4, 4, GridBagConstraints.EAST, GridBagConstraints.NONE);
		//outer most right panel spans 4 columns
		addComponents(outerMostRightPanel, 6, 1, 4, 1, 4, 4, GridBagConstraints.EAST, GridBagConstraints.NONE);
		setBackground(Color.WHITE);
		
		// Runs last, so every child already exists when the component tree is refreshed.
		setLookAndFeel();
	}
	
	
	// add components to the this panel (HomePanel)
	private void addComponents(Component component, int gridx, int gridy, int gridwidth, int gridheight, int weightx, int weighty, int anchor, int fill) {
		
		// A new object is made on each call; the int weights widen to the double weight fields.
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
	
	
	// add componenet to the inner left panel
	private void addComponentsToInnerLeftPanel(Component component, int gridx, int gridy, int gridwidth, int gridheight, int weightx, int weighty, int anchor, int fill) {
		
		ilpConstraints = new GridBagConstraints();
		ilpConstraints.gridx = gridx;
		ilpConstraints.gridy = gridy;
		ilpConstraints.gridwidth = gridwidth;
		ilpConstraints.gridheight = gridheight;
		ilpConstraints.weightx = weightx;
		ilpConstraints.weighty = weighty;
		ilpConstraints.anchor = anchor;
		ilpConstraints.fill = fill;
		
		// The constraints are recorded in ilpGridbag, while placement inside the panel follows its
		// GridLayout and the order of add calls.
		ilpGridbag.setConstraints(component, ilpConstraints);
		innerLeftPanel.add(component);
	}
	
	
	// set the look and feel to the system look and feel
	// the LNF of the client always follow the system LNF
	private void setLookAndFeel() {
		try {
	        // This sets the look and feel for the whole application, but the next line refreshes
	        // only this panel's tree; components built elsewhere keep their current UI unless
	        // refreshed too.
	        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	        SwingUtilities.updateComponentTreeUI(this);
	    } catch (Exception e) {
	        // On any failure the previous look and feel stays active and construction still
	        // completes.
	        System.err.println("Couldn't use the system look and feel " + e);
	    }
	}

}
