/*
 * Drives a small Swing sign-in and sign-up window. The window starts on a home panel, and a
 * sign-up moves through a personal-details panel and then a business-details panel, with one panel
 * visible at a time. Entries are copied into the shared registrationValues array as each step is
 * accepted. Logging in and finishing sign-up each make blocking XML-RPC calls, and success sets
 * static flags on Login. The registration calls must run in a fixed order, because later calls
 * look up ids that only exist after earlier calls have stored their records.
 */
package com.obralix.console.ui;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

/**
 * Serves as the listener for every button and for clicks on the two home-panel text fields, so
 * each handler tells events apart by their source.
 */
public class LoginWizard extends JFrame implements ActionListener, MouseListener{
	
	CardLayout cards = new CardLayout();
	HomePanel hp;
	BusinessDetailsPanel bdp;
	PersonalDetailsPanel pdp;
	
	// 0-5: personal details, 6-9: business details, 10: 1-based category id
	String[] registrationValues = new String[11];
	
	/**
	 * Endpoint for the registration.* calls; each call builds a new client from it.
	 */
	private static final String registration_server = "http://www.tradeportal.example/registration.php";
	XmlRpcClient registrationTransactions;
	/**
	 * Endpoint for the remoteLogin.* calls, used by detailsValid and getUserIDForLogin.
	 */
	private static final String login_server = "http://www.tradeportal.example/remoteLogin.php";
	XmlRpcClient loginTransactions;
	
	/**
	 * Each flag records that its field's starting text has already been cleared, so later clicks
	 * keep whatever the user typed.
	 */
	boolean userFieldTouched = false;
	boolean passFieldTouched = false;
	
	public LoginWizard(){
		super("Login or Sign Up for tradeportal.example"); 
		this.setSize(420, 300);
		this.setBounds(100, 100, 420, 300);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE); 
		
		hp = new HomePanel();
		hp.login.addActionListener(this);
		hp.userNameField.addMouseListener(this);
		hp.passwordField.addMouseListener(this);
		hp.signUp.addActionListener(this);
		
		bdp = new BusinessDetailsPanel();
		bdp.back.addActionListener(this);
		bdp.finish.addActionListener(this);
		
		pdp = new PersonalDetailsPanel();
		pdp.next.addActionListener(this);
		pdp.back.addActionListener(this);
		
		// Only the home panel is added here; the other panels are added when their step is first
		// shown.
		this.add(hp);
		pdp.setVisible(false);
		hp.setVisible(true);
		
		// Filling every slot with an empty string means that going back from the business step
		// before finishing restores blank text, not null.
		for(int i = 0; i < registrationValues.length; i++){
			registrationValues[i] = "";
		}
		
		// Runs after all three panels exist, so the look-and-feel update reaches each of them.
		this.setLookAndFeel();
	    this.setVisible(true); 
	}
	
	public void mouseExited(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	
	/**
	 * Clears a home-panel field on its first click only, removing its starting text.
	 */
	public void mouseClicked(MouseEvent e) {
		Object source = e.getSource();
		if((source.equals(hp.userNameField))&&(!userFieldTouched)){
			hp.userNameField.setText("");
			userFieldTouched = true;
		}
		if((source.equals(hp.passwordField))&&(!passFieldTouched)){
			hp.passwordField.setText("");
			passFieldTouched = true;
		}
	}
	
	/**
	 * The checks below are separate ifs, not else-ifs, but each source is a different component,
	 * so one event runs at most one block.
	 */
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		
		if (source.equals(hp.login)) {
			if(this.detailsValid()){
				// A valid login only sets Login's static fields; this window stays as it is.
				Login.passButtonClicked = true;
				Login.origin = "login";
			} else {
				JOptionPane.showMessageDialog(null, "The details you entered were not valid.");
			}
	    }
		
		if (source.equals(hp.signUp)) {
			this.add(pdp);
			hp.setVisible(false);
			pdp.setVisible(true);
			this.setTitle("Enter your personal details");
	    }
		
		// Every check runs and shows its own dialog, so one click can raise several messages, and
		// the step moves forward only if all of them pass.
		if (source.equals(pdp.next)) {
			boolean fieldsFilled = false;
			// Makes a remote call on every click, before the local checks, using whatever user
			// name is currently typed.
			boolean nameExists = this.userNameExists();
			boolean nameHasSpaces = false;
			
			String pass = new String(pdp.passwordField.getPassword());
			String passAgain = new String(pdp.passwordAgainField.getPassword());
			// For example, "Pepper 84" sets nameHasSpaces and keeps the user on this panel, while
			// "Pepper_84" passes this check.
			if(pdp.userNameField.getText().contains(" ")) {
				JOptionPane.showMessageDialog(null, "Your user name should not contains any spaces.\n e.g., use \"Pepper_84\" instead of \"Pepper 84\"");
				nameHasSpaces = true;
			}
			if((pdp.userNameField.getText().equals(""))||(pdp.firstNameField.getText().equals(""))||(pdp.lastNameField.getText().equals(""))||(pdp.locationField.getText().equals(""))||(pdp.emailField.getText().equals(""))||(pass.equals(""))||(passAgain.equals("")))
				JOptionPane.showMessageDialog(null, "Please fill all the fields.");
			else
				fieldsFilled = true;
			// On a mismatch both password fields are cleared, so the user has to type both again.
			if(!pass.equals(passAgain)) {
				JOptionPane.showMessageDialog(null, "The passwords you wrote are not the same.\n Please enter them again.");
				pdp.passwordField.setText("");
				pdp.passwordAgainField.setText("");
			}
			if(nameExists) {
				JOptionPane.showMessageDialog(null, "That user name exists. Try another one. ");
			}
			if((pass.equals(passAgain))&&(fieldsFilled)&&(!nameExists)&&(!nameHasSpaces)){
				registrationValues[0] = pdp.userNameField.getText();
				registrationValues[1] = pdp.firstNameField.getText();
				registrationValues[2] = pdp.lastNameField.getText();
				registrationValues[3] = pdp.locationField.getText();
				registrationValues[4] = pdp.emailField.getText();
				registrationValues[5] = new String(pdp.passwordField.getPassword());
				this.add(bdp);
				pdp.setVisible(false);
				bdp.setVisible(true);
				this.setTitle("Enter your business details");
			}
	    }
		
		// Going back to the home panel clears the personal fields and slots 0-5, so a later
		// sign-up starts empty.
		if (source.equals(pdp.back)) {
			pdp.userNameField.setText("");
			pdp.firstNameField.setText("");
			pdp.lastNameField.setText("");
			pdp.locationField.setText("");
			pdp.emailField.setText("");
			pdp.passwordField.setText("");
			pdp.passwordAgainField.setText("");
			registrationValues[0] = "";
			registrationValues[1] = "";
			registrationValues[2] = "";
			registrationValues[3] = "";
			registrationValues[4] = "";
			registrationValues[5] = "";
			this.add(hp);
			pdp.setVisible(false);
			hp.setVisible(true);
			this.setTitle("Login or Sign Up for tradeportal.example");
	    }
		
		// Refills the personal panel from slots 0-5. The saved password goes into both password
		// fields, so clicking next again passes the match check.
		if (source.equals(bdp.back)) {
			this.add(pdp);
			pdp.userNameField.setText(registrationValues[0]);
			pdp.firstNameField.setText(registrationValues[1]);
			pdp.lastNameField.setText(registrationValues[2]);
			pdp.locationField.setText(registrationValues[3]);
			pdp.emailField.setText(registrationValues[4]);
			pdp.passwordField.setText(registrationValues[5]);
			pdp.passwordAgainField.setText(registrationValues[5]);
			bdp.setVisible(false);
			pdp.setVisible(true);
			this.setTitle("Enter your personal details");
	    }
		
		if (source.equals(bdp.finish)) {
			boolean fieldsFilled = false;
			if((bdp.businessNameField.getText().equals(""))||(bdp.addressField.getText().equals(""))||(bdp.servicesArea.getText().equals("")))
				JOptionPane.showMessageDialog(null, "Please fill all the fields.");
			else
				fieldsFilled = true;
			if(fieldsFilled) {
				registrationValues[6] = bdp.businessNameField.getText();
				registrationValues[7] = bdp.addressField.getText();
				// Slot 8 keeps the category label and slot 10 keeps its 1-based position; for
				// example, selected index 2 is stored as "3".
				registrationValues[8] = (String)bdp.categoryBox.getSelectedItem();
				registrationValues[9] = bdp.servicesArea.getText();
				registrationValues[10] = "" + (bdp.categoryBox.getSelectedIndex() + 1);
				
				// The && chain stops at the first call that returns false, so later steps are
				// skipped. Steps that already ran are not undone here, so a retry starts over from
				// setPersonalDetails.
				if(this.setPersonalDetails() && this.setBusinessDetails() && this.setAffiliations() && this.setBusinessIDInUsers()) {
					Login.origin = "registration";
					Login.passButtonClicked = true;
				} else
					JOptionPane.showMessageDialog(null, "Your registration could not be stored. Please try again.");
			}
	    }
	}
	
	/**
	 * Switches to the platform's native look. updateComponentTreeUI applies it to components that
	 * already exist. A failure is only logged, and the default look stays in place.
	 */
	private void setLookAndFeel(){
		try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            SwingUtilities.updateComponentTreeUI(this);
        } catch(Exception e) {
        	System.err.println("Couldn't use the system look and feel " + e);
        }
	}
	
	/**
	 * Sends slots 0-5 in array order. It returns true only when execute throws nothing, and any
	 * exception is logged and gives false. The other remote calls below follow the same pattern.
	 */
	public boolean setPersonalDetails() {
		 try { 
	         registrationTransactions = new XmlRpcClient(registration_server);
	         
	         Vector params = new Vector();
	         params.addElement(registrationValues[0]);
	         params.addElement(registrationValues[1]);
	         params.addElement(registrationValues[2]);
	         params.addElement(registrationValues[3]);
	         params.addElement(registrationValues[4]);
	         params.addElement(registrationValues[5]);
	         
	         registrationTransactions.execute("registration.setPersonalDetails", params); 
	         return true;
	         
	      } catch (XmlRpcException exception) { 
	         System.err.println("SearchClient: XML-RPC Fault #" 
	            + Integer.toString(exception.code) + ": " 
	            + exception.toString()); 
	      } catch (Exception e) { 
	         System.out.println("Error: " + e.toString()+e.getMessage());
	      } 
		return false;
	}
	
	/**
	 * Looks up the id of the user stored under the user name in slot 0. It returns an empty string
	 * if the call fails, so setPersonalDetails must already have stored that user.
	 */
	public String getUserID() {
		String userID = "";
		try { 
	         registrationTransactions = new XmlRpcClient(registration_server);
	         
	         Vector params = new Vector();
	         params.addElement(registrationValues[0]);
	         
	         Hashtable result = (Hashtable)registrationTransactions.execute("registration.getUserID", params); 
	         userID = (String) result.get("user_id");
	         
	      } catch (XmlRpcException exception) { 
	         System.err.println("SearchClient: XML-RPC Fault #" 
	            + Integer.toString(exception.code) + ": " 
	            + exception.toString()); 
	      } catch (Exception e) { 
	         System.out.println("Error: " + e.toString()+e.getMessage());
	      } 
		return userID;
	}
	
	/**
	 * The parameter order differs from the array order: business name, address, services, user id,
	 * category number, then category label.
	 */
	public boolean setBusinessDetails() {
		 try { 
	         registrationTransactions = new XmlRpcClient(registration_server);
	         
	         Vector params = new Vector();
	         params.addElement(registrationValues[6]);
	         params.addElement(registrationValues[7]);
	         params.addElement(registrationValues[9]);
	         // Makes an extra remote call inside this one; if that lookup fails, an empty id is
	         // sent.
	         params.addElement(getUserID());
	         params.addElement(registrationValues[10]);
	         params.addElement(registrationValues[8]);
	         
	         registrationTransactions.execute("registration.setBusinessDetails", params); 
	         return true;
	         
	      } catch (XmlRpcException exception) { 
	         System.err.println("SearchClient: XML-RPC Fault #" 
	            + Integer.toString(exception.code) + ": " 
	            + exception.toString()); 
	      } catch (Exception e) { 
	         System.out.println("Error: " + e.toString()+e.getMessage());
	      }
		return false;
	}
	
	/**
	 * Finds the business by user id, so each call makes two round trips: getUserID and then this
	 * lookup. It returns an empty string on failure.
	 */
	public String getBusinessID() {
		String businessID = "";
		try { 
	         registrationTransactions = new XmlRpcClient(registration_server);
	         
	         Vector params = new Vector();
	         params.addElement(getUserID());
	         
	         Hashtable result = (Hashtable)registrationTransactions.execute("registration.getBusinessID", params); 
	         businessID = (String) result.get("business_id");
	         
	      } catch (XmlRpcException exception) { 
	         System.err.println("SearchClient: XML-RPC Fault #" 
	            + Integer.toString(exception.code) + ": " 
	            + exception.toString()); 
	      } catch (Exception e) { 
	         System.out.println("Error: " + e.toString()+e.getMessage());
	      } 
		return businessID;
	}
	
	/**
	 * Reads the typed user name directly, not slot 0, because this runs before slot 0 is filled.
	 * Only the exact string "true" counts as taken, and an error or any other reply gives false.
	 */
	public boolean userNameExists() {
		boolean userNameExists = false;
		try { 
	         registrationTransactions = new XmlRpcClient(registration_server);
	         
	         Vector params = new Vector();
	         params.addElement(pdp.userNameField.getText());
	         
	         Hashtable result = (Hashtable)registrationTransactions.execute("registration.userNameExists", params); 
	         String itExists = (String) result.get("user_exists");
	         if(itExists.equals("true"))
	        	 userNameExists = true;
	        	
	         
	      } catch (XmlRpcException exception) { 
	         System.err.println("SearchClient: XML-RPC Fault #" 
	            + Integer.toString(exception.code) + ": " 
	            + exception.toString()); 
	      } catch (Exception e) { 
	         System.out.println("Error: " + e.toString()+e.getMessage());
	      } 
		return userNameExists;
	}
	
	/**
	 * Needs both the user and the business to exist, so it must run after setBusinessDetails. It
	 * sends the business name from slot 6 together with the two ids.
	 */
	public boolean setAffiliations() {
		 try { 
	         registrationTransactions = new XmlRpcClient(registration_server);
	         
	         Vector params = new Vector();
	         params.addElement(getUserID());
	         params.addElement(getBusinessID());
	         params.addElement(registrationValues[6]);
	         registrationTransactions.execute("registration.setAffiliations", params); 
	         return true;
	         
	      } catch (XmlRpcException exception) { 
	         System.err.println("SearchClient: XML-RPC Fault #" 
	            + Integer.toString(exception.code) + ": " 
	            + exception.toString()); 
	      } catch (Exception e) { 
	         System.out.println("Error: " + e.toString()+e.getMessage());
	      }
		return false;
	}
	
	/**
	 * Calls getUserID and getBusinessID again instead of reusing earlier results, which adds four
	 * more round trips.
	 */
	public boolean setBusinessIDInUsers() {
		try {
			registrationTransactions = new XmlRpcClient(registration_server);

			Vector params = new Vector();
			params.addElement(getUserID());
			params.addElement(getBusinessID());
			registrationTransactions.execute("registration.setBusinessIDInUsers", params); 
			return true;

		} catch (XmlRpcException exception) { 
			System.err.println("SearchClient: XML-RPC Fault #" 
					+ Integer.toString(exception.code) + ": " 
					+ exception.toString()); 
		} catch (Exception e) { 
			System.out.println("Error: " + e.toString()+e.getMessage());
		}
		return false;
	}
	
	/**
	 * Sends the home panel's user name and password. Only a reply of exactly "true" is accepted,
	 * so a failed call or any other reply counts as invalid.
	 */
	public boolean detailsValid() {
		boolean detailsValid = false;
		try { 
	         loginTransactions = new XmlRpcClient(login_server);
	         
	         Vector params = new Vector();
	         params.addElement(hp.userNameField.getText());
	         params.addElement((new String(hp.passwordField.getPassword())));
	         
	         Hashtable result = (Hashtable)loginTransactions.execute("remoteLogin.verifyLoginDetails", params); 
	         String isValid = (String) result.get("details_valid");
	         if(isValid.equals("true"))
	        	 detailsValid = true;
	        	
	         
	      } catch (XmlRpcException exception) { 
	         System.err.println("SearchClient: XML-RPC Fault #" 
	            + Integer.toString(exception.code) + ": " 
	            + exception.toString()); 
	      } catch (Exception e) { 
	         System.out.println("Error: " + e.toString()+e.getMessage());
	      } 
		return detailsValid;
	}
	
	/**
	 * Looks up the id for the user name on the home panel, through the login endpoint. It returns
	 * an empty string if the call fails.
	 */
	public String getUserIDForLogin() {
		String userIDForLogin = "";
		try { 
	         loginTransactions = new XmlRpcClient(login_server);
	         
	         Vector params = new Vector();
	         params.addElement(hp.userNameField.getText());
	         
	         Hashtable result = (Hashtable)loginTransactions.execute("remoteLogin.getUserIDForLogin", params); 
	         userIDForLogin = (String) result.get("user_id");
	         
	      } catch (XmlRpcException exception) { 
	         System.err.println("SearchClient: XML-RPC Fault #" 
	            + Integer.toString(exception.code) + ": " 
	            + exception.toString()); 
	      } catch (Exception e) { 
	         System.out.println("Error: " + e.toString()+e.getMessage());
	      } 
		return userIDForLogin;
	}
}
