import com.obralix.console.ui.AllianceRequestsPanel;
import com.obralix.console.ui.AlliesPanel;
import com.obralix.console.ui.BusinessUpdatesPanel;
import com.obralix.console.ui.CatalogPanel;
import com.obralix.console.ui.ComposeMessageWindow;
import com.obralix.console.ui.Forwarder;
import com.obralix.console.ui.InboxPanel;
import com.obralix.console.ui.InboxReplyWindow;
import com.obralix.console.ui.InboxWindow;
import com.obralix.console.ui.Login;
import com.obralix.console.ui.LoginWizard;
import com.obralix.console.ui.OutboxPanel;
import com.obralix.console.ui.OutboxWindow;
import com.obralix.console.ui.ProductOrdersPanel;
import com.obralix.console.ui.ProfilePanel;
import com.obralix.console.ui.SearchResultsPanel;
import com.obralix.console.ui.ServiceRequestsPanel;
import com.obralix.console.ui.WunderButton;
import com.obralix.console.ui.WunderButtonSmall;
import com.obralix.console.ui.WunderTextField;
import com.obralix.console.ui.WunderTree;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.RenderingHints;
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
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileSystemView;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

import java.util.Base64;

/**
 * Main console frame: toolbar, task tree, the three tab panes and the search results strip. It
 * listens to its own buttons, menu items, tab panes and tree, so every handler first checks the
 * event source.
 */
public class ConsoleWindow extends JFrame implements MouseListener,TreeSelectionListener,FocusListener,KeyListener,ActionListener,ChangeListener {

    String userID;
    
    private final static String server_url = "http://www.bizline.example/consoleSearch.php";

    private final static String console_server = "http://www.bizline.example/consoleWindow.php";

    XmlRpcClient consoleTransactions;
	
    JMenuBar menuBar = new JMenuBar();

    JMenu fileMenu;

    JMenu editMenu;

    JMenu helpMenu;

    JMenuItem replyItem;

    JMenuItem forwardItem;

    JMenuItem deleteItem;

    JMenuItem sendItem;

    JMenuItem takeItem;

    JMenuItem rescheduleItem;

    JMenuItem turnDownItem;

    JMenuItem closeItem;

    JMenuItem cutItem;

    JMenuItem copyItem;

    JMenuItem pasteItem;

    JMenuItem addItem;

    JMenuItem publishItem;

    JMenuItem updateItem;
	
    JMenuItem about;

    WunderButton forward, delete, read, write, reply;

    /**
     * These values are handed to the buttons when they are built.
     */
    boolean forwardIsActive = true, deleteIsActive = true, readIsActive = true, writeIsActive = true, replyIsActive = true;

    WunderTextField what, where;

    WunderButtonSmall go;

    WunderTree tree;

    JLabel tabDescription;
    
	GridBagLayout gridbag = new GridBagLayout();

    GridBagConstraints constraints;

    JScrollPane treeScroll;

    JTabbedPane businessTabs, concernTabs, messagesTabs;

    JPanel centerPanel;

    boolean whatCleared = false, whereCleared = false;
	
	BusinessUpdatesPanel bup;

    /**
     * Remaining character budget, matching the limits checked when an update is published.
     */
    int bupTitleCharsLeft = 99, bupMessageCharsLeft = 254;
	
	CatalogPanel cp;
	
	ProductOrdersPanel pop;
	
    ServiceRequestsPanel srp;

    SearchResultsPanel search;

    InboxPanel ip;

    OutboxPanel op;

    /**
     * -1 means no selection yet. Each message action sets it from the list, and window-close
     * handlers read it again later.
     */
    int selectedIndex = -1;

    ImageIcon wgLogo;

    AlliesPanel ap;

    ProfilePanel pp;

    ClassLoader cl = this.getClass().getClassLoader();

    File url = new File("");
	
	String dir = "";

	String userHomeDir = "";

    /**
     * Each of these threads can run once; stateChanged and valueChanged start them on first use.
     */
    Thread srpThread, popThread, cpThread, bupThread, ppThread, arpThread, apThread, ipThread, opThread;
	
    boolean srpTabAlreadySelected = false, cpTabAlreadySelected = false, bupTabAlreadySelected = false, ppTabAlreadySelected = false, arpTabAlreadySelected = false, apTabAlreadySelected = false, ipTabAlreadySelected = false, opTabAlreadySelected = false;

    AllianceRequestsPanel arp;

    JFrame currentFrame;

    public ConsoleWindow(String userID,String userHomeDir){

        super("Bizline Online Business 1.01");
	
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		
		setSize(800,560);
		
		setBounds(100,100,800,560);
		
		this.userID = userID;

		this.userHomeDir = userHomeDir;

        currentFrame = this;
		
		fileMenu = new JMenu("File");
		
		Color menuBg = new Color(222,222,222);
		
		replyItem = new JMenuItem("Reply"); 
		replyItem.setBackground(menuBg);

		forwardItem = new JMenuItem("Forward"); 
		forwardItem.setBackground(menuBg);

		deleteItem = new JMenuItem("Delete"); 
		deleteItem.setBackground(menuBg);

		JSeparator separator01 = new JSeparator(); 
		separator01.setBackground(menuBg);

		sendItem = new JMenuItem("Send Message");
		sendItem.addActionListener(this);
		sendItem.setBackground(menuBg);

		JSeparator separator02 = new JSeparator(); 
		separator02.setBackground(menuBg);

		fileMenu.add(sendItem);
		fileMenu.add(separator02);

		takeItem = new JMenuItem("Take"); 
		takeItem.setBackground(menuBg);

		rescheduleItem = new JMenuItem("Reschedule"); 
		rescheduleItem.setBackground(menuBg);

		turnDownItem = new JMenuItem("Turn Down");
		turnDownItem.setBackground(menuBg);

		JSeparator separator03 = new JSeparator(); 
		separator03.setBackground(menuBg);

		addItem = new JMenuItem("Add Item");
		addItem.addActionListener(this);
		addItem.setBackground(menuBg);

		JSeparator separator04 = new JSeparator(); 
		separator04.setBackground(menuBg);

		fileMenu.add(addItem);
		fileMenu.add(separator04);

		publishItem = new JMenuItem("Publish Update");
		publishItem.addActionListener(this);
		publishItem.setBackground(menuBg);

		JSeparator separator05 = new JSeparator(); 
		separator05.setBackground(menuBg);

		fileMenu.add(publishItem);
		fileMenu.add(separator05);

		updateItem = new JMenuItem("Update Catalog");
		updateItem.addActionListener(this);
		updateItem.setBackground(menuBg);

		JSeparator separator06 = new JSeparator(); 
		separator06.setBackground(menuBg);

		fileMenu.add(updateItem);
		fileMenu.add(separator06);

		closeItem = new JMenuItem("Close");
		closeItem.addActionListener(this);
		closeItem.setBackground(menuBg);

		fileMenu.add(closeItem);

		menuBar.add(fileMenu);

		editMenu = new JMenu("Edit");

		cutItem = new JMenuItem("Cut"); 
		cutItem.addActionListener(this);
		cutItem.setBackground(menuBg);

		copyItem = new JMenuItem("Copy"); 
		copyItem.addActionListener(this);
		copyItem.setBackground(menuBg);

		pasteItem = new JMenuItem("Paste");
		pasteItem.addActionListener(this);
		pasteItem.setBackground(menuBg);

		editMenu.add(cutItem);
		editMenu.add(copyItem);
		editMenu.add(pasteItem);

		menuBar.add(editMenu);

		helpMenu = new JMenu("Help");

		about = new JMenuItem("About...");
		about.addActionListener(this);
		about.setBackground(menuBg);

		helpMenu.add(about);
		
		menuBar.add(helpMenu);

		setJMenuBar(menuBar);

		read = new WunderButton("icons/read.gif","icons/read_hovered.gif","icons/read_pressed.gif","icons/read_inactive.gif","Read",20,70,readIsActive);

		read.setToolTipText("Select an \"Inbox\" or \n\"Outbox\" message to read.");
		
		read.addMouseListener(this);

		write = new WunderButton("icons/write.gif","icons/write_hovered.gif","icons/write_pressed.gif","icons/write_inactive.gif","Write",20,70,writeIsActive);
        
		write.setToolTipText("Compose a message to your allies.");
		
		write.addMouseListener(this);

		reply = new WunderButton("icons/reply.gif","icons/reply_hovered.gif","icons/reply_pressed.gif","icons/reply_inactive.gif","Reply",20,70,replyIsActive);
        
		reply.setToolTipText("Select an \"Inbox\" message \nto reply to.");
		
		reply.addMouseListener(this);

		forward = new WunderButton("icons/forward.gif","icons/forward_hovered.gif","icons/forward_pressed.gif","icons/forward_inactive.gif","Forward",20,70,forwardIsActive);
        
		forward.setToolTipText("Select an \"Inbox\" message \nto forward.");
		
		forward.addMouseListener(this);

		delete = new WunderButton("icons/delete.gif","icons/delete_hovered.gif","icons/delete_pressed.gif","icons/delete_inactive.gif","Delete",20,70,deleteIsActive);
        
		delete.setToolTipText("Select an \"Inbox\" or \n\"Outbox\" message to delete.");
		
		delete.addMouseListener(this);

        wgLogo = new ImageIcon(cl.getResource("icons/obralix_logo.gif"));

		JPanel leftButtonsPanel = new JPanel();
		
		leftButtonsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		leftButtonsPanel.add(read);
		
		leftButtonsPanel.add(write);
		
		leftButtonsPanel.add(reply);
		
		leftButtonsPanel.add(forward);
		
		leftButtonsPanel.add(delete);

		what = new WunderTextField();
		
		what.setText("Product/Service?");
        
		what.addMouseListener(this);
		
		where = new WunderTextField();
		
		where.setText("Location?");
        
		where.addMouseListener(this);
		
		go = new WunderButtonSmall("icons/go.gif","icons/go_hovered.gif","icons/go_pressed.gif","icons/go_inactive.gif","",0,0,true);
        
		go.addMouseListener(this);

		JPanel rightButtonsPanel = new JPanel();
		
		rightButtonsPanel.setLayout( new FlowLayout( FlowLayout.RIGHT ) );
		
		rightButtonsPanel.add(what);
		
		rightButtonsPanel.add(where);
		
		rightButtonsPanel.add(go);

		JPanel topPanel = new JPanel();
		
		topPanel.setLayout(new BorderLayout());
		
		topPanel.add(leftButtonsPanel, BorderLayout.WEST);
		
		topPanel.add(rightButtonsPanel, BorderLayout.EAST);

		JPanel tasksPanel = new JPanel();
		
		JLabel tasks = new JLabel("Tasks");
		
		tasks.setFont(new Font("Arial", Font.PLAIN, 24));
		
		tasksPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		tasksPanel.add(tasks);
		
		JPanel treePanel = new JPanel();
		
		tree = new WunderTree();
        
		tree.tree.addTreeSelectionListener(this);

		Border border = tree.getBorder();
		
		// The negative margin takes 4 pixels off each side of the existing border's insets.
		Border margin = new EmptyBorder(-4,-4,-4,-4);
		
		tree.setBorder(new CompoundBorder(border,margin));
		
		tree.setBackground(new Color(127,157,185));
		
		treePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		treePanel.add(tree);
		
		JPanel descriptionPanel = new JPanel();
		
		tabDescription = new JLabel("");
		
		descriptionPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		descriptionPanel.add(tabDescription);
		
		JPanel leftPanel = new JPanel();
		
		leftPanel.setLayout(new BorderLayout());
		
		leftPanel.add(tasksPanel, BorderLayout.NORTH);
		
		leftPanel.add(treePanel, BorderLayout.CENTER);
		
		leftPanel.add(descriptionPanel, BorderLayout.SOUTH);
		
		businessTabs = new JTabbedPane();
        
		businessTabs.addChangeListener(this);

		// Only the first tab's panel starts loading here; the others start on first selection, see
		// stateChanged.
		pop = new ProductOrdersPanel(this.userID,this);

		popThread = new Thread(pop);

		popThread.start();

		srp = new ServiceRequestsPanel(this.userID,this);

		srpThread = new Thread(srp);

		cp = new CatalogPanel(this.userID,this.userHomeDir,this);

		cpThread = new Thread(cp);

		bup = new BusinessUpdatesPanel(this.userID,this);

		bupThread = new Thread(bup);

		pp = new ProfilePanel(this.userID,this.userHomeDir,this);

		ppThread = new Thread(pp);

        businessTabs.addTab("Product Orders", pop);

		businessTabs.addTab("Service Requests", srp);

		businessTabs.addTab("Catalog", cp);

		businessTabs.addTab("Business Updates", bup);

        businessTabs.addTab("Profile", pp);

		businessTabs.setVisible(true);

		concernTabs = new JTabbedPane();
        
		concernTabs.addChangeListener(this);

        arp = new AllianceRequestsPanel(this.userID,this);

		arpThread = new Thread(arp);

        ap = new AlliesPanel(this.userID,this);

        apThread = new Thread(ap);

        concernTabs.add("Alliance Requests",arp);

        concernTabs.add("Allies",ap);

        // concernTabs and messagesTabs are not in centerPanel yet; makeConcernVisible and
        // makeMessagesVisible swap them in.
        concernTabs.setVisible(false);

		messagesTabs = new JTabbedPane();
        
		messagesTabs.addChangeListener(this);

		ip = new InboxPanel(this.userID,this);

		ipThread = new Thread(ip);

		op = new OutboxPanel(this.userID,this);

		opThread = new Thread(op);

        messagesTabs.add("Inbox",ip);

		messagesTabs.add("Outbox",op);

        messagesTabs.setVisible(true);

		centerPanel = new JPanel();
        
		centerPanel.setLayout(new BorderLayout());
		
		centerPanel.add(leftPanel, BorderLayout.WEST);
		
		centerPanel.add(businessTabs, BorderLayout.CENTER);

		search = new SearchResultsPanel();
		
		setLayout(gridbag);
        
		// Vertical weights 20/60/20 share extra height in that ratio: 100 spare pixels give 20 to
		// the toolbar, 60 to the center and 20 to the results.
		addComponents(topPanel, 0, 0, 1, 1, 100, 20, GridBagConstraints.NORTH, GridBagConstraints.BOTH);

		addComponents(centerPanel, 0, 1, 1, 1, 100, 60, GridBagConstraints.CENTER, GridBagConstraints.BOTH);

        addComponents(search, 0, 2, 1, 1, 100, 20, GridBagConstraints.SOUTH, GridBagConstraints.BOTH);

        // A server call made during construction; the frame is not shown until it returns.
        Login.businessName = getBusinessName();

        setTitle(Login.businessName+" - Bizline Online Business 1.01");

		setLookAndFeel();

		setVisible(true);
		
	}

    public void mouseClicked(MouseEvent event){

        Object source = event.getSource();

		int button = event.getButton();
	
        //clears the placeholder text of the search boxes on first click
        
		if( source.equals(what) && !whatCleared){
            
			what.setText("");

            whatCleared = true;

		}
		
		if( source.equals(where) && !whereCleared){
            
			where.setText("");

            whereCleared = true;

		}

		//Toolbar button click handlers

		if (button == MouseEvent.BUTTON1){

            if(source.equals(write)){

                ComposeMessageWindow cmw = new ComposeMessageWindow(getBusinessID());

                currentFrame.setEnabled(false);

                cmw.addWindowListener(new WindowListener(){

            	    public void windowClosed(WindowEvent event) {
    
                        currentFrame.setEnabled(true);

                    }

                	public void windowDeactivated(WindowEvent event) {}

                	public void windowActivated(WindowEvent event) {}

                	public void windowDeiconified(WindowEvent event) {}

                	public void windowIconified(WindowEvent event) {}

                	public void windowClosing(WindowEvent event) {}

                	public void windowOpened(WindowEvent event) {}

                });

            }
			
            // Inbox read runs only with a row selected while the Inbox tab is showing. startSize
            // is taken before the window opens, so windowClosed can tell from a smaller
            // messageVector that the message went away meanwhile, and drop its row.
            if(source.equals(read) && ip.model.size() > 0 && !ip.messageList.isSelectionEmpty() && messagesTabs.getSelectedIndex() == 0 && messagesTabs.isVisible()){

                selectedIndex = ip.messageList.getSelectedIndex();

                final String[] messageArray = ip.messageVector.get(selectedIndex);

                final int startSize = ip.messageVector.size();

                InboxWindow inWin;

				// Messages already dealt with open with the third flag false, others with it true;
				// either way the window runs on ip.inThread.
				if(ip.isDealtWith(messageArray[1])){

                    inWin = new InboxWindow(messageArray[1],getBusinessID(),false,true);

    				ip.inThread = new Thread(inWin);
    
    				ip.inThread.start();

                }
				else{

                    inWin = new InboxWindow(messageArray[1],getBusinessID(),true,true);

                    ip.inThread = new Thread(inWin);
    
                   	ip.inThread.start();

                }

				ip.markAsRead(messageArray[1]);

                // The frame stays disabled until the child fires windowClosed. That happens only
                // when the child is disposed; hiding it alone leaves this frame locked.
                currentFrame.setEnabled(false);

                inWin.addWindowListener(new WindowListener(){

            	    public void windowClosed(WindowEvent event) {
                        
                        // getMessage is called before endSize is read, so the comparison uses the
                        // size after that call.
                        ip.getMessage();

                        // selectedIndex here is the field as it stands when the window closes. For
                        // the first row (index 0) the panel's read and delete buttons are also
                        // disabled once the row is gone.
                        if(selectedIndex > 0){

                            int endSize = ip.messageVector.size();

                            if(startSize > endSize && ip.model.getSize() > 0){
                            
                                ip.model.removeElementAt(selectedIndex);

                            }

                        }
                        else{

                            int endSize = ip.messageVector.size();

                            if(startSize > endSize){

                                ip.model.removeElementAt(selectedIndex);    

                                ip.readButton.setEnabled(false);
	
            				    ip.deleteButton.setEnabled(false);

                            }

                        }


				        ip.refreshList();

                        currentFrame.setEnabled(true);

                    }

                	public void windowDeactivated(WindowEvent event) {}

                	public void windowActivated(WindowEvent event) {}

                	public void windowDeiconified(WindowEvent event) {}

                	public void windowIconified(WindowEvent event) {}

                	public void windowClosing(WindowEvent event) {}

                	public void windowOpened(WindowEvent event) {}

                });	

            }

			// Outbox counterpart of the Inbox read above, for tab index 1, with the same size
			// check on close.
			if(source.equals(read) && op.model.size() > 0 && !op.messageList.isSelectionEmpty() && messagesTabs.getSelectedIndex() == 1 && messagesTabs.isVisible()){

                selectedIndex = op.messageList.getSelectedIndex();

                final String[] messageArray = op.messageVector.get(selectedIndex);
                	
				final int startSize = op.messageVector.size();

                OutboxWindow outWin = new OutboxWindow(messageArray[1],getBusinessID());

                op.outThread = new Thread(outWin);

                op.outThread.start();
					
				op.markAsRead(messageArray[1]);

                currentFrame.setEnabled(false);

                outWin.addWindowListener(new WindowListener(){

            	    public void windowClosed(WindowEvent event) {
                        
                        op.getMessage();

                        if(selectedIndex > 0){

                            int endSize = op.messageVector.size();

                            if(startSize > endSize && op.model.getSize() > 0){
                            
                                op.model.removeElementAt(selectedIndex);

                            }

                        }
                        else{

                            int endSize = op.messageVector.size();

                            if(startSize > endSize){

                                op.model.removeElementAt(selectedIndex);    

                                op.readButton.setEnabled(false);
	
            				    op.deleteButton.setEnabled(false);

                            }

                        }


				        op.refreshList();

                        currentFrame.setEnabled(true);

                    }

                	public void windowDeactivated(WindowEvent event) {}

                	public void windowActivated(WindowEvent event) {}

                	public void windowDeiconified(WindowEvent event) {}

                	public void windowIconified(WindowEvent event) {}

                	public void windowClosing(WindowEvent event) {}

                	public void windowOpened(WindowEvent event) {}

                });	

            }

			// Reply opens only for Inbox messages not yet dealt with; otherwise the click does
			// nothing. Sender ID and subject each cost a separate server call before the window
			// opens.
			if(source.equals(reply) && ip.model.size() > 0 && !ip.messageList.isSelectionEmpty() && messagesTabs.getSelectedIndex() == 0 && messagesTabs.isVisible()){

                selectedIndex = ip.messageList.getSelectedIndex();

                String[] messageArray = ip.messageVector.get(selectedIndex);
 
				if(!ip.isDealtWith(messageArray[1])){

                    InboxReplyWindow inRepWin = new InboxReplyWindow(getBusinessID(),getFromBusinessID(messageArray[1]),messageArray[1],getSubject(messageArray[1]));

                    currentFrame.setEnabled(false);

                    inRepWin.addWindowListener(new WindowListener(){

            	        public void windowClosed(WindowEvent event) {

                            currentFrame.setEnabled(true);

                        }

                	    public void windowDeactivated(WindowEvent event) {}
    
                	    public void windowActivated(WindowEvent event) {}
    
                	    public void windowDeiconified(WindowEvent event) {}
    
                	    public void windowIconified(WindowEvent event) {}
    
                    	public void windowClosing(WindowEvent event) {}
    
                    	public void windowOpened(WindowEvent event) {}

                    });	

                }

            }

			// Any answer other than Yes, including closing the dialog, leaves the message alone.
			// After a Yes the message is deleted, getMessage runs, and the selected row leaves the
			// list model. On row 0 the panel's buttons are disabled too.
			if(source.equals(delete) && ip.model.size() > 0 && !ip.messageList.isSelectionEmpty() && messagesTabs.getSelectedIndex() == 0 && messagesTabs.isVisible()){

                selectedIndex = ip.messageList.getSelectedIndex();

                String[] messageArray = ip.messageVector.get(selectedIndex);

				int response = JOptionPane.showConfirmDialog(null,"Are you sure you want to delete this message?","Message Delete: "+messageArray[0],JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
					
				if(response == JOptionPane.YES_OPTION){
							
					ip.deleteMessage(messageArray[1]);

                    ip.getMessage();

                    if(selectedIndex > 0){
                            
                        ip.model.removeElementAt(selectedIndex);

                    }
                    else{

                        ip.model.removeElementAt(selectedIndex);
                     
                        ip.readButton.setEnabled(false);
	
            		    ip.deleteButton.setEnabled(false);

                    }


					ip.refreshList();

				}

			}
		
			// Outbox counterpart of the delete above, for tab index 1.
			if(source.equals(delete) && op.model.size() > 0 && !op.messageList.isSelectionEmpty() && messagesTabs.getSelectedIndex() == 1 && messagesTabs.isVisible()){

                selectedIndex = op.messageList.getSelectedIndex();

                String[] messageArray = op.messageVector.get(selectedIndex);

				int response = JOptionPane.showConfirmDialog(null,"Are you sure you want to delete this message?","Message Delete: "+messageArray[0],JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
					
				if(response == JOptionPane.YES_OPTION){
							
					op.deleteMessage(messageArray[1]);

                    op.getMessage();

                    if(selectedIndex > 0){
                            
                        op.model.removeElementAt(selectedIndex);

                    }
                    else{

                        op.model.removeElementAt(selectedIndex);
                     
                        op.readButton.setEnabled(false);
	
            		    op.deleteButton.setEnabled(false);

                    }

					op.refreshList();

				}

			}

            // Forward works only on an Inbox selection; the frame is disabled until the Forwarder
            // window is disposed.
            if(source.equals(forward) && ip.model.size() > 0 && !ip.messageList.isSelectionEmpty() && messagesTabs.getSelectedIndex() == 0 && messagesTabs.isVisible()){

                selectedIndex = ip.messageList.getSelectedIndex();

                String[] messageArray = ip.messageVector.get(selectedIndex);

                Forwarder fwder = new Forwarder(messageArray[1],getBusinessID());

                currentFrame.setEnabled(false);

                fwder.addWindowListener(new WindowListener(){

            	    public void windowClosed(WindowEvent event) {

                        currentFrame.setEnabled(true);

                    }

                	public void windowDeactivated(WindowEvent event) {}

                	public void windowActivated(WindowEvent event) {}

                	public void windowDeiconified(WindowEvent event) {}

                	public void windowIconified(WindowEvent event) {}

                	public void windowClosing(WindowEvent event) {}

                	public void windowOpened(WindowEvent event) {}

                });	

            }
			
			// Both fields go to the server as they stand, so if they were never clicked their
			// placeholder text is the query. On any failure the error is logged and the results
			// panel keeps its previous content.
			if(source.equals(go)){
		
				try{

					XmlRpcClient server = new XmlRpcClient(server_url);

					Vector params = new Vector();

					params.addElement(what.getText());

					params.addElement(where.getText());

					Hashtable result = (Hashtable) server.execute("search.consoleSearch",params);

					String resultHTML = (String)result.get("resultHTML");

					search.searchResults.setText(resultHTML);
				    
				}
				catch (XmlRpcException exception){

                    System.err.println("SearchClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());

				}
				catch (Exception exception){

                    System.err.println("SearchClient: " + exception.toString());

				}
			
			}

		}

    }

	public void actionPerformed(ActionEvent event){
		
		Object source = event.getSource();
		
		if(source.equals(about)){
			
            String[] choice = {"Close"};

            JOptionPane.showOptionDialog(null,"The Bizline Online Business is Java-based software \ndesigned to simplify and quicken the web-based business \n functionality offered by bizline.example.\n Please report bugs to bugs@bizline.example\n\n Copyright \u00A92011 Jane Doe & John Roe","About",JOptionPane.YES_NO_OPTION,JOptionPane.PLAIN_MESSAGE,wgLogo,choice,choice[0]);
			
		}

        // Cut, copy and paste act only on the Allies message box, and only while the Allies tab is
        // showing; elsewhere these items do nothing.
        if(source.equals(copyItem) && concernTabs.isVisible() && concernTabs.getSelectedIndex() == 1){

            ap.message.message.copy();

        }

        if(source.equals(cutItem) && concernTabs.isVisible() && concernTabs.getSelectedIndex() == 1){

            ap.message.message.cut();

        }

        if(source.equals(pasteItem) && concernTabs.isVisible() && concernTabs.getSelectedIndex() == 1){

            ap.message.message.paste();

        }

        // Sends to the ally selected in ap, with alliesArray[1] as the recipient. A blank message
        // is not sent, and the box is cleared only after sendMessage returns.
        if(source.equals(sendItem) && ap.model.size() > 0 &&  ap.selectedIndex > -1){

            String[] alliesArray = ap.alliesVector.get(ap.selectedIndex);

            if(ap.message.message.getText().trim() != null && !ap.message.message.getText().trim().equals("")){

                ap.sendMessage(alliesArray[1],ap.message.message.getText());

				ap.message.message.setText("");

            }

        }

		// The catalog is capped at 40 rows. The chosen picture is copied to a temp file, scaled to
		// 320x240 and written as productPixID plus extension in userHomeDir. It is then
		// Base64-encoded and sent. addCatalogItem runs only if the upload call returned without an
		// exception.
		if(source.equals(addItem)){

			if(cp.catalogList.tableModel.getRowCount() >= 40){

				JOptionPane.showMessageDialog(null,"You have reached the maximum 40 items allocated.");

			}
			else{
		
				try{
					
					cp.server = new XmlRpcClient("http://www.bizline.example/imageRPC.php");

					File finalFile = new File("");

	        		File sourceFile = cp.getFile();

		        	if(sourceFile != null && cp.isPicture(sourceFile)){
       
						File tempFile = new File(userHomeDir,"temp"+cp.productPixID+cp.getPicExt());

						try{
                    
							FileInputStream inputFile = new FileInputStream(sourceFile);

							BufferedInputStream inputBuffer = new BufferedInputStream(inputFile);

							DataInputStream inputData = new DataInputStream(inputBuffer);
                    
							FileOutputStream outputFile = new FileOutputStream(tempFile);

							BufferedOutputStream outputBuffer = new BufferedOutputStream(outputFile);

							DataOutputStream outputData = new DataOutputStream(outputBuffer);
                    
						  	try{
                       
								// readByte throws EOFException at the end of the file, so this
								// loop ends only through the catch below. That is why closing,
								// scaling and writing all live in the catch.
								while(true){

									outputData.write(inputData.readByte());
					
								}
                        
							}
							catch(EOFException eof){
                        
								// Both streams are closed before ImageIO reads tempFile; closing
								// the output flushes its buffer, so the image read back is
								// complete.
								inputData.close();
                        
								outputData.close();

								BufferedImage image = ImageIO.read(tempFile);

								// The picture is stretched, not fitted: 640x480 is halved exactly,
								// while 1000x500 is squeezed to 320x240 and changes shape.
								BufferedImage resized = resize(image,320,240);

								finalFile = new File(userHomeDir,cp.productPixID+cp.getPicExt());

								ImageIO.write(resized, cp.getActualExt(tempFile), finalFile);

								tempFile.delete();

							}
                    
						}
						catch(IOException ioe){

							// A copy failure returns before anything is uploaded or added.
							System.out.println("Error - " + ioe.toString()); 
							return;
						} 
			
					String encodedImage = codeBase64(finalFile.toString());

					Vector params = new Vector();

	           		params.addElement(encodedImage);
	           		params.addElement(cp.productPixID+cp.getPicExt());

					cp.server.execute("image.imageRPC",params);

					cp.addCatalogItem();
					
					}

			   	}
			   	catch (XmlRpcException exception){

					System.err.println("SearchClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());

			    }
			   	catch (Exception exception){

					System.err.println("SearchClient: " + exception.toString());

			    }

			}
		
        }

        // Title must be under 100 characters and message under 255, matching bupTitleCharsLeft 99
        // and bupMessageCharsLeft 254. Blank text after trimming is refused. A refused publish
        // shows no message.
        if(source.equals(publishItem) && bup.title.getText() != null && bup.message.message.getText() != null && !bup.title.getText().trim().equals("") && !bup.message.message.getText().trim().equals("") && bup.title.getText().length() < 100 && bup.message.message.getText().length() < 255){

            bup.setUpdate(bup.title.getText(),bup.message.message.getText());

			bup.title.setText("");

			bup.message.message.setText("");

			// The new title is read back as getUpdate().get(0) and put at the top of the list, so
			// this relies on the newest update coming first.
			String[] newArrayUpdate = (String[])bup.getUpdate().get(0);

			String newUpdateTitle = newArrayUpdate[0];

            bup.model.add(0,newUpdateTitle);

        }

        // updateCatalogContents runs only when the table has rows, but the changes button is
        // disabled either way.
        if(source.equals(updateItem)){

			if(cp.catalogList.table.getRowCount() > 0){

				cp.updateCatalogContents();

			}

            cp.updateChangesButton.setEnabled(false);

        }

        // dispose does not fire windowClosing, so EXIT_ON_CLOSE is not applied on this path.
        if(source.equals(closeItem)){

            dispose();

        }

	}

    /**
     * Each tab panel loads in its own thread, started the first time its tab is shown. A Thread
     * can be started only once, so each start is guarded by its AlreadySelected flag; without the
     * guard a second visit throws IllegalThreadStateException. Product Orders has no flag because
     * its thread is started in the constructor, where that tab is selected first.
     */
    public void stateChanged(ChangeEvent event){

        Object source = event.getSource();
       
	    if(source.equals(businessTabs)){

		    if(businessTabs.getSelectedIndex() == 1 && !srpTabAlreadySelected){

    			srpThread.start();

	    		srpTabAlreadySelected = true;

		    }

		    if(businessTabs.getSelectedIndex() == 2 && !cpTabAlreadySelected){

			    cpThread.start();

    			cpTabAlreadySelected = true;

	    	}
	
	    	if(businessTabs.getSelectedIndex() == 3 && !bupTabAlreadySelected){

		    	bupThread.start();

	    		bupTabAlreadySelected = true;

    		}
	
	    	if(businessTabs.getSelectedIndex() == 4 && !ppTabAlreadySelected){

		    	ppThread.start();

	    		ppTabAlreadySelected = true;

    		}

    	}

		if(source.equals(concernTabs)){

			if(concernTabs.getSelectedIndex() == 0 && !arpTabAlreadySelected){

        		arpThread.start();

        		arpTabAlreadySelected = true;

        	}

	     	if(concernTabs.getSelectedIndex() == 1 && !apTabAlreadySelected){

		    	apThread.start();

		    	apTabAlreadySelected = true;

	    	}

		}

		if(source.equals(messagesTabs)){

			if(messagesTabs.getSelectedIndex() == 0 && !ipTabAlreadySelected){

    			ipThread.start();

	    		ipTabAlreadySelected = true;

		    }

		    if(messagesTabs.getSelectedIndex() == 1 && !opTabAlreadySelected){

			    opThread.start();

    			opTabAlreadySelected = true;

	    	}
	
		}

	}

	/**
	 * Repaints on enter and exit for the buttons and search fields this frame listens to.
	 */
	public void mouseExited(MouseEvent event) {

        repaint();

    }

    public void mousePressed(MouseEvent event) {

    }

    public void mouseReleased(MouseEvent event) {}

    public void mouseEntered(MouseEvent event) {

        repaint();

    }

	/**
	 * A click on a group node swaps in its tab pane; a click on a leaf also selects the matching
	 * tab. setSelectedIndex fires stateChanged when the index changes, and that may already have
	 * started the thread and set its flag. The flag check after it is what stops a second start.
	 */
	public void valueChanged(TreeSelectionEvent event){

        if ( tree.tree.getLastSelectedPathComponent().toString().equals("Business") ){

            makeBusinessVisible();
			
            repaint();

        }

        if ( tree.tree.getLastSelectedPathComponent().toString().equals("Concern") ){

			makeConcernVisible();

			repaint();

			if(!arpTabAlreadySelected){

				arpThread.start();

				arpTabAlreadySelected = true;

			}

		}

        if ( tree.tree.getLastSelectedPathComponent().toString().equals("Messages") ){

			makeMessagesVisible();

			repaint();

			if(!ipTabAlreadySelected){

				ipThread.start();

				ipTabAlreadySelected = true;

			}
			
		}

        // TreePath.toString joins the path with ", ", so the doubled space before the leaf name
        // belongs to the leaf's own text. These strings must match the tree exactly, or the click
        // selects nothing.
        if ( tree.tree.getSelectionPath().toString().equals("[root, Concern,  Alliance Requests]") ){

			makeConcernVisible();

			concernTabs.setSelectedIndex(0);

			if(!arpTabAlreadySelected){

				arpThread.start();

				arpTabAlreadySelected = true;

			}
		
		}

        if ( tree.tree.getSelectionPath().toString().equals("[root, Concern,  Allies]") ){

			makeConcernVisible();

			concernTabs.setSelectedIndex(1);

			if(!apTabAlreadySelected){

				apThread.start();

				apTabAlreadySelected = true;

			}
		 
		}

		if ( tree.tree.getSelectionPath().toString().equals("[root, Business,  Product Orders]") ){

            makeBusinessVisible();
			
            businessTabs.setSelectedIndex(0);
			
        }

		if ( tree.tree.getSelectionPath().toString().equals("[root, Business,  Service Requests]") ){

            makeBusinessVisible();
			
			businessTabs.setSelectedIndex(1);
			
			if(!srpTabAlreadySelected){

				srpThread.start();

				srpTabAlreadySelected = true;

			}
			
        }

		if ( tree.tree.getSelectionPath().toString().equals("[root, Business,  Catalog]") ){

            makeBusinessVisible();
			
			businessTabs.setSelectedIndex(2);
			
			if(!cpTabAlreadySelected){

				cpThread.start();

				cpTabAlreadySelected = true;

			}
			
        }

		if ( tree.tree.getSelectionPath().toString().equals("[root, Business,  Business Updates]") ){

            makeBusinessVisible();
			
			businessTabs.setSelectedIndex(3);

			if(!bupTabAlreadySelected){

				bupThread.start();

				bupTabAlreadySelected = true;

			}
			
        }

		if ( tree.tree.getSelectionPath().toString().equals("[root, Business,  Profile]") ){

            makeBusinessVisible();
			
			businessTabs.setSelectedIndex(4);

			if(!ppTabAlreadySelected){

				ppThread.start();

				ppTabAlreadySelected = true;

			}
			
        }

        if ( tree.tree.getSelectionPath().toString().equals("[root, Messages,  Inbox]") ){

            makeMessagesVisible();
			
			messagesTabs.setSelectedIndex(0);

			if(!ipTabAlreadySelected){

				ipThread.start();

				ipTabAlreadySelected = true;

			}
			
        }

		if ( tree.tree.getSelectionPath().toString().equals("[root, Messages,  Outbox]") ){

            makeMessagesVisible();
			
			messagesTabs.setSelectedIndex(1);
			
			if(!opTabAlreadySelected){

				opThread.start();

				opTabAlreadySelected = true;

			}
			
        }

    }

	public void focusGained(FocusEvent event){}

	public void focusLost(FocusEvent event){}

    /**
     * These activate and deactivate methods only set the flag and repaint.
     */
    public void activateForward(){

        forwardIsActive = true;

        repaint();

    }

	public void keyReleased(KeyEvent event){}

	public void keyPressed(KeyEvent event){}

	public void keyTyped(KeyEvent event){}

    public void deactivateForward(){

        forwardIsActive = false;

        repaint();

    }

    public void activateDelete(){

        deleteIsActive = true;

        repaint();

    }

    public void deactivateDelete(){

        deleteIsActive = false;

        repaint();

    }

    public void activateRead(){

        readIsActive = true;

        repaint();

    }

    public void deactivateRead(){

        readIsActive = false;

        repaint();

    }

    public void activateWrite(){

        writeIsActive = true;

        repaint();

    }

    public void deactivateWrite(){

        writeIsActive = false;

        repaint();

    }

    public void activateReply(){

        replyIsActive = true;

        repaint();

    }

    public void deactivateReply(){

        replyIsActive = false;

        repaint();

    }

	/**
	 * A look-and-feel change does not restyle components that already exist, hence
	 * updateComponentTreeUI on this frame. A failure is logged and the current look kept.
	 */
	private void setLookAndFeel(){

	    try{

            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()); 

			SwingUtilities.updateComponentTreeUI(this);

	    }
		catch(Exception e){
  			
            System.err.println("Couldn't use the system look and feel "+ e);

		}

    }

  	/**
  	 * Runs before any window is built, so components are created with the system look from the
  	 * start.
  	 */
  	public static void setInitialLookAndFeel(){

		try {
    			    
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		}
		catch(Exception e){

      			System.err.println("Couldn't use the system look and feel "+ e);

		}

  	}

    /**
     * Polls Login's static flags every 500 ms until a login or a registration passes. It then
     * opens the console with the matching user ID and disposes the wizard. Any other origin keeps
     * it waiting.
     */
    public static void main(String[] arguments) {

		setInitialLookAndFeel(); 

        FileSystemView filesys = FileSystemView.getFileSystemView();

		File home = filesys.getHomeDirectory();

        boolean readyForConsole = false;

        LoginWizard lw = new LoginWizard();

        while(!readyForConsole){
 
            if(Login.passButtonClicked && Login.origin.equals("login")){

            	lw.setVisible(false);
            	
                new ConsoleWindow(lw.getUserIDForLogin(),home.toString());

            	lw.dispose();

                readyForConsole = true;

            }

            if(Login.passButtonClicked && Login.origin.equals("registration")){
 
            	lw.setVisible(false);
 
                new ConsoleWindow(lw.getUserID(),home.toString());

            	lw.dispose();

                readyForConsole = true;

            }

            try{
					
				Thread.sleep(500);
			
			}
			catch(InterruptedException ie){}

        }
	
    }

    private void addComponents(Component component, int gridx, int gridy, int gridwidth, int gridheight, int weightx, int weighty, int anchor, int fill){
		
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
     * centerPanel holds leftPanel at index 0 and the pane on show at index 1. The old pane is
     * removed before the new one is added, because BorderLayout keeps one component in CENTER, and
     * add without a constraint puts it there.
     */
    public void makeBusinessVisible(){

		businessTabs.setVisible(true);
	
		concernTabs.setVisible(false);
        
		messagesTabs.setVisible(false);
		
		Component old = centerPanel.getComponent(1);
        
		if(centerPanel.getComponentCount() == 2){
            
			centerPanel.remove(old);

		}
		
		centerPanel.add(businessTabs);

    }

    public void makeConcernVisible(){

        businessTabs.setVisible(false);
	
	    concernTabs.setVisible(true);

		messagesTabs.setVisible(false);

	 	Component old = centerPanel.getComponent(1);

	 	if(centerPanel.getComponentCount() == 2){

    		centerPanel.remove(old);

    	}

    	centerPanel.add(concernTabs);

    }

	public void makeMessagesVisible(){

		businessTabs.setVisible(false);

        concernTabs.setVisible(false);

        messagesTabs.setVisible(true);

	 	Component old = centerPanel.getComponent(1);

	 	if(centerPanel.getComponentCount() == 2){

		    centerPanel.remove(old);

    	}

    	centerPanel.add(messagesTabs);
    
    }

	/**
	 * One blocking XML-RPC call with a new client each time. It returns "" if the call fails, and
	 * null if the reply has no business_id. It is called afresh by every compose, read, reply and
	 * forward.
	 */
	public String getBusinessID(){

		String businessID = "";

		try{

		    consoleTransactions = new XmlRpcClient(console_server);
		
			Vector params = new Vector();	

					params.addElement(userID);

				Hashtable result = (Hashtable) consoleTransactions.execute("consoleWindow.getBusinessID",params);

			businessID = (String)result.get("business_id");
	
		}
    	catch (XmlRpcException exception){

        	System.err.println("SearchClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());

    	}
    	catch(Exception e){

			System.out.println("Error: "+e.toString()+e.getMessage());

    	}

   		return businessID;

	}

	/**
	 * Same pattern as getBusinessID, keyed by message ID. It gives "" on failure and null when
	 * from_business_id is absent.
	 */
	public String getFromBusinessID(String messageID){

		String fromBusinessID = "";

		try{

		    consoleTransactions = new XmlRpcClient(console_server);
		
			Vector params = new Vector();	

				params.addElement(messageID);

				Hashtable result = (Hashtable) consoleTransactions.execute("consoleWindow.getFromBusinessID",params);

			fromBusinessID = (String)result.get("from_business_id");
	
		}
    	catch (XmlRpcException exception){

        	System.err.println("SearchClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());

    	}
    	catch(Exception e){

			System.out.println("Error: "+e.toString()+e.getMessage());

    	}

    return fromBusinessID;

	}

	/**
	 * Same pattern, keyed by message ID. It gives "" on failure and null when subject is absent.
	 */
	public String getSubject(String messageID){

		String subject = "";

		try{

		    consoleTransactions = new XmlRpcClient(console_server);
		
			Vector params = new Vector();	

				params.addElement(messageID);

				Hashtable result = (Hashtable) consoleTransactions.execute("consoleWindow.getSubject",params);

			subject = (String)result.get("subject");
	
		}
    	catch (XmlRpcException exception){

        	System.err.println("SearchClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());

    	}
    	catch(Exception e){

			System.out.println("Error: "+e.toString()+e.getMessage());

    	}

   		return subject;

	}

	/**
	 * Drops only the first character: "xfile.gif" gives "file.gif", and an empty name gives "".
	 */
	public static String removePrefix(String fileName){

    	int fileNameLength = fileName.length();

    	StringBuffer cleanFileName = new StringBuffer();

    	for( int i = 1; i < fileNameLength; i++ ){

        	char letter = fileName.charAt(i);	

	        cleanFileName.append(letter);

    	}

    	return cleanFileName.toString();

	}

	/**
	 * Drops the last 32 characters: a 40-character name keeps its first 8, and a name of 32 or
	 * fewer gives "".
	 */
	public static String removeSuffix(String fileName){

    	int fileNameLength = fileName.length();

    	StringBuffer cleanFileName = new StringBuffer();

    	for( int i = 0; i < ( fileNameLength - 32 ); i++ ){

	        char letter = fileName.charAt(i);	

	        cleanFileName.append(letter);

    	}

    	return cleanFileName.toString();

	}

	/**
	 * Scales to exactly width by height without keeping the aspect ratio. Type 0 is TYPE_CUSTOM,
	 * which the BufferedImage constructor rejects, so ARGB is used instead. The Src composite
	 * copies source pixels, alpha included, rather than blending them.
	 */
	public static BufferedImage resize(BufferedImage image, int width, int height){
        
		int type = image.getType() == 0? BufferedImage.TYPE_INT_ARGB : image.getType();

    	BufferedImage resizedImage = new BufferedImage(width, height, type);

    	Graphics2D g = resizedImage.createGraphics();

    	g.setComposite(AlphaComposite.Src);

	    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);

	    g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    	g.drawImage(image, 0, 0, width, height, null);

    	g.dispose();

    	return resizedImage;

	}

    /**
     * Returns the file as MIME Base64 in 76-character lines ended by '\n', with one more '\n'
     * after each read. The buffer is sized by readAndCountFile, so one read normally takes the
     * whole file. Example: a 300-byte file gives 400 characters, that is five lines of 76 and one
     * of 20.
     */
    public String codeBase64(String filePath) {
        byte[] buffer_code = new byte[readAndCountFile(filePath)];

        StringBuffer code = new StringBuffer();

        String s;
        
		int cnt = 0;

        try
        {
            InputStream is = new BufferedInputStream(new FileInputStream(filePath));

            while ((cnt = is.read(buffer_code)) != -1)
            {
                s = Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(buffer_code);
                code.append(s + "\n");
            }
            is.close();

        } catch (IOException e) {
            System.out.println(e.getMessage());
        }

        return code.toString();
    }

    /*
     read the bytes and count
     the number read for the
     array size
     */

    public int readAndCountFile(String file) {
        // On an IOException the count reached so far is returned, so a file that cannot be opened
        // gives 0.
        int count = 0;

        try{

            int input = 0;
            FileInputStream inputFile = new FileInputStream(file);
            BufferedInputStream inputBuffer = new BufferedInputStream(inputFile);
            
            while( (input = inputBuffer.read()) != -1){

                count++;

            }
            inputBuffer.close();

            return count;

        }
        catch(IOException ioe){

            System.out.println("Error - " + ioe.toString());

        }

		return count;

    }

	/**
	 * Same pattern, keyed by userID. The constructor uses it for the window title, so a failed
	 * call leaves the title starting with " - ".
	 */
	public String getBusinessName(){

		String businessName = "";

		try{

		    consoleTransactions = new XmlRpcClient(console_server);
		
			Vector params = new Vector();	

				params.addElement(userID);

				Hashtable result = (Hashtable) consoleTransactions.execute("consoleWindow.getBusinessName",params);

			businessName = (String)result.get("business_name");
	
		}
    	catch (XmlRpcException exception){

        	System.err.println("SearchClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());

    	}
    	catch(Exception e){

			System.out.println("Error: "+e.toString()+e.getMessage());

    	}

   		return businessName;

	}

}
