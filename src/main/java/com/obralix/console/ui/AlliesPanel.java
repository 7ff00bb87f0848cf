/*
 * Shows a business owner's allies in a list and lets them delete an ally or send one a message,
 * with every lookup and change done through XML-RPC calls to one alliance server. The constructor
 * only shows a waiting label; run fetches the allies through getList and getAlly, builds the list,
 * delete button and message area, and swaps them in for the label. getAlly fills alliesVector with
 * [name, ID] pairs in the same order as the rows added to the shared model, so a list index also
 * indexes alliesVector. Mouse and focus events track the chosen row in selectedIndex, and deletes
 * call deleteAlly, reload alliesVector and then drop the model row.
 */
package com.obralix.console.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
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
import java.util.Hashtable;
import java.util.StringTokenizer;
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
import javax.swing.JTextArea;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

/**
 * This class allows business owners to view their allies.
 * The business names of the allies are displayed. Business owners can elect
 * to message their allies or they can elect to delete their ally.
 * 
 */
public class AlliesPanel extends JPanel implements MouseListener, KeyListener, FocusListener, Runnable {

	//Global visual components
	GridBagLayout gridbag;
    GridBagConstraints constraints;
    JList alliesList;
    JButton deleteAllyButton;
    Component popupComponent;
	
	//Global lists
	public final DefaultListModel model = new DefaultListModel();
	/**
	 * Each element is a two-item array: index 0 holds the ally's business name shown in the list,
	 * and index 1 holds its business ID sent to the server. getAlly replaces this Vector on every
	 * call.
	 */
	public Vector<String[]> alliesVector;
	
	//Global Variables
	String userID;
	String dbase;
	String dbaseDriver;
	String dbaseUser;
	String dbasePassword;
	Point location;
	/**
	 * Row last chosen in alliesList, or -1 before any choice; it is set by focus events and by the
	 * Delete Ally button, and it must be above -1 before a message is sent.
	 */
	public int selectedIndex = -1;
	/**
	 * Message area whose send button this panel listens to; it is created in run, so it is null
	 * until run has executed.
	 */
	public SubAlliesPanel message;
	/**
	 * Endpoint of every XML-RPC call in this class; each server method builds a new client for it.
	 */
	private static final String alliance_server = "http://www.tradeconsole.example/alliesPanel.php";
	XmlRpcClient allianceTransactions;
	
	//Main frame reference
	JLabel pleaseWait;
	JFrame parentFrame;
	/**
	 * The same Vector object that getAlly returned when getList ran, which was alliesVector at
	 * that time.
	 */
	Vector allyBuffer;
	
	
	//******************************************************************************//
	//Constructor															
	
	public AlliesPanel(String userID, JFrame parentFrame){
	
		// Only the waiting label is added here; the list and buttons are built later by run, which
		// also makes the server calls.
		gridbag = new GridBagLayout();
		this.userID = userID;
		this.parentFrame = parentFrame;
		pleaseWait = new JLabel("Getting your allies. Please wait... ");
		add(pleaseWait);
	}
	
	/**
	 * Builds the full panel; getList runs first and makes its server calls for the business ID,
	 * the ally IDs and one name per ally before any component is built, so the waiting label stays
	 * until they return.
	 */
	public void run(){
		//Set up components of the Allies panel
		JLabel emptySpace01 = new JLabel("");
		JLabel directions = new JLabel ("Message or Delete your Allies here: ");
		JLabel emptySpace02 = new JLabel("");
		JLabel emptySpace03 = new JLabel("");
		
		// getList fills the shared model, so the JList rows follow later model changes such as the
		// removals in mouseClicked.
		alliesList = new JList(getList());
		alliesList.setCellRenderer(new BlueWhiteBoldRenderer());
		alliesList.addMouseListener(this);
		alliesList.addKeyListener(this);
		alliesList.addFocusListener(this);
		JScrollPane alliesScroll = new JScrollPane(alliesList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		JLabel emptySpace04 = new JLabel("");
		JLabel emptySpace05 = new JLabel("");
		
		message = new SubAlliesPanel();
		// Clicks on this button are handled in mouseClicked, which tells them apart from list and
		// delete-button clicks by event source.
		message.sendMessage.addMouseListener(this);
		
		//Set up button panel
		JPanel deletePane = new JPanel();
		deletePane.setLayout(new FlowLayout());
		deleteAllyButton = new JButton("Delete Ally");
		deleteAllyButton.addMouseListener(this);
		// Starts disabled; focusGained and focusLost on the list enable it.
		deleteAllyButton.setEnabled(false);
		deletePane.add(deleteAllyButton);
		
		JPanel buttonsPane = new JPanel();
		GridLayout gl = new GridLayout(1,2);
		buttonsPane.setLayout(gl);
		buttonsPane.add(deletePane);
		
		JPanel messageHolder = new JPanel();
		messageHolder.setLayout(new BorderLayout());
		messageHolder.add(message, BorderLayout.WEST);
		messageHolder.add(buttonsPane, BorderLayout.EAST);
		
		JLabel emptySpace06 = new JLabel("");
		
		//Arrange components in a GridBagLayout
		setLayout(gridbag);
		// The waiting label is removed only after the new layout is set, just before the grid is
		// filled.
		this.remove(pleaseWait);
		
		//Row1
		addComponents(emptySpace01, 0, 0, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		addComponents(directions, 1, 0, 1, 1, 86, 4, GridBagConstraints.WEST, GridBagConstraints.NONE);
		addComponents(emptySpace02, 2, 0, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		//Row2
		addComponents(emptySpace03, 0, 1, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		addComponents(alliesScroll, 1, 1, 1, 1, 86, 53, GridBagConstraints.WEST, GridBagConstraints.BOTH);
		addComponents(emptySpace04, 2, 1, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		//Row3
		addComponents(emptySpace05, 0, 2, 1, 1, 12, 4, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
		addComponents(messageHolder, 1, 2, 1, 1, 86, 25, GridBagConstraints.WEST, GridBagConstraints.BOTH);
		addComponents(emptySpace06, 2, 2, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		
		// Repaints the enclosing frame so the swapped-in components show.
		parentFrame.repaint();
	}
	
	//******************************************************************************//
	//********************** Utility Methods ************************//
	
	/*
	 * Method used for adding components to the AlliesPanel GridBagLayout.
	 */
	private void addComponents(Component component, int gridx, int gridy, int gridwidth, int gridheight, int weightx, int weighty, int anchor, int fill){
		// A fresh constraints object is made for each call; the layout keeps its own settings per
		// component, so the next call does not change earlier ones.
		constraints = new GridBagConstraints();
		constraints.gridx = gridx;
		constraints.gridy = gridy;
		constraints.gridwidth = gridwidth;
		constraints.gridheight = gridheight;
		constraints.weightx = weightx;
		constraints.weighty = weighty;
		constraints.anchor = anchor;
		constraints.fill = fill;
		gridbag.setConstraints(component,constraints);
		add(component);
	}//end addComponents
	

	//******************************************************************************//
	//********************** Methods from Mouse and Key Listeners ************************//
	
	/* Mouse and Key listener methods used to let user decide which business to delete and Message. */
	public void mouseClicked(MouseEvent event){
		// Handles three cases by event source: a right-click on a non-empty list opens a Delete
		// popup, a click on Delete Ally removes the selected ally, and a click on Send Message
		// sends the text to the ally at selectedIndex.
		Object source = event.getSource();
		int button = event.getButton();
		int clicks = event.getClickCount();
		// Stored in a field so the popup's listener can later map the click point to a row with
		// locationToIndex.
		location = event.getPoint();
		
		final JPopupMenu popup = new JPopupMenu();
		JMenuItem popupDelete = new JMenuItem("Delete");
		
		if((button==MouseEvent.BUTTON3) && (source.equals(alliesList)) && (model.size() > 0)){
			popupDelete.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event){
					// The row under the right-click point is deleted, not the selected row; for
					// example, a right-click on the third row gives i = 2 and reads
					// alliesVector.get(2).
					int i = alliesList.locationToIndex(location);
					String []alliesArray = alliesVector.get(i);
					
					int response = JOptionPane.showConfirmDialog(null, "Are you sure you want to delete this ally?", "Ally Delete: " + alliesArray[0], JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
					if (response == JOptionPane.YES_OPTION){
						// The ally ID at index 1 and the user's business ID go to deleteAlly; on
						// failure a message is shown and the list is left unchanged.
						if (!deleteAlly(alliesArray[1], getBusinessID())) { JOptionPane.showMessageDialog(null, "The ally could not be deleted. Please try again."); return; }
						// Reloads alliesVector from the server so its indices line up with the
						// model once the row below is removed.
						getAlly();
						// Both branches remove row i; when i is 0 the Delete Ally button is also
						// disabled.
						if(i > 0){
							model.removeElementAt(i);
						}else{
							model.removeElementAt(i);
							deleteAllyButton.setEnabled(false);
						}
					}
				}
			});
			popup.add(popupDelete);
		
			popupComponent=(Component)source;
		
			// The popup appears at the click point, relative to the list.
			popup.show(popupComponent, location.x, location.y);
		}//end if
		
		//Eliminate selectedAlly from the Vector if user wants to remove selected Ally from his Ally list
		if((source.equals(deleteAllyButton))  && (model.size() > 0)  && (!alliesList.isSelectionEmpty())){

			selectedIndex = alliesList.getSelectedIndex();
			String []alliesArray = alliesVector.get(selectedIndex);
			
			int response = JOptionPane.showConfirmDialog(null, "Are you sure you want to delete this ally?", "Update Delete: " + alliesArray[0], JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if (response == JOptionPane.YES_OPTION){
				if (!deleteAlly(alliesArray [1], getBusinessID())) { JOptionPane.showMessageDialog(null, "The ally could not be deleted. Please try again."); return; }
				getAlly();
				if(selectedIndex > 0){
					model.removeElementAt(selectedIndex);
				}else{
					model.removeElementAt(selectedIndex);
					deleteAllyButton.setEnabled(false);
				}
			}
		}//end if
		
		//Let user Message selectedAlly
		if((source.equals(message.sendMessage)) && (model.size() > 0) && (selectedIndex > -1)){
			String []alliesArray = alliesVector.get(selectedIndex);
			
			// Text that is empty or only whitespace is not sent. Otherwise the untrimmed text is
			// sent and the area is cleared afterwards, whether or not the server calls succeed,
			// because sendMessage catches its own errors.
			if((message.message.getText().trim() != null) && (!message.message.getText().trim().equals(""))){
				sendMessage(alliesArray[1], message.message.getText());
				message.message.setText("");
			}
		}//end if
	}//end mouseClicked
	public void mouseExited(MouseEvent event){}
	public void mousePressed(MouseEvent event){}
	public void mouseReleased(MouseEvent event){}
	public void mouseEntered(MouseEvent event){}
	public void keyReleased(KeyEvent event){}
	public void keyPressed(KeyEvent event){}
	public void keyTyped(KeyEvent event){}
	/**
	 * Focus entering the list records its selection, which is -1 if no row is selected, and
	 * enables Delete Ally.
	 */
	public void focusGained(FocusEvent event){
		Object source = event.getSource();
		
		if(source.equals(alliesList)){
			selectedIndex = alliesList.getSelectedIndex();
			deleteAllyButton.setEnabled(true);
		}	
	}//focusGained
	public void focusLost(FocusEvent event){
		Object source = event.getSource();
		
		if(source.equals(alliesList)){
			selectedIndex = alliesList.getSelectedIndex();
			// Reapplies the same index so the highlight stays when focus moves to the message area
			// or a button.
			alliesList.setSelectedIndex(selectedIndex);
			deleteAllyButton.setEnabled(true);
		}	
	}//focusLost
	
	/* This method gets the model for the list displayed in the alliesList JList object.  It does this
	 * by getting the allies buffer from the method getAlly().
	 * 
	 * Note: Do not use this method to remove elements from alliesList.
	 */
	public DefaultListModel getList(){
		// Entries are appended to the shared model without clearing it, so a second call would
		// list each ally again. Row i matches alliesVector element i because both come from the
		// same Vector.
		allyBuffer = getAlly();
		
		for(int i=0; i<allyBuffer.size(); i++){
			String allyArray[] = (String [])allyBuffer.get(i);
			model.addElement(allyArray[0]);
		}
	
		return model;	
	}//end getList
	
	
	//******************************************************************************//
	//********************** Server Methods ************************//
	
	/*
	 * Fetches the business ID of the current user from the alliance server.
	 */	
	public String getBusinessID(){
		// Sends userID and returns the business_id field of the reply; on any error it logs the
		// error and returns the empty string.
		String businessID = "";
		
		try{
			allianceTransactions = new XmlRpcClient(alliance_server);
			Vector params = new Vector();
			params.addElement(userID);
			
			Hashtable result = (Hashtable)allianceTransactions.execute("alliesPanel.getBusinessID", params);
			businessID = (String)result.get("business_id");
		}catch(XmlRpcException exception){
			System.err.println("SearchClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());
		}catch(Exception e){
			System.out.println("Error: " + e.toString() + e.getMessage());
		}
		
		return businessID;
	}
	
	/**
	 * Same pattern for one business ID: returns business_name, or the empty string on error.
	 */
	public String getName(String businessID){
		String businessName = "";
		
		try{			
			allianceTransactions = new XmlRpcClient(alliance_server);
			Vector params = new Vector();
			params.addElement(businessID);
			
			Hashtable result = (Hashtable)allianceTransactions.execute("alliesPanel.getName", params);
			businessName = (String)result.get("business_name");
		}catch(XmlRpcException exception){
			System.err.println("SearchClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());
		}catch(Exception e){
			System.out.println("Error: " + e.toString() + e.getMessage());
		}
		
		return businessName;
	}
	
	public Vector getAlly(){
		// A new Vector is made on each call, so any earlier reference such as allyBuffer keeps the
		// old list.
		alliesVector = new Vector<String []>();
		
		
		//Retrieve the ally IDs from the server
		try{
			allianceTransactions = new XmlRpcClient(alliance_server);
			Vector params = new Vector();
			// The business ID lookup is itself a server call, so each getAlly makes 2 + n calls
			// for n allies.
			params.addElement(getBusinessID());
			
			Hashtable result = (Hashtable)allianceTransactions.execute("alliesPanel.getAlly", params);
			// allies_business_id holds the IDs as one comma-separated string, which
			// tokenizeAllyIDs splits.
			String allyIDs = (String)result.get("allies_business_id");
			
			//Get Allys names
			for(int i=0; i<tokenizeAllyIDs(allyIDs).size(); i++){
				String allyBusinessID = tokenizeAllyIDs(allyIDs).get(i);
				String allyBusinessName = getName(allyBusinessID);
						
				//Create and add an array holding the Business's name and ID to alliesVector
				String ally[] = new String[2];
				ally[0] = new String(allyBusinessName);
				ally[1] = new String(allyBusinessID);
				alliesVector.add(ally);
			}//end for
		
		}catch(XmlRpcException exception){
			System.err.println("SearchClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());
		}catch(Exception e){
			System.out.println("Error: " + e.toString() + e.getMessage());
		}
		
		return alliesVector;
	}//end getAlly
	
	/**
	 * Removes the link on both sides in four calls: fetch the user's ally string, write it back
	 * without the ally, fetch the ally's string, and write it back without the user. The first
	 * failing call returns false, and the calls after it are skipped.
	 */
	public boolean deleteAlly(String allyBusinessID, String myBusinessID){
		String allyIDs = "";
		
		try{
			allianceTransactions = new XmlRpcClient(alliance_server);
			Vector params = new Vector();
			params.addElement(myBusinessID);
			
			Hashtable result = (Hashtable)allianceTransactions.execute("alliesPanel.deleteAllyPart1", params);
			allyIDs = (String)result.get("allies_business_id");
		}catch(XmlRpcException exception){
			System.err.println("SearchClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());
			return false;
		}catch(Exception e){
			System.out.println("Error: " + e.toString() + e.getMessage());
			return false;
		}
		
		try{
			allianceTransactions = new XmlRpcClient(alliance_server);
			Vector params = new Vector();
			// For example, the user's string "12, 7, 30" with ally "7" is written back as "12,
			// 30", together with the user's ID.
			params.addElement(cleanAllyIDs(allyIDs, allyBusinessID));
			params.addElement(myBusinessID);
			
			allianceTransactions.execute("alliesPanel.deleteAllyPart2", params);
		}catch(XmlRpcException exception){
			System.err.println("SearchClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());
			return false;
		}catch(Exception e){
			System.out.println("Error: " + e.toString() + e.getMessage());
			return false;
		}
		
		try{
			allianceTransactions = new XmlRpcClient(alliance_server);
			Vector params = new Vector();
			params.addElement(allyBusinessID);
			
			// Same read, this time with the ally's ID, to reach the ally's own list.
			Hashtable result = (Hashtable)allianceTransactions.execute("alliesPanel.deleteAllyPart1", params);
			allyIDs = (String)result.get("allies_business_id");
		}catch(XmlRpcException exception){
			System.err.println("SearchClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());
			return false;
		}catch(Exception e){
			System.out.println("Error: " + e.toString() + e.getMessage());
			return false;
		}
		
		try{
			allianceTransactions = new XmlRpcClient(alliance_server);
			Vector params = new Vector();
			params.addElement(cleanAllyIDs(allyIDs, myBusinessID));
			params.addElement(allyBusinessID);
			
			allianceTransactions.execute("alliesPanel.deleteAllyPart2", params);
		}catch(XmlRpcException exception){
			System.err.println("SearchClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());
			return false;
		}catch(Exception e){
			System.out.println("Error: " + e.toString() + e.getMessage());
			return false;
		}
		return true;
	}//end deleteAlly
	
	
	/*
	 * Method to split the comma separated Ally IDs, skipping IDs of "0"
	 */
	public Vector<String> tokenizeAllyIDs(String allyIDs){
		// Splits on commas and spaces, so "0, 12,7" gives "12" and "7", and an empty string gives
		// an empty Vector.
		Vector<String> tokenAllyIDs = new Vector<String>();
		StringTokenizer tokenizer = new StringTokenizer(allyIDs, ", ");
		
		while (tokenizer.hasMoreTokens()){
			String token = tokenizer.nextToken();
			// Entries of "0" are dropped, so they never become list rows or getName calls.
			if(!token.trim().equals("0")){
				tokenAllyIDs.add(token);
			}
		}//end while
		
		return tokenAllyIDs;
	}//end tokenizeAllyIDs
	
	/* This method gets rid of the Business ID that user wants to delete from
	 * the list of Ally IDs. Method also adds commas between the remaining IDs.
	 * 
	 */
	public String cleanAllyIDs(String allyIDs, String wantedBusinessID){
		// An empty input, or an input holding only the removed ID, gives the empty string.
		String cleanAllyIDs = "";
		Vector<String> tokenAllyIDs = new Vector<String>();
		StringTokenizer tokenizer = new StringTokenizer(allyIDs, ", ");

		
		while (tokenizer.hasMoreTokens()){
			String token = tokenizer.nextToken();
			
			// Every token equal to wantedBusinessID is removed, duplicates included, while "0"
			// tokens are kept.
			if(!token.trim().equals(wantedBusinessID)){
				tokenAllyIDs.add(token);
			}
		}//end while
		
		//Add everything in tokenizedAllyIDs to a String
		//Create the string buffer
        StringBuffer alliesString = new StringBuffer();

        // Make a string from each ally ID in the vector
        for (int i = 0; i < tokenAllyIDs.size(); i++) {
            // The first ID has no separator before it and each later ID is preceded by ", ",
            // matching the format tokenizeAllyIDs reads.
            if (i == 0) {
                alliesString.append(tokenAllyIDs.get(i));
            } else {
                alliesString.append(", " + tokenAllyIDs.get(i));
            }//end if
        }//end for
        
        cleanAllyIDs = alliesString.toString();
		
		return cleanAllyIDs;
	}//end cleanAllyIDs
	
	/**
	 * Sends the same four parameters to sendMessagePart1 and then to sendMessagePart2: the user's
	 * business ID, the ally's ID, a subject of "Ally Message: " plus the user's business name, and
	 * the text. Each call rebuilds the parameters, so the user's ID and name are fetched again,
	 * and a failed first call is logged while the second still runs.
	 */
	public void sendMessage(String allyBusinessID, String message){
		try{
			allianceTransactions = new XmlRpcClient(alliance_server);
			Vector params = new Vector();
			params.addElement(getBusinessID());
			params.addElement(allyBusinessID);
			params.addElement("Ally Message: " + getName(getBusinessID()));
			params.addElement(message);
			
			allianceTransactions.execute("alliesPanel.sendMessagePart1", params);
		}catch(XmlRpcException exception){
			System.err.println("SearchClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());
		}catch(Exception e){
			System.out.println("Error: " + e.toString() + e.getMessage());
		}
		
		try{
			allianceTransactions = new XmlRpcClient(alliance_server);
			Vector params = new Vector();
			params.addElement(getBusinessID());
			params.addElement(allyBusinessID);
			params.addElement("Ally Message: " + getName(getBusinessID()));
			params.addElement(message);
			
			allianceTransactions.execute("alliesPanel.sendMessagePart2", params);
		}catch(XmlRpcException exception){
			System.err.println("SearchClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());
		}catch(Exception e){
			System.out.println("Error: " + e.toString() + e.getMessage());
		}
	}//end sendMessage
	
	
	//******************************************************************************//
	//********************** Inner Classes ************************//
	
	/*
	 * List cell renderer with alternating row colours and a bold highlight
	 * for the selected row.
	 */
	class BlueWhiteBoldRenderer extends DefaultListCellRenderer {
		/**
		 * Colours for a selected row's background and text, and the tint for even-indexed rows;
		 * odd rows are white.
		 */
		Color selectedColor = new Color(47, 104, 193); 
		Color evenRowColor = new Color(216, 225, 230);
		Color selectedTextColor = new Color(255, 180, 00);
		
		public BlueWhiteBoldRenderer(){
		}//end constructor
		
		@Override
		public Component getListCellRendererComponent(JList list, Object obj, int i, boolean isSelected, boolean cellHasFocus){
			// The default renderer first sets the text, font and colours from the list, and the
			// checks below then override the colours.
			Component comp = super.getListCellRendererComponent(list, obj, i, isSelected, cellHasFocus);
			
			// Row 0 counts as even and is tinted, so tinted and white rows alternate from the top.
			if ((i%2) ==0){
				comp.setBackground(evenRowColor);
			} else {
				comp.setBackground(Color.white);
			}//end if
			
			// A selected row gets the selection colours and a bold 12-point Arial font, whatever
			// its index.
			if (isSelected){
				comp.setBackground(selectedColor);
				comp.setForeground(selectedTextColor);
				comp.setFont(new Font("Arial", Font.BOLD, 12));
			}//end if
			
			// Unselected rows get their stripe colour back and black text, because the same
			// component is returned for every row.
			if (!isSelected){
				if ((i%2) ==0){
					comp.setBackground(evenRowColor);
					comp.setForeground(Color.black);
				} else {
					comp.setBackground(Color.white);
					comp.setForeground(Color.black);
				}//end if
			}//end if
				
			return comp;
		}//end getListCellRendererComponent
		
	}//end class BlueWhiteBoldRenderer
	
	/**
	 * Message area with a heading, a wrapping text area of 3 rows by 30 columns and a
	 * right-aligned Send Message button; the outer class reads message directly and registers its
	 * listener on sendMessage.
	 */
	public class SubAlliesPanel extends JPanel{

		GridBagLayout gridbag;
	    GridBagConstraints constraints;
		public JTextArea message;
	    JButton sendMessage;
		
		public SubAlliesPanel(){
			gridbag = new GridBagLayout();
	    	
	    	JLabel sendToAlly = new JLabel("Select an Ally and send them a message");
	    	message = new JTextArea();
	    	message.setColumns(30);
	    	message.setRows(3);
	    	// Word wrapping with no horizontal scroll bar keeps long text within the area's width.
	    	message.setLineWrap(true);
	    	message.setWrapStyleWord(true);
	    	JScrollPane messageScroll = new JScrollPane(message, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	    	sendMessage = new JButton("Send Message");
	    	
	    	setLayout(new BorderLayout());
	    	add(sendToAlly, BorderLayout.NORTH);
	    	add(messageScroll, BorderLayout.CENTER);
			
			JPanel buttonPane = new JPanel();
	    	FlowLayout fl = new FlowLayout(FlowLayout.RIGHT);
	    	buttonPane.setLayout(fl);
	    	buttonPane.add(sendMessage);
	    	add(buttonPane, BorderLayout.SOUTH);
		}
		    
	}//end inner class
	
}//end class AlliesPanel
