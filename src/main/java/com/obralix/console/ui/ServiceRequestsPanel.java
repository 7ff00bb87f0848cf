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
 * Lists the user's service requests fetched over XML-RPC and opens, marks read or deletes them by
 * list double-click, right-click menu, buttons or Enter. Row order in model and requestVector must
 * match, since every action maps a list index straight into requestVector.
 */
public class ServiceRequestsPanel extends JPanel implements MouseListener, KeyListener, FocusListener, Runnable{
    GridBagLayout gridbag;
    GridBagConstraints constraints;

    JList serviceRequestList;

    JButton readRequestButton;
    JButton deleteRequestButton;

    Component popupComponent;

    /**
     * Holds only the titles. Row i shows the title of requestVector entry i.
     */
    final DefaultListModel model = new DefaultListModel();

    String userID;

    String dbase,
           dbaseDriver,
           dbaseUser,
           dbasePassword,
           requestTitle,
           requestID;

    /**
     * Each entry is {title, id}. For a server row of ("Leak", 7) it holds {"Service Request -
     * Leak", "7"}.
     */
    Vector<String[]> requestVector = new Vector<String[]>();

    Point location;

    /**
     * Stays -1 until a button or Enter picks a row. Close listeners read it later, so a second
     * pick before a window closes changes which row they remove.
     */
    int selectedIndex = -1;

    private final static String service_server = "http://requests.example/serviceRequestsPanel.php";
    XmlRpcClient serviceTransactions;

    JLabel pleaseWait;

    Thread servReqThread;

    JFrame parentFrame;

    /**
     * Holds whichever vector getRequest last handed to getList or refreshList. Entries are
     * String[] pairs like requestVector.
     */
    Vector requestBuffer;

    /**
     * Only puts up the wait label. The list and its server calls are built in run, which swaps in
     * the grid layout.
     */
    public ServiceRequestsPanel(String userID, JFrame parentFrame){
        gridbag = new GridBagLayout();

        this.userID = userID;
        this.parentFrame = parentFrame;

        pleaseWait = new JLabel("Accessing your service requests. Please wait... ");
        add(pleaseWait);
    }

    /**
     * Builds the list from the server, replaces the wait label with the grid and repaints the
     * frame.
     */
    public void run(){
        JLabel emptySpace01 = new JLabel(""),
               directions = new JLabel("Read or Delete your Service Requests here: "),
               emptySpace02 = new JLabel(""),
               emptySpace03 = new JLabel("");

        // getList fills both model and requestBuffer. The loop below indexes requestBuffer by
        // model.size(), which is only equal when model started empty.
        serviceRequestList = new JList(getList());
        final Vector<String> tempReqVector = new Vector<String>();
        for(int i = 0; i < model.size(); i++){
            String[] requested = (String[])requestBuffer.get(i);
            tempReqVector.add(requested[1]);
        }
        // The renderer looks up read state by row index in this ID list.
        serviceRequestList.setCellRenderer(new BlueWhiteBoldRenderer(tempReqVector));

        serviceRequestList.addMouseListener(this);
        serviceRequestList.addKeyListener(this);
        serviceRequestList.addFocusListener(this);

        JScrollPane requestScroll = new JScrollPane(serviceRequestList,
                                                  JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                  JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        JLabel emptySpace04 = new JLabel(""),
               emptySpace05 = new JLabel("");

        readRequestButton = new JButton("Read Request");
        readRequestButton.addMouseListener(this);
        readRequestButton.setEnabled(false);

        deleteRequestButton = new JButton("Delete Request");
        deleteRequestButton.setEnabled(false);
        deleteRequestButton.addMouseListener(this);

        JPanel buttonHolder = new JPanel();
        buttonHolder.setLayout(new GridLayout(1,2));
        buttonHolder.add(readRequestButton);
        buttonHolder.add(deleteRequestButton);

        JLabel emptySpace06 = new JLabel("");

        setLayout(gridbag);

        // The label was added under the default layout without grid constraints, so it is taken
        // out before the grid is filled.
        remove(pleaseWait);

        // Columns weigh 12/86/12 and rows 4/74/4. Of 110 spare pixels of width the middle column
        // gets 86, and of 82 spare pixels of height the list row gets 74.
        addComponents(emptySpace01, 0, 0, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        addComponents(directions, 1, 0, 1, 1, 86, 4, GridBagConstraints.WEST, GridBagConstraints.NONE);
        addComponents(emptySpace02, 2, 0, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

        addComponents(emptySpace03, 0, 1, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        addComponents(requestScroll, 1, 1, 1, 1, 86, 74, GridBagConstraints.WEST, GridBagConstraints.BOTH);
        addComponents(emptySpace04, 2, 1, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

        addComponents(emptySpace05, 0, 2, 1, 1, 12, 4, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
        addComponents(buttonHolder, 1, 2, 1, 1, 86, 4, GridBagConstraints.EAST, GridBagConstraints.NONE);
        addComponents(emptySpace06, 2, 2, 1, 1, 12, 4, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

        //Refreshes the JFrame in which this JPanel is located.
        parentFrame.repaint();
    }

    /**
     * Places one component in the grid. Weights are ints here, widened to the double fields.
     */
    private void addComponents(Component component, int gridx, int gridy, int gridwidth, int gridheight,
                               int weightx, int weighty, int anchor, int fill){
        constraints = new GridBagConstraints();

        constraints.gridx = gridx;
        constraints.gridy = gridy;
        constraints.gridwidth = gridwidth;
        constraints.gridheight = gridheight;
        constraints.weightx = weightx;
        constraints.weighty = weighty;
        constraints.anchor = anchor;
        constraints.fill = fill;

        // GridBagLayout keeps its own copy, so later changes to constraints don't move this
        // component.
        gridbag.setConstraints(component, constraints);
        add(component);
    }

    /**
     * Handles list double-click, right-click menu and button clicks. The click point is kept in
     * location so the menu actions resolve the row the user right-clicked.
     */
    public void mouseClicked(MouseEvent event){
        Object source = event.getSource();
        int button = event.getButton();
        int clicks = event.getClickCount();
        location = event.getPoint();

        JPopupMenu popup = new JPopupMenu();
        JMenuItem popupRead = new JMenuItem("Read");
        JMenuItem popupDelete = new JMenuItem("Delete");

        //Double left-click on the list reads the request.
        if(button == MouseEvent.BUTTON1 && clicks == 2
           && model.size() > 0 && deleteRequestButton.isEnabled()
           && !serviceRequestList.isSelectionEmpty()
           && source.equals(serviceRequestList)){
            // locationToIndex returns the nearest row, so a double-click below the last row opens
            // the last one.
            final int i = serviceRequestList.locationToIndex(location);
            final String[] requestsArray = requestVector.get(i);

            // Compared after the window closes. A shorter list means the request is gone and its
            // row is removed.
            final int startSize = requestVector.size();

            ServiceRequestsWindow servReq;

            // A request already dealt with opens with both flags false, an open one with both
            // true.
            if(isDealtWith(requestsArray[1])){
                servReq = new ServiceRequestsWindow(requestsArray[1], getBusinessID(), false, false);
                servReqThread = new Thread(servReq);
                servReqThread.start();
            }
            else{
                servReq = new ServiceRequestsWindow(requestsArray[1], getBusinessID(), true, true);
                servReqThread = new Thread(servReq);
                servReqThread.start();
            }

            // Marked read as soon as the window's thread is started, before the user has seen it.
            markAsRead(requestsArray[1]);

            // Kept disabled until windowClosed, which fires only once the request window is
            // disposed.
            parentFrame.setEnabled(false);

            servReq.addWindowListener(new WindowListener(){

                public void windowActivated(WindowEvent event){}

                // Reloads from the server and removes the opened row only if the list shrank.
                // Removing row 0 also disables both buttons.
                public void windowClosed(WindowEvent event){
                    getRequest();
                    if(i > 0){
                        int endSize = requestVector.size();
                        if(startSize > endSize && model.getSize() > 0){
                            model.removeElementAt(i);
                        }
                    }
                    else{
                        int endSize = requestVector.size();
                        if(startSize > endSize && model.getSize() > 0){
                            model.removeElementAt(i);
                            readRequestButton.setEnabled(false);
                            deleteRequestButton.setEnabled(false);
                        }
                    }

                    refreshList();
                    parentFrame.setEnabled(true);
                }

                public void windowClosing(WindowEvent event){}
                public void windowDeactivated(WindowEvent event){}
                public void windowDeiconified(WindowEvent event){}
                public void windowIconified(WindowEvent event){}
                public void windowOpened(WindowEvent event){}
            });
        }

        // Menu items are built on every click but only wired and shown for a right-click on a
        // non-empty list.
        if(button == MouseEvent.BUTTON3 && source.equals(serviceRequestList)
           && model.size() > 0){
            popupRead.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent event){
                    // Uses the point of the right-click, not of the menu click, to find the row.
                    final int i = serviceRequestList.locationToIndex(location);
                    String[] requestsArray = requestVector.get(i);

                    final int startSize = requestVector.size();

                    ServiceRequestsWindow servReq;

                    if(isDealtWith(requestsArray[1])){
                        servReq = new ServiceRequestsWindow(requestsArray[1], getBusinessID(), false, false);
                        servReqThread = new Thread(servReq);
                        servReqThread.start();
                    }
                    else{
                        servReq = new ServiceRequestsWindow(requestsArray[1], getBusinessID(), true, true);
                        servReqThread = new Thread(servReq);
                        servReqThread.start();
                    }

                    markAsRead(requestsArray[1]);

                    parentFrame.setEnabled(false);

                    servReq.addWindowListener(new WindowListener(){

                        public void windowActivated(WindowEvent event){}

                        public void windowClosed(WindowEvent event){
                            getRequest();
                            if(i > 0){
                                int endSize = requestVector.size();
                                if(startSize > endSize && model.getSize() > 0){
                                    model.removeElementAt(i);
                                }
                            }
                            else{
                                int endSize = requestVector.size();
                                if(startSize > endSize && model.getSize() > 0){
                                    model.removeElementAt(i);
                                    readRequestButton.setEnabled(false);
                                    deleteRequestButton.setEnabled(false);
                                }
                            }

                            refreshList();
                            parentFrame.setEnabled(true);
                        }

                        public void windowClosing(WindowEvent event){}
                        public void windowDeactivated(WindowEvent event){}
                        public void windowDeiconified(WindowEvent event){}
                        public void windowIconified(WindowEvent event){}
                        public void windowOpened(WindowEvent event){}
                    });
                }
            });

            popupDelete.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent event){
                    final int i = serviceRequestList.locationToIndex(location);
                    String[] requestsArray = requestVector.get(i);

                    int response = JOptionPane.showConfirmDialog(null, "Are you sure you want to delete this request?",
                                                                 "Request Delete: " + requestsArray[0],
                                                                 JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

                    if(response == JOptionPane.YES_OPTION){
                        // On failure the model is left as it is and nothing is reloaded.
                        if (!deleteRequest(requestsArray[1])) { JOptionPane.showMessageDialog(null, "The request could not be deleted. Please try again."); return; }
                        getRequest();
                        if(selectedIndex > 0){
                            model.removeElementAt(i);
                        }
                        else{
                            model.removeElementAt(i);
                            readRequestButton.setEnabled(false);
                            deleteRequestButton.setEnabled(false);
                        }

                        refreshList();
                    }
                }
            });

            popup.add(popupRead);
            popup.add(popupDelete);
            // The menu is positioned relative to the list, where location was measured.
            popupComponent = (Component)source;

            popup.show(popupComponent, location.x, location.y);
        }

        if(button == MouseEvent.BUTTON1){
            if(source.equals(readRequestButton) && model.size() > 0 && !serviceRequestList.isSelectionEmpty()){
                // Stored in the field rather than a local so the close listener below can read it.
                selectedIndex = serviceRequestList.getSelectedIndex();
                String[] requestsArray = requestVector.get(selectedIndex);

                final int startSize = requestVector.size();

                ServiceRequestsWindow servReq;

                if(isDealtWith(requestsArray[1])){
                    servReq = new ServiceRequestsWindow(requestsArray[1], getBusinessID(), false, false);
                    servReqThread = new Thread(servReq);
                    servReqThread.start();
                }
                else{
                    servReq = new ServiceRequestsWindow(requestsArray[1], getBusinessID(), true, true);
                    servReqThread = new Thread(servReq);
                    servReqThread.start();
                }

                markAsRead(requestsArray[1]);

                parentFrame.setEnabled(false);

                servReq.addWindowListener(new WindowListener(){

                    public void windowActivated(WindowEvent event){}

                    public void windowClosed(WindowEvent event){
                        getRequest();
                        if(selectedIndex > 0){
                            int endSize = requestVector.size();
                            if(startSize > endSize && model.getSize() > 0){
                                model.removeElementAt(selectedIndex);
                            }
                        }
                        else{
                            int endSize = requestVector.size();
                            if(startSize > endSize){
                                model.removeElementAt(selectedIndex);
                                readRequestButton.setEnabled(false);
                                deleteRequestButton.setEnabled(false);
                            }
                        }

                        refreshList();
                        parentFrame.setEnabled(true);
                    }

                    public void windowClosing(WindowEvent event){}
                    public void windowDeactivated(WindowEvent event){}
                    public void windowDeiconified(WindowEvent event){}
                    public void windowIconified(WindowEvent event){}
                    public void windowOpened(WindowEvent event){}
                });
            }

            if(source.equals(deleteRequestButton) && model.size() > 0 && !serviceRequestList.isSelectionEmpty()){
                selectedIndex = serviceRequestList.getSelectedIndex();
                String[] requestsArray = requestVector.get(selectedIndex);

                int response = JOptionPane.showConfirmDialog(null, "Are you sure you want to delete this request?",
                                                             "Request Delete: " + requestsArray[0],
                                                             JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

                if(response == JOptionPane.YES_OPTION){
                    if (!deleteRequest(requestsArray[1])) { JOptionPane.showMessageDialog(null, "The request could not be deleted. Please try again."); return; }
                    getRequest();
                    if(selectedIndex > 0){
                        model.removeElementAt(selectedIndex);
                    }
                    else{
                        model.removeElementAt(selectedIndex);
                        readRequestButton.setEnabled(false);
                        deleteRequestButton.setEnabled(false);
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

    public void keyReleased(KeyEvent event){}
    public void keyTyped(KeyEvent event){}

    /**
     * Enter is matched by the key's text, not its key code.
     */
    public void keyPressed(KeyEvent event){
        Object source = event.getSource();
        String key = KeyEvent.getKeyText(event.getKeyCode());

        // Opens the selected request like a double-click does.
        if(source.equals(serviceRequestList) && model.size() > 0 && !serviceRequestList.isSelectionEmpty() && key.equals("Enter")){
            selectedIndex = serviceRequestList.getSelectedIndex();
            String[] requestsArray = requestVector.get(selectedIndex);

            final int startSize = requestVector.size();

            ServiceRequestsWindow servReq;

            if(isDealtWith(requestsArray[1])){
                servReq = new ServiceRequestsWindow(requestsArray[1], getBusinessID(), false, false);
                servReqThread = new Thread(servReq);
                servReqThread.start();
            }
            else{
                servReq = new ServiceRequestsWindow(requestsArray[1], getBusinessID(), true, true);
                servReqThread = new Thread(servReq);
                servReqThread.start();
            }

            markAsRead(requestsArray[1]);

            parentFrame.setEnabled(false);

            servReq.addWindowListener(new WindowListener(){

                public void windowActivated(WindowEvent event){}

                public void windowClosed(WindowEvent event){
                    getRequest();
                    int endSize = requestVector.size();
                    if(selectedIndex > 0){
                        if(startSize > endSize && model.getSize() > 0){
                            model.removeElementAt(selectedIndex);
                        }
                    }
                    else{
                        if(startSize > endSize && model.getSize() > 0){
                            model.removeElementAt(selectedIndex);
                            readRequestButton.setEnabled(false);
                            deleteRequestButton.setEnabled(false);
                        }
                    }

                    refreshList();
                    parentFrame.setEnabled(true);
                }

                public void windowClosing(WindowEvent event){}
                public void windowDeactivated(WindowEvent event){}
                public void windowDeiconified(WindowEvent event){}
                public void windowIconified(WindowEvent event){}
                public void windowOpened(WindowEvent event){}
            });
        }
    }

    /**
     * The buttons are enabled only while the list holds focus.
     */
    public void focusGained(FocusEvent event){
        Object source = event.getSource();

        if(source.equals(serviceRequestList)){
            readRequestButton.setEnabled(true);
            deleteRequestButton.setEnabled(true);
        }
    }

    public void focusLost(FocusEvent event){
        Object source = event.getSource();

        if(source.equals(serviceRequestList)){
            readRequestButton.setEnabled(false);
            deleteRequestButton.setEnabled(false);
        }
    }

    /**
     * Appends to model without clearing it, so a second call would duplicate every title.
     */
    public DefaultListModel getList(){
        requestBuffer = getRequest();
        for(int i = 0; i < requestBuffer.size(); i++){
            String[] requestArray = (String[])requestBuffer.get(i);
            model.addElement(requestArray[0]);
        }

        return model;
    }

    /**
     * One server call per use. Returns an empty string when the call fails or the reply lacks
     * business_id.
     */
    public String getBusinessID(){
        String businessID = new String("");

        try{
            serviceTransactions = new XmlRpcClient(service_server);

            Vector<String> params = new Vector<String>();
            params.addElement(userID);
            Hashtable result = (Hashtable)serviceTransactions.execute("serviceRequestsPanel.getBusinessID", params);
            businessID = (String)result.get("business_id");
        }
        catch(XmlRpcException exception){
            System.err.println("SearchClient: XML-RPC Fault #" +
                               Integer.toString(exception.code) + ": " +
                               exception.toString());
        }
        catch(Exception e){
            System.out.println("Error: " + e.toString() + e.getMessage());
        }

        return businessID;
    }

    /**
     * Replaces requestVector with a fresh vector, never mutating the old one. On any failure the
     * previous list is restored as a copy, so a partly filled result is dropped and row indexes
     * stay valid.
     */
    public Vector getRequest(){
        Vector<String[]> previousRequests = requestVector;
        requestVector = new Vector<String[]>();

        try{
            serviceTransactions = new XmlRpcClient(service_server);

            Vector<String> params = new Vector<String>();
            // Nested call, so every reload costs two round trips.
            params.addElement(getBusinessID());

            Hashtable result = (Hashtable)serviceTransactions.execute("serviceRequestsPanel.getRequest", params);
            Vector xmlResult = (Vector)result.get("result_array");

            for(int i = 0; i < xmlResult.size(); i++){
                Vector vResults = (Vector)xmlResult.elementAt(i);
                requestTitle = "Service Request - " + vResults.elementAt(0);
                // Appending "" turns whatever type the server sends into a string, e.g. 7 becomes
                // "7".
                requestID = vResults.elementAt(1) + "";

                String[] request = new String[2];
                request[0] = new String(requestTitle);
                request[1] = new String(requestID);

                requestVector.add(request);
            }
        }
        catch(XmlRpcException exception){
            System.err.println("SearchClient: XML-RPC Fault #" +
                               Integer.toString(exception.code) + ": " +
                               exception.toString());
            requestVector = new Vector<String[]>(previousRequests);
        }
        catch(Exception e){
            System.out.println("Error: " + e.toString() + e.getMessage());
            requestVector = new Vector<String[]>(previousRequests);
        }

        return requestVector;
    }

    /**
     * Only the exact string "true" counts. A missing key throws inside the try and yields false.
     */
    public boolean isDealtWith(String requestID){
        boolean isDealtWith = false;

        try{
            serviceTransactions = new XmlRpcClient(service_server);

            Vector<String> params = new Vector<String>();
            params.addElement(requestID);

            Hashtable result = (Hashtable)serviceTransactions.execute("serviceRequestsPanel.isDealtWith", params);
            String sResults = (String)result.get("is_dealt_with");

            if(sResults.equals("true")){
                isDealtWith = true;
            }
        }
        catch(XmlRpcException exception){
            System.err.println("SearchClient: XML-RPC Fault #" +
                               Integer.toString(exception.code) + ": " +
                               exception.toString());
        }
        catch(Exception e){
            System.out.println("Error: " + e.toString() + e.getMessage());
        }

        return isDealtWith;
    }

    /**
     * Same rule as isDealtWith: anything but "true", or any failure, reads as unread.
     */
    public boolean isRead(String requestID){
        boolean isRead = false;

        try{
            serviceTransactions = new XmlRpcClient(service_server);

            Vector<String> params = new Vector<String>();
            params.addElement(requestID);

            Hashtable result = (Hashtable)serviceTransactions.execute("serviceRequestsPanel.isRead", params);
            String sResults = (String)result.get("is_read");

            if(sResults.equals("true")){
                isRead = true;
            }
        }
        catch(XmlRpcException exception){
            System.err.println("SearchClient: XML-RPC Fault #" +
                               Integer.toString(exception.code) + ": " +
                               exception.toString());
        }
        catch(Exception e){
            System.out.println("Error: " + e.toString() + e.getMessage());
        }

        return isRead;
    }

    /**
     * Failures are only logged. The caller goes on as if the request were marked.
     */
    public void markAsRead(String requestID){
        try{
            serviceTransactions = new XmlRpcClient(service_server);

            Vector<String> params = new Vector<String>();
            params.addElement(requestID);

            serviceTransactions.execute("serviceRequestsPanel.markAsRead", params);
        }
        catch(XmlRpcException exception){
            System.err.println("SearchClient: XML-RPC Fault #" +
                               Integer.toString(exception.code) + ": " +
                               exception.toString());
        }
        catch(Exception e){
            System.out.println("Error: " + e.toString() + e.getMessage());
        }
    }

    /**
     * Returns true whenever execute returns without throwing; the reply is not inspected.
     */
    public boolean deleteRequest(String requestID){
        //Rejects a non-numeric ID before the server is contacted.
        Integer.parseInt(requestID);

        try{
            serviceTransactions = new XmlRpcClient(service_server);

            Vector<String> params = new Vector<String>();
            params.addElement(requestID);

            serviceTransactions.execute("serviceRequestsPanel.deleteRequest", params);
        }
        catch(XmlRpcException exception){
            System.err.println("SearchClient: XML-RPC Fault #" +
                               Integer.toString(exception.code) + ": " +
                               exception.toString());
            return false;
        }
        catch(Exception e){
            System.out.println("Error: " + e.toString() + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Reloads IDs for the renderer only. Titles in model are not rebuilt, so rows stay aligned
     * only through the removals done by the callers.
     */
    public void refreshList(){
        // Every caller reloads through getRequest first, so this clears an older vector, not the
        // current requestVector.
        requestBuffer.clear();
        requestBuffer = getRequest();
        Vector<String> tempReqVector = new Vector<String>();
        // Bounded by both sizes so a model and server list of different lengths can't overrun
        // either.
        for(int i = 0; i < model.size() && i < requestBuffer.size(); i++){
            String[] requested = (String[])requestBuffer.get(i);
            tempReqVector.add(requested[1]);
        }
        serviceRequestList.setCellRenderer(new BlueWhiteBoldRenderer(tempReqVector));
    }

    /**
     * Alternates pale and white rows, highlights the selection and bolds unread requests.
     */
    class BlueWhiteBoldRenderer extends DefaultListCellRenderer{
        Color blueBackground = new Color(47, 104, 193),
              paleBackground = new Color(216, 225, 230),
              selectedForeground = new Color(255, 180, 0);

        Vector<String> requestedID;

        public BlueWhiteBoldRenderer(Vector<String> requestedID){
            this.requestedID = requestedID;
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
            // The superclass resets the font to the list's font on each call, so bold only ever
            // needs setting, never clearing.
            Component component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            if(index % 2 == 0){
                component.setBackground(paleBackground);
            }
            else{
                component.setBackground(Color.white);
            }

            if(isSelected){
                component.setBackground(blueBackground);
                component.setForeground(selectedForeground);
            }

            // The same component paints every cell, so the foreground is reset to black after a
            // selected row.
            if(!isSelected){
                if(index % 2 == 0){
                    component.setBackground(paleBackground);
                    component.setForeground(Color.black);
                }
                else{
                    component.setBackground(Color.white);
                    component.setForeground(Color.black);
                }
            }

            // The size check keeps a shorter ID list from throwing. Each painted cell makes one
            // isRead server call.
            if(index < requestedID.size() && !isRead(requestedID.get(index))){
                component.setFont(new Font("Arial", Font.BOLD, 12));
            }

            return component;
        }
    }
}
