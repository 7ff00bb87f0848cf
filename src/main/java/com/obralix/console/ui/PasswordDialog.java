package com.obralix.console.ui;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Reports its outcome through static fields on Login instead of a return value. OK, Cancel and
 * closing the window all set Login.passButtonClicked to true, but only OK sets Login.password.
 * Whatever reads the flag must not take it alone as a successful entry.
 */
public class PasswordDialog extends JFrame implements ActionListener, WindowListener{
	
        public JButton ok;
        public JButton cancel;
        public JPasswordField passField;

        String password = "";

        /**
         * Set to "false" and never changed in this class. The static flag on Login is what
         * changes.
         */
        public StringBuffer buttonClicked;  // holds whether a button has been clicked or not

        public PasswordDialog(){

            // call the parent class's constructor
            super("User Verification");

            // set the overall size of the window
            setSize(290, 70);
            // This replaces the size set just above, so the window is 290x130 at (100, 100).
            setBounds(100, 100, 290, 130);
            setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

            // this holds the information on which button has been clicked
            buttonClicked = new StringBuffer();

            // at startup, this has not been initiated, therefore set it to false
            buttonClicked.append("false");

            // set up the identification panel
            JPanel stringPanel = new JPanel();
            JLabel stringLabel = new JLabel("Enter your ObraLix password:");
            stringPanel.add(stringLabel);

            // set up the password field panel
            JPanel passPanel = new JPanel();
            passField = new JPasswordField();
            passField.setColumns(25);
            passPanel.add(passField);

            // grid layout holds all the panels
            JPanel contentHolder = new JPanel();
            contentHolder.setLayout(new GridLayout(3,1));  // as many as the number of panels

            // set up the button panels
            JPanel buttonHolder = new JPanel();
            buttonHolder.setLayout(new GridLayout(1,2));   // two columns, ok and cancel buttons

            // the ok button goes in its own panel with a flow layout
            ok = new JButton("OK");
            ok.addActionListener(this);
            JPanel okPanel = new JPanel();
            okPanel.setLayout(new FlowLayout());
            okPanel.add(ok);

            // the cancel button goes in its own panel with a flow layout
            cancel = new JButton("Cancel");
            cancel.addActionListener(this);
            JPanel cancelPanel = new JPanel();
            cancelPanel.setLayout(new FlowLayout());
            cancelPanel.add(cancel);

            // add these panels each of the grid layout
            buttonHolder.add(okPanel);
            buttonHolder.add(cancelPanel);

            // add the panels to the content holder
            contentHolder.add(stringPanel);
            contentHolder.add(passPanel);
            contentHolder.add(buttonHolder);

            // next step is to add the contentpane to this interface/container
            add(contentHolder);

            // listen for this window's events
            addWindowListener(this);

            // set the look and feel
            setLookAndFeel();

            // set this interface visible to the user
            setVisible(true);
       }

    // go over to the leading operating system to get it's own look and feel.
    private void setLookAndFeel() {
        try{
                // set the look and feels - (system classname for now)
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		// The look and feel is switched after the components were built, so the tree must be
		// refreshed to repaint them. The UIManager setting is global and also affects windows
		// created later.
		SwingUtilities.updateComponentTreeUI(this);
            }catch (Exception e){
                System.err.println("Couldn't use the system look and feel "+e);
            }
    }

    // performs any of the actions that have been created
    public void actionPerformed(ActionEvent event){
            // get the source of the event
            Object source = event.getSource();

            // if OK button was clicked
            if(source.equals(ok)){

                // Store the password entered
                // into a global variable
                // which will be read from the parent
                StringBuffer sb = new StringBuffer();
                // The characters end up in an ordinary String on Login.password.
                char[] pass = passField.getPassword();
                for(int i = 0; i < pass.length; i++){
                    sb.append(pass[i]);
                }

                // Cancel skips this assignment, so Login.password keeps whatever value it held
                // before.
                Login.password = sb.toString();
                
                // set the flag to true so that the login window can
                // continue.
                Login.passButtonClicked = true;

                // dispose of this window
                dispose();
            }

            // if cancel button was clicked
            if(source.equals(cancel)){
                    
                     // set the flag to true so that the login window can
                     // continue.
                     Login.passButtonClicked = true;
                     
                     // dispose of this window
                     dispose();
             }
     } 

    // window listener methods; only the closed event is handled.
    public void windowActivated(WindowEvent event){}
    /**
     * This handler runs after dispose(), whether it came from OK, Cancel or the close box under
     * DISPOSE_ON_CLOSE. So the flag is set again after OK or Cancel, which is harmless.
     * windowClosing stays empty because DISPOSE_ON_CLOSE already disposes the window.
     */
    public void windowClosed(WindowEvent event){
            Login.passButtonClicked = true;   // set this variable to true
    }
    public void windowDeactivated(WindowEvent event){}
    public void windowDeiconified(WindowEvent event){}
    public void windowIconified(WindowEvent event){}
    public void windowClosing(WindowEvent event){}
    public void windowOpened(WindowEvent event){}    
}
