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
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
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
 * Lists the product orders of the user's business, fetched from an XML-RPC server, and lets the
 * user open or delete them. Unread orders are drawn in bold.
 */
public class ProductOrdersPanel extends JPanel implements MouseListener, KeyListener, FocusListener, 
																Runnable {
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints constraints;
	JList productOrderList;
	JButton readOrderButton,deleteOrderButton;
	Component popupComponent;
	final DefaultListModel model = new DefaultListModel();
	String userID, dbase, dbaseDriver, dbaseUser, dbasePassword, requestTitle, requestID;
	Vector<String[]> requestVector = new Vector<String[]>();
	Point location;
	int selectedIndex=-1;
	private final static String product_server = "http://www.campus-shop.example/productOrdersPanel.php";
	XmlRpcClient productTransactions;
	JLabel pleaseWait;
	Thread prodOrdThread;
	JFrame parentFrame;
	Vector requestBuffer;
	
	/**
	 * Shows only a waiting label; the list and buttons appear when run executes.
	 */
	public ProductOrdersPanel(String userID, JFrame parentFrame){

		this.userID = userID;
		this.parentFrame = parentFrame;
		pleaseWait = new JLabel("Accessing your product orders. Please wait... ");
		this.add(pleaseWait);
		
	}
	
	public void run(){
						
		JLabel emptySpace01 = new JLabel("");
		JLabel directions = new JLabel("Read or Delete your Product Orders here: ");
		JLabel emptySpace02 = new JLabel("");
		JLabel emptySpace03 = new JLabel("");
		// getList appends to the shared model without clearing it, so a second run would list each
		// order twice.
		productOrderList= new JList(getList());
		Vector <String> tempReqVector = new Vector<String>();
		// Collects each row's ID for the renderer's unread check. The model was filled from
		// requestBuffer, so requestBuffer has at least as many rows.
		for (int i=0; i<model.size();i++){
			String [] requested = (String []) requestBuffer.get(i);
			tempReqVector.add(requested[1]);
		}
		productOrderList.setCellRenderer(new BlueWhiteBoldRenderer(tempReqVector));
		productOrderList.addMouseListener(this);
		productOrderList.addKeyListener(this);
		productOrderList.addFocusListener(this);
		
		JScrollPane orderScroll = new JScrollPane(productOrderList,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		JLabel emptySpace04 = new JLabel("");
		JLabel emptySpace05 = new JLabel("");
		readOrderButton = new JButton("Read Order");
		readOrderButton.addMouseListener(this);
		readOrderButton.setEnabled(false);
		deleteOrderButton = new JButton("Delete Order");
		deleteOrderButton.setEnabled(false);
		deleteOrderButton.addMouseListener(this);

		JPanel buttonHolder = new JPanel ();
		buttonHolder.setLayout(new GridLayout(1,2));
		buttonHolder.add(readOrderButton);
		buttonHolder.add(deleteOrderButton);

		JLabel emptySpace06 = new JLabel("");
		

		this.setLayout(gridbag);
		// The waiting label from the constructor is replaced by the full layout built here.
		this.remove(pleaseWait);

		// Columns weigh 12/86/12 of 110, so 220 px of extra width gives the middle column 172 and
		// each side 24. Row weights are 4/74/4, so 164 px of extra height gives the list row 148
		// and each other row 8.
		addComponents(emptySpace01, 0,0,1,1,12, 
				4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
		addComponents(	directions, 1,0,1,1,86,
				4, GridBagConstraints.WEST, GridBagConstraints.NONE);
		addComponents(	emptySpace02, 2,0,1,1,12, 
				4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
		addComponents(	emptySpace03, 0,1,1,1,12, 
				4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
		addComponents(	orderScroll, 1,1,1,1,86,
				74, GridBagConstraints.WEST, GridBagConstraints.BOTH);
		addComponents(	emptySpace04, 2,1,1,1,12, 
				4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
		addComponents(	emptySpace05, 0,2,1,1,12, 
				4, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		addComponents(	buttonHolder, 1,2,1,1,86,
				4, GridBagConstraints.EAST, GridBagConstraints.NONE);
		addComponents(	emptySpace06, 2,2,1,1,12, 
				4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );

		parentFrame.repaint();

	}
	private void addComponents(Component component, int gridx, int gridy, 
			int gridwidth, int gridheight, int weightx, 
			int weighty, int anchor, int fill) {
		constraints = new GridBagConstraints();
		constraints.gridx = gridx;
		constraints.gridy = gridy;
		constraints.gridwidth = gridwidth;
		constraints.gridheight = gridheight;
		constraints.weightx = weightx;
		constraints.weighty = weighty;
		constraints.anchor = anchor;
		constraints.fill = fill;		
		gridbag.setConstraints(component, constraints);
		this.add(component);
		
	}

	  public void mouseClicked(MouseEvent e) {
		  final Object source = e.getSource();
		  int button = e.getButton();
		  int clicks = e.getClickCount();
		  location = e.getPoint();
		  final JPopupMenu popup = new JPopupMenu();
		  JMenuItem popupRead = new JMenuItem("Read");
		  JMenuItem popupDelete = new JMenuItem("Delete");
		  
		  if (button == MouseEvent.BUTTON1 && clicks ==2){
			  if(model.size() > 0){
				  // The buttons are enabled only while the list has focus, so this check stands
				  // for "the list has focus".
				  if(deleteOrderButton.isEnabled()){
					  if(!productOrderList.isSelectionEmpty()){

						  if (source.equals(productOrderList)){							  
							  final int i = productOrderList.locationToIndex(location);
							  final String [] requestsArray;
							  requestsArray = requestVector.get(i);
							  final int startSize = requestVector.size();
							
							  ProductOrdersWindow prodOrd = new ProductOrdersWindow(requestsArray[1], 
									  getBusinessID());
							  prodOrdThread = new Thread(prodOrd);
							  prodOrdThread.start();
							  markAsRead(requestsArray[1]);
							  // The main frame stays disabled until the order window closes, when
							  // windowClosed enables it again.
							  parentFrame.setEnabled(false);
							  prodOrd.addWindowListener(new WindowListener(){
										public void windowClosed(WindowEvent e){
											getRequest();
											int endSize;
											if(i > 0){												
												endSize=requestVector.size();
												// A shorter list after the window closes means the
												// opened order left the server list, so its row is
												// dropped. i is the row index captured when the
												// window opened.
												if (startSize > endSize ){
													if(model.getSize()>0)
														model.removeElementAt(i);
												}													
											}													
											else {
												endSize=requestVector.size();
												if (startSize > endSize ){
													if(model.getSize()>0){
														model.removeElementAt(i);
														readOrderButton.setEnabled(false);
														deleteOrderButton.setEnabled(false);
													}
												} 													
											}
											refreshList();
											parentFrame.setEnabled(true);									  
											}
										public void windowDeactivated(WindowEvent e) {}
										public void windowActivated(WindowEvent e) {}
										public void windowDeiconified(WindowEvent e) {}
										public void windowIconified(WindowEvent e) {}
										public void windowClosing(WindowEvent e) {}
										public void windowOpened(WindowEvent e) {}
									  });
						  }//if		
					  }//selection is not empty
				  }//delete button is enable/visible
			  }//model size greater than 0
		  }//left mouse button pressed
		  
		  if (button == MouseEvent.BUTTON3 && source.equals(productOrderList)){
			  if(model.size() > 0){
				  popupRead.addActionListener(new ActionListener(){
					  public void actionPerformed(ActionEvent e){
						  
						  // location is read when the item is chosen, so it is the point of the
						  // right-click that opened the menu. locationToIndex returns the nearest
						  // row, so a click below the last row acts on the last row. A right-click
						  // does not change the selection, so this acts on the row under the
						  // pointer, not the selected one.
						  final int i = productOrderList.locationToIndex(location);
						  final String [] requestsArray;
						  requestsArray = requestVector.get(i);
						  final int startSize = requestVector.size();
						  ProductOrdersWindow prodOrd = new ProductOrdersWindow(requestsArray[1],
								  getBusinessID());	
						  prodOrdThread = new Thread(prodOrd);
						  prodOrdThread.start();
						  markAsRead(requestsArray[1]);
						  parentFrame.setEnabled(false);
						  prodOrd.addWindowListener(new WindowListener(){
							  public void windowClosed(WindowEvent e){
									getRequest();
									int endSize;
									if(i > 0){												
										endSize=requestVector.size();
										if (startSize > endSize ){
											if(model.getSize()>0)
												model.removeElementAt(i);
										}													
									}				
									else{
										endSize=requestVector.size();
										if (startSize > endSize ){
											if(model.getSize()>0){
												model.removeElementAt(i);
												readOrderButton.setEnabled(false);
												deleteOrderButton.setEnabled(false);
											}
										} 													
									}
									refreshList();
									parentFrame.setEnabled(true);	
							  }
							public void windowDeactivated(WindowEvent e) {}
							public void windowActivated(WindowEvent e) {}
							public void windowDeiconified(WindowEvent e) {}
							public void windowIconified(WindowEvent e) {}
							public void windowClosing(WindowEvent e) {}
							public void windowOpened(WindowEvent e) {}
						  });
						  
					  }//action performed								 	 
				  });
				  popupDelete.addActionListener(new ActionListener(){
					  public void actionPerformed(ActionEvent e) {
						  int i = productOrderList.locationToIndex(location);
						  
						  String [] requestsArray;
						  requestsArray = requestVector.get(i);
						  int response = JOptionPane.showConfirmDialog(null,
								  "Are you sure you want to delete this request?",
								  "Request Delete: "+ requestsArray[0], 
								  JOptionPane.YES_NO_OPTION,
								  JOptionPane.WARNING_MESSAGE);
						  if (response == JOptionPane.YES_OPTION){
							  // A failed delete leaves the model untouched. A non-numeric ID
							  // throws out of deleteRequest instead of returning false.
							  if (!deleteRequest(requestsArray[1])) { JOptionPane.showMessageDialog(null, "The order could not be deleted. Please try again."); return; }
							  getRequest();
							  // Both branches remove the row; removing the first row also disables
							  // the buttons.
							  if(i >0){
								  model.removeElementAt(i);
							  }									  
							  else {
								  model.removeElementAt(i);
								  readOrderButton.setEnabled(false);
								  deleteOrderButton.setEnabled(false);
							  } 
							  refreshList();
						  }// if (response)
					  }//actionperformed
				  });// add menu items
				  popup.add(popupRead);
				  popup.add(popupDelete);
				  popupComponent = (Component) source;
				  popup.show(popupComponent,location.x,location.y);	  				  
			  }//if model size greater than 0
		  }// right mouse button pressed
			  
		  //Action Perfomed for the READ and DELETE BUTTONS
		  if (button == MouseEvent.BUTTON1 ){

			  if (source.equals(readOrderButton)){
				  if(model.size() > 0){
					  if(!productOrderList.isSelectionEmpty()){
							  // selectedIndex is a field that windowClosed reads later. The main
							  // frame is disabled until then, so the selection cannot change in
							  // between.
							  selectedIndex = productOrderList.getSelectedIndex();
							  String [] requestsArray;
							  requestsArray=requestVector.get(selectedIndex);
							  final int startSize = requestVector.size();
							  ProductOrdersWindow prodOrd = new ProductOrdersWindow(requestsArray[1], 
									  getBusinessID());
							  prodOrdThread = new Thread(prodOrd);
							  prodOrdThread.start();
							  markAsRead(requestsArray[1]);
							  parentFrame.setEnabled(false);
							  prodOrd.addWindowListener(new WindowListener(){
								  public void windowClosed(WindowEvent e){
									  getRequest();
									  int endSize;
									  if((selectedIndex) >0){
										  endSize=requestVector.size();
										  if (startSize > endSize ){
											  if(model.getSize()>0)
												  model.removeElementAt(selectedIndex);	  
										  }													
									  }
									  else{
										  endSize=requestVector.size();
										  if (startSize > endSize ){
											  model.removeElementAt(selectedIndex);
											  readOrderButton.setEnabled(false);
											  deleteOrderButton.setEnabled(false);
										  }													
									  }
									  refreshList();
									  parentFrame.setEnabled(true);																  	  	  	  
								  }	
								  public void windowDeactivated(WindowEvent e) {}
								  public void windowActivated(WindowEvent e) {}
								  public void windowDeiconified(WindowEvent e) {}
								  public void windowIconified(WindowEvent e) {}
								  public void windowClosing(WindowEvent e) {}
								  public void windowOpened(WindowEvent e) {}
							  });
					  }// selection is not empty
				  }//model size
				  
			  }//if(source)
			  if (source.equals(deleteOrderButton)){
				  if(model.size() > 0){
					  if(!productOrderList.isSelectionEmpty()){
						  selectedIndex = productOrderList.getSelectedIndex();
						  String [] requestsArray;
						  requestsArray = requestVector.get(selectedIndex);
						  int response = JOptionPane.showConfirmDialog(null,
								  "Are you sure you want to delete this request?",
								  "Request Delete: "+ requestsArray[0], 
								  JOptionPane.YES_NO_OPTION,
								  JOptionPane.WARNING_MESSAGE);
						  if (response == JOptionPane.YES_OPTION){
							  if (!deleteRequest(requestsArray[1])) { JOptionPane.showMessageDialog(null, "The order could not be deleted. Please try again."); return; }
							  getRequest();
							  if((selectedIndex) >0){
								  model.removeElementAt(selectedIndex);
							  }									  
							  else {
								  model.removeElementAt(selectedIndex);
								  readOrderButton.setEnabled(false);
								  deleteOrderButton.setEnabled(false);
							  }
							  refreshList();
						  }// if (response)
					  }// selection is not empty
				  }//model size greater than 0
			  }//if (source = deleteOrderButton)		
		  }//left mouse button pressed
	  }



	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void keyReleased(KeyEvent e) {}
	public void keyPressed(KeyEvent e) {
		final Object source = e.getSource();
		// Compares the key's display text, not its key code.
		String key = KeyEvent.getKeyText(e.getKeyCode());
		String [] requestsArray;
		final int startSize;
		if (source.equals(productOrderList)){
			if(model.size() > 0){
				if(!productOrderList.isSelectionEmpty()){
					if (key.equals("Enter")){
						selectedIndex = productOrderList.getSelectedIndex();
						requestsArray=requestVector.get(selectedIndex);
						startSize=requestVector.size();
						ProductOrdersWindow prodOrd = new ProductOrdersWindow(requestsArray[1], 
								getBusinessID());
						prodOrdThread = new Thread(prodOrd);
						prodOrdThread.start();
						markAsRead(requestsArray[1]);
						parentFrame.setEnabled(false);
						prodOrd.addWindowListener(new WindowListener(){
							public void windowClosed(WindowEvent e){
								getRequest();
								int endSize;
								endSize=requestVector.size();
								if(selectedIndex >0){						
									if (startSize > endSize ){
										if(model.getSize()>0)
											model.removeElementAt(selectedIndex);
									}					
								}
								else {
									if (startSize > endSize ){
										if(model.getSize()>0){
											model.removeElementAt(selectedIndex);
											readOrderButton.setEnabled(false);
											deleteOrderButton.setEnabled(false);
										}														
									} 
								}
								refreshList();
								parentFrame.setEnabled(true);
							}
							public void windowDeactivated(WindowEvent e) {}
							public void windowActivated(WindowEvent e) {}
							public void windowDeiconified(WindowEvent e) {}
							public void windowIconified(WindowEvent e) {}
							public void windowClosing(WindowEvent e) {}
							public void windowOpened(WindowEvent e) {}							
						});
					}//key text= enter
				}//selection is not empty
			}//model size greater than 0
		}//source
	}

	public void keyTyped(KeyEvent e) {}

	/**
	 * The read and delete buttons follow list focus: enabled on gain, disabled on loss.
	 */
	public void focusGained(FocusEvent e) {
		
		Object source = e.getSource();
		if (source.equals(productOrderList)){	
			readOrderButton.setEnabled(true);
			deleteOrderButton.setEnabled(true);	 	    			 
		}
		
	}

	public void focusLost(FocusEvent e) {
		
		Object source = e.getSource();
		
		if(source.equals(productOrderList)){
			readOrderButton.setEnabled(false);
			deleteOrderButton.setEnabled(false);
		}
		
	}
	
	public DefaultListModel getList(){
		// On success getRequest returns requestVector itself, so requestBuffer and requestVector
		// are then the same Vector.
		requestBuffer = getRequest();
		for (int i=0; i<requestBuffer.size(); i++){
			String [] requestArray = (String []) requestBuffer.get(i);
			model.addElement(requestArray[0]);
		}//for
		return model;
	}
	
	public String getBusinessID(){
		String xmlResultString;										
		try{
			// Any failure yields an empty string, which callers then send as the business ID.
			productTransactions = new XmlRpcClient(product_server);
			Vector params = new Vector();
			params.addElement(userID);
			Hashtable result = (Hashtable) productTransactions.execute("productOrdersPanel.getBusinessID", params);
			xmlResultString = (String)result.get("business_id");
		}
		catch (XmlRpcException exception) {
			System.err.println("SearchClient: XML-RPC Fault #" +
					Integer.toString(exception.code) + ": " +
					exception.toString());
    		xmlResultString = "";
		}
		catch (Exception e){
			System.out.println("Error: "+e.toString()+e.getMessage());
			xmlResultString = "";
		}		
		return xmlResultString;
		
	}
		
	public Vector getRequest(){
			// On any failure a copy of the previous rows is put back, so callers always get a
			// non-null Vector.
			Vector<String[]> previousRequests = requestVector;
			requestVector = new Vector();
			String [] request;
			try{
				productTransactions = new XmlRpcClient(product_server);
				Vector params = new Vector();
				// Each fetch costs two server calls: one for the business ID, then one for the
				// orders.
				params.addElement(getBusinessID());
				Hashtable result = (Hashtable) productTransactions.execute("productOrdersPanel.getRequest", params);
				Vector xmlResult = (Vector)result.get("result_array");
				for (int i=0; i<xmlResult.size(); i++){
					Vector vResults = (Vector)xmlResult.elementAt(i);
					// Each result row becomes [title, id]. The title fills the list model and the
					// id goes to every later server call. The empty-string prefix turns a
					// non-string id, such as an integer, into text.
					requestTitle = "Product Request - "+vResults.elementAt(0);
					requestID = ""+vResults.elementAt(1); 				
					request = new String [2];
					request[0] = new String (requestTitle);												
					request[1] = new String (requestID);
					requestVector.add(request);							
				}				
			}
			catch (XmlRpcException exception) {
				System.err.println("SearchClient: XML-RPC Fault #" +
						Integer.toString(exception.code) + ": " +
						exception.toString());
				requestVector = new Vector<String[]>(previousRequests);
			}
			catch (Exception e){
				System.out.println("Error: "+e.toString()+e.getMessage());
				requestVector = new Vector<String[]>(previousRequests);
			}		
			return requestVector;				
	}
	
	public boolean isRead(String requestID){
		boolean isRead = false;
		String sResults;		
		try{
			productTransactions = new XmlRpcClient(product_server);
			Vector params = new Vector();
			params.addElement(requestID);
			Hashtable result = (Hashtable) productTransactions.execute("productOrdersPanel.isRead", params);
			sResults = (String)result.get("is_read");
			// A missing is_read entry throws inside the try and is reported as not read.
			if (sResults.equals("true"))
				isRead = true;
		}
		catch (XmlRpcException exception) {
			System.err.println("SearchClient: XML-RPC Fault #" +
					Integer.toString(exception.code) + ": " +
					exception.toString());
    		isRead = false;
		}
		catch (Exception e){
			System.out.println("Error: "+e.toString()+e.getMessage());
			isRead =  false;
		}		
		return isRead;				
	}
	
	public boolean isDealtWith(String requestID){
		boolean isDealtWith = false;
		String sResults;		
		try{
			productTransactions = new XmlRpcClient(product_server);
			Vector params = new Vector();
			params.addElement(requestID);
			Hashtable result = (Hashtable) productTransactions.execute("productOrdersPanel.isDealtWith", params);
			sResults = (String)result.get("is_dealt_with");
			if (sResults.equals("true"))
				isDealtWith = true;
		}
		catch (XmlRpcException exception) {
			System.err.println("SearchClient: XML-RPC Fault #" +
					Integer.toString(exception.code) + ": " +
					exception.toString());
			isDealtWith = false;
		}
		catch (Exception e){
			System.out.println("Error: "+e.toString()+e.getMessage());
			isDealtWith =  false;
		}		
		return isDealtWith;				
	}
	
	public void markAsRead(String requestID){
		try{
			productTransactions = new XmlRpcClient(product_server);
			Vector params = new Vector();
			params.addElement(requestID);
			// Failures are only logged, and the caller opens the order either way.
			productTransactions.execute("productOrdersPanel.markAsRead", params);
		}
		catch (XmlRpcException exception) {
			System.err.println("SearchClient: XML-RPC Fault #" +
					Integer.toString(exception.code) + ": " +
					exception.toString());
		}
		catch (Exception e){
			System.out.println("Error: "+e.toString()+e.getMessage());
		}	
	}
	
	public boolean deleteRequest(String requestID){
		// throws for a non-numeric ID before the server is contacted
		Integer.parseInt(requestID);
		try{
			productTransactions = new XmlRpcClient(product_server);
			Vector params = new Vector();
			params.addElement(requestID);
			// Only an exception counts as failure; the server's reply is not checked.
			productTransactions.execute("productOrdersPanel.deleteRequest", params);
		}
		catch (XmlRpcException exception) {
			System.err.println("SearchClient: XML-RPC Fault #" +
					Integer.toString(exception.code) + ": " +
					exception.toString());
			return false;
		}
		catch (Exception e){
			System.out.println("Error: "+e.toString()+e.getMessage());
			return false;
		}
		return true;
	}
	
	public void refreshList(){
		String [] requested;
		// requestBuffer may be the same object as requestVector here, so this clear also empties
		// requestVector before getRequest keeps it as the fallback.
		requestBuffer.clear();
		requestBuffer = getRequest();
		Vector <String> tempReqVector = new Vector<String>();
		// Bounded by both sizes so that a model row without a fetched ID gets no read check.
		for (int i=0; i<model.size() && i<requestBuffer.size();i++){
			requested = (String []) requestBuffer.get(i);
			tempReqVector.add(requested[1]);
		}
		productOrderList.setCellRenderer(new BlueWhiteBoldRenderer(tempReqVector));
	}			
	
	/**
	 * Renders alternating row backgrounds. requestedID holds the order ID for each row index.
	 */
	class BlueWhiteBoldRenderer extends DefaultListCellRenderer{
		Color selectedColor = new Color(47, 104, 193);
		Color evenRowColor = new Color (216, 225, 230);
		Color selectedTextColor = new Color (255, 180, 0);
		Vector<String> requestedID;
		
		public BlueWhiteBoldRenderer(Vector <String> requestedID){
			super();
			this.requestedID = requestedID;
		}
		
		public Component getListCellRendererComponent(
				JList list, Object value, int index, 
				boolean isSelected, boolean cellHasFocus) {
			
			// super resets the font and colours from the list on every call, so only rows that
			// pass the check below end up bold.
			Component component = super.getListCellRendererComponent
			(list, value, index, isSelected, cellHasFocus);
			
			// Even indexes (0, 2, 4...) get the tinted background. The blocks below set the
			// colours again, so selected rows end up blue with orange text.
			if ( (index % 2) == 0)
				component.setBackground(evenRowColor);
			else
				component.setBackground(Color.white);
				
			if (isSelected){
				component.setBackground(selectedColor);
				component.setForeground(selectedTextColor);
			}
			if (!isSelected){
				if ( (index % 2) == 0){
					component.setBackground(evenRowColor);
					component.setForeground(Color.black);}
				else{
					component.setBackground(Color.white);
					component.setForeground(Color.black);}
			}	
			// isRead makes a server round trip, so each repaint queries the server once per
			// painted row. Any failure counts as unread and draws the row bold. The size check
			// covers model rows that have no fetched ID.
			if (index < requestedID.size() && !isRead(requestedID.get(index)))
				component.setFont(new Font("Arial",Font.BOLD,12));
			
			return component;
		}
	}//renderer

}
