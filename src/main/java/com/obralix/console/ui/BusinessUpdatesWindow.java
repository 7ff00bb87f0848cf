/*
 * Shows one business update as a read-only message window, with each piece fetched from an XML-RPC
 * server. The constructor only stores the two ids. Calling run() fetches the subject, body,
 * sender, date and time, disables every editing and reply control, wires up the Delete, Close,
 * About and button01 handlers, and then shows the window. Each fetch method builds a fresh client
 * in the shared updateTransactions field and sends a single id. On any failure it logs the error
 * and returns an empty string. Delete asks for confirmation and closes the window only when the
 * server call succeeds.
 */
package com.obralix.console.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

public class BusinessUpdatesWindow extends WunderMessageWindow implements MouseListener, ActionListener, Runnable {
  
  /**
   * updateID keys the subject, message, date-time and delete calls; userID is sent only by
   * getFrom.
   */
  String updateID, userID;
  ImageIcon wgLogo;
  /**
   * Used only to find the logo image on the classpath when run() builds the About icon.
   */
  ClassLoader cl = this.getClass().getClassLoader();

  // XMLRPC stuff

  private static final String update_server = "http://updates.example/businessUpdatesWindow.php";
  /**
   * Replaced by a new client on every remote call, so it only ever refers to the most recent
   * request's client.
   */
  XmlRpcClient updateTransactions;

  /**
   * Nothing is fetched or shown here; run() must be called to fill in and display the window.
   */
  public BusinessUpdatesWindow(String userID, String updateID) {
    super("Business Updates - ", 1, false, false, true);
    this.updateID=updateID;
    this.userID=userID;
  }

  public void run() {

    addComboValue("Select A Recipient");
    setComboValues();
    renderComboInactive();
    // Each getter makes its own round trip, so getSubject is called again for the title below and
    // again for the delete dialog title.
    setSubject(getSubject());
    setMessage(getMessage());
    setFrom(getFrom());
    // getDate and getTime each call getDateTime, so the same date-time value is fetched from the
    // server twice.
    setDate(getDate());
    setTime(getTime());
    setButtonNames("Close");
    // The window only displays an update, so every compose, reply and clipboard control is turned
    // off and the text fields are made read-only.
    reply.setEnabled(false);
    forward.setEnabled(false);
    send.setEnabled(false);
    take.setEnabled(false);
    reschedule.setEnabled(false);
    turnDown.setEnabled(false);
    cut.setEnabled(false);
    paste.setEnabled(false);
    copy.setEnabled(false);
    subjectField.setEditable(false);
    messageTextArea.setEditable(false);
    setTitle("Business Update - " + getSubject());
    
    // button01 is handled through mouseClicked, while Delete, Close and About go through
    // actionPerformed.
    button01.addMouseListener(this);
    delete.addActionListener(this);
    close.addActionListener(this);
    about.addActionListener(this);
    
    wgLogo = new ImageIcon(cl.getResource("icons/obralix_logo.gif"));

    //show window
    setVisible(true);
  }

  
// Gets correct messages

  public String getSubject() {
    // Stays empty if the call fails; if the reply lacks the "title" key, the lookup yields null
    // instead.
    String subject="";
    try
    {
      updateTransactions = new XmlRpcClient(update_server);
      Vector params = new Vector();
      params.addElement(updateID);
      // The reply is cast to a Hashtable, so a non-struct reply raises ClassCastException, which
      // the generic catch below logs.
      Hashtable result = (Hashtable)updateTransactions.execute("businessUpdatesWindow.getSubject",params);
      subject = (String)result.get("title");
    }
    catch (XmlRpcException exception) {
      System.err.println("SearchClient: XML-RPC Fault #" +
      Integer.toString(exception.code) + ": " +
      exception.toString());
    }
    catch(Exception e) {
      System.out.println("Error: " + e.toString() + e.getMessage());
    }
    return subject;
  }

  public String getMessage() {
    String message="";
    try
    {
      updateTransactions = new XmlRpcClient(update_server);
      Vector params = new Vector();
      params.addElement(updateID);
      Hashtable result = (Hashtable)updateTransactions.execute("businessUpdatesWindow.getMessage",params);
      message = (String)result.get("updates");
    }
    catch (XmlRpcException exception) {
      System.err.println("SearchClient: XML-RPC Fault #" +
      Integer.toString(exception.code) + ": " +
      exception.toString());
    }
    catch(Exception e) {
      System.out.println("Error: " + e.toString() + e.getMessage());
    }
    return message;
  }

  public String getFrom() {
    String user="";
    try
    {
      updateTransactions = new XmlRpcClient(update_server);
      Vector params = new Vector();
      params.addElement(userID);
      Hashtable result = (Hashtable)updateTransactions.execute("businessUpdatesWindow.getFrom",params);
      user = (String)result.get("from");
    }
    catch (XmlRpcException exception) {
      System.err.println("SearchClient: XML-RPC Fault #" +
      Integer.toString(exception.code) + ": " +
      exception.toString());
    }
    catch(Exception e) {
      System.out.println("Error: " + e.toString() + e.getMessage());
    }
    return user;
  }

  /**
   * The value is expected to hold the date and the time separated by whitespace, because getDate
   * and getTime split it into tokens.
   */
  public String getDateTime() {
    String dateTime="";
    try
    {
      updateTransactions = new XmlRpcClient(update_server);
      Vector params = new Vector();
      params.addElement(updateID);
      Hashtable result = (Hashtable)updateTransactions.execute("businessUpdatesWindow.getDateTime",params);
      dateTime = (String)result.get("update_time");
    }
    catch (XmlRpcException exception) {
      System.err.println("SearchClient: XML-RPC Fault #" +
      Integer.toString(exception.code) + ": " +
      exception.toString());
    }
    catch(Exception e) {
      System.out.println("Error: " + e.toString() + e.getMessage());
    }
    return dateTime;
  }

  /**
   * Returns true whenever execute completes without throwing; the server's reply value is ignored.
   */
  public boolean deleteUpdate() {

    try
    {
      updateTransactions = new XmlRpcClient(update_server);
      Vector params = new Vector();
      params.addElement(updateID);
      updateTransactions.execute("businessUpdatesWindow.deleteUpdate",params);
    }
    catch (XmlRpcException exception) {
      System.err.println("SearchClient: XML-RPC Fault #" +
      Integer.toString(exception.code) + ": " +
      exception.toString());
      return false;
    }
    catch(Exception e) {
      System.out.println("Error: " + e.toString() + e.getMessage());
      return false;
    }
    return true;
  }

  public String getDate() {
    StringTokenizer st = new StringTokenizer(getDateTime());
    // Takes the first whitespace token: for "day time" it returns "day", and for an empty reply it
    // returns "".
    return st.hasMoreTokens() ? st.nextToken() : "";
  }
  
  public String getTime() {
    StringTokenizer st = new StringTokenizer(getDateTime());
    // Skips the date token, so "day time" yields "time", and a reply with a single token yields
    // "".
    if (st.hasMoreTokens()) st.nextToken();
    return st.hasMoreTokens() ? st.nextToken() : "";
  }

  // MouseListener methods

  @Override
  public void mouseClicked(MouseEvent event) {
    
	  // The checks below compare the inherited source field against the buttons.
	  super.mouseClicked(event);
	  int button = event.getButton();
    if (button==MouseEvent.BUTTON1) {
      //buttons interactivity
      if (source.equals(deleteButton)) {
        // The dialog title calls getSubject again, which makes a fresh server request just to
        // build the prompt.
        int response = JOptionPane.showConfirmDialog(null, "Are you sure you want to delete this update?", "Update Delete: " + getSubject(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE );
        if (response==JOptionPane.YES_OPTION) {
          // If the delete fails, the window stays open and the user is told to retry.
          if(deleteUpdate())
              dispose();
          else
              JOptionPane.showMessageDialog(null, "The update could not be deleted. Please try again.");
        }
      }
      if (source.equals(button01)) {
        dispose();
      }
    }
  }

  //ActionListener methods

  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    //buttons interactivity
    if (source.equals(delete)) {
      int response = JOptionPane.showConfirmDialog(null, "Are you sure you want to delete this update?", "Update Delete: " + getSubject(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE );
      if (response==JOptionPane.YES_OPTION) {
        if(deleteUpdate())
            dispose();
        else
            JOptionPane.showMessageDialog(null, "The update could not be deleted. Please try again.");
      }
    }
    if (source.equals(about)) {
      String choice[] = {"Close"};
      // The About dialog reuses the logo loaded in run() and offers a single "Close" choice.
      JOptionPane.showOptionDialog(null, "The Example Online Business is Java-based software \ndesigned to simplify and quicken the web-based business \n functionality offered by shop.example.\n Please report bugs to bugs@shop.example\n\n Copyright \u00a92011 Jane Doe & John Roe",
                                  "About", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, wgLogo, choice, choice[ 0 ] );
    }
    if (source.equals(close)) {
      dispose();
    }
  }

}
