package com.obralix.console.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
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
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

/**
 * This class extends JPanel. The JPanel, called businessUpdatesPanel, places a listing of
 * BusinessUpdates within a JList, provides the ability to publish new BusinessUpdates, view
 * single BusinessUpdates (in an external window) and delete single
 * BusinessUpdates from either a popup (right-click) or the mouse (button).
 * New updates will be added to the top or the list and deleted updates will be removed from the list.
 *Single BusinessUpdates can be seen in their entirety via an external BusinessUpdatesWindow,
 *which is given the userID and the ID of the selected update.
 */


public class BusinessUpdatesPanel extends JPanel implements MouseListener, KeyListener, FocusListener, ListSelectionListener, Runnable {

	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints constraints;
	JList updatesList;
	JButton readUpdateButton;
	JButton deleteUpdateButton;

	Component sourceComponent;
	Point location;
	Point point;
	String userID, dbase, dbaseDriver, dbaseUser, dbasePassword;
	public SubUpdatesPanel message;
	public JTextField title;
	Vector<String> listData;
	/**
	 * Each entry is {title, updateID}. Row k of model shows the title of updateVector entry k, so
	 * the two must be reordered, added to and removed from together.
	 */
	Vector<String[]> updateVector = new Vector<String[]>();
	String[] update;
	String updateTitle, updateID;
	int selectedIndex = -1;

	/**
	 * Shared by getList and every handler. getList only appends to it, so calling it a second time
	 * would list each update twice.
	 */
	public final DefaultListModel model = new DefaultListModel();

	boolean titleHasFocus = false;
    boolean messageHasFocus = false;

	private static final String update_server = "http://updates.example/businessUpdatesPanel.php";
	XmlRpcClient updateTransactions;

	JLabel pleaseWait;
	Thread busUpThread;
	JFrame parentFrame;
	Vector updateBuffer;


	/**
	* This is the constructor for class:businessUpdatesPanel.
	* It keeps a link to the parentFrame, stores the userID
	* and displays a loading message.
	* @param userID A string identifying the user whose updates are shown.
	* @param parentFrame provides a link to the enclosing JFrame so it can be disabled
	* while an external window is open to view an update.
	*/

  public BusinessUpdatesPanel(String userID,
						JFrame parentFrame){
		//Initialize Object and load variables
		this.userID = userID;
		// Disabled while a BusinessUpdatesWindow is open and re-enabled from that window's
		// windowClosed listener.
		this.parentFrame = parentFrame;

		pleaseWait = new JLabel("Accessing your business updates. Please wait... ");
		// Shown only until run() swaps in the real controls; nothing else is on the panel before
		// then.
		add(pleaseWait);

	}


    /**
	* Builds the panel contents: loads the update list, creates the
	* read, delete and publish controls, replaces the loading message
	* with them and repaints the parentFrame.
	*/
	public void run() {

		//Create blank labels for padding
		JLabel emptySpace01 = new JLabel("");
		JLabel directions = new JLabel("Add or Delete your Business Updates here: ");
		JLabel emptySpace02 = new JLabel("");
		JLabel emptySpace03 = new JLabel("");

		// getList makes a server call, so building the list blocks whichever thread runs run(). If
		// the fetch fails on this first load, the list starts empty.
		updatesList = new JList(getList());
		listData = new Vector<String>();

		updatesList.addMouseListener(this);
		updatesList.addKeyListener(this);
		updatesList.addFocusListener(this);
		updatesList.addListSelectionListener(this);

		JScrollPane updatesScroll = new JScrollPane(updatesList,
		  		                                     	ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
		    						     				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		//Create blank labels for padding
		JLabel emptySpace04 = new JLabel("");
		JLabel emptySpace07 = new JLabel("");
		JLabel publishUpdate = new JLabel("Publish a business update: ");

		JPanel readPane = new JPanel();
		readPane.setLayout(new FlowLayout());
		readUpdateButton = new JButton("Read Update");
		readUpdateButton.addMouseListener(this);
		// Both buttons start disabled. focusGained enables them only while updatesList has focus,
		// and focusLost disables them again.
		readUpdateButton.setEnabled(false);
		readPane.add(readUpdateButton);

		JPanel deletePane = new JPanel();
		deletePane.setLayout(new FlowLayout());
		deleteUpdateButton = new JButton("Delete Update");
		deleteUpdateButton.setEnabled(false);
		deleteUpdateButton.addMouseListener(this);
		deletePane.add(deleteUpdateButton);

		JPanel buttonsPane = new JPanel();
		buttonsPane.setLayout(new GridLayout(1,2));
		buttonsPane.add(readPane);
		buttonsPane.add(deletePane);

		JPanel buttonsPublishPane = new JPanel();
		buttonsPublishPane.setLayout(new BorderLayout());
		buttonsPublishPane.add(publishUpdate, BorderLayout.WEST);
		buttonsPublishPane.add(buttonsPane, BorderLayout.EAST);

		//Create blank labels for padding
		JLabel emptySpace08 = new JLabel("");
		JLabel titleText = new JLabel("Title: ");
		JPanel titleTextPanel = new JPanel();
		titleTextPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		titleTextPanel.add(titleText);
		title = new JTextField();
		title.addMouseListener(this);
		title.addFocusListener(this);

		//Create blank labels for padding
		JLabel emptySpace09 = new JLabel("");
		JLabel emptySpace10 = new JLabel("");
		message = new SubUpdatesPanel();
		message.message.addMouseListener(this);
		message.message.addFocusListener(this);
		message.publishUpdate.addMouseListener(this);

		//Create blank labels for padding
		JLabel emptySpace06 = new JLabel("");

		// Set layout and remove the prompt message
		setLayout(gridbag);
		// The loading label must go before the grid is filled, or it would stay on the panel with
		// no constraints of its own.
		remove(pleaseWait);

		//Add the components to the panel
		addComponents(emptySpace01, 0,0,1,1,12,04, GridBagConstraints.WEST,
					  							   GridBagConstraints.HORIZONTAL);
		addComponents(directions, 1,0,1,1,86,04, GridBagConstraints.WEST,
					  							   GridBagConstraints.NONE);
		addComponents(emptySpace02, 2,0,1,1,12,04, GridBagConstraints.WEST,
					  							   GridBagConstraints.HORIZONTAL);
		addComponents(emptySpace03, 0,1,1,1,12,04, GridBagConstraints.WEST,
					  							   GridBagConstraints.HORIZONTAL);
		addComponents(updatesScroll, 1,1,1,1,86,49, GridBagConstraints.WEST,
					  							    GridBagConstraints.BOTH);
		addComponents(emptySpace04, 2,1,1,1,12,04, GridBagConstraints.WEST,
					  							   GridBagConstraints.HORIZONTAL);
		addComponents(emptySpace07, 0,2,1,1,12,04, GridBagConstraints.WEST,
					  							   GridBagConstraints.HORIZONTAL);
		addComponents(buttonsPublishPane, 1,2,1,1,86,04, GridBagConstraints.SOUTHWEST,
					  							   GridBagConstraints.HORIZONTAL);
		addComponents(emptySpace08, 2,2,1,1,12,04, GridBagConstraints.WEST,
					  							   GridBagConstraints.HORIZONTAL);
		addComponents(titleTextPanel, 0,3,1,1,12,04, GridBagConstraints.WEST,
					  							   GridBagConstraints.HORIZONTAL);
		addComponents(title, 1,3,1,1,86,04, GridBagConstraints.WEST,
					  							   GridBagConstraints.HORIZONTAL);
		addComponents(emptySpace09, 2,3,1,1,12,04, GridBagConstraints.WEST,
					  							   GridBagConstraints.HORIZONTAL);
		addComponents(emptySpace10, 0,4,1,1,12,04, GridBagConstraints.NORTHEAST,
					  							   GridBagConstraints.HORIZONTAL);
		addComponents(message, 1,4,1,1,86,25, GridBagConstraints.WEST,
					  							   GridBagConstraints.BOTH);
		addComponents(emptySpace06, 2,4,1,1,12,04, GridBagConstraints.WEST,
					  							   GridBagConstraints.HORIZONTAL);

		// The panel's contents changed after it was first shown, so the enclosing frame is
		// repainted to display them.
		parentFrame.repaint();
	}



    /**
     *  This will take a component and place it inside gridbag using
     *  the parameters specified below. The component will then be
     *  added to this panel.
     * @param component The component to place in gridbag.
     * @param gridx The x-coordinate of the new position of the gridbag.
     * @param gridy The y-coordinate of the new position of the gridbag.
     * @param gridwidth The width to assign to the grid in the x direction.
     * @param gridheight The height to assign to the grid in the y direction.
     * @param weightx The weight to assign to the grid in the x direction.
     * @param weighty The weight to assign to the grid in the y direction.
     * @param anchor The positioning to assign to the grid.
     * @param fill To force resize of the component or not.
     */
    private void addComponents(Component component,
   							   int gridx,
							   int gridy,
   							   int gridwidth,
							   int gridheight,
							   int weightx,
   							   int weighty,
							   int anchor,
							   int fill) {

			// A new constraints object per call means no value carries over from the previous
			// component.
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
  *  Reads a mouse-click event and allows double-click to open selected business udpate in new window.
  *  Popup windows occur on right-click. In summary this method collects user input and based on
  *  user interaction with various components will execute the appropriate method. ActionListeners
  *  are used for the popup menu items. In addition parentFrame
  *  is disabled while a business update window is open so that interaction with application outside the business update window
  *  is prevented until the business update window is closed (window.addListener.windowClosed).
  *  @param event This is the MouseClick event
  */

	public void mouseClicked(MouseEvent event) {

	    Object source = event.getSource();
		int button = event.getButton();
		int clicks = event.getClickCount();
		location = event.getPoint();
        JPopupMenu popup = new JPopupMenu();

		JMenuItem popupRead = new JMenuItem("Read");
		JMenuItem popupDelete = new JMenuItem("Delete");
		JMenuItem popupCut = new JMenuItem("Cut");
		JMenuItem popupCopy = new JMenuItem("Copy");
		JMenuItem popupPaste = new JMenuItem("Paste");

		if (button == MouseEvent.BUTTON1) {
	        if (clicks == 2) {
	            // locationToIndex returns -1 on an empty model, so updateVector.get would fail
	            // without this guard.
	            if (model.size() > 0) {
	                // A double-click opens an update only while the delete button is enabled,
	                // which focusGained ties to the list having focus.
	                if((deleteUpdateButton.isEnabled()) && (!updatesList.isSelectionEmpty())) {
						// The row comes from the point clicked rather than the selection. For a
						// click below the last row, locationToIndex gives the nearest row.
						final int i = updatesList.locationToIndex(location);
	    				String[] updatesArray = updateVector.get(i);
	    				final int startSize = updateVector.size();

	                    // Index 1 of the entry is the update ID; index 0 is the title.
	                    final BusinessUpdatesWindow bizWindow = new BusinessUpdatesWindow(userID, updatesArray[1]);
	                    busUpThread = new Thread(bizWindow);
	                    busUpThread.start();
	                    // The frame stays disabled until windowClosed runs. That event fires only
	                    // when the window is disposed, not when it is merely hidden.
	                    parentFrame.setEnabled(false);
	                    bizWindow.addWindowListener(new WindowListener() {
		                    // Reloads the list to find out whether the update was deleted from
		                    // inside the window.
		                    public void windowClosed (WindowEvent event) {
								getUpdate();
								if (i > 0) {
									  final int endSize = updateVector.size();
									  // The row is removed only when the reloaded list is shorter.
									  // A failed reload restores the old list, so the size is
									  // unchanged and the row stays.
									  if((startSize > endSize) && (model.getSize() > 0)) {
									  model.removeElementAt(i);
									  }
								}
								else {
										// Row 0 is handled apart from the others: removing it also
										// disables both buttons.
										final int endSize = updateVector.size();
										if((startSize > endSize) && (model.getSize() > 0)) {
										model.removeElementAt(i);
										readUpdateButton.setEnabled(false);
										deleteUpdateButton.setEnabled(false);
										}
								}
								parentFrame.setEnabled(true);
							}
		                	public void windowDeactivated(WindowEvent event) {}
		                	public void windowActivated(WindowEvent event) {}
		                	public void windowDeiconified(WindowEvent event) {}
		                	public void windowIconified(WindowEvent event) {}
		                	public void windowClosing(WindowEvent event) {}
		                	public void windowOpened(WindowEvent event) { }
		                	});
	                }
	            }
			}
		}


		// Right-click shows a Read/Delete menu over the list, or a Cut/Copy/Paste menu over the
		// title or message field.
		if (button == MouseEvent.BUTTON3) {
			if (source.equals(updatesList)) {
				if (model.size() > 0) {

					popupRead.addActionListener(
							new ActionListener() {
								public void actionPerformed(ActionEvent event) {

								  // location is the point of the right-click that opened this
								  // menu, so the menu acts on the row under the pointer, not on
								  // the selection.
								  final int i = updatesList.locationToIndex(location);
								  String[] updatesArray = updateVector.get(i);
								  final int startSize = updateVector.size();

								  final BusinessUpdatesWindow bizWindow = new BusinessUpdatesWindow(userID, updatesArray[1]);
								  busUpThread = new Thread(bizWindow);
								  busUpThread.start();
								  parentFrame.setEnabled(false);
								  bizWindow.addWindowListener(new WindowListener() {
		                            public void windowClosed (WindowEvent event) {
			                    		getUpdate();
										if (i > 0) {
												  final int endSize = updateVector.size();
												  if((startSize > endSize) && (model.getSize() > 0)) {
												  model.removeElementAt(i);
										  }
										}
										else {
												  final int endSize = updateVector.size();
												  if((startSize > endSize) && (model.getSize() > 0)) {
													  model.removeElementAt(i);
													  readUpdateButton.setEnabled(false);
													  deleteUpdateButton.setEnabled(false);
													}

										}
										parentFrame.setEnabled(true);
			                          }
		                         	  public void windowDeactivated(WindowEvent event) {}
		                         	  public void windowActivated(WindowEvent event) {}
		                         	  public void windowDeiconified(WindowEvent event) {}
		                          	  public void windowIconified(WindowEvent event) {}
		                        	  public void windowClosing(WindowEvent event) {}
		                      	 	  public void windowOpened(WindowEvent event) { }
			                		  });

								}
							}
					);

					popupDelete.addActionListener(
							new ActionListener() {
								public void actionPerformed(ActionEvent event) {

									// Removes row i from the clicked point. The choice of branch
									// below uses selectedIndex, the list's current selection.
									int i = updatesList.locationToIndex(location);
		    						String[] updatesArray = updateVector.get(i);
									int response = JOptionPane.showConfirmDialog(null,
								    "Are you sure you want to delete this update?",
								    "Update Delete: " + updatesArray[0],
									JOptionPane.YES_NO_OPTION,
									JOptionPane.WARNING_MESSAGE);

			 						if (response == JOptionPane.YES_OPTION) {
			 						// If the server call fails, the list and buttons are left as
			 						// they were.
			 						if (!deleteUpdate(updatesArray[1])) { JOptionPane.showMessageDialog(null, "The update could not be deleted. Please try again."); return; }
	                                getUpdate();
			                            // The model row is removed without checking the reloaded
			                            // size, because deleteUpdate has already reported success.
			                            if (selectedIndex > 0) {
			 					  			model.removeElementAt(i);
			 							}
			                            else {
			                  				model.removeElementAt(i);
			                  				readUpdateButton.setEnabled(false);
											deleteUpdateButton.setEnabled(false);
			                            }
			 						}

								}
							}
					);

					popup.add(popupRead);
					popup.add(popupDelete);
	                sourceComponent = (Component)source;
	                popup.show(sourceComponent, location.x, location.y);
				}
			}

			if (source.equals(title)) {
				popupCut.addActionListener(
	                           new ActionListener() {
	                               public void actionPerformed(ActionEvent event) {
	                                   title.cut();
	                               }
	                          }
	               );

				popupCopy.addActionListener(
	                           new ActionListener() {
	                               public void actionPerformed(ActionEvent event) {
	                                   title.copy();
	                               }
	                           }
	               );

				popupPaste.addActionListener(
	                           new ActionListener() {
	                               public void actionPerformed(ActionEvent event) {
	                                   title.paste();
	                               }
	                           }
	               );

	            popup.add(popupCut);
	            popup.add(popupCopy);
	            popup.add(popupPaste);
	            sourceComponent = (Component)source;
	            popup.show(sourceComponent, location.x, location.y);
	        }

			if (source.equals(message.message)) {
				popupCut.addActionListener(
	                           new ActionListener() {
	                               public void actionPerformed(ActionEvent event) {
	                                   message.message.cut();
	                               }
	                          }
	               );

				popupCopy.addActionListener(
	                           new ActionListener() {
	                               public void actionPerformed(ActionEvent event) {
	                                   message.message.copy();
	                               }
	                           }
	               );

				popupPaste.addActionListener(
	                           new ActionListener() {
	                               public void actionPerformed(ActionEvent event) {
	                                   message.message.paste();
	                               }
	                           }
	               );

	            popup.add(popupCut);
	            popup.add(popupCopy);
	            popup.add(popupPaste);
	            sourceComponent = (Component)source;
	            popup.show(sourceComponent, location.x, location.y);
	        }
        }


		if (button == MouseEvent.BUTTON1) {

			if (source.equals(readUpdateButton)) {
				if (model.size() > 0) {
	                if(!updatesList.isSelectionEmpty()) {
						// Unlike the double-click path, this acts on the selected row, not the
						// clicked point.
						selectedIndex = updatesList.getSelectedIndex();
						String[] updatesArray = updateVector.get(selectedIndex);
						final int startSize = updateVector.size();

	                    final BusinessUpdatesWindow bizWindow = new BusinessUpdatesWindow(userID, updatesArray[1]);
	                    busUpThread = new Thread(bizWindow);
	                    busUpThread.start();
	                    parentFrame.setEnabled(false);
	                    bizWindow.addWindowListener(new WindowListener() {
		                    	public void windowClosed (WindowEvent event) {
									getUpdate();
									// selectedIndex is read when the window closes, not captured
									// when it opened; valueChanged keeps it current.
									if (selectedIndex > 0) {
										final int endSize = updateVector.size();
										if((startSize > endSize) && (model.getSize() > 0)) {
										  model.removeElementAt(selectedIndex);
										}
									}
								else {
									final int endSize = updateVector.size();
									// This branch has no model-size check; it relies on startSize
									// > endSize only.
									if(startSize > endSize) {
										model.removeElementAt(selectedIndex);
										readUpdateButton.setEnabled(false);
										deleteUpdateButton.setEnabled(false);
									}
								}
								parentFrame.setEnabled(true);
							}
		                	public void windowDeactivated(WindowEvent event) {}
		                	public void windowActivated(WindowEvent event) {}
		                	public void windowDeiconified(WindowEvent event) {}
		                	public void windowIconified(WindowEvent event) {}
		                	public void windowClosing(WindowEvent event) {}
		               		public void windowOpened(WindowEvent event) { }
		                	});
	                }
	            }
			}

			if (source.equals(message.publishUpdate)) {
				// Both fields must be non-blank; a value of only whitespace counts as empty.
				if (title.getText() != null && message.message.getText() != null) {
					if (!(title.getText().trim().equals("")) && !(message.message.getText().trim().equals(""))){

                            // The strict comparisons limit the title to at most 99 characters and
                            // the message to at most 254.
                            if (title.getText().length() < 100 && message.message.getText().length() < 255){
                                // The fields are cleared only after a successful publish, so
                                // failed text stays for another try.
                                if (!setUpdate(title.getText(), message.message.getText())) { JOptionPane.showMessageDialog(null, "The update could not be published. Please try again."); return; }
                                title.setText("");
                                message.message.setText("");
                                // The new update is added only if the reloaded list is longer than
                                // the displayed one. On a failed reload the sizes match and
                                // nothing is added.
                                if (getUpdate().size() > model.size()) {
                                    // The first entry of the reloaded list is taken as the update
                                    // just published and put at the top of the list.
                                    String[] newArrayUpdate = updateVector.get(0);
                                    String newUpdateTitle = newArrayUpdate[0];
                                    model.add(0, newUpdateTitle);
                                }
                             }

                             else{
                             JOptionPane.showMessageDialog(null, "You have entered too many characters either in the title or the message field.\n Please reduce your title to 100 characters and your message to 255. ");
                             }

                    }
                  }
              }

			if (source.equals(deleteUpdateButton)) {
				if (model.size() > 0) {
	                if(!updatesList.isSelectionEmpty()) {
						selectedIndex = updatesList.getSelectedIndex();
						String[] updatesArray = updateVector.get(selectedIndex);
						int response = JOptionPane.showConfirmDialog(null,
	 				    "Are you sure you want to delete this update?",
						"Update Delete: " + updatesArray[0],
	 				    JOptionPane.YES_NO_OPTION,
	 				    JOptionPane.WARNING_MESSAGE);

	 					if (response == JOptionPane.YES_OPTION) {
	 						// deleteUpdate returns false on any server or connection error; the
	 						// list is then left untouched.
	 						if (!deleteUpdate(updatesArray[1])) { JOptionPane.showMessageDialog(null, "The update could not be deleted. Please try again."); return; }
	                        getUpdate();
	                        if (selectedIndex > 0) {
	 					  		model.removeElementAt(selectedIndex);
	 						}
	                        else {
	                  			model.removeElementAt(selectedIndex);
	                  			readUpdateButton.setEnabled(false);
	                  			deleteUpdateButton.setEnabled(false);
	                           	}
	 					}
				    }
				}
			}
		}
	}


	/**
	* ForContractual Requirements... will otherwise not be used.
	*/
	public void mouseExited(MouseEvent event) {
	}

	/**
	* ForContractual Requirements... will otherwise not be used.
	*/
	public void mousePressed(MouseEvent event) {
	}

	/**
	* ForContractual Requirements... will otherwise not be used.
	*/
	public void mouseReleased(MouseEvent event) {
	}

	/**
	* ForContractual Requirements... will otherwise not be used.
	*/
	public void mouseEntered(MouseEvent event) {
    }

	/**
	* ForContractual Requirements... will otherwise not be used.
	*/

	public void keyReleased(KeyEvent event) {
    }


    /**
	* Reads a key-press event.
	*
	* Allows user to utilize the keyboard scroll through the
	* updateList and hit the enter key to launch the related business update.
	* On close parentFrame is enabled again so it may be used.
	* @param event This is the keyPressed event
	*/

	public void keyPressed(KeyEvent event) {

        Object source = event.getSource();
		String key = KeyEvent.getKeyText(event.getKeyCode());

		if (source.equals(updatesList)) {
	        if (model.size() > 0) {
	            if(!updatesList.isSelectionEmpty()) {
					// Matches on the text returned by KeyEvent.getKeyText rather than on the key
					// code.
					if (key.equals("Enter")) {
	                    selectedIndex = updatesList.getSelectedIndex();
	    				String[] updatesArray = updateVector.get(selectedIndex);
	    				final int startSize = updateVector.size();

						final BusinessUpdatesWindow bizWindow = new BusinessUpdatesWindow(userID, updatesArray[1]);
	                    busUpThread = new Thread(bizWindow);
	                    busUpThread.start();
	                    parentFrame.setEnabled(false);
	                    bizWindow.addWindowListener(new WindowListener() {
		                    	public void windowClosed (WindowEvent event) {
	  								getUpdate();
	  								// endSize is read right after the reload, before either branch
	  								// runs.
	  								final int endSize = updateVector.size();
									if (selectedIndex > 0) {
										  if((startSize > endSize) && (model.getSize() > 0)) {
										  model.removeElementAt(selectedIndex);
										  }
									}
									else {
										  if((startSize > endSize) && (model.getSize() > 0)) {
										  model.removeElementAt(selectedIndex);
										  readUpdateButton.setEnabled(false);
										  deleteUpdateButton.setEnabled(false);
										  }
								    }
								parentFrame.setEnabled(true);
							  }
							  public void windowDeactivated(WindowEvent event) {}
							  public void windowActivated(WindowEvent event) {}
							  public void windowDeiconified(WindowEvent event) {}
							  public void windowIconified(WindowEvent event) {}
							  public void windowClosing(WindowEvent event) {}
							  public void windowOpened(WindowEvent event) { }
	                          });
	   				}
	            }
			}
	    }
    }


    /**
	* ForContractual Requirements... will otherwise not be used.
    */
	public void keyTyped(KeyEvent event) {
    }


    /**
	* Reads a focus event.
	*
	* When the updateList component gains focus the read and
	* delete buttons are enabled.
	* @param event This is the focus event
	*/

	public void focusGained(FocusEvent event) {

	    Object source = event.getSource();

		if (source.equals(updatesList)) {
		    // Buttons are enabled on focus even when nothing is selected; the handlers check the
		    // selection themselves.
		    readUpdateButton.setEnabled(true);
			deleteUpdateButton.setEnabled(true);
		}
    }


    /**
	* Reads a focus event.
	*
	* When business updateList loses focus the read and
	* delete buttons are disabled.
	* @param event This is the focus event
	*/

	public void focusLost(FocusEvent event) {

        Object source = event.getSource();

		if (source.equals(updatesList)) {
       	 	readUpdateButton.setEnabled(false);
			deleteUpdateButton.setEnabled(false);
		}
	}


    /**
	*Stores the list's selected index.
	*/

	public void valueChanged(ListSelectionEvent event) {
	    // getSelectedIndex returns -1 when the selection is cleared.
	    selectedIndex = updatesList.getSelectedIndex();
	}


	/**
	*To create the JList this method calls the getUpdate method which provides
	*a Vector of String arrays containing title and ID info for each update.
	*Each update is read from the Vector and the title is added to the DefaultListModel
	*which will be used for the JList.
	*/

	public DefaultListModel getList() {

		// updateBuffer and updateVector refer to the same Vector after this call.
		updateBuffer = getUpdate();

        for (int i=0; i<updateBuffer.size(); i++) {
			String[] updateArray = (String[]) updateBuffer.get(i);
             model.addElement(updateArray[0]);
		}
		return model;
	}


	/**
	*Creates a connection to the update server and initiates a
	*call to getUpdate method. Information retrieved from method
	*includes business update title and update ID, both of which
	*are by placed into a String [] for use with getList (JList).
	*/

	public Vector getUpdate() {

	    // The old list is kept so a failed call can restore it. Callers compare sizes before and
	    // after a reload to detect deletions.
	    Vector<String[]> previousUpdates = updateVector;
	    updateVector = new Vector <String[]> ();

		try {

			updateTransactions = new XmlRpcClient(update_server);
			Vector params = new Vector();
			params.addElement(userID);

			Hashtable result = (Hashtable) updateTransactions.execute("businessUpdatesPanel.getUpdate", params);
			// If "result_array" is missing, result.get returns null and the loop throws. That
			// falls to the generic catch, which restores the old list.
			Vector xmlResult = (Vector) result.get("result_array");

			for (int i=0; i<xmlResult.size(); i++) {

			Vector vResults = (Vector) xmlResult.elementAt(i);
	 		// String concatenation turns a null field into the text "null" instead of throwing.
	 		updateTitle   = ""+vResults.elementAt(0);
			updateID   = ""+vResults.elementAt(1);

			update = new String[2];
			update[0] = new String(updateTitle);
			update[1] = new String(updateID);

			updateVector.add(update);
			}
	 	}

	 	catch (XmlRpcException exception) {
	 		System.err.println("SearchClient: XML-RPC Fault #"
			+ Integer.toString(exception.code) + ": "
			+ exception.toString());
	 		// A copy of the previous list is restored, so a failed reload keeps the same size and
	 		// contents.
	 		updateVector = new Vector<String[]>(previousUpdates);
		}
	 	catch (Exception e) {
				System.out.println("Error: " + e.toString() + e.getMessage());
				updateVector = new Vector<String[]>(previousUpdates);
	 	}
		// Returns the field itself, not a copy.
		return updateVector;
	}

	/**
	*Creates a connection to the update server and initiates a
	*call to getBusinessId method. Information retrieved from method
	*includes business ID (String) and value is returned to caller
	*/

	public String getBusinessId() {

	    // Returned unchanged when the call fails or the result is not a String, since the
	    // ClassCastException is caught below.
	    String businessId = "";

		try {

			updateTransactions = new XmlRpcClient(update_server);
			Vector params = new Vector();
			params.addElement(userID);

			Hashtable result = (Hashtable) updateTransactions.execute("businessUpdatesPanel.getBusinessID", params);
			businessId = (String) result.get("business_id");

	 	}

	 	catch (XmlRpcException exception) {
	 		System.err.println("SearchClient: XML-RPC Fault #"
			+ Integer.toString(exception.code) + ": "
			+ exception.toString());
		}
	 	catch (Exception e) {
				System.out.println("Error: " + e.toString() + e.getMessage());
	 	}
		return businessId;
	}


	/**
	* This will be called when the update is ready to be published.
	* it creates a connection to the server via xmlrpc protocol and
	* sends several parameters (businessID, title, textBody and userID).
	* @param title This is a field provided by the user which will be sent
	*        to the server as the update title.
	* @param textBody This is a field provided by the user which will be sent
	*        to the server as the update body.
	*/

	public boolean setUpdate(String title, String textBody) {

		try {

			updateTransactions = new XmlRpcClient(update_server);
			Vector params = new Vector();
			// Makes a separate server call first. If it fails, the empty business ID is still sent
			// with the update.
			params.addElement(getBusinessId());
			params.addElement(title);
			params.addElement(textBody);
			params.addElement(userID);

			updateTransactions.execute("businessUpdatesPanel.setUpdate", params);
	 	}

	 	catch (XmlRpcException exception) {
	 		System.err.println("SearchClient: XML-RPC Fault #"
			+ Integer.toString(exception.code) + ": "
			+ exception.toString());
	 		return false;
		}
	 	catch (Exception e) {
				System.out.println("Error: " + e.toString() + e.getMessage());
				return false;
	 	}
	 	// true only when execute returned without throwing; the server's reply is not inspected.
	 	return true;
	}


	/**
	* This will be called when a user want to delete a selected update.
	* it creates a connection to the server via xmlrpc protocol and
	* sends up a unique updateID for deletion.
	* @param updateID, A unique value which identifies the update
    *        to be removed.
	*/

	public boolean deleteUpdate(String updateID) {

		try {

			updateTransactions = new XmlRpcClient(update_server);
			Vector params = new Vector();
			params.addElement(updateID);

			// Only the update ID is sent; userID is not part of this call.
			updateTransactions.execute("businessUpdatesPanel.deleteUpdate", params);

	 	}

	 	catch (XmlRpcException exception) {
	 		System.err.println("SearchClient: XML-RPC Fault #"
			+ Integer.toString(exception.code) + ": "
			+ exception.toString());
	 		return false;
		}
	 	catch (Exception e) {
				System.out.println("Error: " + e.toString() + e.getMessage());
				return false;
	 	}
	 	return true;
	}


	/**
	* This is an inner class of the businessUpdatesPanel.
	*
	* Builds a JPanel that contains a JTextArea and a JButton.
	* The JTextArea allows for messages to be typed and the JButton
	* allows the user the ability to publish the typed update.
	*/

	public class SubUpdatesPanel extends JPanel {

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints;
		JButton publishUpdate;
		public JTextArea message = new JTextArea();

		public SubUpdatesPanel() {

			super();
			// 30 columns by 3 rows sets the preferred size; line wrap at word boundaries pairs
			// with the scroll pane's HORIZONTAL_SCROLLBAR_NEVER.
			message.setColumns(30);
            message.setRows(3);
            message.setLineWrap(true);
            message.setWrapStyleWord(true);

			JScrollPane messageScroll = new JScrollPane(message,
        														ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
        														ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

			publishUpdate = new JButton("Publish Update");

			setLayout(new BorderLayout());
			add(messageScroll, BorderLayout.CENTER);

			JPanel buttonPane = new JPanel();
			FlowLayout fl = new FlowLayout(FlowLayout.RIGHT);
			buttonPane.setLayout(fl);
			buttonPane.add(publishUpdate);
			add(buttonPane, BorderLayout.SOUTH);

		}
    }

}
