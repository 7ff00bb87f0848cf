/*
 * Runs a reply editor for one received message; the window shows itself when constructed. Send or
 * button01 calls sendMessage, which makes two remote XML-RPC calls with the same sender,
 * recipient, subject and body. Only if both calls succeed does dealtWith mark the original message
 * as handled on the server, and the window then closes. If either call fails, a dialog appears and
 * the window stays open with its text, so the user can retry. Close or button02 only disposes the
 * window.
 */
package com.obralix.console.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

public class InboxReplyWindow extends WunderMessageWindow implements ActionListener {
    
    /**
     * Set once in the constructor: the replying business, the business being answered, the message
     * being answered, and the subject shown in the title.
     */
    String businessID, allyBusinessID, messageID, replySubject;
    ImageIcon wgLogo;
    /**
     * Used to find the logo image as a classpath resource.
     */
    ClassLoader cl = this.getClass().getClassLoader();
    
    private static final String message_server = "http://www.messaging.example/inboxReplyWindow.php";
    /**
     * Every remote call builds a new client and stores it here, so only the most recent one stays
     * referenced.
     */
    XmlRpcClient messageTransactions;
    
    public InboxReplyWindow(String businessID, String allyBusinessID, String messageID, String replySubject) {
        // The constructor ends with setVisible(true), so creating an instance is enough to open
        // the window.
        super("Message Reply - ", 2, false, false, false);
        this.businessID = businessID;
        this.allyBusinessID = allyBusinessID;
        this.messageID = messageID;
        this.replySubject = replySubject;
        
        // The placeholder is the only combo entry, and the combo is then made inactive. The reply
        // therefore always goes to allyBusinessID, not to a chosen recipient.
        addComboValue("Select A Recipient");
        setComboValues();
        renderComboInactive();
        setButtonNames("Send", "Close");
        
        // Menu items that do not apply while composing are switched off. Only send, close and
        // about get listeners below.
        reply.setEnabled(false);
        forward.setEnabled(false);
        delete.setEnabled(false);
        take.setEnabled(false);
        reschedule.setEnabled(false);
        turnDown.setEnabled(false);
        cut.setEnabled(false);
        copy.setEnabled(false);
        paste.setEnabled(false);
        
        // These buttons get the "Send" and "Close" labels set above, and actionPerformed handles
        // them exactly like the send and close menu items.
        button01.addActionListener(this);
        button02.addActionListener(this);
        
        setTitle("Message Reply - " +this.replySubject);
        
        send.addActionListener(this);
        close.addActionListener(this);
        about.addActionListener(this);
        
        wgLogo = new ImageIcon(cl.getResource("icons/obralix_logo.gif"));
        
        setVisible(true);
    }

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (source.equals(send)) {
            // The original message is marked handled only after both send calls report success.
            // Otherwise it stays open for another reply.
            if (sendMessage(businessID, allyBusinessID, subjectField.getText(), messageTextArea.getText())) {
                dealtWith();
                dispose();
            } else
                JOptionPane.showMessageDialog(null, "Your reply could not be sent. Please try again.");
        }
        
        if (source.equals(about)) {
            String[] choice = { "Close" };
            JOptionPane.showOptionDialog(null, "The ObraLix Online Business is Java-based software \n" +
                    "designed to simplify and quicken the web-based business \n functionality offered by messaging.example.\n " +
                    "Please report bugs to bugs@messaging.example\n\n " +
                    "Copyright \u00A92011 Jane Roe & John Doe",
                    "About", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, wgLogo, choice, choice[0]);
        }
        
        if (source.equals(close))
            dispose();
        
        if (source.equals(button01)) {
            //send
            if (sendMessage(businessID, allyBusinessID, subjectField.getText(),messageTextArea.getText())) {
                dealtWith();
                dispose();
            } else
                JOptionPane.showMessageDialog(null, "Your reply could not be sent. Please try again.");
        }
        
        if (source.equals(button02))
            dispose();
        
    }
    
    /**
     * Returns true only when both remote calls finish without an exception. Part 2 is skipped if
     * part 1 fails. A false result can therefore follow either a failed first call or a completed
     * first call and a failed second one.
     */
    public boolean sendMessage(String businessID, String allyBusinessID, String subject, String message) {
        try{
            //First Part
            messageTransactions = new XmlRpcClient(message_server);
            Vector params = new Vector();
            
            // XML-RPC parameters are positional, so this order must match what the remote method
            // expects.
            params.addElement(businessID);
            params.addElement(allyBusinessID);
            params.addElement(subject);
            params.addElement(message);
            
            messageTransactions.execute("inboxReplyWindow.sendMessagePart1", params);
        }
        catch (XmlRpcException exception) {
            System.err.println("SearchClient: XML-RPC Fault #" +
                    Integer.toString(exception.code) + ": " +
                    exception.toString());
            // Faults become false so that actionPerformed shows the retry dialog instead of
            // closing.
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
            
            params.addElement(businessID);
            params.addElement(allyBusinessID);
            params.addElement(subject);
            params.addElement(message);
            
            // Same four parameters as the first call, sent to a second remote method.
            messageTransactions.execute("inboxReplyWindow.sendMessagePart2", params);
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
     * Errors here are logged and swallowed and nothing is returned. The caller closes the window
     * even if the message could not be marked as handled.
     */
    public void dealtWith() {
        try{
            messageTransactions = new XmlRpcClient(message_server);
            Vector params = new Vector();
            
            params.addElement(messageID);
            
            messageTransactions.execute("inboxReplyWindow.dealtWith", params);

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
}
