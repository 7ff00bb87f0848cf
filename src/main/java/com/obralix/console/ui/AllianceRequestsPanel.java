package com.obralix.console.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

/**
 * The constructor shows only the waiting label. The list, buttons and renderer are built in run(),
 * so readButton, deleteButton and allianceRequestList stay null until run() has executed.
 */
public class AllianceRequestsPanel extends JPanel implements MouseListener, KeyListener, FocusListener, Runnable {

  // Components for creating our gui interface.
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints constraints;
  
  JList allianceRequestList;
  JButton readButton,deleteButton;
  Component popupSource;
  final DefaultListModel model = new DefaultListModel();
  Vector<String[]> requestVector = new Vector<String[]>();
  String userID, dbase, dbaseDriver, dbaseUser, dbasePassword, requestTitle, requestID;
  Point location;
  int selectedIndex = -1;
  private static final String alliance_server = "http://www.shopdesk.example/allianceRequestsPanel.php";
  XmlRpcClient allianceTransactions;
  JLabel pleaseWait;
  JFrame parentFrame;

  public AllianceRequestsPanel(String userID, JFrame parentFrame) {
    this.userID = userID;
    this.parentFrame = parentFrame;
    pleaseWait = new JLabel("Accessing your alliance requests. Please wait... ");
    add(pleaseWait);    
  }
  
  public void run() {
    // Build the list of alliance requests here.
    JLabel emptySpace01 = new JLabel("");
    JLabel directions = new JLabel("Read or Delete your Alliances Request here: ");
    JLabel emptySpace02 = new JLabel("");
    JLabel emptySpace03 = new JLabel("");
    // getList() also fills requestBuffer, so it must run before the loop below reads that buffer.
    allianceRequestList = new JList(getList());    
    Vector<String> tempReqVector = new Vector<String>();
    for (int i=0;i<model.size();i++) {
      String[] requested = (String[])requestBuffer.get(i);
      // Index 1 of each stored request is the request ID. The renderer looks these IDs up by row
      // index to decide which rows are bold.
      tempReqVector.add(requested[1]);
    }
    allianceRequestList.setCellRenderer(new BlueWhiteBoldRenderer(tempReqVector));
    allianceRequestList.addMouseListener(this);
    allianceRequestList.addKeyListener(this);
    allianceRequestList.addFocusListener(this);
    JScrollPane requestScroll = new JScrollPane(allianceRequestList,
                        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    JLabel emptySpace04 = new JLabel("");
    JLabel emptySpace05 = new JLabel("");
    readButton = new JButton("Read Request");
    readButton.addMouseListener(this);
    readButton.setEnabled(false);
    deleteButton = new JButton("Delete Request");
    deleteButton.setEnabled(false);
    deleteButton.addMouseListener(this);
    JPanel buttonHolder = new JPanel();
    buttonHolder.setLayout(new GridLayout(1,2));
    buttonHolder.add(readButton);
    buttonHolder.add(deleteButton);
    JLabel emptySpace06 = new JLabel("");
    setLayout( gridbag );
    remove(pleaseWait);
    addComponents( emptySpace01, 0, 0, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
    addComponents( directions, 1, 0, 1, 1, 86, 4, GridBagConstraints.WEST, GridBagConstraints.NONE );
    addComponents( emptySpace02, 2, 0, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
    addComponents( emptySpace03, 0, 1, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
    // The list cell gets weight 74 against 4 for the other rows, so it takes most of the extra
    // height. The side columns get 12 each against 86.
    addComponents( requestScroll, 1, 1, 1, 1, 86, 74, GridBagConstraints.WEST, GridBagConstraints.BOTH );
    addComponents( emptySpace04, 2, 1, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
    addComponents( emptySpace05, 0, 2, 1, 1, 12, 4, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
    addComponents( buttonHolder, 1, 2, 1, 1, 86, 4, GridBagConstraints.EAST, GridBagConstraints.NONE );
    addComponents( emptySpace06, 2, 2, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
    parentFrame.repaint();
  }

  private void addComponents( Component component, int gridx, int gridy, int gridwidth, int gridheight,
                  int weightx, int weighty, int anchor, int fill ) {

    constraints = new GridBagConstraints();
    constraints.gridx = gridx;
    constraints.gridy = gridy;
    constraints.gridwidth = gridwidth;
    constraints.gridheight = gridheight;
    constraints.weightx = weightx;
    constraints.weighty = weighty;
    constraints.anchor = anchor;
    constraints.fill = fill;

    gridbag.setConstraints( component, constraints );
    add( component );
  }

  public void mouseClicked( MouseEvent event ) {

    Object source = event.getSource();
    int button = event.getButton();
    int clicks = event.getClickCount();
    location = event.getPoint();

    JPopupMenu popup = new JPopupMenu();
    JMenuItem popupRead = new JMenuItem( "Read" );
    JMenuItem popupDelete = new JMenuItem( "Delete" );

    // The delete button is enabled only while the list has focus, so a double click counts only in
    // that state. The model.size() check also keeps locationToIndex from returning -1 on an empty
    // list.
    if ( button == MouseEvent.BUTTON1 && clicks == 2 && model.size() > 0 && deleteButton.isEnabled() &&
               !allianceRequestList.isSelectionEmpty() && source.equals( allianceRequestList ) ) {

                int i = allianceRequestList.locationToIndex( location );
                String[] requestsArray = requestVector.get(i);
                if (!isRead(requestsArray[1]))
                    readAllianceRequest(requestsArray[0],requestsArray[1],requestsArray[2]);
                // Reloads requestVector from the server after each read attempt.
                getRequest();
    }
                
    if ( button == MouseEvent.BUTTON3 && source.equals( allianceRequestList ) && model.size() > 0 ) {

      // The popup actions read the location field when an item is chosen. They therefore use the
      // point of the most recent click on this panel.
      popupRead.addActionListener( new ActionListener() {

        public void actionPerformed( ActionEvent event ) {

          int i = allianceRequestList.locationToIndex( location );
          String[] requestsArray = requestVector.get(i);
          if (!isRead(requestsArray[1]))
              readAllianceRequest(requestsArray[0],requestsArray[1],requestsArray[2]);
          getRequest();
        }
      } );

      popupDelete.addActionListener( new ActionListener() {

        public void actionPerformed( ActionEvent event ) {

          int i = allianceRequestList.locationToIndex( location );
          String[] requestsArray = requestVector.get(i);
          int response = JOptionPane.showConfirmDialog(null, "Are you sure you want to delete this request?",
                                      "Update Delete: " + requestsArray[0], JOptionPane.YES_NO_OPTION,
                                      JOptionPane.WARNING_MESSAGE);
          if (response==JOptionPane.YES_OPTION) {
              if (!deleteRequest(requestsArray[1])) { JOptionPane.showMessageDialog(null, "The request could not be deleted. Please try again."); return; }
              // requestVector is reloaded before the row is removed from the model. After that,
              // both hold the list without the deleted request, so row indexes line up again.
              getRequest();
              if (i > 0)
                  model.removeElementAt(i);
              else {
                  model.removeElementAt(i);
                  // With i equal to 0 the buttons are also disabled after the removal.
                  readButton.setEnabled(false);
                  deleteButton.setEnabled(false);
              }
              refreshList();
          }
        }
      } );

      popup.add( popupRead );
      popup.add( popupDelete );
      popupSource = (Component)source;
      popup.show( popupSource, location.x, location.y );
    }
    
    if (button == MouseEvent.BUTTON1 && source.equals(readButton) && model.size() > 0
    && !allianceRequestList.isSelectionEmpty()) {
        selectedIndex = allianceRequestList.getSelectedIndex();
        String[] requestsArray = requestVector.get(selectedIndex);
        if (!isRead(requestsArray[1]))
            readAllianceRequest(requestsArray[0],requestsArray[1],requestsArray[2]);
         getRequest();

    }

    // Unlike the read button check, no mouse button is tested here, so any button on deleteButton
    // starts a delete.
    if (source.equals(deleteButton) && model.size() > 0 && !allianceRequestList.isSelectionEmpty()) {

        selectedIndex = allianceRequestList.getSelectedIndex();
        String[] requestsArray = requestVector.get(selectedIndex);
        int response = JOptionPane.showConfirmDialog(null, "Are you sure you want to delete this request?",
                                      "Update Delete: " + requestsArray[0], JOptionPane.YES_NO_OPTION,
                                      JOptionPane.WARNING_MESSAGE);
        if (response==JOptionPane.YES_OPTION) {
           if (!deleteRequest(requestsArray[1])) { JOptionPane.showMessageDialog(null, "The request could not be deleted. Please try again."); return; }
           getRequest();
           if (selectedIndex > 0)
               model.removeElementAt(selectedIndex);
           else {
              model.removeElementAt(selectedIndex);
              readButton.setEnabled(false);
              deleteButton.setEnabled(false);
           }
           refreshList();
       }
    }
  }

  public void mouseExited( MouseEvent event ) {}

  public void mousePressed( MouseEvent event ) {}

  public void mouseReleased( MouseEvent event ) {}

  public void mouseEntered( MouseEvent event ) {}

  public void keyReleased( KeyEvent event ) {}
  
  public void keyPressed( KeyEvent event ) {
  
    Object source = event.getSource();
    String key = KeyEvent.getKeyText( event.getKeyCode() );
    
    if ( source.equals( allianceRequestList ) && model.size() > 0 && !allianceRequestList.isSelectionEmpty()
    && key.equals("Enter") ) {
        selectedIndex = allianceRequestList.getSelectedIndex();
        String[] requestsArray = requestVector.get(selectedIndex);
        if (!isRead(requestsArray[1]))
            readAllianceRequest(requestsArray[0],requestsArray[1],requestsArray[2]);
    }
   
 }

  public void keyTyped( KeyEvent event ) {}

  public void focusGained( FocusEvent event ) {
    Object source = event.getSource();
    if ( source.equals( allianceRequestList ) ) {
        readButton.setEnabled(true);
        deleteButton.setEnabled(true);
    }
  }

  public void focusLost( FocusEvent event ) {
    Object source = event.getSource();
    if ( source.equals( allianceRequestList ) ) {
        readButton.setEnabled(false);
        deleteButton.setEnabled(false);
    }
  }
  
  /**
   * This appends to model and never clears it. A second call adds the current requests after any
   * rows already shown.
   */
  public DefaultListModel getList() {
  
    String[] requestArray;
    requestBuffer = getRequest();
    for (int i=0;i<requestBuffer.size();i++) {
        requestArray = (String[])requestBuffer.get(i);
        model.addElement("Alliance Request - " + requestArray[0]);
    }
    return model;  
  }
  Vector requestBuffer;
  
  /**
   * On Yes or No the request is marked read before anything else. A failed alliance creation
   * therefore still leaves it read. Closing the dialog leaves it unread.
   */
  public void readAllianceRequest(String allyBusinessName, String requestID, String allyUserID) {

    int response = JOptionPane.showOptionDialog(null, allyBusinessName + " wants to create an alliance" +
                                           " with you. Do you accept?", "Alliance Request",
                                           JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                                           null, null);
    if (response==JOptionPane.YES_OPTION) {
       // Mark the alliance request as read and create the alliance,
       // unless it already exists.
       markAsRead(requestID);
       // The alliance is created only when the ally's business ID is not already in this
       // business's list.
       if (!allianceAlreadyExists(allyUserID) && !createAlliance(requestID, allyUserID))
           JOptionPane.showMessageDialog(null, "The alliance could not be created. Please try again.");
    }
    else if (response==JOptionPane.NO_OPTION) {
           // Simply mark the alliance request as read.
           markAsRead(requestID);
    }
  }
  /**
   * Each reply row holds the ally user ID at 0 and the request ID at 1. These are stored as
   * {business name, request ID, ally user ID}. Each row costs two more server calls to resolve the
   * name.
   */
  public Vector getRequest() {

    Vector<String[]> previousRequests = requestVector;
    requestVector = new Vector<String[]>();
    try {
          allianceTransactions = new XmlRpcClient(alliance_server);
          Vector params = new Vector();
          params.addElement(getBusinessID());
          Hashtable result = (Hashtable)allianceTransactions.execute("allianceRequestsPanel.getRequest",params);
          Vector xmlResult = (Vector)result.get("result_array");
          for (int i=0;i<xmlResult.size();i++) {
             Vector vResults = (Vector)xmlResult.elementAt(i);
             requestTitle = getBusinessName((String)vResults.elementAt(0));
             requestID = (String)vResults.elementAt(1);
             String [] request = new String[3];
             request[0] = new String(requestTitle);
             request[1] = new String(requestID);
             request[2] = new String((String)vResults.elementAt(0));
             requestVector.add(request);
          }
      }
      catch(XmlRpcException exception) {
          System.err.println("SearchClient: XML-RPC Fault #" +
          Integer.toString(exception.code) + ": " +
          exception.toString());
          // On any failure, including a missing result_array, rows read before the error are
          // dropped and a copy of the previous list is restored, so existing row indexes stay
          // valid.
          requestVector = new Vector<String[]>(previousRequests);
      }
      catch (Exception e) {
           System.out.println("Error: " + e.toString() + e.getMessage());
           requestVector = new Vector<String[]>(previousRequests);
      }
    return requestVector;
  }

  /**
   * Returns an empty string when the call fails, and callers pass that value on unchanged. This
   * overload looks up the panel's own user; the one below looks up any user ID.
   */
  public String getBusinessID() {

    String businessID = "";
    try {
          allianceTransactions = new XmlRpcClient(alliance_server);
          Vector params = new Vector();
          params.addElement(userID);
          Hashtable result = (Hashtable)allianceTransactions.execute("allianceRequestsPanel.getBusinessID",params);
          businessID = (String)result.get("business_id");
      }
      catch(XmlRpcException exception) {
          System.err.println("SearchClient: XML-RPC Fault #" +
          Integer.toString(exception.code) + ": " +
          exception.toString());
      }
      catch (Exception e) {
           System.out.println("Error: " + e.toString() + e.getMessage());
      }
    return businessID;
  }

  public String getBusinessName(String allyUserID) {

    return(getName(getBusinessID(allyUserID)));
  }
  
  public String getBusinessID(String allyUserID) {

    String businessID = "";
    try {
          allianceTransactions = new XmlRpcClient(alliance_server);
          Vector params = new Vector();
          params.addElement(allyUserID);
          Hashtable result = (Hashtable)allianceTransactions.execute("allianceRequestsPanel.getBusinessID",params);
          businessID = (String)result.get("business_id");
      }
      catch(XmlRpcException exception) {
          System.err.println("SearchClient: XML-RPC Fault #" +
          Integer.toString(exception.code) + ": " +
          exception.toString());
      }
      catch (Exception e) {
           System.out.println("Error: " + e.toString() + e.getMessage());
      }
      return businessID;
  }
  
  public String getName(String businessID) {

    String businessName = "";
    try {
          allianceTransactions = new XmlRpcClient(alliance_server);
          Vector params = new Vector();
          params.addElement(businessID);
          Hashtable result = (Hashtable)allianceTransactions.execute("allianceRequestsPanel.getName",params);
          businessName = (String)result.get("business_name");
      }
      catch(XmlRpcException exception) {
          System.err.println("SearchClient: XML-RPC Fault #" +
          Integer.toString(exception.code) + ": " +
          exception.toString());
      }
      catch (Exception e) {
           System.out.println("Error: " + e.toString() + e.getMessage());
      }
      return businessName;
  }
 
  public boolean isRead(String requestID) {

    boolean isRead = false;
    try {
          allianceTransactions = new XmlRpcClient(alliance_server);
          Vector params = new Vector();
          params.addElement(requestID);
          Hashtable result = (Hashtable)allianceTransactions.execute("allianceRequestsPanel.isRead",params);
          // Only the exact text "true" counts as read. Any other value, a missing key or a failed
          // call gives false, so such a request shows bold and asks again when opened.
          String sIsRead = (String)result.get("is_dealt_with");
          if (sIsRead.equals("true"))
              isRead=true;
          else
              isRead = false;
      }
      catch(XmlRpcException exception) {
          System.err.println("SearchClient: XML-RPC Fault #" +
          Integer.toString(exception.code) + ": " +
          exception.toString());
      }
      catch (Exception e) {
           System.out.println("Error: " + e.toString() + e.getMessage());
      }
      return isRead;
  }
  
  /**
   * Returns true whenever the call completes without an exception; the reply itself is not
   * examined.
   */
  public boolean deleteRequest(String requestID) {

    try {
          allianceTransactions = new XmlRpcClient(alliance_server);
          Vector params = new Vector();
          params.addElement(requestID);
          allianceTransactions.execute("allianceRequestsPanel.deleteRequest", params);
      }
      catch(XmlRpcException exception) {
          System.err.println("SearchClient: XML-RPC Fault #" +
          Integer.toString(exception.code) + ": " +
          exception.toString());
          return false;
      }
      catch (Exception e) {
           System.out.println("Error: " + e.toString() + e.getMessage());
           return false;
      }
      return true;
  }

  public void refreshList() {
  
    // requestBuffer must be a different object from requestVector at this point. Otherwise
    // clearing it would also empty the list that getRequest restores on failure. The getRequest()
    // calls made just before each refreshList keep the two apart.
    requestBuffer.clear();
    requestBuffer = getRequest();
    Vector<String> tempReqVector = new Vector<String>();
    // The bound keeps the renderer's ID list no longer than the rows actually in the model.
    for (int i=0;i<model.size() && i<requestBuffer.size();i++) {
      String[] requested = (String[])requestBuffer.get(i);
      tempReqVector.add(requested[1]);
    }
    allianceRequestList.setCellRenderer(new BlueWhiteBoldRenderer(tempReqVector));
  }
  
  public void markAsRead(String requestID) {

    try {
        allianceTransactions = new XmlRpcClient(alliance_server);
        Vector params = new Vector();
        params.addElement(requestID);
        allianceTransactions.execute("allianceRequestsPanel.markAsRead", params);
        
      }
      catch(XmlRpcException exception) {
          System.err.println("SearchClient: XML-RPC Fault #" +
          Integer.toString(exception.code) + ": " +
          exception.toString());
      }
      catch (Exception e) {
           System.out.println("Error: " + e.toString() + e.getMessage());
      }
  }

  public boolean allianceAlreadyExists(String allyUserID) {

    String allianceIDs = "";
    try {
          allianceTransactions = new XmlRpcClient(alliance_server);
          Vector params = new Vector();
          params.addElement(getBusinessID());
          Hashtable result = (Hashtable)allianceTransactions.execute("allianceRequestsPanel.allianceAlreadyExists", params);
          // The reply is one string of business IDs joined by ", ". For example, "12, 34" splits
          // into "12" and "34", and an ally with ID 34 counts as existing.
          allianceIDs = (String)result.get("allies_business_id");
      }
      catch(XmlRpcException exception) {
          System.err.println("SearchClient: XML-RPC Fault #" +
          Integer.toString(exception.code) + ": " +
          exception.toString());
      }
      catch (Exception e) {
           System.out.println("Error: " + e.toString() + e.getMessage());
      }
      return Arrays.asList(allianceIDs.split(", ")).contains(getBusinessID(allyUserID));
  }

  /**
   * This runs three separate server calls with no undo. If a later step fails, the method returns
   * false, but the earlier steps stay applied.
   */
  public boolean createAlliance(String requestID, String allyUserID) {

    try {
          allianceTransactions = new XmlRpcClient(alliance_server);
          Vector params = new Vector();
          params.addElement(requestID);
          allianceTransactions.execute("allianceRequestsPanel.createAlliancePart1", params);
     }
     catch(XmlRpcException exception) {
          System.err.println("SearchClient: XML-RPC Fault #" +
          Integer.toString(exception.code) + ": " +
          exception.toString());
          return false;
     }
      catch (Exception e) {
           System.out.println("Error: " + e.toString() + e.getMessage());
           return false;
      }
     // Each ally list is read and extended on the client, then written back whole. For example, an
     // existing list "12, 34" plus ally 56 becomes "12, 34, 56".
     String copy = "";
     copy = copyAllyDetails(getBusinessID());
     if (copy == null) return false;
     try {
          allianceTransactions = new XmlRpcClient(alliance_server);
          Vector params = new Vector();
          String alliesIDs = copy + ", " + getBusinessID(allyUserID);
          System.out.append(alliesIDs);
          params.addElement(alliesIDs);
          params.addElement(getBusinessID());
          // Part2 takes the new list first and then the owner's business ID. Part3 below takes the
          // owner's ID first, then the list.
          allianceTransactions.execute("allianceRequestsPanel.createAlliancePart2", params);
     }
     catch(XmlRpcException exception) {
          System.err.println("SearchClient: XML-RPC Fault #" +
          Integer.toString(exception.code) + ": " +
          exception.toString());
          return false;
     }
      catch (Exception e) {
           System.out.println("Error: " + e.toString() + e.getMessage());
           return false;
      }
     // The ally's own list is read here, after this side's list has been written, and gets this
     // business's ID appended.
     copy = copyAllyDetails(getBusinessID(allyUserID));
     if (copy == null) return false;
     try {
          allianceTransactions = new XmlRpcClient(alliance_server);
          Vector params = new Vector();
          String businessIDs = copy + ", " + getBusinessID();
          System.out.println(businessIDs);
          params.addElement(getBusinessID(allyUserID));
          params.addElement(businessIDs);
          allianceTransactions.execute("allianceRequestsPanel.createAlliancePart3", params);
     }
     catch(XmlRpcException exception) {
          System.err.println("SearchClient: XML-RPC Fault #" +
          Integer.toString(exception.code) + ": " +
          exception.toString());
          return false;
     }
      catch (Exception e) {
           System.out.println("Error: " + e.toString() + e.getMessage());
           return false;
      }
      return true;
  }

  /**
   * Returns null on failure, or when the reply has no allies_business_id, and createAlliance stops
   * on null. An empty string is passed through as a valid list.
   */
  public String copyAllyDetails(String businessID) {

    String allyCopy = "";
     try {
          allianceTransactions = new XmlRpcClient(alliance_server);
          Vector params = new Vector();
          params.addElement(businessID);
          Hashtable result = (Hashtable)allianceTransactions.execute("allianceRequestsPanel.copyAllyDetails", params);
          allyCopy = (String)result.get("allies_business_id");
     }
     catch(XmlRpcException exception) {
          System.err.println("SearchClient: XML-RPC Fault #" +
          Integer.toString(exception.code) + ": " +
          exception.toString());
          return null;
     }
      catch (Exception e) {
           System.out.println("Error: " + e.toString() + e.getMessage());
           return null;
      }
     return allyCopy;
  }

  class BlueWhiteBoldRenderer extends DefaultListCellRenderer {

    Color selectedColor = new Color( 47,104,193 );
    Color evenRowColor = new Color( 216,225,230 );
    Color selectedTextColor = new Color( 255,180,0 );
    Vector<String> requestedID;
    
    public BlueWhiteBoldRenderer(Vector<String> requestedID) {
      this.requestedID = requestedID;
    }

    @Override
    public Component getListCellRendererComponent( JList list, Object value,
    int index, boolean isSelected, boolean cellHasFocus ) {

      Component component = super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );

      // Even rows get a tint. Selection overrides both colours.
      if ( index % 2 == 0 )
        component.setBackground( evenRowColor );

      else component.setBackground( Color.white );

      if ( isSelected ) {
        component.setBackground( selectedColor );
        component.setForeground( selectedTextColor );
      }

      if ( !isSelected ) {

        if ( index % 2 == 0 ) {
          component.setBackground( evenRowColor );
          component.setForeground( Color.black );
        }

        else {
          component.setBackground( Color.white );
          component.setForeground( Color.black );
        }
      }
      // Unread requests are shown in bold.
      if (index < requestedID.size() && !isRead(requestedID.get(index))) {
        // isRead calls the server every time a row is painted, so each repaint waits on one
        // network round trip per visible row. Rows past the end of requestedID are never bold.
        component.setFont(new Font("Arial",Font.BOLD,12));
      }
      return component;
    }
  }
}
