/*
 * Displays one received message and lets the user reply to it, forward it to an ally, or delete
 * it. The constructor only stores the IDs; run() then fetches the ally list, subject, body, sender
 * and timestamp. Each of these is a separate XML-RPC call, and run() then wires the listeners and
 * shows the window. run() must therefore be invoked before anything appears. Every remote getter
 * builds a fresh client and falls back to an empty string, false or null when the call fails.
 * Reply opens an InboxReplyWindow and keeps this window disabled until that window closes. Forward
 * copies the message's stored details to the chosen ally, and delete asks for confirmation first.
 */
package com.obralix.console.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

public class InboxWindow extends WunderMessageWindow implements ActionListener, Runnable {
    
    /**
     * messageID selects the displayed message. businessID is the current business: it sends
     * replies and forwards, and recipients are loaded for it.
     */
    String messageID, businessID;
    /**
     * Each entry is {business name, business ID} for one ally. Entry i appears at combo index i +
     * 1 because the placeholder takes index 0.
     */
    Vector<String[]> recipientsVector;
    /**
     * Stays -1 until a forward is attempted, then holds the combo index read at that moment.
     */
    int selectedIndex = -1;
    ImageIcon wgLogo;
    ClassLoader cl = this.getClass().getClassLoader();
    
    private static final String message_server = "http://www.messaging.example/inboxWindow.php";
    XmlRpcClient messageTransactions;
    /**
     * Lets the anonymous window listeners below re-enable this frame; inside them, this would mean
     * the listener.
     */
    WunderMessageWindow currentWindow;
    
    /**
     * Makes no remote calls and does not show the window; run() has to be called afterward.
     */
    public InboxWindow(String messageID, String businessID, boolean replyEnabled, boolean forwardEnabled) {
        super("Inbox - ", 1, replyEnabled, forwardEnabled, true);
        this.messageID = messageID;
        this.businessID = businessID;
        
        currentWindow = this;
    }
    
    public void run() {
        // Must run before the combo is filled, because it builds recipientsVector, which the loop
        // below reads.
        setRecipients(businessID);
        // Added first so it sits at index 0, which the forward handler relies on when it subtracts
        // one.
        addComboValue("Select A Recipient");
        // If the ally lookup failed, recipientsVector is still an empty vector, so no names are
        // added and nothing throws.
        for (int i = 0; i < recipientsVector.size(); i++) {
            String recipientName = recipientsVector.get(i)[0];
            addComboValue(recipientName);
        }
        setComboValues();
        // Each getter is a separate remote call. getDate and getTime each fetch the timestamp
        // again, and the title fetches the subject a second time.
        setSubject(getSubject());
        setMessage(getMessage());
        setFrom(getFrom());
        setDate(getDate());
        setTime(getTime());
        // Only one button is named, and actionPerformed treats button01 as Close.
        setButtonNames("Close");
        
        take.setEnabled(false);
        reschedule.setEnabled(false);
        turnDown.setEnabled(false);
        send.setEnabled(false);
        cut.setEnabled(false);
        copy.setEnabled(false);
        paste.setEnabled(false);
        // The received subject and body are read-only.
        subjectField.setEditable(false);
        messageTextArea.setEditable(false);
        
        replyButton.addActionListener(this);
        forwardButton.addActionListener(this);
        button01.addActionListener(this);
        forward.addActionListener(this);
        reply.addActionListener(this);
        delete.addActionListener(this);
        close.addActionListener(this);
        about.addActionListener(this);
        
        setTitle("Inbox - " + getSubject());
        
        wgLogo = new ImageIcon(cl.getResource("icons/obralix_logo.gif"));
        
        setVisible(true);
    }
    
    /**
     * Returns "" when the call fails. If the reply lacks a "subject" key, Hashtable.get gives
     * null, so null is returned.
     */
    public String getSubject() {
        String subject = "";
        try{
            messageTransactions = new XmlRpcClient(message_server);
            Vector params = new Vector();
            
            params.addElement(messageID);
            
            Hashtable result = (Hashtable) messageTransactions.execute("inboxWindow.getSubject", params);
            subject = (String) result.get("subject");
        }
        catch (XmlRpcException exception) {
            System.err.println("SearchClient: XML-RPC Fault #" +
                    Integer.toString(exception.code) + ": " +
                    exception.toString());
        }
        catch (Exception e) {
            System.out.println("Error: " + e.toString() +e.getMessage());
        }
        return subject;
    }
    
    public String getMessage() {
        String message = "";
        try{
            messageTransactions = new XmlRpcClient(message_server);
            Vector params = new Vector();
            
            params.addElement(messageID);
            
            // Body text is read from the "message" key of the returned struct.
            Hashtable result = (Hashtable) messageTransactions.execute("inboxWindow.getMessage", params);
            message = (String) result.get("message");
        }
        catch (XmlRpcException exception) {
            System.err.println("SearchClient: XML-RPC Fault #" +
                    Integer.toString(exception.code) + ": " +
                    exception.toString());
        }
        catch (Exception e) {
            System.out.println("Error: " + e.toString() +e.getMessage());
        }
        return message;
    }
    
    /**
     * Returns the raw "message_time" value; getDate and getTime split it on whitespace.
     */
    public String getDateTime() {
        String dateTime = "";
        try{
            messageTransactions = new XmlRpcClient(message_server);
            Vector params = new Vector();
            
            params.addElement(messageID);
            
            Hashtable result = (Hashtable) messageTransactions.execute("inboxWindow.getDateTime", params);
            dateTime = (String) result.get("message_time");
        }
        catch (XmlRpcException exception) {
            System.err.println("SearchClient: XML-RPC Fault #" +
                    Integer.toString(exception.code) + ": " +
                    exception.toString());
        }
        catch (Exception e) {
            System.out.println("Error: " + e.toString() +e.getMessage());
        }
        return dateTime;
    }
    
    /**
     * Takes the first whitespace-separated token; for "a b" it returns "a", and "" if there are no
     * tokens.
     */
    public String getDate() {
        StringTokenizer st = new StringTokenizer(getDateTime());
        return st.hasMoreTokens() ? st.nextToken() : "";
    }
    
    public String getTime() {
        StringTokenizer st = new StringTokenizer(getDateTime());
        // Skips the first token and returns the second; for "a b c" that is "b", and for a single
        // token it is "".
        if (st.hasMoreTokens()) st.nextToken();
        return st.hasMoreTokens() ? st.nextToken() : "";
    }
    
    /**
     * Two remote calls: first the sender's business ID, then that business's name.
     */
    public String getFrom() {
        return getName(getFromBusinessID());
    }
    
    public String getFromBusinessID() {
        String fromBusinessID = "";
        try{
            messageTransactions = new XmlRpcClient(message_server);
            Vector params = new Vector();
            
            params.addElement(messageID);
            
            Hashtable result = (Hashtable) messageTransactions.execute("inboxWindow.getFromBusinessID", params);
            fromBusinessID = (String) result.get("from_business_id");
        }
        catch (XmlRpcException exception) {
            System.err.println("SearchClient: XML-RPC Fault #" +
                    Integer.toString(exception.code) + ": " +
                    exception.toString());
        }
        catch (Exception e) {
            System.out.println("Error: " + e.toString() +e.getMessage());
        }
        return fromBusinessID;
    }
    
    public String getName(String businessID) {
        String businessName = "";
        try{
            messageTransactions = new XmlRpcClient(message_server);
            Vector params = new Vector();
            
            params.addElement(businessID);
            
            Hashtable result = (Hashtable) messageTransactions.execute("inboxWindow.getName", params);
            businessName = (String) result.get("business_name");
        }
        catch (XmlRpcException exception) {
            System.err.println("SearchClient: XML-RPC Fault #" +
                    Integer.toString(exception.code) + ": " +
                    exception.toString());
        }
        catch (Exception e) {
            System.out.println("Error: " + e.toString() +e.getMessage());
        }
        return businessName;
    }
    
    /**
     * Rebuilds the ally list from scratch. The server returns a separated list of IDs, and each ID
     * costs one more remote call to look up its name.
     */
    public void setRecipients(String businessID) {
        // Created before the try, so any failure below leaves an empty, non-null vector rather
        // than a stale or missing one.
        recipientsVector = new Vector<String[]>();
        try{
            messageTransactions = new XmlRpcClient(message_server);
            Vector params = new Vector();
            
            params.addElement(businessID);
            
            Hashtable result = (Hashtable) messageTransactions.execute("inboxWindow.setRecipients", params);
            String allyIDs = (String) result.get("allies_business_id");
            // For "12, 0, 7" the tokenized IDs are "12" and "7", so two entries are added. The
            // string is tokenized again on each pass, giving the same list each time.
            for (int i = 0; i < getTokenizedIDs(allyIDs).size(); i++) {
                String recipientBusinessID = getTokenizedIDs(allyIDs).get(i);
                String recipientBusinessName = getRecipientBusinessName(recipientBusinessID);
                String[] recipient = new String[2];
                // Slot 0 is the name shown in the combo; slot 1 is the ID used when forwarding.
                recipient[0] = new String(recipientBusinessName);
                recipient[1] = new String(recipientBusinessID);
                recipientsVector.add(recipient);
            }
        }
        catch (XmlRpcException exception) {
            System.err.println("SearchClient: XML-RPC Fault #" +
                    Integer.toString(exception.code) + ": " +
                    exception.toString());
        }
        catch (Exception e) {
            System.out.println("Error: " + e.toString() +e.getMessage());
        }
    }
    
    public String getRecipientBusinessName(String businessID) {
        String businessName = "";
        try{
            messageTransactions = new XmlRpcClient(message_server);
            Vector params = new Vector();
            
            params.addElement(businessID);
            
            Hashtable result = (Hashtable) messageTransactions.execute("inboxWindow.getRecipientBusinessName", params);
            businessName = (String) result.get("business_name");
        }
        catch (XmlRpcException exception) {
            System.err.println("SearchClient: XML-RPC Fault #" +
                    Integer.toString(exception.code) + ": " +
                    exception.toString());
        }
        catch (Exception e) {
            System.out.println("Error: " + e.toString() +e.getMessage());
        }
        return businessName;
    }
    
    /**
     * Commas and spaces are both delimiters and runs of them collapse, so "5,0 9" yields "5" and
     * "9". An empty string yields an empty vector.
     */
    public Vector<String> getTokenizedIDs(String IDs) {
        
        Vector<String> tokens = new Vector<String>();
        
        StringTokenizer tokenizer = new StringTokenizer(IDs, ", ");
        
        while(tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // Entries equal to "0" are dropped from the result.
            if (!(token.trim()).equals("0"))
                tokens.add(token);
        }
        return tokens;
    }
    
    /**
     * The reply button and reply menu item run identical code, as do the forward button and
     * forward menu item. Each branch is a separate if, and the event source matches at most one.
     */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        
        if (source.equals(replyButton)) {
            // The server is asked on every click. If the message is already handled, the click
            // silently does nothing.
            if (!(isDealtWith(messageID))) {
                // The reply is addressed to the original sender. Fetching the sender's ID and the
                // subject costs two more remote calls.
                InboxReplyWindow inRepWin = new InboxReplyWindow(businessID, getFromBusinessID(),messageID, getSubject());
                // This window is disabled so the reply window behaves modally. windowClosed below
                // re-enables it once the reply window is disposed.
                currentWindow.setEnabled(false);
                inRepWin.addWindowListener(new WindowListener(){
                    public void windowOpened(WindowEvent event) {
                    }
                    public void windowClosing(WindowEvent event) {
                    }
                    public void windowClosed(WindowEvent event) {
                        // Asks the server again after the reply window closes. If the reply was
                        // sent and the message marked handled, reply is turned off.
                        if (isDealtWith(messageID)) {
                            disableReplyAndForward();
                        }
                        currentWindow.setEnabled(true);
                    }
                    public void windowIconified(WindowEvent event) {
                    }
                    public void windowDeiconified(WindowEvent event) {
                    }
                    public void windowActivated(WindowEvent event) {
                    }
                    public void windowDeactivated(WindowEvent event) {
                    }
                });
            }
        }
        
        if (source.equals(reply)) {
            if (!(isDealtWith(messageID))) {
                InboxReplyWindow inRepWin = new InboxReplyWindow(businessID, getFromBusinessID(),messageID, getSubject());
                currentWindow.setEnabled(false);
                inRepWin.addWindowListener(new WindowListener(){
                    public void windowOpened(WindowEvent event) {
                    }
                    public void windowClosing(WindowEvent event) {
                    }
                    public void windowClosed(WindowEvent event) {
                        if (isDealtWith(messageID)) {
                            disableReplyAndForward();
                        }
                        currentWindow.setEnabled(true);
                    }
                    public void windowIconified(WindowEvent event) {
                    }
                    public void windowDeiconified(WindowEvent event) {
                    }
                    public void windowActivated(WindowEvent event) {
                    }
                    public void windowDeactivated(WindowEvent event) {
                    }
                });
            }
        }
        
        if (source.equals(button01)) {
            dispose();
        }
        
        if (source.equals(forwardButton)) {
            // Index 0 is the placeholder, so any value below 1 means no ally was chosen. Choosing
            // the second ally gives index 2, which maps to recipientsVector entry 1.
            selectedIndex = wunderComboBox.getSelectedIndex();
            if (selectedIndex < 1) {
                JOptionPane.showMessageDialog(null, "Please select the receiving ally from the combo box.");
            }
            else {
                String[] recipientsArray = recipientsVector.get(selectedIndex - 1);
                // If copyMessageDetails returns null, insertMessageCopy hits an exception inside
                // its try and returns false, which leads to the error dialog.
                if(insertMessageCopy(copyMessageDetails(), recipientsArray[1]))
                    dispose();
                else
                    JOptionPane.showMessageDialog(null, "The message could not be forwarded. Please try again.");
            }
        }
        
        if (source.equals(forward)) {
            selectedIndex = wunderComboBox.getSelectedIndex();
            if (selectedIndex < 1) {
                JOptionPane.showMessageDialog(null, "Please select the receiving ally from the combo box.");
            }
            else {
                String[] recipientsArray = recipientsVector.get(selectedIndex - 1);
                if(insertMessageCopy(copyMessageDetails(), recipientsArray[1]))
                    dispose();
                else
                    JOptionPane.showMessageDialog(null, "The message could not be forwarded. Please try again.");
            }
        }
        
        if (source.equals(delete)) {
            // A confirmation is asked before the remote delete, and the window closes only if the
            // delete succeeds.
            int response = JOptionPane.showConfirmDialog(null, "Are you sure you want to delete this message?",
                "Message Delete: " + getSubject(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            if (response == JOptionPane.YES_OPTION) {
                if(deleteMessage())
                    dispose();
                else
                    JOptionPane.showMessageDialog(null, "The message could not be deleted. Please try again.");
            }
        }
        
        // Shows a fixed about text with the logo and a single Close choice.
        if (source.equals(about)) {
            String[] choice = { "Close" };
            JOptionPane.showOptionDialog(null, "The ObraLix Online Business is Java-based software \n" +
                    "designed to simplify and quicken the web-based business \n functionality offered by messaging.example.\n " +
                    "Please report bugs to bugs@messaging.example\n\n " +
                    "Copyright \u00A92011 Jane Roe & John Doe",
                    "About", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, wgLogo, choice, choice[0]);
        }
        
        if (source.equals(close)) {
            dispose();
        }
    }
    
    /**
     * The delete button is handled here through mouse clicks rather than through an action
     * listener. source is an inherited field, not a local, and the superclass handler runs first.
     */
    @Override
    public void mouseClicked(MouseEvent event) {
        super.mouseClicked(event);
        int button = event.getButton();
        
        // Only left-button clicks trigger the delete flow.
        if (button == MouseEvent.BUTTON1) {
            if (source.equals(deleteButton)) {
                int response = JOptionPane.showConfirmDialog(null, "Are you sure you want to delete this message?",
                        "Message Delete: " + getSubject(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                
                if (response == JOptionPane.YES_OPTION) {
                    if(deleteMessage())
                        dispose();
                    else
                        JOptionPane.showMessageDialog(null, "The message could not be deleted. Please try again.");
                }
            }
        }
    }
    
    /**
     * Fills an 8-slot array from the "result_array" vector. Slots beyond the returned size stay
     * null, and more than 8 elements throws inside the try, which makes the result null. Any
     * failure returns null.
     */
    public String[] copyMessageDetails() {
        String[] messageCopy = new String[8];
        try{
            messageTransactions = new XmlRpcClient(message_server);
            Vector params = new Vector();
            
            params.addElement(messageID);
            
            Hashtable result = (Hashtable) messageTransactions.execute("inboxWindow.copyMessageDetails", params);
            Vector copiedMessage = (Vector) result.get("result_array");
            
            for (int i = 0; i < copiedMessage.size(); i++) {
                messageCopy[i] = (String) copiedMessage.elementAt(i);
            }
        }
        catch (XmlRpcException exception) {
            System.err.println("SearchClient: XML-RPC Fault #" +
                    Integer.toString(exception.code) + ": " +
                    exception.toString());
            return null;
        }
        catch (Exception e) {
            System.out.println("Error: " + e.toString() +e.getMessage());
            return null;
        }
        
        return messageCopy;
    }
    
    /**
     * Uses slots 3, 4 and 5 of the copy. Slot 3 becomes the sender label with the current
     * business's name appended, so "X" becomes "X(Forwarded by Y)". Part 2 runs only if part 1
     * succeeds, and true means both calls succeeded. Each part also calls getName remotely.
     */
    public boolean insertMessageCopy(String[] copy, String forwardedBusinessID) {
        try{
            messageTransactions = new XmlRpcClient(message_server);
            Vector params = new Vector();
            String forwardedBy = copy[3] + "(" + "Forwarded by " + getName(businessID) +")";
            
            params.addElement(businessID);
            params.addElement(forwardedBusinessID);
            params.addElement(forwardedBy);
            params.addElement(copy[4]);
            params.addElement(copy[5]);
            
            messageTransactions.execute("inboxWindow.insertMessageCopyPart1", params);
        }
        catch (XmlRpcException exception) {
            System.err.println("SearchClient: XML-RPC Fault #" +
                    Integer.toString(exception.code) + ": " +
                    exception.toString());
            return false;
        }
        catch (Exception e) {
            System.out.println("Error: " + e.toString() +e.getMessage());
            return false;
        }
        try{
            //second part
            messageTransactions = new XmlRpcClient(message_server);
            Vector params = new Vector();
            // Rebuilt exactly as for the first call, so both calls send identical parameters.
            String forwardedBy = copy[3] + "(" + "Forwarded by " + getName(businessID) +")";
            
            params.addElement(businessID);
            params.addElement(forwardedBusinessID);
            params.addElement(forwardedBy);
            params.addElement(copy[4]);
            params.addElement(copy[5]);
            
            messageTransactions.execute("inboxWindow.insertMessageCopyPart2", params);
        }
        catch (XmlRpcException exception) {
            System.err.println("SearchClient: XML-RPC Fault #" +
                    Integer.toString(exception.code) + ": " +
                    exception.toString());
            return false;
        }
        catch (Exception e) {
            System.out.println("Error: " + e.toString() +e.getMessage());
            return false;
        }
        return true;
    }
    
    /**
     * Only the exact string "true" counts as handled. A missing key, a fault or any other error
     * yields false, which leaves reply allowed.
     */
    public boolean isDealtWith(String messageID) {
        boolean isDealtWith = false;
        try{
            messageTransactions = new XmlRpcClient(message_server);
            Vector params = new Vector();
            
            params.addElement(messageID);
            
            Hashtable result = (Hashtable) messageTransactions.execute("inboxWindow.isDealtWith", params);
            String sIsDealtWith = (String) result.get("is_dealt_with");
            // A missing "is_dealt_with" key makes this throw; the generic catch below handles it
            // and the result stays false.
            if (sIsDealtWith.equals("true")) {
                isDealtWith = true;
            }
        }
        catch (XmlRpcException exception) {
            System.err.println("SearchClient: XML-RPC Fault #" +
                    Integer.toString(exception.code) + ": " +
                    exception.toString());
        }
        catch (Exception e) {
            System.out.println("Error: " + e.toString() +e.getMessage());
        }
        
        return isDealtWith;
    }
    
    /**
     * Returns true when the remote call completes without an exception; faults are logged and
     * return false.
     */
    public boolean deleteMessage() {
        try{
            messageTransactions = new XmlRpcClient(message_server);
            Vector params = new Vector();
            
            params.addElement(messageID);
            
            messageTransactions.execute("inboxWindow.deleteMessage", params);
        }
        
        catch (XmlRpcException exception) {
            System.err.println("SearchClient: XML-RPC Fault #" +
                    Integer.toString(exception.code) + ": " +
                    exception.toString());
            return false;
        }
        catch (Exception e) {
            System.out.println("Error: " + e.toString() +e.getMessage());
            return false;
        }
        return true;
    }
    
    /**
     * Called after the reply window closes on a message the server reports as handled; it turns
     * off replyButton.
     */
    public void disableReplyAndForward() {
        replyButton.setEnabled(false);        
    }
    
}
