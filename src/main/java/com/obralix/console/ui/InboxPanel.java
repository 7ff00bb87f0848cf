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
 * A Console that presents a list of messages from Users to
 * Business's.  Alows a User to read and delete the messages
 * retrieved.
 *
 */
public class InboxPanel extends JPanel implements MouseListener,KeyListener,FocusListener,Runnable{
    GridBagLayout gridbag=new GridBagLayout();
    GridBagConstraints constraints;
    public JList messageList;
    public JButton readButton;
    public JButton deleteButton;
    Component popupComponent;
    /**
     * model is final and only ever changed in place, so the JList built in run keeps showing it.
     */
    public final DefaultListModel model=new DefaultListModel();
    public Vector<String[]> messageVector = new Vector<String[]>();
    String userID;
    String dbase;
    String dbaseDriver;
    String dbaseUser;
    String dbasePassword;
    Point location;
    /**
     * -1 until a button or Enter action selects a row.
     */
    int selectedIndex=-1;
    private static final String message_server="http://www.inbox-host.example/inboxPanel.php";
    XmlRpcClient messageTransactions;
    JLabel pleaseWait;
    JFrame parentFrame;
    public Thread inThread;
    /**
     * Holds the result of the last getList or refreshList reload, which can differ from
     * messageVector after later getMessage calls.
     */
    Vector messageBuffer;

    /**
     * Creates a new InboxPanel instance.
     * @param userID User's ID in the database
     * @param parentFrame JFrame Container for the panel.
     */
    public InboxPanel(String userID,JFrame parentFrame){

        this.userID=userID;
        this.parentFrame=parentFrame;
        pleaseWait=new JLabel("Getting your messages. Please wait... ");
        this.add(pleaseWait);
    }

    /**
     * Instantiates and adds components to the panel.
     */
    public void run(){
        JLabel emptySpace01=new JLabel("");
        JLabel directions=new JLabel("Read or Delete your Messages here: ");
        JLabel emptySpace02=new JLabel("");
        JLabel emptySpace03=new JLabel("");
        // getList makes remote calls, so the wait label added by the constructor stays visible
        // until the list is built.
        messageList=new JList(getList());
        Vector<String> tempMessVector=new Vector<String> ();
        // This assumes model started empty. model is then filled only from messageBuffer, so both
        // have the same size here.
        for(int i=0;i<model.size();i++){
            String[] messaged=(String[])messageBuffer.get(i);
            tempMessVector.add(messaged[1]);
        }
        messageList.setCellRenderer(new BlueWhiteBoldRenderer(tempMessVector));
        messageList.addMouseListener(this);
        messageList.addKeyListener(this);
        messageList.addFocusListener(this);
        JScrollPane inboxScroll=new JScrollPane(messageList,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        JLabel emptySpace04=new JLabel("");
        JLabel emptySpace05=new JLabel("");
        readButton=new JButton("Read");
        readButton.addMouseListener(this);
        readButton.setEnabled(false);
        deleteButton=new JButton("Delete");
        deleteButton.setEnabled(false);
        deleteButton.addMouseListener(this);
        JPanel buttonHolder=new JPanel();
        buttonHolder.setLayout(new GridLayout(1,2));
        buttonHolder.add(readButton);
        buttonHolder.add(deleteButton);
        JLabel emptySpace06=new JLabel("");
        this.setLayout(gridbag);
        // The wait label is removed only after the data has arrived and the layout is set.
        this.remove(pleaseWait);
        // A 3x3 grid with spacer columns. The column weights 12/86/12 give the middle column 86 of
        // every 110 parts of extra width, about 78%.
        addComponents(emptySpace01,0,0,1,1,12,4,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
        addComponents(directions,1,0,1,1,86,4,GridBagConstraints.WEST,GridBagConstraints.NONE);
        addComponents(emptySpace02,2,0,1,1,12,4,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
        addComponents(emptySpace03,0,1,1,1,12,4,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
        // The row weights 4/74/4 give the list row 74 of 82 parts, about 90%, of the extra height.
        // It fills both ways.
        addComponents(inboxScroll,1,1,1,1,86,74,GridBagConstraints.WEST,GridBagConstraints.BOTH);
        addComponents(emptySpace04,2,1,1,1,12,4,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
        addComponents(emptySpace05,0,2,1,1,12,4,GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL);
        addComponents(buttonHolder,1,2,1,1,86,4,GridBagConstraints.EAST,GridBagConstraints.NONE);
        addComponents(emptySpace06,2,2,1,1,12,4,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
        parentFrame.repaint();
    }

    /**
     * Adds parts to the InboxPanel's GridBagLayout.
     */
    private void addComponents(Component component,int gridx,int gridy,int gridwidth,int gridheight,int weightx,int weighty,int anchor,int fill){
        constraints=new GridBagConstraints();
        constraints.gridx=gridx;
        constraints.gridy=gridy;
        constraints.gridwidth=gridwidth;
        constraints.gridheight=gridheight;
        constraints.weightx=weightx;
        constraints.weighty=weighty;
        constraints.anchor=anchor;
        constraints.fill=fill;
        gridbag.setConstraints(component,constraints);
        this.add(component);
    }//End addComponents(Component).

    /**
     * Opens an InboxWindow when a message title is double clicked or read is
     * selected from right clicking the list.
     */
    public void mouseClicked(MouseEvent event){
        Object source=event.getSource();
        int button=event.getButton();
        int clicks=event.getClickCount();
        location=event.getPoint();
        // A fresh popup and fresh items are built on every click. This means action listeners
        // never pile up on reused items.
        JPopupMenu popup=new JPopupMenu();
        JMenuItem popupRead=new JMenuItem("Read");
        JMenuItem popupDelete=new JMenuItem("Delete");
        // deleteButton is enabled only while the list has focus, so a double-click acts only then.
        // After row 0 is removed the buttons stay off until focus returns to the list.
        if(button==MouseEvent.BUTTON1 && clicks==2 && model.size()>0 &&  deleteButton.isEnabled() && !messageList.isSelectionEmpty() && source.equals(messageList)){
            // i is never reassigned, so the anonymous listener below can capture it.
            int i=messageList.locationToIndex(location);
            String[] messageArray=messageVector.get(i);
            final int startSize=messageVector.size();
            InboxWindow inWin;
            // The third InboxWindow argument is always the negation of isDealtWith for this
            // message.
            if(isDealtWith(messageArray[1])==true){
                inWin =new InboxWindow(messageArray[1],getBusinessID(),false,true);
                inThread=new Thread(inWin);
                inThread.start();
            }else{
                inWin =new InboxWindow(messageArray[1],getBusinessID(),true,true);
                inThread=new Thread(inWin);
                inThread.start();
            }
            markAsRead(messageArray[1]);
            // The frame is re-enabled only in windowClosed. A window that is hidden but never
            // disposed leaves it disabled.
            parentFrame.setEnabled(false);
            // windowClosed fires only after the window is disposed. Until then the frame stays
            // disabled, so no other action can change messageVector, model or i.
            inWin.addWindowListener(new WindowListener(){public void windowClosed(WindowEvent event){getMessage();
                                                                                                    final int endSize;
                                                                                                    // Both branches drop row i when the reload returns
                                                                                                    // fewer messages than when the window opened. For
                                                                                                    // example, 5 before and 4 after removes row i. Only
                                                                                                    // a row at index 0 also disables the buttons.
                                                                                                    if(i>0){
                                                                                                        endSize=messageVector.size();
                                                                                                        if(startSize>endSize && model.getSize()>0){
                                                                                                            model.removeElementAt(i);
                                                                                                        }
                                                                                                    }else{
                                                                                                        endSize=messageVector.size();
                                                                                                        if(startSize>endSize && model.getSize()>0){
                                                                                                            model.removeElementAt(i);
                                                                                                            readButton.setEnabled(false);
                                                                                                            deleteButton.setEnabled(false);
                                                                                                        }
                                                                                                    }//End if.
                                                                                                    refreshList();

                                                                                                    parentFrame.setEnabled(true);}
                                                                                            public void windowDeactivated(WindowEvent event){}
                                                                                            public void windowActivated(WindowEvent event){}
                                                                                            public void windowDeiconified(WindowEvent event){}
                                                                                            public void windowIconified(WindowEvent event){}
                                                                                            public void windowClosing(WindowEvent event){}
                                                                                            public void windowOpened(WindowEvent event){}
                });
        }//End if.
        // A right-click does not change the list selection. The popup actions below act on the row
        // under the pointer, not the selected row.
        if(button==MouseEvent.BUTTON3 && source.equals(messageList) && model.size()>0){
            popupRead.addActionListener(
                new ActionListener(){public void actionPerformed(ActionEvent event){    final int i=messageList.locationToIndex(location);
                                                                                        String[] messageArray=messageVector.get(i);
                                                                                        final int startSize=messageVector.size();
                                                                                        InboxWindow inWin;
                                                                                        if(isDealtWith(messageArray[1])==true){
                                                                                            inWin=new InboxWindow(messageArray[1],getBusinessID(),false,true);
                                                                                            inThread=new Thread(inWin);
                                                                                            inThread.start();
                                                                                        }else{
                                                                                            inWin =new InboxWindow(messageArray[1],getBusinessID(),true,true);
                                                                                            inThread=new Thread(inWin);
                                                                                            inThread.start();
                                                                                        }
                                                                                        markAsRead(messageArray[1]);
                                                                                        parentFrame.setEnabled(false);
                                                                                        inWin.addWindowListener(new WindowListener(){public void windowClosed(WindowEvent event){getMessage();
                                                                                                                                                                                final int endSize;
                                                                                                                                                                                if(i>0){
                                                                                                                                                                                    endSize=messageVector.size();
                                                                                                                                                                                    if(startSize>endSize && model.getSize()>0){
                                                                                                                                                                                        model.removeElementAt(i);
                                                                                                                                                                                    }//End if.
                                                                                                                                                                                }else{
                                                                                                                                                                                    endSize=messageVector.size();
                                                                                                                                                                                    if(startSize>endSize && model.getSize()>0){
                                                                                                                                                                                        model.removeElementAt(i);
                                                                                                                                                                                        readButton.setEnabled(false);
                                                                                                                                                                                        deleteButton.setEnabled(false);
                                                                                                                                                                                    }
                                                                                                                                                                                }//End if.
                                                                                                                                                                                refreshList();

                                                                                                                                                                                parentFrame.setEnabled(true);}

                                                                                                                                               public void windowDeactivated(WindowEvent event){}
                                                                                                                                               public void windowActivated(WindowEvent event){}
                                                                                                                                               public void windowDeiconified(WindowEvent event){}
                                                                                                                                               public void windowIconified(WindowEvent event){}
                                                                                                                                               public void windowClosing(WindowEvent event){}
                                                                                                                                               public void windowOpened(WindowEvent event){}
                                                                                                                        });
                                                }
                });
            popupDelete.addActionListener(
                new ActionListener(){public void actionPerformed(ActionEvent event){final int i=messageList.locationToIndex(location);
                                                                                    String[] messageArray=messageVector.get(i);
                                                                                    int response=JOptionPane.showConfirmDialog(null,"Are you sure you want to delete this message?", "Message Delete: "+messageArray[0], JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                                                                                    if(response==JOptionPane.YES_OPTION){
                                                                                        // If the delete fails, nothing below runs, and model
                                                                                        // and the buttons keep their state.
                                                                                        if (!deleteMessage(messageArray[1])) { JOptionPane.showMessageDialog(null, "The message could not be deleted. Please try again."); return; }
                                                                                        getMessage();
                                                                                        // Which branch runs depends on selectedIndex from
                                                                                        // the last button or Enter action, while the row
                                                                                        // removed is i.
                                                                                        if(selectedIndex>0){
                                                                                            model.removeElementAt(i);
                                                                                        }else{
                                                                                            model.removeElementAt(i);
                                                                                            readButton.setEnabled(false);
                                                                                            deleteButton.setEnabled(false);
                                                                                        }//End if.
                                                                                        refreshList();
                                                                                    }//End if.
                                                   }
                });
            popup.add(popupRead);
            popup.add(popupDelete);
            popupComponent=(Component)source;
            popup.show(popupComponent,location.x,location.y);
        }//End if.
        if(button==MouseEvent.BUTTON1){
            // Checks the selection rather than the button's enabled state.
            if(source.equals(readButton) && model.size()>0 && !messageList.isSelectionEmpty()){
                selectedIndex=messageList.getSelectedIndex();
                String[] messageArray=messageVector.get(selectedIndex);
                final int startSize=messageVector.size();
                InboxWindow inWin;
                if(isDealtWith(messageArray[1])==true){
                    inWin =new InboxWindow(messageArray[1],getBusinessID(),false,true);
                    inThread=new Thread(inWin);
                    inThread.start();
                }else{
                    inWin =new InboxWindow(messageArray[1],getBusinessID(),true,true);
                    inThread=new Thread(inWin);
                    inThread.start();
                }
                markAsRead(messageArray[1]);
                parentFrame.setEnabled(false);
                inWin.addWindowListener(new WindowListener(){public void windowClosed(WindowEvent event){getMessage();
                                                                                                        final int endSize;
                                                                                                        // selectedIndex is a shared field. It stays stable
                                                                                                        // here only because the disabled frame blocks other
                                                                                                        // actions until this runs.
                                                                                                        if(selectedIndex>0){
                                                                                                            endSize=messageVector.size();
                                                                                                            if(startSize>endSize && model.getSize()>0){
                                                                                                                model.removeElementAt(selectedIndex);
                                                                                                            }//End if.
                                                                                                        }else{
                                                                                                            endSize=messageVector.size();
                                                                                                            // Unlike the other read paths, this does not check
                                                                                                            // that model is non-empty before removing.
                                                                                                            if(startSize>endSize){
                                                                                                                model.removeElementAt(selectedIndex);
                                                                                                                readButton.setEnabled(false);
                                                                                                                deleteButton.setEnabled(false);
                                                                                                            }
                                                                                                        }//End if.
                                                                                                        refreshList();

                                                                                                        parentFrame.setEnabled(true);}
                                                                                        public void windowDeactivated(WindowEvent event){}
                                                                                        public void windowActivated(WindowEvent event){}
                                                                                        public void windowDeiconified(WindowEvent event){}
                                                                                        public void windowIconified(WindowEvent event){}
                                                                                        public void windowClosing(WindowEvent event){}
                                                                                        public void windowOpened(WindowEvent event){}
                    });
            }//End if.
            if(source.equals(deleteButton)  && model.size()>0 && !messageList.isSelectionEmpty()){
                selectedIndex=messageList.getSelectedIndex();
                String[] messageArray=messageVector.get(selectedIndex);
                int response=JOptionPane.showConfirmDialog(null,"Are you sure you want to delete this message?", "Message Delete: "+messageArray[0], JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                if(response==JOptionPane.YES_OPTION){
                    if (!deleteMessage(messageArray[1])) { JOptionPane.showMessageDialog(null, "The message could not be deleted. Please try again."); return; }
                    getMessage();
                    // The row is removed without comparing counts, because deleteMessage already
                    // reported success.
                    if(selectedIndex>0){
                        model.removeElementAt(selectedIndex);
                    }else{
                        model.removeElementAt(selectedIndex);
                        readButton.setEnabled(false);
                        deleteButton.setEnabled(false);
                    }//End if.
                    refreshList();
                }//End if.
            }//End if.
        }//End if.
    }

    public void mouseExited(MouseEvent event){
    }

    public void mousePressed(MouseEvent event){
    }

    public void mouseReleased(MouseEvent event){
    }

    public void mouseEntered(MouseEvent event){
    }

    public void keyReleased(KeyEvent event){
    }

    public void keyPressed(KeyEvent event){
        final Object source=event.getSource();
        String key=KeyEvent.getKeyText(event.getKeyCode());
        // Enter on the focused list behaves like the Read button on the selected row.
        if(source.equals(messageList) && model.size()>0 && !messageList.isSelectionEmpty() && key.equals("Enter")){
            selectedIndex=messageList.getSelectedIndex();
            String[] messageArray=messageVector.get(selectedIndex);
            final int startSize=messageVector.size();
            InboxWindow inWin;
            if(isDealtWith(messageArray[1])==true){
                inWin =new InboxWindow(messageArray[1],getBusinessID(),false,true);
                inThread=new Thread(inWin);
                inThread.start();
            }else{
                inWin =new InboxWindow(messageArray[1],getBusinessID(),true,true);
                inThread=new Thread(inWin);
                inThread.start();
            }
            markAsRead(messageArray[1]);
            parentFrame.setEnabled(false);
            inWin.addWindowListener(new WindowListener(){public void windowClosed(WindowEvent event){getMessage();
                                                                                                    // endSize is read after getMessage, so a failed
                                                                                                    // reload leaves the count unchanged and no row is
                                                                                                    // removed.
                                                                                                    final int endSize=messageVector.size();
                                                                                                    if(selectedIndex>0){
                                                                                                        if(startSize>endSize && model.getSize()>0){
                                                                                                            model.removeElementAt(selectedIndex);
                                                                                                        }//End if.
                                                                                                    }else{
                                                                                                        if(startSize>endSize && model.getSize()>0){
                                                                                                            model.removeElementAt(selectedIndex);
                                                                                                            readButton.setEnabled(false);
                                                                                                            deleteButton.setEnabled(false);
                                                                                                        }
                                                                                                    }//End if.
                                                                                                    refreshList();

                                                                                                    parentFrame.setEnabled(true);}
                                                                                            public void windowDeactivated(WindowEvent event){}
                                                                                            public void windowActivated(WindowEvent event){}
                                                                                            public void windowDeiconified(WindowEvent event){}
                                                                                            public void windowIconified(WindowEvent event){}
                                                                                            public void windowClosing(WindowEvent event){}
                                                                                            public void windowOpened(WindowEvent event){}
                });
            }//End if.
    }

    public void keyTyped(KeyEvent event){
    }

    /**
     * Read and Delete are usable only while the list holds focus. focusLost turns them off again.
     */
    public void focusGained(FocusEvent event){
        final Object source=event.getSource();
        if(source.equals(messageList)){
            readButton.setEnabled(true);
            deleteButton.setEnabled(true);
        }
    }

    public void focusLost(FocusEvent event){
        final Object source=event.getSource();
        if(source.equals(messageList)){
            readButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }

    /**
     * Builds the list model containing the subject descriptions of the
     * messages.
     */
    public DefaultListModel getList(){
        messageBuffer=this.getMessage();
        for(int i=0;i<messageBuffer.size();i++){
            String[] requestArray=(String[])messageBuffer.get(i);
            model.addElement(requestArray[0]);
        }
        return model;
    }//End getList().

    /**
     * Returns the business_id from the database associated with the userID
     * passed into the panel.
     * @return String business_id from Business table.
     */
    public String getBusinessID(){
        // Returns an empty string when the call fails or the reply lacks business_id.
        String businessID="";
        try{
            messageTransactions = new XmlRpcClient(message_server);
            // The params vector contains the parameter we want to pass to XML-RPC server.
            Vector params = new Vector();
            params.addElement(userID);
            // The result is simply an object that needs to be casted into a Hashtable.
            Hashtable result = (Hashtable) messageTransactions.execute("inboxPanel.getBusinessID", params);
            businessID=(String)result.get("business_id");
        }catch(XmlRpcException exception){
            System.err.println("SearchClient: XML-RPC Fault #" +Integer.toString(exception.code) + ": " +exception.toString());
        }catch(Exception e){
            System.out.println("Error: " + e.toString()+e.getMessage());
        }
        return businessID;
    }//End getBusinessID().

    /**
     * Gets the message subject and message ID from message table and inserts
     * them into a vector that is stored in the Vector variable messageVector.
     */
    public Vector getMessage(){
        // The old vector is kept only as a fallback. messageVector gets a new Vector object on
        // every call, so any reference taken before the call, such as messageBuffer, no longer
        // tracks later reloads.
        Vector<String[]> previousMessages = messageVector;
        // Rows are stored as {subject, id}, in the order the server sends them. Row n of model is
        // meant to describe element n of this vector.
        messageVector=new Vector<String[]>();
        try{
            messageTransactions = new XmlRpcClient(message_server);
            // The params vector contains the parameter we want to pass to XML-RPC server.
            Vector params = new Vector();
            // Every reload costs two round trips, one for the business id and one for the
            // messages.
            params.addElement(getBusinessID());
            // The result is simply an object that needs to be casted into a Hashtable.
            Hashtable result = (Hashtable) messageTransactions.execute("inboxPanel.getMessage", params);
            Vector xmlResult=(Vector)result.get("result_array");
            for(int i=0; i < xmlResult.size(); i++){
                // Each server row holds the id at element 0 and the subject at element 1. They are
                // stored swapped, so message[0] is the subject.
                Vector vResults =(Vector) xmlResult.elementAt(i);
                String messageSubject=(String) vResults.elementAt(1);
                String messageID=(String) vResults.elementAt(0);
                String[] message=new String[2];
                message[0]=new String(messageSubject);
                message[1]=new String(messageID);
                messageVector.add(message);
            }//End for.

        }catch(XmlRpcException exception){
            System.err.println("SearchClient: XML-RPC Fault #" +Integer.toString(exception.code) + ": " +exception.toString());
            // A failed reload keeps a copy of the last known list, so indexes already shown in
            // model still find the same message. Callers cannot tell a failed reload from a
            // successful one.
            messageVector = new Vector<String[]>(previousMessages);
        }catch(Exception e){
            System.out.println("Error: " + e.toString()+e.getMessage());
            messageVector = new Vector<String[]>(previousMessages);
        }//End try-catch.
        return messageVector;
    }//End getMessage().

    /**
     * Uses messageID to check the message table in the database to
     * see if the message has been opened.
     * @param messageID message_id from message table.
     * @return boolean true value if the message has been opened.
     */
    public boolean isRead(String messageID){
        boolean isRead=false;
        try{
            messageTransactions = new XmlRpcClient(message_server);
            // The params vector contains the parameter we want to pass to XML-RPC server.
            Vector params = new Vector();
            params.addElement(messageID);
            // The result is simply an object that needs to be casted into a Hashtable.
            Hashtable result = (Hashtable) messageTransactions.execute("inboxPanel.isRead", params);
            String sIsRead=(String)result.get("is_read");
            // A reply without is_read throws here and is caught below, giving false.
            if(sIsRead.equals("true")){
                isRead=true;
            }
        }catch(XmlRpcException exception){
            System.err.println("SearchClient: XML-RPC Fault #" +Integer.toString(exception.code) + ": " +exception.toString());
        }catch(Exception e){
            System.out.println("Error: " + e.toString()+e.getMessage());
        }
        return isRead;
    }//End isRead(String).

    /**
     * Marks message as read in the database.
     * @param messageID message_id from message table.
     */
    public void markAsRead(String messageID){
        try{
            messageTransactions = new XmlRpcClient(message_server);
            // The params vector contains the parameter we want to pass to XML-RPC server.
            Vector params = new Vector();
            params.addElement(messageID);
            messageTransactions.execute("inboxPanel.markAsRead", params);
        }catch(XmlRpcException exception){
            System.err.println("SearchClient: XML-RPC Fault #" +Integer.toString(exception.code) + ": " +exception.toString());
        }catch(Exception e){
            System.out.println("Error: " + e.toString()+e.getMessage());
        }
    }//End markAsRead(String).


    /**
     * Checks to see if the message has been dealt with by the User in the
     * database. Returns a boolean stating if it has been dealt with.
     * @param messageID message_id from message table.
     * @return boolean returns true if message has been dealt with.
     */
    public boolean isDealtWith(String messageID){
        boolean isDealtWith=false;
        try{
            messageTransactions = new XmlRpcClient(message_server);
            // The params vector contains the parameter we want to pass to XML-RPC server.
            Vector params = new Vector();
            params.addElement(messageID);
            // The result is simply an object that needs to be casted into a Hashtable.
            Hashtable result = (Hashtable) messageTransactions.execute("inboxPanel.isDealtWith", params);
            String sIsDealtWith=(String)result.get("is_dealt_with");
            // A reply without is_dealt_with is caught below, giving false.
            if(sIsDealtWith.equals("true")){
                isDealtWith=true;
            }
        }catch(XmlRpcException exception){
            System.err.println("SearchClient: XML-RPC Fault #" +Integer.toString(exception.code) + ": " +exception.toString());
        }catch(Exception e){
            System.out.println("Error: " + e.toString()+e.getMessage());
        }
        return isDealtWith;
    }//End isDealtWith(String).

    /**
     * Deletes the message from the database.
     * @param messageID message_id from the message table.
     */
    public boolean deleteMessage(String messageID){
        try{
            messageTransactions = new XmlRpcClient(message_server);
            // The params vector contains the parameter we want to pass to XML-RPC server.
            Vector params = new Vector();
            params.addElement(messageID);
            messageTransactions.execute("inboxPanel.deleteMessage", params);
        }catch(XmlRpcException exception){
            System.err.println("SearchClient: XML-RPC Fault #" +Integer.toString(exception.code) + ": " +exception.toString());
            // The false return tells both delete paths to leave model untouched.
            return false;
        }catch(Exception e){
            System.out.println("Error: " + e.toString()+e.getMessage());
            return false;
        }
        return true;
    }//End deleteMessage(String).

    /**
     * Reloads the message buffer and is used after a message is deleted or
     * read.
     */
    public void refreshList(){
        // messageBuffer can be the very Vector that messageVector holds, because it stores
        // getMessage's return value. Clearing it then also empties messageVector, and a failed
        // reload falls back to that emptied list.
        messageBuffer.clear();
        messageBuffer=this.getMessage();
        Vector<String> tempMessVector=new Vector<String> ();
        // Bounded by both sizes, because a row may just have been removed from model, or the
        // reload may return a different count.
        for(int i=0;i<model.size() && i<messageBuffer.size();i++){
            String[] messaged=(String[])messageBuffer.get(i);
            tempMessVector.add(messaged[1]);
        }
        messageList.setCellRenderer(new BlueWhiteBoldRenderer(tempMessVector));
    }//End refreshList().

    //class for sea blue selection color, alternating background colors and bold unread messages.***********************************
    class BlueWhiteBoldRenderer extends DefaultListCellRenderer{
        /**
         * Selected rows get the blue background with orange text. Unselected rows alternate the
         * light color on even indexes and white on odd ones, always with black text.
         */
        Color selectedColor=new Color(47,104,193);
        Color evenRowColor=new Color(216,225,230);
        Color selectedTextColor=new Color(255,180,0);
        Vector<String> requestedID;

        /**
         * requestedID holds message ids in row order. It is rebuilt and replaced by refreshList
         * rather than updated in place.
         */
        public BlueWhiteBoldRenderer(Vector<String> requestedID){
            this.requestedID=requestedID;
        }
        public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus){
            Component c=super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
            // This first coloring is always overwritten by one of the two blocks below.
            if((index%2)==0){
                c.setBackground(evenRowColor);
            }else{
                c.setBackground(Color.white);
            }
            if(isSelected){
                c.setBackground(selectedColor);
                c.setForeground(selectedTextColor);
            }//End if.
            if(isSelected==false){
                if((index%2)==0){
                    c.setBackground(evenRowColor);
                    c.setForeground(Color.black);
                }else{
                    c.setBackground(Color.white);
                    c.setForeground(Color.black);
                }//End if.
            }//End if.
            // isRead makes a remote call on every repaint of every row. A failed call returns
            // false, so that row shows bold. Rows past the end of requestedID keep the list's
            // regular font.
            if(index<requestedID.size() && isRead(requestedID.get(index))==false){
                c.setFont(new Font("Arial",Font.BOLD,12));
            }//End if.
            return c;
        }//End getListCellRendererComponent(JList,Object,int,boolean,boolean).
    }//End BlueWhiteBoldRenderer.
    //****************************************************************************************************************//
}//End InboxPanel.
