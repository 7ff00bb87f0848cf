/*
 * Shows a user's saved server messages in a list and lets the user open or delete them, using an
 * XML-RPC service for each fetch, read check, read mark and delete. The constructor shows only a
 * waiting label; run() then fetches the list through getList and getMessage, builds the widgets
 * and swaps them in. Mouse and key events feed the same open-or-delete flow: open a message window
 * on its own thread, mark the message read, disable the parent frame, and on close refetch the
 * list, drop the row if the server list shrank and rebuild the renderer. The list model and
 * messageVector must stay aligned by index, because every handler maps a list row to a message ID
 * through messageVector.
 */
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
import javax.swing.ScrollPaneConstants;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

/**
 * This class retrieves saved messages from the server
 * containing all user-specific messages and displays
 * them in a panel. Users can read and delete messages.
 *
 */
public class OutboxPanel extends JPanel
implements MouseListener,
           KeyListener,
           FocusListener,
           Runnable
{
	/**
	 * Shared layout for the panel; addComponents registers each child's constraints on it, so
	 * run() installs it with setLayout before any child is added.
	 */
	GridBagLayout gridbag = new GridBagLayout();
	/**
	 * Scratch constraints; addComponents replaces it with a fresh object on every call, so no
	 * setting carries over from one component to the next.
	 */
	GridBagConstraints constraints;

	public JList messageList;
	public JButton readButton;
	public JButton deleteButton;
	Component popupComponent;
	/**
	 * Holds only the subject text shown per row; row n must describe the same message as
	 * messageVector entry n.
	 */
	public final DefaultListModel model = new DefaultListModel();
	/**
	 * Each entry is {subject, message ID} in server order; getMessage replaces the whole vector on
	 * every fetch instead of editing it.
	 */
	public Vector<String []> messageVector = new Vector<String[]>();

	String userID;            // The student's ID.
	String dbase;             // Path to database.
	String dbaseDriver;       // Database driver.
	String dbaseUser;         // Student's user ID.
	String dbasePassword;     // Student's password.
	/**
	 * Overwritten by every mouse click; the popup actions read it later to find the row that was
	 * right-clicked.
	 */
	Point location;           // Location of mouse pointer
	/**
	 * Row chosen by the Read button, Delete button or Enter key; stays -1 until one of them runs,
	 * and is also read by the popup delete action.
	 */
	int selectedIndex = -1;

	private static final String message_server =
	    "http://www.outbox-server.example/outboxPanel.php";

	/**
	 * Recreated on every remote call, so no connection state is kept between calls.
	 */
	XmlRpcClient messageTransactions;

	JLabel pleaseWait;
	JFrame parentFrame;

	/**
	 * Refers only to the thread of the most recently opened message window.
	 */
	public Thread outThread;

	/**
	 * Message list as last returned by getMessage to getList or refreshList; run() and refreshList
	 * take the renderer's message IDs from it.
	 */
	Vector messageBuffer;

	/**
     * Constructor.
     */
	public OutboxPanel(String userID, JFrame parentFrame)
	{
		this.userID = userID;
		this.parentFrame = parentFrame;

		// Only the waiting label is shown here; run() removes it and builds the real list, so no
		// messages appear until run() has finished.
		pleaseWait = new JLabel("Getting your messages. Please wait... ");
		this.add(pleaseWait);
	}

	/**
	 * Fetches messages and builds the panel; the remote calls happen before any widget is swapped
	 * in, so the waiting label stays visible while they run.
	 */
	public void run()
	{
		//Blank label to create vertical space between component
		JLabel emptySpace01 = new JLabel("");
		JLabel directions = new JLabel("Read or Delete your Messages here: ");
		JLabel emptySpace02 = new JLabel("");
		JLabel emptySpace03 = new JLabel("");

		// getList fetches from the server and appends subjects to model, and it also sets
		// messageBuffer, which the loop below reads.
		messageList = new JList(getList());
		Vector<String> tempMessVector = new Vector<String>();
		// Collects message IDs in row order for the renderer; indexing messageBuffer by model
		// position works because getList filled model from that same buffer.
		for (int i = 0; i < model.size(); i++)
		{
			String messaged[] = (String[])messageBuffer.get(i);
			tempMessVector.add(messaged[1]);
		}
		messageList.setCellRenderer(new BlueWhiteBoldRenderer(tempMessVector));
		messageList.addMouseListener(this);
		messageList.addKeyListener(this);
		messageList.addFocusListener(this);

		JScrollPane outboxScroll = new JScrollPane(messageList,
		                               ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
		                               ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		JLabel emptySpace04 = new JLabel("");
		JLabel emptySpace05 = new JLabel("");

		readButton = new JButton("Read");
		readButton.addMouseListener(this);
		// Both buttons start disabled and are switched on only when the list gains focus.
		readButton.setEnabled(false);

		deleteButton = new JButton("Delete");
		deleteButton.setEnabled(false);
		deleteButton.addMouseListener(this);

		JPanel buttonHolder = new JPanel();
		buttonHolder.setLayout(new GridLayout(1, 2));
		buttonHolder.add(readButton);
		buttonHolder.add(deleteButton);

		JLabel emptySpace06 = new JLabel("");

		this.setLayout(gridbag);

		//Remove the "please wait" component
		this.remove(pleaseWait);

		// Three-by-three grid: the middle column (weightx 86 against 12 on each side) holds the
		// content and blank labels fill the edge cells as margins; row 1 has weighty 74 against 4
		// for the others, so the scroll pane takes most of any extra height.
		addComponents(emptySpace01, 0, 0, 1, 1, 12, 4,    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		addComponents(directions,   1, 0, 1, 1, 86, 4,  GridBagConstraints.WEST, GridBagConstraints.NONE);
		addComponents(emptySpace02, 2, 0, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

		addComponents(emptySpace03,   0, 1, 1, 1, 12, 4,    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		addComponents(outboxScroll,   1, 1, 1, 1, 86, 74,   GridBagConstraints.WEST, GridBagConstraints.BOTH);
		addComponents(emptySpace04,   2, 1, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

		addComponents(emptySpace05, 0, 2, 1, 1, 12, 4,    GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
		addComponents(buttonHolder, 1, 2, 1, 1, 86, 4,    GridBagConstraints.EAST, GridBagConstraints.NONE);
		addComponents(emptySpace06, 2, 2, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

		//Redraw the panel with new components
		parentFrame.repaint();
	}

	//Adds components to the panel
	private void addComponents( Component component,
	                            int gridx,
	                            int gridy,
	                            int gridwidth,
	                            int gridheight,
	                            int weightx,
	                            int weighty,
	                            int anchor,
	                            int fill )
	{
		constraints = new GridBagConstraints();

		constraints.gridx = gridx;
		constraints.gridy = gridy;
		constraints.gridwidth = gridwidth;
		constraints.gridheight = gridheight;
		constraints.weightx = weightx;
		constraints.weighty = weighty;
		constraints.anchor = anchor;
		constraints.fill = fill;

		gridbag.setConstraints(component, constraints );
		this.add(component);
	}

	/**
	 * Handles clicks on the list and both buttons; the three blocks below test different buttons
	 * or sources, so a click matches at most one of them.
	 */
	public void mouseClicked(MouseEvent event)
	{
		Object source = event.getSource();
		int button = event.getButton(); //Ex. right-button mouse click number is 3
		int clicks = event.getClickCount();
		location = event.getPoint(); //save mouse click location

		//Create a non-editable JPopUpMenu and menu items
		JPopupMenu popup = new JPopupMenu();
		// A popup is built on every click but shown only for a right click on the list.
		JMenuItem popupRead = new JMenuItem("Read");
		JMenuItem popupDelete = new JMenuItem("Delete");

		/**
		 * MOUSE EVENT - Catches mouse event when mouse
		 * double clicked on JList.
		 */
		if ((button == MouseEvent.BUTTON1) &&
		    (clicks == 2) &&
		    (model.size() > 0) &&
		    (deleteButton.isEnabled()) &&
		    (!messageList.isSelectionEmpty()) &&
		    (source.equals(messageList)))
		{
			// An enabled deleteButton stands for the list having focus (set by focusGained); the
			// row under the pointer picks the message.
			int i = messageList.locationToIndex(location);
			String messageArray[] = messageVector.get(i);

			// Message count before opening; on close a smaller count is taken to mean this message
			// was removed while its window was open.
			int startSize = messageVector.size();

			// The window runs on its own thread while the parent frame is disabled, so the user
			// works only in the message window until it closes.
			OutboxWindow outWin = new OutboxWindow(messageArray[1], getBusinessID());
			outThread = new Thread(outWin);
			outThread.start();

			// Marked read as soon as it opens, so the renderer rebuilt on close shows the row in
			// normal weight.
			markAsRead(messageArray[1]);
			parentFrame.setEnabled(false);

			outWin.addWindowListener(
			new WindowListener()
			{
				public void windowClosing (WindowEvent e) {}
				public void windowActivated (WindowEvent event) {}
				public void windowDeactivated (WindowEvent event) {}
				public void windowOpened (WindowEvent event) {}
				public void windowIconified (WindowEvent event) {}
				public void windowDeiconified (WindowEvent event) {}
				public void windowClosed (WindowEvent event)
				{
					// Refetches the list, replacing messageVector, before comparing sizes.
					// Example: five messages, row 2 opened and deleted in its window, the refetch
					// returns four, 5 > 4, so row 2 leaves the model.
					getMessage();
					if (i > 0)
					{
						int endSize = messageVector.size();
						if ((startSize > endSize) && (model.getSize() > 0))
						{
							model.removeElementAt(i);
						}
					}

					else
					{
						int endSize = messageVector.size();

						if ((startSize > endSize) && (model.getSize() > 0))
						{
							model.removeElementAt(i);
							// Only when row 0 is removed are the two buttons also turned off.
							readButton.setEnabled(false);
							deleteButton.setEnabled(false);
						}
					}
					// Rebuilds the renderer's ID list from a further fetch before the frame is
					// re-enabled.
					refreshList();
					parentFrame.setEnabled(true);
				}
			}
			);
		}

		/**
		 * MOUSE EVENT - Catches mouse event when right
		 * mouse button clicked on JList.
		 */
		if ((button == MouseEvent.BUTTON3) &&
		    (source.equals(messageList)) &&
		    (model.size() > 0))
		{
			// The popup Read action repeats the open flow above, using the row under the saved
			// right-click point rather than the selection.
			popupRead.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(final ActionEvent event)
				{
					// location still holds the right-click point, since the menu items do not
					// report to this panel's mouse listener.
					int i = messageList.locationToIndex(location);
					String messageArray[] = messageVector.get(i);

					int startSize = messageVector.size();

					OutboxWindow outWin = new OutboxWindow(messageArray[1], getBusinessID());
					outThread = new Thread(outWin);
					outThread.start();

					markAsRead(messageArray[1]);
					parentFrame.setEnabled(false);

					outWin.addWindowListener(
					new WindowListener()
					{
						public void windowClosing (WindowEvent e) {}
						public void windowActivated (WindowEvent event) {}
						public void windowDeactivated (WindowEvent event) {}
						public void windowOpened (WindowEvent event) {}
						public void windowIconified (WindowEvent event) {}
						public void windowDeiconified (WindowEvent event) {}
						public void windowClosed (WindowEvent event)
						{
							getMessage();
							if (i > 0)
							{
								int endSize = messageVector.size();
								if ((startSize > endSize) && (model.getSize() > 0))
								{
									model.removeElementAt(i);
								}
							}

							else
							{
								int endSize = messageVector.size();

								if ((startSize > endSize) && (model.getSize() > 0))
								{
									model.removeElementAt(i);
									readButton.setEnabled(false);
									deleteButton.setEnabled(false);
								}
							}
							refreshList();
							parentFrame.setEnabled(true);
						}
					}
					);
				}
			}
			);
			popupDelete.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(final ActionEvent event)
				{
					// Delete asks for confirmation, with the subject in the dialog title, and
					// deletes on the server before touching the model.
					int i = messageList.locationToIndex(location);
					String messageArray[] = messageVector.get(i);

					int response = JOptionPane.showConfirmDialog(null,
					               "Are you sure you want to delete this message?",
					               "Message Delete: " + messageArray[0],
					               JOptionPane.YES_NO_OPTION,
					               JOptionPane.WARNING_MESSAGE);

					if (response == JOptionPane.YES_OPTION)
					{
						// If the remote delete fails, the model and renderer are left unchanged
						// and the user is asked to retry.
						if (!deleteMessage(messageArray[1])) { JOptionPane.showMessageDialog(null, "The message could not be deleted. Please try again."); return; }
						// The row is then removed from the model by index rather than rebuilt from
						// the refreshed vector, so the two stay aligned only if the server dropped
						// exactly this message.
						getMessage();
						if (selectedIndex > 0)
						{
							model.removeElementAt(i);
						}
						else
						{
							model.removeElementAt(i);
							readButton.setEnabled(false);
							deleteButton.setEnabled(false);
						}
						refreshList();
					}
				}
			}
			);
			popup.add(popupRead);
			popup.add(popupDelete);
			// The popup opens at the click point, relative to the list.
			popupComponent = (Component)source;
			popup.show(popupComponent, location.x, location.y);
		}

		/**
		 * MOUSE EVENT - Catches mouse event when left
		 * mouse button clicked on a button.
		 */
		if (button == MouseEvent.BUTTON1)
		{
			/**
			 * MOUSE EVENT - Catches mouse event when read button
			 * clicked.
			 */
			if ((source.equals(readButton)) &&
			    (model.size() > 0) &&
			    (!messageList.isSelectionEmpty()))
			{
				// Opens the selected row and stores its index in selectedIndex, where the close
				// handler reads it to remove that row.
				selectedIndex = messageList.getSelectedIndex();
				String messageArray[] = messageVector.get(selectedIndex);

				int startSize = messageVector.size();

				OutboxWindow outWin = new OutboxWindow(messageArray[1], getBusinessID());
				outThread = new Thread(outWin);
				outThread.start();

				markAsRead(messageArray[1]);
				parentFrame.setEnabled(false);

				outWin.addWindowListener(
				new WindowListener()
				{
					public void windowClosing (WindowEvent e) {}
					public void windowActivated (WindowEvent event) {}
					public void windowDeactivated (WindowEvent event) {}
					public void windowOpened (WindowEvent event) {}
					public void windowIconified (WindowEvent event) {}
					public void windowDeiconified (WindowEvent event) {}
					public void windowClosed (WindowEvent event)
					{
						getMessage();
						if (selectedIndex > 0)
						{
							int endSize = messageVector.size();

							if ((startSize > endSize) && (model.getSize() > 0))
							{
								model.removeElementAt(selectedIndex);
							}
						}

						else
						{
							int endSize = messageVector.size();

							if (startSize > endSize)
							{
								model.removeElementAt(selectedIndex);
								readButton.setEnabled(false);
								deleteButton.setEnabled(false);
							}
						}
						refreshList();
						parentFrame.setEnabled(true);
					}
				}
				);
			}

			/**
			 * MOUSE EVENT - Catches mouse event when delete button
			 * clicked.
			 */
			if ((source.equals(deleteButton)) &&
			    (model.size() > 0) &&
			    (!messageList.isSelectionEmpty()))
			{
				// Same confirm-then-delete flow as the popup action, but using the current
				// selection.
				selectedIndex = messageList.getSelectedIndex();
				String messageArray[] = messageVector.get(selectedIndex);

				int response = JOptionPane.showConfirmDialog(null,
				               "Are you sure you want to delete this message?",
				               "Message Delete: " + messageArray[0],
				               JOptionPane.YES_NO_OPTION,
				               JOptionPane.WARNING_MESSAGE);

				if (response == JOptionPane.YES_OPTION)
				{
					if (!deleteMessage(messageArray[1])) { JOptionPane.showMessageDialog(null, "The message could not be deleted. Please try again."); return; }
					getMessage();
					if (selectedIndex > 0)
					{
						model.removeElementAt(selectedIndex);
					}
					else
					{
						model.removeElementAt(selectedIndex);
						readButton.setEnabled(false);
						deleteButton.setEnabled(false);
					}
					refreshList();
				}
			}
		}
	}

	public void mouseExited(MouseEvent event){}
	public void mousePressed(MouseEvent event){}
	public void mouseReleased(MouseEvent event){}
	public void mouseEntered(MouseEvent event){}

	//KeyReleased events not used.
	public void keyReleased(KeyEvent event) {}

	/**
	 * KEY PRESSED EVENT - When messageList has the
	 * focus and the enter key is pressed, the selected
	 * message is opened for reading.
	 */
	public void keyPressed(KeyEvent event)
	{
		Object source = event.getSource();
		// The Enter key is recognised by its key text.
		String key = KeyEvent.getKeyText(event.getKeyCode());

		if ((source.equals(messageList))  &&
		    (model.size() > 0) &&
		    (!messageList.isSelectionEmpty()) &&
		    (key.equals("Enter")))
		{
			// Enter repeats the Read button flow on the selected row.
			selectedIndex = messageList.getSelectedIndex();
			String messageArray[] = messageVector.get(selectedIndex);

			int startSize = messageVector.size();

			OutboxWindow outWin = new OutboxWindow(messageArray[1], getBusinessID());
			outThread = new Thread(outWin);
			outThread.start();

			markAsRead(messageArray[1]);
			parentFrame.setEnabled(false);

			outWin.addWindowListener(
			new WindowListener()
			{
				public void windowClosing (WindowEvent e) {}
				public void windowActivated (WindowEvent event) {}
				public void windowDeactivated (WindowEvent event) {}
				public void windowOpened (WindowEvent event) {}
				public void windowIconified (WindowEvent event) {}
				public void windowDeiconified (WindowEvent event) {}
				public void windowClosed (WindowEvent event)
				{
					getMessage();
					int endSize = messageVector.size();

					if (selectedIndex > 0)
					{
						if ((startSize > endSize) && (model.getSize() > 0))
						{
							model.removeElementAt(selectedIndex);
						}
					}

					else
					{
						if ((startSize > endSize) && (model.getSize() > 0))
						{
							model.removeElementAt(selectedIndex);
							readButton.setEnabled(false);
							deleteButton.setEnabled(false);
						}
					}
					refreshList();
					parentFrame.setEnabled(true);
				}
			}
			);
		}
	}
	public void keyTyped(KeyEvent event){}

	/**
	 * The buttons' enabled state follows list focus; the double-click handler relies on this too.
	 */
	public void focusGained(FocusEvent event)
	{
		Object source = event.getSource();

		//Enable read and delete buttons when messageList gains focus.
		if (source.equals(messageList))
		{
			readButton.setEnabled(true);
			deleteButton.setEnabled(true);
		}
	}

	public void focusLost(FocusEvent event)
	{
		Object source = event.getSource();

		//Disable read and delete buttons when messageList loses focus.
		if (source.equals(messageList))
		{
			readButton.setEnabled(false);
			deleteButton.setEnabled(false);
		}
	}

	/**
	 * Fetches the messages from the server and fills the list
	 * model with their subjects.
	 */
	public DefaultListModel getList()
	{
		// messageBuffer becomes the same vector object as messageVector here; subjects (element 0)
		// are appended to model, which is not cleared first.
		messageBuffer = getMessage();

		for (int i = 0; i < messageBuffer.size(); i++)
		{
			String messageArray[] = (String[])messageBuffer.get(i);
			model.addElement(messageArray[0]);
		}
		return model;
	}

	/**
	 * A renderer class that displays unread messages in BOLD font.
	 */
	class BlueWhiteBoldRenderer extends DefaultListCellRenderer
	{
		Color selectedColor = new Color(47, 104, 193);     //blue
		Color evenRowColor = new Color(216, 225, 230);    //light grey
		Color selectedTextColor = new Color(255, 180, 0);      //gold

		//IDs of the listed messages, used to look up their read status.
		Vector<String> requestedID;

		public BlueWhiteBoldRenderer(Vector<String> requestedID)
		{
			this.requestedID = requestedID;
		}

		@Override
		public Component getListCellRendererComponent(
		                                                    JList list,
		                                                    Object value,
		                                                    int index,
		                                                    boolean isSelected,
		                                                    boolean cellHasFocus)
		{
			// Starts from the default cell component, then sets colours: even rows light grey, odd
			// rows white, selected rows blue with gold text. Example: unselected index 3 gives 3 %
			// 2 = 1, so a white background with black text.
			Component component = super.getListCellRendererComponent(list,
			                                                         value,
			                                                         index,
			                                                         isSelected,
			                                                         cellHasFocus);

			//Set tab cell color
			if ((index % 2) == 0)
			{
				component.setBackground(evenRowColor);
			}
			else
			{
				component.setBackground(Color.white);
			}

			//Set tab cell color when selected, regardless of odd/even number
			if (isSelected)
			{
				component.setBackground(selectedColor);
				component.setForeground(selectedTextColor);
			}

			/**
			 * This allows color of cell to be set back to original
			 * colors if the cell is not selected.
			 */
			if (!isSelected)
			{
				if ((index % 2) == 0)
				{
					component.setBackground(evenRowColor);
					component.setForeground(Color.black);
				}
				else
				{
					component.setBackground(Color.white);
					component.setForeground(Color.black);
				}
			}

			//Set message font type.
			if (index < requestedID.size() && isRead(requestedID.get(index)) == false)
			{
				// Each time a cell is painted, a remote isRead call decides whether it is bold;
				// the index bound skips rows with no known ID, and read rows keep the default
				// font.
				component.setFont(new Font("Arial", Font.BOLD, 12));
			}
			return component;
		}
	}

	/**
	 * Calls the outboxPanel.getBusinessID method to
	 * return the id of a student's business
	 */
	public String getBusinessID()
	{
		// The empty string is returned if the remote call fails; the failure is only logged.
		String businessID = "";

		try
		{
			messageTransactions = new XmlRpcClient(message_server);
			Vector params = new Vector();

			params.addElement(userID);

			Hashtable result = (Hashtable)messageTransactions.execute(
			                                                          "outboxPanel.getBusinessID",
			                                                          params);
			// The server replies with a struct whose business_id field holds the ID.
			businessID = (String)result.get("business_id");
		}
		catch (XmlRpcException exception)
		{
			System.err.println("SearchClient: XML-RPC Fault #" +
			                   Integer.toString(exception.code) + ": " +
			                   exception.toString());
		}
		catch (Exception e)
		{
			System.out.println("Error: " + e.toString() + e.getMessage());
		}
		return businessID;
	}

	/**
	 * Updates the Vector containing the message info used in the
	 * message displayed in the JList object.
	 */
	public Vector getMessage()
	{
		// Kept so that a failed fetch can restore the old list instead of leaving a half-filled
		// one.
		Vector<String[]> previousMessages = messageVector;
		messageVector = new Vector<String[]>();

		try
		{
			messageTransactions = new XmlRpcClient(message_server);
			Vector params = new Vector();

			// Each fetch first makes a separate remote call for the business ID, so one getMessage
			// costs two round trips.
			params.addElement(getBusinessID());

			Hashtable result = (Hashtable)messageTransactions.execute(
			                                                          "outboxPanel.getMessage",
			                                                          params);
			// result_array holds one row per message, with the ID at element 0 and the subject at
			// element 1.
			Vector xmlResult = (Vector)result.get("result_array");

			for (int i = 0; i < xmlResult.size(); i++)
			{
				Vector vResults = (Vector)xmlResult.elementAt(i);
				String messageSubject = (String)vResults.elementAt(1);
				String messageID = (String)vResults.elementAt(0);

				// Stored swapped as {subject, ID}: element 0 feeds the list text and element 1 the
				// remote calls.
				String message[] = new String[2];
				message[0] = new String(messageSubject);
				message[1] = new String(messageID);

				messageVector.add(message);
			}
		}
		catch (XmlRpcException exception)
		{
			System.err.println("SearchClient: XML-RPC Fault #" +
			                   Integer.toString(exception.code) + ": " +
			                   exception.toString());
			// Any failure, even one midway through the loop, replaces the partial result with a
			// copy of the previous list.
			messageVector = new Vector<String[]>(previousMessages);
		}
		catch (Exception e)
		{
			System.out.println("Error: " + e.toString() + e.getMessage());
			messageVector = new Vector<String[]>(previousMessages);
		}
		return messageVector;
	}

	/**
	 * Method checks if a given message has been read by
	 * calling the outboxPanel.isRead method
	 */
	public boolean isRead(String messageID)
	{
		// Defaults to unread; only an is_read value of exactly "true" counts as read, and any
		// failure, including a missing field, leaves false, which makes the row bold.
		boolean isRead = false;

		try
		{
			messageTransactions = new XmlRpcClient(message_server);
			Vector params = new Vector();

			params.addElement(messageID);
			Hashtable result = (Hashtable)messageTransactions.execute(
			                                                          "outboxPanel.isRead",
			                                                          params);
			String sIsRead = (String)result.get("is_read");

			if (sIsRead.equals("true"))
			{
				isRead = true;
			}
		}
		catch (XmlRpcException exception)
		{
			System.err.println("SearchClient: XML-RPC Fault #" +
			                   Integer.toString(exception.code) + ": " +
			                   exception.toString());
		}
		catch (Exception e)
		{
			System.out.println("Error: " + e.toString() + e.getMessage());
		}
		return isRead;
	}

	/**
	 * Method calls the outboxPanel.markAsRead method to flag a
	 * message as 'read'.
	 */
	public void markAsRead(String messageID)
	{
		try
		{
			messageTransactions = new XmlRpcClient(message_server);
			Vector params = new Vector();

			params.addElement(messageID);

			// The reply is ignored; a failure is only logged, and callers go on as if the mark
			// succeeded.
			messageTransactions.execute("outboxPanel.markAsRead", params);
		}
		catch (XmlRpcException exception)
		{
			System.err.println("SearchClient: XML-RPC Fault #" +
			                   Integer.toString(exception.code) + ": " +
			                   exception.toString());
		}
		catch (Exception e)
		{
			System.out.println("Error: " + e.toString() + e.getMessage());
		}
	}

	/**
	 * Method calls the outboxPanel.deleteMessage method to delete
	 * a message.
	 */
	public boolean deleteMessage(String messageID)
	{
		// Returns true whenever the call completes without an exception; the reply's content is
		// not checked.
		try
		{
			messageTransactions = new XmlRpcClient(message_server);
			Vector params = new Vector();

			params.addElement(messageID);

			messageTransactions.execute("outboxPanel.deleteMessage", params);
		}
		catch (XmlRpcException exception)
		{
			System.err.println("SearchClient: XML-RPC Fault #" +
			                   Integer.toString(exception.code) + ": " +
			                   exception.toString());
			return false;
		}
		catch (Exception e)
		{
			System.out.println("Error: " + e.toString() + e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Refetches messages and installs a new renderer so that bold states match the server. Each
	 * caller runs getMessage just before this, so messageVector already refers to a newer vector
	 * and clearing the old buffer does not empty it.
	 */
	public void refreshList()
	{
		//Delete the old Vector buffer
		messageBuffer.clear();

		//Re-fill the Vector since number of messages has changed.
		messageBuffer = getMessage();

		//Get the messageID's of current messages in JList.
		Vector<String> tempMessVector = new Vector<String>();
		// Bounded by both sizes so that a model and a fetched list of different lengths cannot run
		// past either; each ID lands at its row index for the renderer.
		for (int i = 0; i < model.size() && i < messageBuffer.size(); i++)
		{
			String messaged[] = (String[])messageBuffer.get(i);
			tempMessVector.add(messaged[1]);
		}
		messageList.setCellRenderer(new BlueWhiteBoldRenderer(tempMessVector));
	}
}
