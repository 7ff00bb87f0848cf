/*
 * Forwards an existing message to one of the owning business's allies. The constructor fetches the
 * ally list through remote calls and fills a combo box with a placeholder followed by ally names
 * in the same order as recipientsVector. It then applies the system look and feel and shows the
 * frame. On OK, the chosen combo index maps back to an ally ID, copyMessageDetails downloads the
 * original message, and insertMessageCopy stores a copy for that ally with a forwarded-by note;
 * the frame closes only if the insert succeeds.
 */
package com.obralix.console.ui;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

public class Forwarder extends JFrame implements ActionListener{
	JButton ok;
	JButton cancel;
	JComboBox recipients;
	int selectedIndex = -1;
	/**
	 * Pairs of {name, ID}; combo index i maps to element i-1, since index 0 holds the placeholder.
	 */
	Vector<String[]> recipientsVector;
	String dbaseDriver, dbase, dbaseUser, dbasePassword;
	/**
	 * Identifies the message to copy; businessID is both the forwarding sender and the ID looked
	 * up for the forwarded-by note.
	 */
	String messageID;
	String businessID;
	private final static String message_server = "http://portal.example/forwarder.php";
	XmlRpcClient messageTransactions;
	
	public Forwarder(String messageID, String businessID){
		super("Select a recipient:");
		this.messageID = messageID;
		//get the owner business ID
		this.businessID = businessID;
		
		// setBounds on the next line replaces this size, so the frame opens at 290 by 130 at
		// position 100,100.
		setSize(290,70);
		this.setBounds(100, 100, 290, 130);
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		//populate the recipientsVector
		setRecipients(this.businessID);
		
		JPanel contentHolder = new JPanel();
		contentHolder.setLayout(new GridLayout(2,1));
		
		recipients = new JComboBox();
		JPanel recipientsPanel = new JPanel();
		recipientsPanel.setLayout(new FlowLayout());
		recipients.addItem("Select a recipient");
		for(int i=0; i<recipientsVector.size();i++){
			String recipientName = recipientsVector.get(i)[0];
			recipients.addItem(recipientName);
		}
		recipientsPanel.add(recipients);
		
		JPanel buttonHolder = new JPanel();
		buttonHolder.setLayout(new GridLayout(1,2));
		
		ok = new JButton("OK");
		ok.addActionListener(this);
		JPanel okPanel = new JPanel();
		okPanel.setLayout(new FlowLayout());
		okPanel.add(ok);
		cancel = new JButton("Cancel");
		cancel.addActionListener(this);
		JPanel cancelPanel = new JPanel();
		cancelPanel.setLayout(new FlowLayout());
		cancelPanel.add(cancel);
		
		buttonHolder.add(okPanel);
		buttonHolder.add(cancelPanel);	
				
		contentHolder.add(recipientsPanel);
		contentHolder.add(buttonHolder);		
		
		this.add(contentHolder);
		
		// Runs after the component tree exists so that updateComponentTreeUI can restyle it.
		// UIManager.setLookAndFeel is global, so windows created later also get the system look.
		setLookAndFeel();		
		this.setVisible(true);
	}
	
	private void setLookAndFeel(){
		
		try{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			SwingUtilities.updateComponentTreeUI(this);
			}catch (Exception e){
				System.err.println("Couldn't use the system look and feel "+e);
			}
		
		}
	
	/**
	 * Downloads the message identified by messageID as a list under result_array and copies it
	 * into an eight-slot array; slots past the list's length stay null. A list longer than eight
	 * throws an index exception, which the general catch turns into a null return, as it does for
	 * any remote fault.
	 */
	public String[] copyMessageDetails(){
		String[] messageCopy = new String [8];
		
		//retrieve parameters of a messages
		try {
			messageTransactions = new XmlRpcClient(message_server);
		    Vector params = new Vector();
		    //add place holders
			params.addElement(messageID);	
		    Hashtable result = (Hashtable) messageTransactions.execute("forwarder.copyMessageDetails", params);
		    Vector copiedMessage = (Vector) result.get("result_array");
			
		    for(int i=0 ; i<copiedMessage.size(); i++){
		    	messageCopy[i] = (String) copiedMessage.elementAt(i);
		    }
				
		    }catch (XmlRpcException exception) {
		      System.err.println("SearchClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());		   
		      return null;
		    }catch (Exception e) {
		      System.out.println("Error: " + e.toString()+ e.getMessage());
		      return null;
		    }
	    
		return messageCopy;
	}
	
	/**
	 * Overloads Component.getName() rather than overriding it: takes an ID and returns that
	 * business's name from the server, or an empty string on any exception.
	 */
	public String getName(String businessID){
		String businessName = "";
		
		//get the business name from a business ID
		try {
			messageTransactions = new XmlRpcClient(message_server);
		    Vector params = new Vector();
		    //add place holders
			params.addElement(businessID);	
		    Hashtable result = (Hashtable) messageTransactions.execute("forwarder.getName", params);
		    businessName = (String) result.get("business_name");
			
		    }catch (XmlRpcException exception) {
		      System.err.println("SearchClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());		   
		    }catch (Exception e) {
		      System.out.println("Error: " + e.toString()+ e.getMessage());
		    }
		return businessName;
	}
	
	/**
	 * Reads copy indices 3, 4 and 5, so copy needs at least six slots. The fourth field gets a
	 * note appended with no space: a copy[3] of "Weekly order" and a forwarding name of "Shop"
	 * give "Weekly order(Forwarded by Shop)". A null copy, as returned by a failed
	 * copyMessageDetails, throws here and is caught, so the method returns false.
	 */
	public boolean insertMessageCopy(String[] copy, String forwardedBusinessID){
		
		try {
			messageTransactions = new XmlRpcClient(message_server);
		    Vector params = new Vector();
		    // getName makes its own remote call before this method's call; if that lookup fails,
		    // the note reads "(Forwarded by )".
		    String forwardedBy = copy[3]+"("+"Forwarded by "+getName(businessID)+")";
		    //add place holders
			params.addElement(businessID);			
			params.addElement(forwardedBusinessID);			
			params.addElement(forwardedBy);			
			params.addElement(copy[4]);			
			params.addElement(copy[5]);			
			
		    messageTransactions.execute("forwarder.insertMessageCopy", params);
						
		    }catch (XmlRpcException exception) {
		      System.err.println("SearchClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());		   
		      return false;
		    }catch (Exception e) {
		      System.out.println("Error: " + e.toString()+ e.getMessage());
		      return false;
		    }
				
		    return true;
	}
	
	/**
	 * One call fetches the ally IDs as a comma- or space-separated string, then one name lookup
	 * follows for each ID. Errors are printed rather than thrown; a null ID string or a failure
	 * midway leaves the vector empty or partly filled.
	 */
	public void setRecipients(String businessID){
		//capture the ids of all the allies of this business
		
		recipientsVector = new Vector<String[]>();
		try {
			messageTransactions = new XmlRpcClient(message_server);
		    Vector params = new Vector();
		    //add place holders
			params.addElement(businessID);	
		    Hashtable result = (Hashtable) messageTransactions.execute("forwarder.setRecipients", params);
		    
		    String allyIDs = (String) result.get("allies_business_id");
			
		    //fill up the recipientsVector with double values: businessName and businessID
			for(int i=0 ; i<getTokenizedIDs(allyIDs).size(); i++){
				String recipientBusinessID = getTokenizedIDs(allyIDs).get(i);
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
	
	public String getRecipientBusinessName(String businessID){
		String businessName = "";
		try {
			messageTransactions = new XmlRpcClient(message_server);
		    Vector params = new Vector();
		    //add place holders
			params.addElement(businessID);	
		    Hashtable result = (Hashtable) messageTransactions.execute("forwarder.getRecipientBusinessName", params);
		    businessName = (String) result.get("business_name");
			
		    }catch (XmlRpcException exception) {
		      System.err.println("SearchClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());		   
		    }catch (Exception e) {
		      System.out.println("Error: " + e.toString()+ e.getMessage());
		    }
		return businessName;
	}
	
	/**
	 * Splits on commas and spaces and discards tokens equal to 0; for example "5,0, 9" yields
	 * ["5", "9"].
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
	
	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if(source.equals(ok)){
			// Index 0 is the placeholder and -1 means nothing is selected; both are rejected.
			// Otherwise an index of 2, for example, reads recipientsVector element 1.
			selectedIndex = recipients.getSelectedIndex();
			if(selectedIndex<1){
				JOptionPane.showMessageDialog(null,"Please select the receiving ally from the combo box.");
			}else{
				String[] recipientsArray = recipientsVector.get(selectedIndex-1);
				// The message is fetched only after a valid recipient is chosen; a null result
				// passes into insertMessageCopy, which then reports failure.
				String[] messageDetails = copyMessageDetails();
				if(insertMessageCopy(messageDetails,recipientsArray[1]))
					this.dispose();
				else
					JOptionPane.showMessageDialog(null, "The message could not be forwarded. Please try again.");
			}
		}
		if(source.equals(cancel)){
			this.dispose();
		}
	}	
}
