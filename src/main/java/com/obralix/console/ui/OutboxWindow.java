package com.obralix.console.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

/**
OUTBOX BUSINESS FEATURES
This class handles the "Outbox" feature of the "Business".

 * The user has the following options:
 * 1. Delete - Delete the message
 * 2. Forward - Forward the message to another ally
 * 3. Close - Close the window.
 */

public class OutboxWindow extends WunderMessageWindow implements ActionListener, Runnable {

    // variables needed to hold message information
    String messageID;
    String businessID;
    Vector<String[]> recipientsVector;  // vector to hold the message receipients names
    int selectedIndex = -1;     // holds the currently selected index.

    // an icon to hold the "obralix" logo
    ImageIcon wgLogo;
    
    //	get the classloader for loading resource files 
    ClassLoader cl = this.getClass().getClassLoader();
	
    private static final String message_server = "http://www.messages.example/outboxWindow.php";
    XmlRpcClient messageTransactions;
    
    /**
     * Only stores the ids. No server request is made until run(), so the window stays empty and
     * hidden until then.
     */
    public OutboxWindow(String messageID, String businessID){
        
        // set up the window parent class 
        super("Outbox - ", 1, false, false, true);

        this.messageID = messageID;   // set the message id
        this.businessID = businessID; // set the business id
    }
    
    /**
     * Fills the window from the server, then shows it. setRecipients must run before the combo
     * loop because it creates recipientsVector. The placeholder goes in first, so combo index i
     * matches recipientsVector index i - 1, which actionPerformed depends on. Each getter sends
     * its own request, and getSubject is called twice. A failed request yields an empty string
     * instead of an exception.
     */
    public void run(){
                // set values for the combobox
	       setRecipients(businessID); // get the recipients of this message from the database
            addComboValue("Select A Recipient");
            for(int i = 0; i < recipientsVector.size(); i++){
                String recipientName = recipientsVector.get(i)[0];
                addComboValue(recipientName);
            }
            setComboValues();       
	        setSubject(getSubject());
		setMessage(getMessage());
                setFrom(getFrom());
                setDate(getDate());
                setTime(getTime());

                // set up the button names
                setButtonNames("Close");

                // disable unnecessary components of the jinternalframe
                reply.setEnabled(false);
                take.setEnabled(false);
                reschedule.setEnabled(false);
                turnDown.setEnabled(false);
                send.setEnabled(false);
                forward.setEnabled(false);
                cut.setEnabled(false);
                copy.setEnabled(false);
                paste.setEnabled(false);

                // add action listeners to the remaining buttons and menu items
                delete.addActionListener(this);
                close.addActionListener(this);
                about.addActionListener(this);
                button01.addActionListener(this);

                this.setTitle("Outbox - "+getSubject());
                
		//	load image from the appropriate location
		wgLogo = new ImageIcon(cl.getResource("icons/obralix_logo.gif"));
				
                // set the window visible to the user.
                this.setVisible(true);
    }
    
    /**
     * Returns "" if the request fails. Returns null if the reply has no "subject" entry.
     */
    public String getSubject(){
                
                String subject = "";

                try {
                   
                    // create the client object
                    messageTransactions = new XmlRpcClient(message_server);
                    
                    // hold the parameters that we pass in   
                    Vector params = new Vector();
                    // insert id of the message
                    params.addElement(messageID);
            
                    Hashtable result = (Hashtable) messageTransactions.execute("outboxWindow.getSubject", params);

                    subject = (String) (result.get("subject"));

                } catch (XmlRpcException exception) {
                   System.err.println("SearchClient: XML-RPC Fault #"+
                   Integer.toString(exception.code) + ": " + exception.toString());
                } catch (Exception e) {
                    System.out.println("Error: "+e.toString()+e.getMessage());
                }

                return subject;
    }
    
    public String getMessage(){

        String message = "";

        try{

             // create the client object
            messageTransactions = new XmlRpcClient(message_server);
            
            // hold the parameters that we pass in
            Vector params = new Vector();
             // insert id of the message
            params.addElement(messageID);

            Hashtable result = (Hashtable) messageTransactions.execute("outboxWindow.getMessage", params);

            message = (String) (result.get("message"));

        } catch (XmlRpcException exception) {
           System.err.println("SearchClient: XML-RPC Fault #"+
           Integer.toString(exception.code) + ": " + exception.toString());
        } catch (Exception e) {
            System.out.println("Error: "+e.toString()+e.getMessage());
        }
        
        return message;
    }

    /**
     * Raw "message_time" value, which getDate and getTime split on whitespace: the first token is
     * the date and the second is the time. With a one-token value such as "A", the date is "A" and
     * the time is "".
     */
    public String getDateTime(){
                    String dateTime = "";
                    
                    try{

                        // create the client object
            messageTransactions = new XmlRpcClient(message_server);
                        // hold the parameters that we pass in
                        Vector params = new Vector();

                        // insert id of the message
                        params.addElement(messageID);

                        Hashtable result = (Hashtable) messageTransactions.execute("outboxWindow.getDateTime", params);

                        dateTime = (String) (result.get("message_time"));
                        
                    } catch (XmlRpcException exception) {
                        System.err.println("SearchClient: XML-RPC Fault #"+
                            Integer.toString(exception.code) + ": " + exception.toString());
                    } catch (Exception e) {
                        System.out.println("Error: "+e.toString()+e.getMessage());
                    }
            return dateTime;
    }
    
    // extracts the date from the message's date and time
    public String getDate(){

        // Every call to getDateTime is a separate request, so getDate and getTime each fetch the
        // value themselves.
        StringTokenizer st = new StringTokenizer(getDateTime());
                    return st.hasMoreTokens() ? st.nextToken() : "";
    }
    
    // extracts the time from the message's date and time
   public String getTime(){
	StringTokenizer st = new StringTokenizer(getDateTime());
        // Skip the date token. A value with fewer than two tokens gives "".
        if (st.hasMoreTokens()) st.nextToken();
        return st.hasMoreTokens() ? st.nextToken() : "";
    }
        
    // Get the actual name of the business from the database
    public String getName(String businessID){
        String businessName = "";

        try{
            
            // create the client object
            messageTransactions = new XmlRpcClient(message_server);
            
            // hold the parameters that we pass in
            Vector params = new Vector();
            params.addElement(businessID);
            Hashtable result = (Hashtable) messageTransactions.execute("outboxWindow.getName", params);
            businessName = (String) (result.get("business_name"));
            
        }catch(XmlRpcException exception) {
           System.err.println("SearchClient: XML-RPC Fault #"+
           Integer.toString(exception.code) + ": " + exception.toString());
        } catch (Exception e) {
            System.out.println("Error: "+e.toString()+e.getMessage());
        }

        return businessName;
    }

    // Function to return the name of the business that the message is
    // coming from.
    public String getFrom(){
        String from = "";

        try{
            
            // create the client object
            messageTransactions = new XmlRpcClient(message_server);
            
            // hold the parameters that we pass in
            Vector params = new Vector();
            params.addElement(messageID);
            Hashtable result = (Hashtable) messageTransactions.execute("outboxWindow.getFromBusinessID", params);
            from = (String) (result.get("from_business_id"));

        }catch(XmlRpcException exception) {
           System.err.println("SearchClient: XML-RPC Fault #"+
           Integer.toString(exception.code) + ": " + exception.toString());
        } catch (Exception e) {
            System.out.println("Error: "+e.toString()+e.getMessage());
        }

        // from holds a business id, not a name, so a second request resolves it. That second
        // request is sent even when the first one failed.
        return getName(from);
    }
    
    /**
     * Takes a business id, not the message id. recipientsVector is recreated first, so after a
     * failure it is empty or partly filled, never null. Each entry is {name, id}: [0] is shown in
     * the combo and [1] is sent when forwarding.
     */
    public void setRecipients(String businessID){
        recipientsVector = new Vector<String[]>();  // create a vector to hold recipients

	try{
            
            // create the client object
            messageTransactions = new XmlRpcClient(message_server);
	        
            // hold the parameters that we pass in
            Vector params = new Vector();
            params.addElement(businessID);
            Hashtable result = (Hashtable) messageTransactions.execute("outboxWindow.setRecipients", params);

            // get the ally ids of this business
	    String allyIDs = (String) (result.get("allies_business_id"));

	    // iterate through the ally ids
	    for(int i =0; i < getTokenizedIDs(allyIDs).size(); i++){
		String recipientBusinessID = getTokenizedIDs(allyIDs).get(i);
		String recipientBusinessName = getRecipientBusinessName(recipientBusinessID);
                String[] recipient = new String[2]; // create new instance

                // capture the real names and their respective ids
                recipient[0] = new String(recipientBusinessName);
                recipient[1] = new String(recipientBusinessID);
                recipientsVector.add(recipient);    // push on to the vector
            }

        }catch(XmlRpcException exception){
           System.err.println("SearchClient: XML-RPC Fault #"+
           Integer.toString(exception.code) + ": " + exception.toString());
	} catch (Exception e) {
            System.out.println("Error: "+e.toString()+e.getMessage());
        }
    }

    // gets the receiver's business name from the database
    public String getRecipientBusinessName(String businessID){
        String businessName = "";

        try{
            
            // create the client object
            messageTransactions = new XmlRpcClient(message_server);
            
            // hold the parameters that we pass in
            Vector params = new Vector();

            params.addElement(businessID);
            Hashtable result = (Hashtable) messageTransactions.execute("outboxWindow.getRecipientBusinessName", params);
            businessName = (String) (result.get("business_name"));

        }catch(XmlRpcException exception) {
           System.err.println("SearchClient: XML-RPC Fault #"+
           Integer.toString(exception.code) + ": " + exception.toString());
        } catch (Exception e) {
            System.out.println("Error: "+e.toString()+e.getMessage());
        }

        return businessName;
    }

    // returns a collection of allies ids from an inputted string, skipping "0" entries
    public Vector<String> getTokenizedIDs(String IDs){
		Vector<String> tokens = new Vector<String>();
		StringTokenizer tokenizer = new StringTokenizer(IDs, ", ");
		
		while(tokenizer.hasMoreTokens()){
		    String token = tokenizer.nextToken();

		    if(!(token.trim().equals("0"))){
		    	tokens.add(token);
		    }
		}	
		return tokens;
    }

    // called when any action is performed
    public void actionPerformed(ActionEvent event){
        
        // holds a temporary object of whichever component triggered the event
        Object source = event.getSource();

        // when "Close" is triggered
        if(source.equals(button01)){
            dispose();  // close the messages window
        }

        // forward a copy of this message to the selected ally
        if(source.equals(forwardButton)){
            // 0 is the placeholder entry and -1 means nothing is selected, so both are rejected.
            // Any other index is shifted down by one to reach recipientsVector.
            selectedIndex = wunderComboBox.getSelectedIndex();  // get the selected index

            // no selection was made by the user
            if(selectedIndex < 1){
                // show a message to the user and have them select a recipient
                JOptionPane.showMessageDialog( null, "Please select the receiving ally from the combo box.");
            }else{
                
                // get the selected user details
                String[] recipientsArray = recipientsVector.get(selectedIndex - 1);

                // insert a copy of this message to the selected user
                insertMessageCopy(copyMessageDetails(), recipientsArray[1]);

                dispose();  // close message options
            }
        }
        if(source.equals(close)){
            dispose();
        }

        // when "Delete" is triggered
        if(source.equals(delete)){
            
            // prompt the user for deletion of the message.
            int response = JOptionPane.showConfirmDialog(null, "Are you sure you want to delete this message?",
                            "Message Delete: "+getSubject(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

            // "Yes" returns YES_OPTION, which has the same value as OK_OPTION (0), so this test
            // matches Yes.
            if (response == JOptionPane.OK_OPTION){
                // The window closes only on success. On failure it stays open so the user can try
                // again.
                if (deleteMessage())  // delete selected message
                    dispose();  // close the window
                else
                    JOptionPane.showMessageDialog(null, "The message could not be deleted. Please try again.");
            }
        }
        if(source.equals(about)){
            // the options to be shown on the dialog
            String[] choice = {"Close"};
            
            // present the information to the user
            JOptionPane.showOptionDialog(  null,
					   "The ObraLix Online Business is Java-based software \n"+
					   "designed to simplify and quicken the web-based business \n"+
                                           " functionality offered by messages.example.\n"+
                                           " Please report bugs to bugs@messages.example\n\n"+
					   " Copyright \u00a92011 Alex Doe & Sam Roe",
					   "About",
					   JOptionPane.YES_NO_OPTION,
					   JOptionPane.PLAIN_MESSAGE,
					   wgLogo,
					   choice,
					   choice[0]);

        }
    }

    // action listener for mouse clicks
    @Override
    public void mouseClicked(MouseEvent event){

        // call the super class's
        super.mouseClicked(event);

        int button = event.getButton();  // get which button was pressed

        // The superclass handler has already run for every button. Only a left click goes on to
        // the delete check.
        if(button == MouseEvent.BUTTON1){

            // delete this message when the delete button is clicked
            if(source.equals(deleteButton)){
                
                // prompt the user for deletion of the message.
                int response = JOptionPane.showConfirmDialog(null, "Are you sure you want to delete this message?",
                           "Message Delete: "+getSubject(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                
                if (response == JOptionPane.OK_OPTION){
                    if (deleteMessage()) // delete selected message
                        dispose();  //close the window
                    else
                        JOptionPane.showMessageDialog(null, "The message could not be deleted. Please try again.");
                }
            }
        }
    }
    
    /**
     * Seven fixed slots. Slots the server does not fill stay null. If the reply has more than
     * seven elements, indexing throws, and the catch leaves the slots filled so far.
     * insertMessageCopy reads slots 3, 4 and 5.
     */
    public String[] copyMessageDetails(){
        
        String [] messageCopy = new String[7];

       try{
            
            // create the client object
            messageTransactions = new XmlRpcClient(message_server);
            
            // hold the parameters that we pass in
            Vector params = new Vector();
            params.addElement(messageID);

            Hashtable result = (Hashtable) messageTransactions.execute("outboxWindow.copyMessageDetails", params);

            // get the result array
            Vector copiedMessage = (Vector) (result.get("result_array"));

            // store the message in the array
            for(int i = 0; i < copiedMessage.size(); i++){
                // get the array value from the Vector
                messageCopy[i] = (String) copiedMessage.elementAt(i);                
            }           
            
        }catch(XmlRpcException exception) {
           System.err.println("SearchClient: XML-RPC Fault #"+
           Integer.toString(exception.code) + ": " + exception.toString());
        } catch (Exception e) {
                System.out.println("Error: "+e.toString()+e.getMessage());
        }
       
        return messageCopy;
    }

    // insert a copy of the selected message to another receiver
    public void insertMessageCopy(String []  copy, String forwardedBusinessID){
            
            // Two separate requests with the same parameters: sender id, recipient id, the marked
            // slot 3, then slots 4 and 5. Slot 3 "Hi" from business "X" becomes "Hi(Forwarded by
            // X)", with no space before the parenthesis. The second request is sent even if the
            // first failed, and no failure reaches the caller, so the forward branch closes the
            // window either way. Each part calls getName again, which costs one more request.
            try{

                // create the client object
                messageTransactions = new XmlRpcClient(message_server);

                // hold the parameters that we pass in
                Vector params = new Vector();

                // marks the copied field with the name of the forwarding business
                String forwardedBy = copy[3]+"("+"Forwarded by "+getName(businessID)+")";

                // build the vector
                params.addElement(businessID); // this forwarders id
                params.addElement(forwardedBusinessID); // where we are forwarding to
                params.addElement(forwardedBy);
                params.addElement(copy[4]);
                params.addElement(copy[5]);

                // execute the first part of the insertion
                messageTransactions.execute("inboxWindow.insertMessageCopyPart1", params);
            }catch(XmlRpcException exception) {
               System.err.println("SearchClient: XML-RPC Fault #"+
               Integer.toString(exception.code) + ": " + exception.toString());
            } catch (Exception e) {
                System.out.println("Error: "+e.toString()+e.getMessage());
            }

            // second part of the insertion, with the same parameters
            try{
                
                 // create the client object
                messageTransactions = new XmlRpcClient(message_server);
                
                // hold the parameters that we pass in
                Vector params = new Vector();

                // marks the copied field with the name of the forwarding business
                String forwardedBy = copy[3]+"("+"Forwarded by "+getName(businessID)+")";
                
                // build the vector
                params.addElement(businessID); // this forwarders id
                params.addElement(forwardedBusinessID); // where we are forwarding to
                params.addElement(forwardedBy);
                params.addElement(copy[4]);
                params.addElement(copy[5]);

                // execute the second part of the insertion
                messageTransactions.execute("outboxWindow.insertMessageCopyPart2", params);

            }catch(XmlRpcException exception) {
               System.err.println("SearchClient: XML-RPC Fault #"+
               Integer.toString(exception.code) + ": " + exception.toString());
            } catch (Exception e) {
                System.out.println("Error: "+e.toString()+e.getMessage());
            }

    }

    // delete selected message
    public boolean deleteMessage(){

        // true only means the request finished without an exception. The server's reply is not
        // examined.
        try{
            
            // create the client object
            messageTransactions = new XmlRpcClient(message_server);
            
            // hold the parameters that we pass in
            Vector params = new Vector();
            params.addElement(messageID);
            messageTransactions.execute("outboxWindow.deleteMessage", params);

        }catch(XmlRpcException exception) {
           System.err.println("SearchClient: XML-RPC Fault #"+
           Integer.toString(exception.code) + ": " + exception.toString());
           return false;
        } catch (Exception e) {
            System.out.println("Error: "+e.toString()+e.getMessage());
            return false;
        }

        return true;
    }

}
