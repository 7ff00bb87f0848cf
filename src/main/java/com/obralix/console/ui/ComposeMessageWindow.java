/*
 * Builds a window for sending a message to one of the current business's allies. On construction
 * it asks the message server for the ally IDs and looks up each ally's name with a further remote
 * call. It then fills a combo box whose entries follow a placeholder in the same order as
 * recipientsVector. The Send button or menu item reads the chosen index, maps it back to an ally
 * ID and calls sendMessage, which makes two remote calls in sequence; the window closes only when
 * both succeed. Close, the close menu item and About are handled by the same listener.
 */
package com.obralix.console.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

public class ComposeMessageWindow extends WunderMessageWindow implements ActionListener{
	/**
	 * Pairs of {name, ID}, one per ally; combo index i corresponds to element i-1 because index 0
	 * is the placeholder.
	 */
	Vector<String[]> recipientsVector;
	/**
	 * Holds the last combo index read by actionPerformed; it is -1 until then.
	 */
	int selectedIndex = -1;
	String businessID;
	ImageIcon wgLogo;
	ClassLoader cl = this.getClass().getClassLoader();
	private final static String message_server = "http://portal.example/composeMessageWindow.php";
	XmlRpcClient messageTransactions;
		
	public ComposeMessageWindow(String businessID){
		super("Compose Message",JFrame.DISPOSE_ON_CLOSE,false,false,false);
		//get current business ID
		this.businessID = businessID;
		//initialize combo values
		setRecipients(this.businessID);
		// The placeholder takes index 0, which actionPerformed treats as no selection.
		addComboValue("Select A Recipient");		
		
		for(int i=0; i<recipientsVector.size();i++){
			String recipientName = recipientsVector.get(i)[0];
			addComboValue(recipientName);
		}
		setComboValues();
		
		//initialize button names for this window
		setButtonNames("Send","Close");
		
		//turn off all menu items except for those needed
		take.setEnabled(false);
		reschedule.setEnabled(false);
		turnDown.setEnabled(false);
		cut.setEnabled(false);
		paste.setEnabled(false);
		copy.setEnabled(false);
		reply.setEnabled(false);
		forward.setEnabled(false);
		delete.setEnabled(false);
		
		//add listener to the buttons:
		button01.addActionListener(this);
		button02.addActionListener(this);
		//add menu listeners for close and send
		close.addActionListener(this);
		send.addActionListener(this);
		//add listener for about menu
		about.addActionListener(this);		
		
		// Loaded from the classpath through the class loader and used only as the About dialog's
		// icon.
		wgLogo = new ImageIcon (cl.getResource("icons/obralix_logo.gif"));
		
		this.setVisible(true);
	}
	
	/**
	 * Resets recipientsVector and fills it from the server. One call returns the ally IDs as a
	 * single string under allies_business_id, and each ID that survives getTokenizedIDs costs one
	 * more call for its name. Errors are printed, not thrown: a null ID string makes
	 * StringTokenizer throw, which the general catch absorbs and leaves the vector empty, and a
	 * failure midway keeps the entries already added.
	 */
	public void setRecipients(String businessID){
		//capture the ids of all the allies of this business
		
		recipientsVector = new Vector<String[]>();
		try {
			// A new client is created on each call and stored in the shared field, replacing the
			// previous one.
			messageTransactions = new XmlRpcClient(message_server);
		    Vector params = new Vector();
		    //add place holders
			params.addElement(businessID);	
		    Hashtable result = (Hashtable) messageTransactions.execute("composeMessageWindow.setRecipients", params);
		    
		    String allyIDs = (String) result.get("allies_business_id");
			
		    //fill up the recipientsVector with double values: businessName and businessID
			for(int i=0 ; i<getTokenizedIDs(allyIDs).size(); i++){
				String recipientBusinessID = getTokenizedIDs(allyIDs).get(i);
				// A failed name lookup yields an empty string, so the ally still appears, as a
				// blank entry in the combo.
				String recipientBusinessName = getRecipientBusinessName(recipientBusinessID);
				String[] recipient = new String[2];
				recipient[0] = new String (recipientBusinessName);
				recipient[1] = new String (recipientBusinessID);
				recipientsVector.add(recipient);
			}
				
		    }catch (XmlRpcException exception) {
		      System.err.println("SearchClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());		   
		    }catch (Exception e) {
		      System.out.println("Error: " + e.toString()+ e.getMessage());
		    }
	}
	
	/**
	 * Fetches the display name for one business ID; any exception is printed and an empty string
	 * is returned instead.
	 */
	public String getRecipientBusinessName(String businessID){
		String businessName = "";
		
		try {
			messageTransactions = new XmlRpcClient(message_server);
		    Vector params = new Vector();
		    //add place holders
			params.addElement(businessID);	
		    Hashtable result = (Hashtable) messageTransactions.execute("composeMessageWindow.getRecipientBusinessName", params);
		    businessName = (String) result.get("business_name");
		   		
		    }catch (XmlRpcException exception) {
		      System.err.println("SearchClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());		   
		    }catch (Exception e) {
		      System.out.println("Error: " + e.toString()+ e.getMessage());
		    }
			
		return businessName;
	}
	
	/**
	 * Splits on commas and spaces, so runs of either collapse and no empty tokens appear, then
	 * drops tokens equal to 0. For example "12, 0,7" gives ["12", "7"], and an empty string gives
	 * an empty vector.
	 */
	public Vector<String> getTokenizedIDs(String IDs){
		Vector<String> tokens = new Vector<String>();
		
		StringTokenizer tokenizer = new StringTokenizer(IDs,", ");
		
		while(tokenizer.hasMoreTokens()){
			String token = tokenizer.nextToken();
			if(!token.trim().equals("0")){
				tokens.add(token);
			}
		}
		
		return tokens;
	}
	
	/**
	 * Sends the message from this window's businessID to the given ally through two remote calls
	 * with identical parameters, sendMessagePart1 then sendMessagePart2. If the first call fails
	 * the second is never made; if the second fails, the first has already been executed. Returns
	 * true only when both calls complete without an exception.
	 */
	public boolean sendMessage(String allyBusinessID, String subject, String message){
		
		try {
			messageTransactions = new XmlRpcClient(message_server);
		    Vector params = new Vector();
		    //add place holders
			params.addElement(businessID);
			params.addElement(allyBusinessID);
			params.addElement(subject);
			params.addElement(message);
			
		    messageTransactions.execute("composeMessageWindow.sendMessagePart1", params);
			
		    }catch (XmlRpcException exception) {
		      System.err.println("SearchClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());		   
		      return false;
		    }catch (Exception e) {
		      System.out.println("Error: " + e.toString()+ e.getMessage());
		      return false;
		    }
		try {
			messageTransactions = new XmlRpcClient(message_server);
		    Vector params = new Vector();
		    //add place holders
			params.addElement(businessID);
			params.addElement(allyBusinessID);
			params.addElement(subject);
			params.addElement(message);
			
		    messageTransactions.execute("composeMessageWindow.sendMessagePart2", params);
			
		    }catch (XmlRpcException exception) {
		      System.err.println("SearchClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());		   
		      return false;
		    }catch (Exception e) {
		      System.out.println("Error: " + e.toString()+ e.getMessage());
		      return false;
		    }
		    return true;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource(); 
		// Index 0 (the placeholder) and -1 (nothing selected) are both rejected by the check
		// below; otherwise an index of 3, for example, reads recipientsVector element 2.
		if(source.equals(button01)){
			selectedIndex = wunderComboBox.getSelectedIndex();
			if(selectedIndex<1){
				JOptionPane.showMessageDialog(null,"Please select the receiving ally from the combo box.");
			}else{
				String[] recipientsArray = recipientsVector.get(selectedIndex-1);
				// On failure the window stays open so the user can retry with the same text.
				if(sendMessage(recipientsArray[1], subjectField.getText(),messageTextArea.getText()))
					this.dispose();
				else
					JOptionPane.showMessageDialog(null, "Your message could not be sent. Please try again.");
			}
		}
		if(source.equals(button02)){
			this.dispose();		
		}
		if(source.equals(close)){
			this.dispose();		
		}
		// Shows a dialog whose only option is Close, with the logo as its icon.
		if(source.equals(about)){
			String[] choice = new String[1];
			choice[0] = "Close";
			JOptionPane.showOptionDialog(
			null,
			"The Portal Online Business is Java-based software \ndesigned to simplify and quicken the web-based business \n functionality offered by portal.example.\n Please report bugs to bugs@portal.example\n\n Copyright \u00A92011 Alex Sample & Sam Example",
			"About",
			JOptionPane.YES_NO_OPTION,
			JOptionPane.PLAIN_MESSAGE,
			wgLogo,
			choice,
			choice[0]);
		}
		// The Send menu item repeats the button01 path exactly, so a change to one must be
		// mirrored in the other.
		if(source.equals(send)){
			selectedIndex = wunderComboBox.getSelectedIndex();
			if(selectedIndex<1){
				JOptionPane.showMessageDialog(null,"Please select the receiving ally from the combo box.");
			}else{
				String[] recipientsArray = recipientsVector.get(selectedIndex-1);
				if(sendMessage(recipientsArray[1],subjectField.getText(),messageTextArea.getText()))
					this.dispose();
				else
					JOptionPane.showMessageDialog(null, "Your message could not be sent. Please try again.");
			}
		}		
	}
}
