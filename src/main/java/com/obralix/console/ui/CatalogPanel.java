/*
 * A Swing panel that shows a user's catalog in a table and keeps it in step with remote XML-RPC
 * services. The constructor only shows a waiting label; run() must be called next to build the
 * table, load the rows through getCatalogContents and lay out the buttons, and it also creates
 * indexRecord, which the click and update paths need. Adding an item copies a chosen picture into
 * a local directory, resizes it to 320x240, Base64-encodes it, uploads it and then reloads all
 * rows through getUpdate. Edits are tracked as clicked row indexes and sent row by row by
 * updateCatalogContents, while deletion makes three catalog calls and one image-delete call per
 * selected row. Many methods read and write the same fields (productVector, productPixID,
 * businessID), so the order of calls decides which values a later call sends.
 */
package com.obralix.console.ui;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

import java.util.Base64;

/**
 * Panel for adding, editing and deleting the items of a user's catalog.
 */
public class CatalogPanel extends JPanel implements MouseListener, KeyListener, FocusListener, Runnable	{

	/**
	 * Shared by run and addComponents; addComponents builds a new constraints object for each
	 * component it registers with this layout.
	 */
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints constraints;

	/**
	 * Table row i is filled from productVector element i, so the two must stay in the same order
	 * for edits and deletes to reach the right product.
	 */
	public CatalogForm catalogList;

	JButton addItemButton;
	JButton deleteItemButton;
	public JButton updateChangesButton;
	Component popupOwner;  // For the JPopupMenu

	/**
	 * Sent to the server as the key from which businessID, productPixID and the catalog rows are
	 * looked up.
	 */
	private String userID; // Used to derive businessID;
	private String dbase;
	private String dbaseDriver;
	private String dbaseUser;
	private String dbasePassword;

    /**
     * Rebuilt by getUpdate; each String[10] holds 0 product ID, 1 name, 2 description, 3 price, 4
     * size, 5 color, 6 model, 7 business ID, 8 picture file name (ID plus extension) and 9 the
     * one-based row number as text.
     */
    Vector<String[]> productVector;
    /**
     * Scratch fields that getUpdate overwrites for every row it reads, so after a reload they hold
     * the last row's values.
     */
    String rowNum;
    String productID;
    String productName;
    String productDescription;
	String productPrice;
	String productSize;
	String productColor;
	String productModel;
	String businessID;
	/**
	 * Set from the server by setProductPixID, but also overwritten by getUpdate and by
	 * getProductID's lookup of the same key; the add-item path names its temp and final image
	 * files from whatever value it holds at that moment.
	 */
	public String productPixID;
	String[] update;

	ClassLoader cl = this.getClass().getClassLoader();
	/**
	 * Local directory where the temp copy and the resized image are written before upload.
	 */
	String dir; // Path to directory catalog images are to be stored

	/**
	 * Image upload endpoint, called with method image.imageRPC and the encoded image plus target
	 * file name.
	 */
	public static final String server_url = "http://www.catalog-service.example/imageRPC.php";
    private static final String server_url_delete = "http://www.catalog-service.example/imageRPCDelete.php";
    public XmlRpcClient server;
    XmlRpcClient server_delete;

    /**
     * Catalog data endpoint; each remote method creates a fresh client for it and stores it in
     * catalogTransactions.
     */
    private static final String catalog_server = "http://www.catalog-service.example/catalogPanel.php";
    XmlRpcClient catalogTransactions;

    JLabel pleaseWait;
	JFrame parentFrame;
	/**
	 * Integer row indexes recorded on table clicks, without duplicates; stays null until run ends,
	 * so recordActivity and updateCatalogContents need run to have finished.
	 */
	Vector indexRecord;
	/**
	 * Set true by recordActivity and false by flushActivityRecord.
	 */
	boolean tableActive;


		/**
		 * Only stores the arguments and shows the waiting label; all remote loading and layout
		 * happen in run.
		 */
		public CatalogPanel(String userID, String dir, JFrame parentFrame) {

		this.userID = userID;
		this.dir = dir;
		this.parentFrame = parentFrame;

		  pleaseWait = new JLabel("Accessing your catalog. Please wait... ");
		  add(pleaseWait);

  }

		/**
		 * Builds the table and buttons, loads the catalog with blocking remote calls, then
		 * switches to the grid layout and removes the waiting label. The 3x3 grid has side columns
		 * weighted 12 around a centre column weighted 86, and the table row gets weighty 74
		 * against 4 for the others, so it takes most of the height.
		 */
		public void run()	{

			JLabel emptySpace01 = new JLabel("");
			JLabel directions = new JLabel
			("Add or Delete items on your catalog (40 items max). Start by adding a picture of your product (jpg, png or gif).");

			JLabel emptySpace02 = new JLabel("");
			JLabel emptySpace03 = new JLabel("");

			catalogList = new CatalogForm();
			// Gaining focus on the table is what enables the delete and update buttons (see
			// focusGained).
			catalogList.table.addFocusListener(this);
			// This MouseListener is for the table
			catalogList.table.addMouseListener(this);

			// Must follow the creation of catalogList because it writes rows into its table.
			getCatalogContents();

			JLabel emptySpace04 = new JLabel("");
			JLabel emptySpace05 = new JLabel("");

			addItemButton = new JButton("Add Item");
			addItemButton.addMouseListener(this);

			deleteItemButton = new JButton("Delete Item");
			// Both buttons start disabled and are enabled only through focusGained on the table.
			deleteItemButton.setEnabled(false);
			deleteItemButton.addMouseListener(this);

			updateChangesButton = new JButton("Update Changes");
			updateChangesButton.addMouseListener(this);
			updateChangesButton.setEnabled(false);

			JPanel buttonHolder = new JPanel();
			buttonHolder.setLayout(new GridLayout(1,3));
			buttonHolder.add(addItemButton);
			buttonHolder.add(deleteItemButton);
			buttonHolder.add(updateChangesButton);

			JLabel emptySpace06 = new JLabel("");

			// Layout configuration
			setLayout(gridbag);
			// Removing the waiting label before adding the grid keeps it out of the new layout.
			remove(pleaseWait);

			// Add components to pane
			addComponents(emptySpace01, 0, 0, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
			addComponents(directions, 1, 0, 1, 1, 86, 4, GridBagConstraints.WEST, GridBagConstraints.NONE);
			addComponents(emptySpace02, 2, 0, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
			addComponents(emptySpace03, 0, 1, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
			addComponents(catalogList, 1, 1, 1, 1, 86, 74, GridBagConstraints.WEST, GridBagConstraints.BOTH);
			addComponents(emptySpace04, 2, 1, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
			addComponents(emptySpace05, 0, 2, 1, 1, 12, 4, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
			addComponents(buttonHolder, 1, 2, 1, 1, 86, 4, GridBagConstraints.EAST, GridBagConstraints.NONE);
			addComponents(emptySpace06, 2, 2, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

			// Repaints the parent frame so the swapped contents are shown.
			parentFrame.repaint();

			// Created last; any table click before this point would reach recordActivity with a
			// null record.
			indexRecord = new Vector();
	}

	  /**
	   * The int weights are widened to double in the constraints; the component gets the
	   * constraints before it is added so the layout places it in its cell.
	   */
	  private void addComponents(
	  Component component,
	  int gridx,
	  int gridy,
	  int gridwidth,
	  int gridheight,
	  int weightx,
	  int weighty,
	  int anchor,
	  int fill) {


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
	  add(component);
	  }

  /**
   * Dispatches on the event source. A right click on catalogList shows a popup; the add, update,
   * delete and table checks below all sit inside the left-click branch, so other buttons do
   * nothing for them.
   */
  public void mouseClicked(MouseEvent event)    {

		Object source = event.getSource();
		int button = event.getButton();
		int clickCount = event.getClickCount();
		Point location = event.getPoint();

		// Creates popup menu
		JPopupMenu popup = new JPopupMenu();
		// A new popup and menu item are built on every click, whether or not the popup is shown.
		JMenuItem popupDelete = new JMenuItem("Delete");

		// Shows the delete popup on right click
		if(((button == MouseEvent.BUTTON3) && (source.equals(catalogList)))) {

			  popupDelete.addActionListener(new ActionListener() {

				  public void actionPerformed(ActionEvent event) {}

			  } );

			  popup.add(popupDelete);
			  popupOwner = (Component)source;
			  popup.show(popupOwner, location.x, location.y);

		  }

		if(button == MouseEvent.BUTTON1) { // left click

			if(source.equals(addItemButton))	{

				// Returns message dialog for if maximum number of catalog items has been met.
				if(catalogList.tableModel.getRowCount() >= 40)	{

					JOptionPane.showMessageDialog(null, "You have reached the maximum 40 items allocated.");

				}	else	{

				try {
				  server = new XmlRpcClient(server_url);

					// Stays an empty path unless the copy and resize below succeed.
					File finalFile = new File("");
					File sourceFile = getFile();
					// isPicture is not a pure check: on a match it calls setFileExt, which
					// registers the type code remotely and fetches a new productPixID, so the file
					// names below depend on that call having run.
					if((sourceFile != null) && (isPicture(sourceFile))) {

						// The extension comes from getPicExt, a further remote lookup for the
						// current productPixID, e.g. ID 17 with type 3 gives temp17.png.
						File tempFile = new File(dir, "temp" + productPixID + getPicExt());

						try	{

							FileInputStream inputFile = new FileInputStream(sourceFile);
							BufferedInputStream inputBuffer = new BufferedInputStream(inputFile);
							DataInputStream inputData = new DataInputStream(inputBuffer);
							FileOutputStream outputFile = new FileOutputStream(tempFile);
							BufferedOutputStream outputBuffer = new BufferedOutputStream(outputFile);
							DataOutputStream outputData = new DataOutputStream(outputBuffer);

							try	{

									// Copies one byte per pass until readByte throws EOFException;
									// the rest of the add path runs inside that catch, so end of
									// file is the normal way out.
									while(true)	{

										outputData.write(inputData.readByte());

									}

							} catch(EOFException eof)	{

								inputData.close();
								outputData.close();

								// The copy is scaled to exactly 320x240 and written under dir as
								// productPixID plus extension, with the format name taken from the
								// temp file's last three characters (temp17.png gives png).
								BufferedImage image = ImageIO.read(tempFile);
								BufferedImage resized = resize(image, 320, 240);
								finalFile = new File(dir, productPixID + getPicExt());
								ImageIO.write(resized, getActualExt(tempFile), finalFile);

								tempFile.delete(); // Gets rid of the temporary file created

							}

						} catch (IOException ioe)	{

							System.out.println("Error - " + ioe.toString());
							// An I/O error ends the handler here, so nothing is uploaded and no
							// row is added.
							return;
						}

						String encodedImage;
						encodedImage = codeBase64(finalFile.toString());

						// The upload sends the Base64 text and the file name the server should
						// store it under.
						Vector params = new Vector();
						params.addElement(encodedImage);
						params.addElement(productPixID + getPicExt());
						server.execute("image.imageRPC", params);

						// Runs only after the upload call returned without an exception.
						addCatalogItem();
					}
				} catch (XmlRpcException exception) {

					System.err.println("SearchClient: XML-RPC Fault #"
						+ Integer.toString(exception.code) + ": " +
						exception.toString());

				} catch (Exception exception)	{

					System.err.println("SearchClient: " + exception.toString());

				}

			}

		}

		// Sends edits only when the table has rows, then disables the button until the table gains
		// focus again.
		if(source.equals(updateChangesButton)) {

			if(catalogList.table.getRowCount() > 0) {

				updateCatalogContents();

			}

			updateChangesButton.setEnabled(false);

		} // end if

		// Requires loaded rows and an enabled button before asking for confirmation.
		if(source.equals(deleteItemButton) && productVector.size() > 0 && deleteItemButton.isEnabled()) {

			int response = JOptionPane.showConfirmDialog(null, "Are you sure you want to delete this product?",
			"Product Delete", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

			if(response == JOptionPane.YES_OPTION) {

				deleteSelectedItem();

			}

			updateChangesButton.setEnabled(false);
			// Reloads productVector whether or not the user confirmed the delete.
			getUpdate();

		}

			// Records the selected row so updateCatalogContents later sends that row's values.
			if(source.equals(catalogList.table)) {

				recordActivity(new Integer(catalogList.table.getSelectedRow()));

			}

} // end if left click button

} //end mouseClicked()

public void mouseExited(MouseEvent event) {}
public void mousePressed(MouseEvent event) {}
public void mouseReleased(MouseEvent event) {}
public void mouseEntered(MouseEvent event) {}
public void keyReleased(KeyEvent event) {}
public void keyPressed(KeyEvent event) {}
public void keyTyped(KeyEvent event) {}

	/**
	 * Both buttons are enabled whenever the table gains focus, even with no row selected.
	 */
	public void focusGained(FocusEvent event) {

		Object source = event.getSource();

		if(source.equals(catalogList.table)) {

			deleteItemButton.setEnabled(true);
			updateChangesButton.setEnabled(true);
		}

		}

  /**
   * Disables both buttons only when the source of the lost focus is catalogList itself.
   */
  public void focusLost(FocusEvent event) {

		Object source = event.getSource();

		if(source.equals(catalogList)) {

			deleteItemButton.setEnabled(false);
			updateChangesButton.setEnabled(false);

		}

	}

  /**
   * Only CANCEL_OPTION is mapped to null here; any other result returns whatever the chooser
   * reports as selected.
   */
  public File getFile() {
	JFileChooser fileChooser = new JFileChooser();
	fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	int result = fileChooser.showOpenDialog(this);
	if(result == JFileChooser.CANCEL_OPTION) {

		return null;

	}
	return fileChooser.getSelectedFile();
  }

  /**
   * Takes the last four characters of the name, so a name shorter than four characters makes
   * charAt throw StringIndexOutOfBoundsException. Only three spellings per type match, e.g.
   * photo.JPG matches but photo.jPg and photo.jpeg do not; on a match it registers code 2 for jpg,
   * 1 for gif or 3 for png.
   */
  public boolean isPicture(File file) {

	  // Figure out file ext first
	  String fileName = file.getName();
	  int fileNameLength = fileName.length();
	  StringBuffer fileExt = new StringBuffer();
	  for (int i = 4; i > 0; i--) {

		char letter = fileName.charAt(fileNameLength - i);
		fileExt.append(letter);
  	  }

	  if (fileExt.toString().equals(".jpg") || fileExt.toString().equals(".JPG") || fileExt.toString().equals(".Jpg")) {

		  setFileExt("2");
		  return true;

	  } else if (fileExt.toString().equals(".gif") || fileExt.toString().equals(".GIF") || fileExt.toString().equals(".Gif")) {

		  setFileExt("1");
		  return true;

	  } else if (fileExt.toString().equals(".png") || fileExt.toString().equals(".PNG") || fileExt.toString().equals(".Png")) {

		  setFileExt("3");
		  return true;

	  } else { return false; }

  }

  /**
   * setBusinessID runs first because businessID is one of the parameters sent. A failed call is
   * only logged, so setProductValues still runs afterwards.
   */
  public void setFileExt(String fileExt) {

	// First get businessID
	setBusinessID();

	try {
		catalogTransactions = new XmlRpcClient(catalog_server);

		Vector params = new Vector();
		params.addElement(fileExt);
		params.addElement(userID);
		params.addElement(businessID);
		catalogTransactions.execute("catalogPanel.setFileExt", params);

	} catch (XmlRpcException exception) {

			System.err.println("SearchClient: XML-RPC Fault #"
			+ Integer.toString(exception.code) + ": " +
			exception.toString());

		} catch(Exception e) { System.out.println("Error: " + e.toString() + e.getMessage()); }

		setProductValues();

  }

  /**
   * Asks the server for the type code of the current productPixID and maps 1 to .gif and 3 to
   * .png. Any other code, including the empty string left by a failed call, gives .jpg.
   */
  public String getPicExt()	{

		String picExt = "";
		String extNo = "";

		try	{
			catalogTransactions = new XmlRpcClient(catalog_server);

			Vector params = new Vector();
			params.addElement(productPixID);
			Hashtable result = (Hashtable) catalogTransactions.execute("catalogPanel.getPicExt", params);

			extNo = (String) result.get("product_pix_type");

		} catch (XmlRpcException exception) {

			System.err.println("SearchClient: XML-RPC Fault #"
			+ Integer.toString(exception.code) + ": " +
			exception.toString());

		} catch(Exception e) { System.out.println("Error: " + e.toString() + e.getMessage()); }

		if (extNo.equals("1")) { picExt = ".gif"; }
		else if (extNo.equals("3")) { picExt = ".png"; }
		else picExt = ".jpg"; // Initialize this incase extNo doesn't equal 1 or 3

		return picExt;

  }

  /**
   * On failure businessID keeps whatever value it held before.
   */
  public void setBusinessID() {

	try {
		catalogTransactions = new XmlRpcClient(catalog_server);

		Vector params = new Vector();
		params.addElement(userID);
		Hashtable result = (Hashtable) catalogTransactions.execute("catalogPanel.setBusinessID", params);

		businessID = (String) result.get("business_id");

		} catch (XmlRpcException exception) {

			System.err.println("SearchClient: XML-RPC Fault #"
			+ Integer.toString(exception.code) + ": " +
			exception.toString());

		} catch(Exception e) { System.out.println("Error: " + e.toString() + e.getMessage()); }

  }

  /**
   * On failure productPixID keeps whatever value it held before.
   */
  public void setProductPixID() {

	try {
		catalogTransactions = new XmlRpcClient(catalog_server);

		Vector params = new Vector();
		params.addElement(userID);
		Hashtable result = (Hashtable) catalogTransactions.execute("catalogPanel.setProductPixID", params);

		productPixID = (String) result.get("product_pix_id");

		} catch (XmlRpcException exception) {

			System.err.println("SearchClient: XML-RPC Fault #"
			+ Integer.toString(exception.code) + ": " +
			exception.toString());

		} catch(Exception e) { System.out.println("Error: " + e.toString() + e.getMessage()); }

  }

  /**
   * Fetches a new productPixID first so the three values sent belong to the same new item.
   */
  public void setProductValues() {

		setProductPixID();

		try {
			catalogTransactions = new XmlRpcClient(catalog_server);

			Vector params = new Vector();
			params.addElement(businessID);
			params.addElement(userID);
			params.addElement(productPixID);
			catalogTransactions.execute("catalogPanel.setProductValues", params);

			} catch (XmlRpcException exception) {

				System.err.println("SearchClient: XML-RPC Fault #"
				+ Integer.toString(exception.code) + ": " +
				exception.toString());

			} catch(Exception e) { System.out.println("Error: " + e.toString() + e.getMessage()); }

  }

  /**
   * The parameter hides the field of the same name. The product_pix_id entry of the result is
   * stored in the productID field, which is returned and keeps its earlier value if the call
   * fails.
   */
  public String getProductID(int productPixID) {

		try {
				catalogTransactions = new XmlRpcClient(catalog_server);

				Vector params = new Vector();
				params.addElement(productPixID);
				Hashtable result = (Hashtable) catalogTransactions.execute("catalogPanel.getProductID", params);

				productID = (String) result.get("product_pix_id");

		} catch (XmlRpcException exception) {

			System.err.println("SearchClient: XML-RPC Fault #"
			+ Integer.toString(exception.code) + ": " +
			exception.toString());

		} catch(Exception e) { System.out.println("Error: " + e.toString() + e.getMessage()); }

			return productID;

  }

  /**
   * productVector is replaced by an empty Vector before the call, so after a failure callers see
   * no rows instead of old ones. Each row costs one more remote call for its picture extension,
   * e.g. ID 17 with type 3 gives 17.png. A null column makes new String throw, and the generic
   * catch keeps only the rows read before it.
   */
  public Vector getUpdate()	{

		int row = 1;
		productVector = new Vector();

		try	{
			catalogTransactions = new XmlRpcClient(catalog_server);

			Vector params = new Vector();
			params.addElement(userID);
			Hashtable result = (Hashtable) catalogTransactions.execute("catalogPanel.getUpdate", params);

			Vector xmlResult = (Vector) result.get("result_array");

			for(int i = 0; i < xmlResult.size(); i++) {

				Vector vResults = (Vector) xmlResult.elementAt(i);


				rowNum = row + "";
				productID = (String) vResults.elementAt(0);
				productName = (String) vResults.elementAt(1);
				productDescription = (String) vResults.elementAt(2);
				productPrice = (String) vResults.elementAt(3);
				productSize = (String) vResults.elementAt(4);
				productColor = (String) vResults.elementAt(5);
				productModel = (String) vResults.elementAt(6);
				businessID = (String) vResults.elementAt(7);
				productPixID = (String) vResults.elementAt(8);

	    	update = new String[10];
	    	update[0] = new String(productID);
	    	update[1] = new String(productName);
	    	update[2] = new String(productDescription);
	    	update[3] = new String(productPrice);
	    	update[4] = new String(productSize);
	    	update[5] = new String(productColor);
	    	update[6] = new String(productModel);
	    	update[7] = new String(businessID);
	    	update[8] = new String(productPixID + getProductPixExt(productPixID));
	    	update[9] = new String(rowNum);
	    	productVector.add(update);

		    row++;

		}

		} catch (XmlRpcException exception) {

			System.err.println("SearchClient: XML-RPC Fault #"
			+ Integer.toString(exception.code) + ": " +
			exception.toString());

		} catch(Exception e) { System.out.println("Error: " + e.toString() + e.getMessage()); }

    return productVector;

	}

  /**
   * Same code-to-extension mapping as getPicExt, but for a given picture ID and through a
   * different remote method.
   */
  public String getProductPixExt(String productPixID)	{

		String picExt = "";
		String extNo = "";

		try	{
			catalogTransactions = new XmlRpcClient(catalog_server);

			Vector params = new Vector();
			params.addElement(productPixID);
			Hashtable result = (Hashtable) catalogTransactions.execute("catalogPanel.getProductPixExt", params);

			extNo = (String) result.get("product_pix_type");

		} catch (XmlRpcException exception) {

			System.err.println("SearchClient: XML-RPC Fault #"
			+ Integer.toString(exception.code) + ": " +
			exception.toString());

		} catch(Exception e) { System.out.println("Error: " + e.toString() + e.getMessage()); }

		if(extNo.equals("1")) { picExt = ".gif"; }
		else if(extNo.equals("3")) { picExt = ".png"; }
		else picExt = ".jpg"; // Initialize this incase extNo doesn't equal 1 or 3

		return picExt;

	}

  /**
   * Appends one empty row per loaded product and fills the visible columns; slots 0, 7 and 9 are
   * not shown in the table.
   */
  public void getCatalogContents()	{

			getUpdate();

            if(productVector.size() > 0)	{

		        for(int i = 0; i < productVector.size(); i++) {

					catalogList.tableModel.addEmptyRow();

		        	catalogList.table.setValueAt(productVector.get(i)[8], i, CatalogTableModel.PICTURE_INDEX);
		        	catalogList.table.setValueAt(productVector.get(i)[1], i, CatalogTableModel.NAME_INDEX);
		        	catalogList.table.setValueAt(productVector.get(i)[3], i, CatalogTableModel.PRICE_INDEX);
		        	catalogList.table.setValueAt(productVector.get(i)[2], i, CatalogTableModel.DESCRIPTION_INDEX);
		        	catalogList.table.setValueAt(productVector.get(i)[4], i, CatalogTableModel.SIZE_INDEX);
		        	catalogList.table.setValueAt(productVector.get(i)[5], i, CatalogTableModel.COLOR_INDEX);
		        	catalogList.table.setValueAt(productVector.get(i)[6], i, CatalogTableModel.MODEL_INDEX);

				}

			}

	}

  /**
   * Adds one empty row, then reloads the whole list and rewrites every row from index 0, so the
   * new item lands wherever the server places it in the returned order.
   */
  public void addCatalogItem() {

		catalogList.tableModel.addEmptyRow();
		getUpdate();

        if(productVector.size() > 0)	{

		for(int i = 0; i < productVector.size(); i++) {

			catalogList.table.setValueAt(productVector.get(i)[8], i, CatalogTableModel.PICTURE_INDEX);
			catalogList.table.setValueAt(productVector.get(i)[1], i, CatalogTableModel.NAME_INDEX);
			catalogList.table.setValueAt(productVector.get(i)[3], i, CatalogTableModel.PRICE_INDEX);
			catalogList.table.setValueAt(productVector.get(i)[2], i, CatalogTableModel.DESCRIPTION_INDEX);
			catalogList.table.setValueAt(productVector.get(i)[4], i, CatalogTableModel.SIZE_INDEX);
			catalogList.table.setValueAt(productVector.get(i)[5], i, CatalogTableModel.COLOR_INDEX);
			catalogList.table.setValueAt(productVector.get(i)[6], i, CatalogTableModel.MODEL_INDEX);
		}

		}

	}

  /**
   * For each recorded index the product ID comes from productVector and the edited values from the
   * table model at the same index. Each row is sent separately, and a failure on one row is
   * reported and the loop moves on. indexRecord is not cleared here, so earlier rows are sent
   * again on later updates until flushActivityRecord runs.
   */
  public void updateCatalogContents() {

		for(int j = 0; j < indexRecord.size(); j++) {

			Integer bigI = (Integer) indexRecord.elementAt(j);
			int i = bigI.intValue();

			System.out.println(i);

			String newProductID = productVector.get(i)[0];
			String newProductName = (String) catalogList.tableModel.getValueAt(i, CatalogTableModel.NAME_INDEX);
			String newProductDescription = (String) catalogList.tableModel.getValueAt(i, CatalogTableModel.DESCRIPTION_INDEX);
			String newProductPrice = (String) catalogList.tableModel.getValueAt(i, CatalogTableModel.PRICE_INDEX);
			String newProductSize = (String) catalogList.tableModel.getValueAt(i, CatalogTableModel.SIZE_INDEX);
			String newProductColor = (String) catalogList.tableModel.getValueAt(i, CatalogTableModel.COLOR_INDEX);
			String newProductModel = (String) catalogList.tableModel.getValueAt(i, CatalogTableModel.MODEL_INDEX);


			try	{

			catalogTransactions = new XmlRpcClient(catalog_server);

			Vector params = new Vector();
			params.addElement(newProductID);
			params.addElement(newProductName);
			params.addElement(newProductDescription);
			params.addElement(newProductPrice);
			params.addElement(newProductSize);
			params.addElement(newProductColor);
			params.addElement(newProductModel);

			System.out.println("It works up to point 1");

			catalogTransactions.execute("catalogPanel.updateCatalogContents", params);

 			} catch (XmlRpcException exception) {

			System.err.println("SearchClient: XML-RPC Fault #"
			+ Integer.toString(exception.code) + ": " +
			exception.toString());

		} catch (NumberFormatException e)	{

			JOptionPane.showMessageDialog(null, "You have entered a value that is not a number " +
			"into the price field.\n Please enter a value without a currency symbol and please use decimals for cent\\penny"
			+ " values\n (e.g. An item valued $12 and 50 cents should be entered as worth 12.50)");

		} catch(Exception e) { System.out.println("Error: " + e.toString() + e.getMessage()); }

		} // end for()

	}

  /**
   * Walks the selection from the highest index down so removing a row does not shift rows still to
   * be handled. Each pass reloads productVector first; because only higher rows have been deleted
   * on the server so far, selectedRows[i] still points at the same item.
   */
  public void deleteSelectedItem() {

		int [] selectedRows = catalogList.table.getSelectedRows();
		String prodPixID = "";

		for(int i = selectedRows.length - 1; i >= 0; i--)	{

			getUpdate();
			catalogList.tableModel.deleteRow(selectedRows[i]);
			// If part 1 below fails, prodPixID keeps the previous pass's value.
			String selectedID = productVector.get(selectedRows[i])[0];

			try	{

				catalogTransactions = new XmlRpcClient(catalog_server);

				Vector params = new Vector();
				params.addElement(selectedID);
				Hashtable result = (Hashtable) catalogTransactions.execute("catalogPanel.deleteSelectedItemPart1", params);

				prodPixID = (String) result.get("product_pix_id");

				} catch (XmlRpcException exception) {

					System.err.println("SearchClient: XML-RPC Fault #"
					+ Integer.toString(exception.code) + ": " +
					exception.toString());

				} catch(Exception e)	{ System.out.println("Error: " + e.toString() + e.getMessage()); }

			try	{

				    server_delete = new XmlRpcClient(server_url_delete);

					Vector params = new Vector();
					// The extension is looked up before part 3 runs on the same picture ID, so
					// this call must stay ahead of it.
					params.addElement(prodPixID + getProductPixExt(prodPixID));
					server_delete.execute("image.imageRPCDelete", params);

			} catch (XmlRpcException exception) {

				System.err.println("SearchClient: XML-RPC Fault #"
				+ Integer.toString(exception.code) + ": " +
				exception.toString());

			} catch (Exception exception)	{ System.err.println("SearchClient: " + exception.toString()); }

				try	{

				catalogTransactions = new XmlRpcClient(catalog_server);

				Vector params = new Vector();
				params.addElement(selectedID);
				catalogTransactions.execute("catalogPanel.deleteSelectedItemPart2", params);

				} catch (XmlRpcException exception) {

					System.err.println("SearchClient: XML-RPC Fault #"
					+ Integer.toString(exception.code) + ": " +
					exception.toString());

				} catch(Exception e) { System.out.println("Error: " + e.toString() + e.getMessage()); }

				try	{
					catalogTransactions = new XmlRpcClient(catalog_server);

					Vector params = new Vector();
					params.addElement(prodPixID);
					catalogTransactions.execute("catalogPanel.deleteSelectedItemPart3", params);

					} catch (XmlRpcException exception) {

						System.err.println("SearchClient: XML-RPC Fault #"
						+ Integer.toString(exception.code) + ": " +
						exception.toString());

				} catch(Exception e) { System.out.println("Error: " + e.toString() + e.getMessage()); }

		}

		deleteItemButton.setEnabled(false);

		// Row positions have shifted after the delete, so the recorded indexes are discarded.
		flushActivityRecord();

}

  /**
   * Type 0 is TYPE_CUSTOM, which cannot be created directly, so such images are redrawn as ARGB.
   * Src composite copies source pixels including alpha. The image is stretched to the exact size
   * with no aspect ratio kept, e.g. 640x480 is halved but 1000x500 is squeezed horizontally.
   */
  public static BufferedImage resize(BufferedImage image, int width, int height) {

        int type = image.getType() == 0? BufferedImage.TYPE_INT_ARGB : image.getType();
        BufferedImage resizedImage = new BufferedImage(width, height, type);
        Graphics2D g = resizedImage.createGraphics();
        g.setComposite(AlphaComposite.Src);

        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
        RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setRenderingHint(RenderingHints.KEY_RENDERING,
        RenderingHints.VALUE_RENDER_QUALITY);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);

        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();

        return resizedImage;
  }

  /**
   * Returns the last three characters without the dot, e.g. temp17.jpg gives jpg, and throws for
   * names shorter than three characters.
   */
  public String getActualExt(File file)	{

		String fileName = file.getName();
	    int fileNameLength = fileName.length();
	    StringBuffer fileExt = new StringBuffer();

	    for (int i = 3; i > 0; i--) {

			char letter = fileName.charAt(fileNameLength - i);
			fileExt.append(letter);

		}

		return fileExt.toString();

  }

  /**
   * The buffer is sized to the whole file by a first full read in readAndCountFile, so one read
   * normally fills it. Each pass encodes the whole buffer as MIME Base64 with 76-character lines
   * split by newline and adds a trailing newline.
   */
  public String codeBase64(String filePath)	{

		byte[] buffer_code = new byte[readAndCountFile(filePath)];
		StringBuffer code = new StringBuffer();
		int cnt = 0;

		try	{

			InputStream is = new BufferedInputStream( new FileInputStream(filePath) );

			while ((cnt = is.read(buffer_code)) != -1) {

				String s = Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(buffer_code);
				code.append(s+"\n");

			}
			is.close();

		} catch (IOException e)	{

			System.out.println(e.getMessage());

		}

		return code.toString();

  }

  /**
   * Counts bytes one read at a time; returns 0 if the file cannot be opened, or the bytes counted
   * before an error.
   */
  public int readAndCountFile(String file)	{

		int count = 0;

		try	{

			FileInputStream inputFile = new FileInputStream(file);
			BufferedInputStream inputBuffer = new BufferedInputStream(inputFile);

			while(true)	{

				int input = inputBuffer.read();

				if(input == -1)	{ break; }
				count++;

			}
			inputBuffer.close();

		} catch (IOException ioe)	{

			System.out.println("Error - " + ioe.toString());

		}

		return count;

  }

  /**
   * Integer equality is by value, so clicking the same row twice records it once.
   */
  public void recordActivity(Integer index) {

		tableActive = true;

		if(!indexRecord.contains(index)) { indexRecord.addElement(index); }

  }

  /**
   * Clears the recorded rows so later updates send only rows clicked from now on.
   */
  public void flushActivityRecord()	{

		tableActive = false;
		indexRecord.clear();

  }

}
