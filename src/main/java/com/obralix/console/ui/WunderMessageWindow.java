package com.obralix.console.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 *  Extends JFrame and creates a message window.
 *
 *  public WunderMessageWindow(String windowTitle, int numOfButtons, boolean activeReplyButton, boolean activeForwardButton, boolean activeDeleteButton){
 *      windowTitle is the message will show up the title of the window
 *      numOfButtons is the number of buttons you want to show up at the bottom of the window (only support for up to 4)
 *      activeReplyButton is whether or not the replyButton button can be used
 *      activeForwardButton is whether or not the forwardButton button can be used
 *      activeDeleteButton is whether or not the deleteButton button can be used
 *
 *  popups for Copy, Cut and Paste only pop up if you right-click on the Subject Text Field or Message Text Area
 *
 *  Whatever you want to do with the object you have to do with methods from JFrame or with methods that you create
 *  and then add to the class. Don't mess around with the menu items (menuBar, fileMenu, editMenu and helpMenu)
 *
 *  public void setSubject(String subject)
 *       subject is what you want to show up in the Subject Text Field
 *  public void setMessage(String message)
 *       message is the text what is displayed in the Message Text Area

 *  public void setFrom(String from)
 *       from is what is going to be next to From:
 *  public void setDate(String date)
 *       date is the date on which the message was last handled
 *  public void setTime(String time)
 *       time is the time at which the message was last handled
 *
 *  public void addComboValue(String value)
 *      value is what will be added to the combo box drop down menu
 *  public void setComboValues
 *      creates the dropdown list that shows up at the top left
 *      every value you want has to be added before you set them up
 *  public void getComboValues
 *      this method is not done
 *  public void renderComboInactive()
 *      this allows you to make the combo inactive.  useful when you only want one value showing up
 *      in the combo box and don't allow others to be selected
 *
 *  public void setButtonNames(Whatever size you need)
 *      name01 is whatever you want to put on button01
 *      name02 is whatever you want to put on button02
 *      name03 is whatever you want to put on button03
 *      name04 is whatever you want to put on button04
 *
 *  there are four different methods depending upon how many buttons you want to display and define
 */
public class WunderMessageWindow extends JFrame implements MouseListener{

    JMenuBar menuBar = new JMenuBar();
    JMenu fileMenu, editMenu, helpMenu;
    JMenuItem reply, forward, delete, send, take, reschedule, turnDown, close, cut, copy, paste;
    JComboBox wunderComboBox = new JComboBox();
        private Vector<String> comboValues = new Vector<String>();
    WunderButton replyButton, forwardButton, deleteButton;
    JLabel subjectLabel, fromLabel, dateLabel, timeLabel;
    JTextField subjectField;
    JTextArea messageTextArea;

    JButton button01 = new JButton();
    JButton button02 = new JButton();
    JButton button03 = new JButton();
    JButton button04 = new JButton();
    /**
     * The bottom buttons in display order. The constructor shows the first numOfButtons of these.
     */
    JButton[] buttons = { button01, button02, button03, button04 };

    // Everything for the GridBagLayout
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints constraints;
    Component popupComponent;
    Object source;

    JMenuItem popupCut, popupCopy, popupPaste, about;

    public WunderMessageWindow(String title, int numOfButtons, boolean activeReplyButton, boolean activeForwardButton, boolean activeDeleteButton){
        super(title);
        // Closing disposes only this window and leaves the rest of the application running.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setSize(800, 455);
        // This repeats the 800 by 455 size and also places the window at 100, 100.
        setBounds(100, 100, 800, 455);
        // Creates the menu File and it's items

        fileMenu = new JMenu("File");
        Color menuBg = new Color(222, 222, 222);

        reply = new JMenuItem("Reply");
            reply.setBackground(menuBg);
        forward = new JMenuItem("Forward");
            forward.setBackground(menuBg);
        delete = new JMenuItem("Delete");
            delete.setBackground(menuBg);
        JSeparator separator01 = new JSeparator();
            separator01.setBackground(menuBg);
            fileMenu.add(reply);
            fileMenu.add(forward);
            fileMenu.add(delete);
            fileMenu.add(separator01);

        send = new JMenuItem("Send");
            send.setBackground(menuBg);
        JSeparator separator02 = new JSeparator();
            separator02.setBackground(menuBg);
            fileMenu.add(send);
            fileMenu.add(separator02);

        take = new JMenuItem("Take");
            take.setBackground(menuBg);
        reschedule = new JMenuItem("Reschedule");
            reschedule.setBackground(menuBg);
        turnDown = new JMenuItem("Turn Down");
            turnDown.setBackground(menuBg);
        JSeparator separator03 = new JSeparator();
            separator03.setBackground(menuBg);
            fileMenu.add(take);
            fileMenu.add(reschedule);
            fileMenu.add(turnDown);
            fileMenu.add(separator03);

        close = new JMenuItem("Close");
            close.setBackground(menuBg);
            fileMenu.add(close);

        menuBar.add(fileMenu);

        editMenu = new JMenu("Edit");
        cut = new JMenuItem("Cut");
            // The window also listens on these items, but mouseClicked only acts on subjectField
            // and messageTextArea, so clicks here change nothing.
            cut.addMouseListener(this);
            cut.setBackground(menuBg);
        copy = new JMenuItem("Copy");
            copy.addMouseListener(this);
            copy.setBackground(menuBg);
        paste = new JMenuItem("Paste");
            paste.addMouseListener(this);
            paste.setBackground(menuBg);
            editMenu.add(cut);
            editMenu.add(copy);
            editMenu.add(paste);

        menuBar.add(editMenu);

        helpMenu = new JMenu("Help");
        about = new JMenuItem("About...");
            about.setBackground(menuBg);
            helpMenu.add(about);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);
        // end of menuBar items

        // creates the panel holding the "To: " label
        JPanel toPanel = new JPanel();
            toPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        JLabel to = new JLabel("To: ");
            toPanel.add(to);

        // creates the panel at the top that contains the combo box, the from date and time, and the appropriate buttons
        JPanel northPanel = new JPanel();
        northPanel.setLayout(new BorderLayout());
            JPanel comboPanel = new JPanel();

            comboPanel.add(wunderComboBox);

            JPanel messageInfoHolder = new JPanel();
            messageInfoHolder.setLayout(new FlowLayout(FlowLayout.LEFT));
                JPanel messageInfoPanel = new JPanel();
                fromLabel = new JLabel();
                dateLabel = new JLabel();
                timeLabel = new JLabel();
                messageInfoPanel.setLayout(new GridLayout(3,1));
                messageInfoPanel.add(fromLabel);
                messageInfoPanel.add(dateLabel);
                messageInfoPanel.add(timeLabel);
                      messageInfoHolder.add(messageInfoPanel);


            JPanel buttonsPanel = new JPanel();
            // All three draw their label at 20, 70 inside an 80 by 80 button. Each active flag
            // picks the image set and decides whether that button reacts to the mouse.
            replyButton = new WunderButton("icons/reply.gif", "icons/reply_hovered.gif", "icons/reply_pressed.gif", "icons/reply_inactive.gif", "Reply", 20, 70, activeReplyButton);
            forwardButton = new WunderButton("icons/forward.gif", "icons/forward_hovered.gif", "icons/forward_pressed.gif", "icons/forward_inactive.gif", "Forward", 20, 70, activeForwardButton);
            deleteButton = new WunderButton("icons/delete.gif", "icons/delete_hovered.gif", "icons/delete_pressed.gif", "icons/delete_inactive.gif", "Delete", 20, 70, activeDeleteButton);

            // This is added on top of an active button's own listener, so hovering also repaints
            // the whole frame. An inactive button gets only this listener.
            replyButton.addMouseListener(this);
            forwardButton.addMouseListener(this);
            deleteButton.addMouseListener(this);

            buttonsPanel.add(replyButton);
            buttonsPanel.add(forwardButton);
            buttonsPanel.add(deleteButton);

            northPanel.add(BorderLayout.WEST, comboPanel);
            northPanel.add(BorderLayout.CENTER, messageInfoHolder);
            northPanel.add(BorderLayout.EAST, buttonsPanel);

        // blank space between top panel and the Subject Field
        JLabel emptySpace02 = new JLabel("");

        // creates the Subject Field including JLabels
        JLabel subject = new JLabel("Subject: ");
        // This listener, together with the one on messageTextArea, is what opens the right-click
        // Cut/Copy/Paste popup.
        subjectField = new JTextField(92);
            subjectField.addMouseListener(this);
            JPanel subjectPane = new JPanel();
            subjectPane.setLayout(new FlowLayout(FlowLayout.CENTER));
            subjectPane.add(subject);

        // some blank space
        JLabel emptySpace03 = new JLabel("    ");
        JLabel emptySpace04 = new JLabel("");


        // Creates the center JPanel which contains the Message Text Area
        JPanel centerPanel = new JPanel();
        // Word wrap plus HORIZONTAL_SCROLLBAR_NEVER keeps long lines inside the width, so only
        // vertical scrolling appears.
        messageTextArea = new JTextArea(10, 97);
            messageTextArea.setLineWrap(true);
            messageTextArea.setWrapStyleWord(true);
            messageTextArea.addMouseListener(this);
        JScrollPane messageScroll = new JScrollPane(messageTextArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        centerPanel.setLayout(new BorderLayout());
        centerPanel.add(BorderLayout.CENTER, messageScroll);

        JLabel emptySpace05 = new JLabel("");
        JLabel emptySpace06 = new JLabel("");

        // creates the panel at the bottom that will hold the appropriate buttons
        // depending on the type of message the user is receiving or sending
        JPanel southPanel = new JPanel();
            southPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        // numOfButtons must be 0 to 4. Above 4 throws ArrayIndexOutOfBoundsException, and 0 or
        // less leaves the bottom panel empty.
        for(int x = 0; x < numOfButtons; x++){
            southPanel.add(buttons[x]);
        }

        JLabel emptySpace07 = new JLabel("");

        //start adding components
        this.setLayout(gridbag);
        // The grid has three columns and four rows. Row weights 18, 7, 69 and 6 add up to 100, so
        // of 100 extra pixels of height the message row gets 69. Each column takes the largest
        // weightx in it (10, 98 and 1), so nearly all extra width goes to the middle column.
        this.addComponents(toPanel, 0, 0, 1, 1, 1, 18, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL);
        this.addComponents(northPanel, 1, 0, 1, 1, 98, 18, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH);
        this.addComponents(emptySpace02, 2, 0, 1, 1, 1, 18, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH);
        this.addComponents(subjectPane, 0, 1, 1, 1, 10, 7, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        this.addComponents(subjectField, 1, 1, 1, 1, 89, 7, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        this.addComponents(emptySpace03, 2, 1, 1, 1, 1, 7, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        this.addComponents(emptySpace04, 0, 2, 1, 1, 1, 69, GridBagConstraints.WEST, GridBagConstraints.BOTH);
        this.addComponents(centerPanel, 1, 2, 1, 1, 98, 69, GridBagConstraints.WEST, GridBagConstraints.BOTH);
        this.addComponents(emptySpace05, 2, 2, 1, 1, 1, 69, GridBagConstraints.WEST, GridBagConstraints.BOTH);
        this.addComponents(emptySpace06, 0, 3, 1, 1, 1, 6, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        this.addComponents(southPanel, 1, 3, 1, 1, 98, 6, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        this.addComponents(emptySpace07, 2, 3, 1, 1, 1, 6, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

        // sets the look and feel to the system one
        setLookAndFeel();

        // The window is built hidden. The caller shows it once subject, message, combo values and
        // button names are filled in.
        setVisible(false);
    }

    /**
     *  not done right now.
     */
    public void getComboValues(){
    }

    /**
     *  Adds all the values that were put in the comboValues vector to the wunderComboBox.
     *  Values of 36 characters or more are cut to their first 32 characters followed by "..."
     *
     *  First add all your combo values and then call this method to set them up
     */
    public void setComboValues(){
        // Each call appends every stored value again without clearing the vector or the box, so
        // calling twice lists each value twice. A null value throws NullPointerException at
        // length().
        for(int i = 0; i < comboValues.size(); i++){
            String comboValue = comboValues.get(i);

            // Values under 36 characters are kept whole. Longer ones become their first 32
            // characters plus "...", so a 50-character value shows as 35, and no item in the box
            // exceeds 35 characters.
            if(comboValue.length() < 36){
                wunderComboBox.addItem(comboValue);
            }else{
                StringBuffer tempComboValue = new StringBuffer();
                for(int j = 0; j < 32; j++){
                    char letter = comboValue.charAt(j);
                    tempComboValue.append(letter);
                }
                tempComboValue.append("...");
                comboValue = tempComboValue.toString();
                wunderComboBox.addItem(comboValue);
            }
        }
    }

    /**
     *  subject is what you want to show up in the Subject Text Field
     */
    public void setSubject(String subject){
        subjectField.setText(subject);
        repaint();
    }

    /**
     *  message is the text what is displayed in the Message Text Area
     */
    public void setMessage(String message){
        messageTextArea.setText(message);
        repaint();
    }

    /**
     *  from is what is going to be next to From:
     */
    public void setFrom(String from){
        fromLabel.setText("From: " + from);
        repaint();
    }

    /**
     *  date is the date on which the message was last handled
     */
    public void setDate(String date){
        dateLabel.setText("Date: " + date);
        repaint();
    }

    /**
     *  time is the time at which the message was last handled
     */
    public void setTime(String time){
        timeLabel.setText("Time: " + time);
        repaint();
    }

    /**
     *  value is what will be added to the combo box drop down menu
     */
    public void addComboValue(String value){
        comboValues.add(value);
    }

    /**
     *  set names to whatever you want on each button
     *
     *  use this method when you only have one button
     */
    public void setButtonNames(String name01){
        // This sets text only. Which buttons appear was fixed by numOfButtons in the constructor,
        // so naming a button beyond that count changes one that is not on screen.
        buttons[0].setText(name01);
        repaint();
    }

    /**
     *  use this method when you have two buttons you need to set up
     */
    public void setButtonNames(String name01, String name02){
        // This sets text only. Which buttons appear was fixed by numOfButtons in the constructor.
        buttons[0].setText(name01);
        buttons[1].setText(name02);
        repaint();
    }

    /**
     *  use this method when you have three buttons you need to set up
     */
    public void setButtonNames(String name01, String name02, String name03){
        // This sets text only. Which buttons appear was fixed by numOfButtons in the constructor.
        buttons[0].setText(name01);
        buttons[1].setText(name02);
        buttons[2].setText(name03);
        repaint();
    }

    /**
     *  use this method when you have four buttons you need to set up
     */
    public void setButtonNames(String name01, String name02, String name03, String name04){
        // This sets text only, and needs numOfButtons of 4 for all four to be on screen.
        buttons[0].setText(name01);
        buttons[1].setText(name02);
        buttons[2].setText(name03);
        buttons[3].setText(name04);
        repaint();
    }

    /**
     * makes the combo box inactive
     */
    public void renderComboInactive(){
        // The current selection stays visible, but the user can no longer pick another value.
        wunderComboBox.setEnabled(false);
    }


    /*
     * Helper that adds a component to the GridBagLayout with the given constraints
     */
    private void addComponents(Component component, int gridx, int gridy, int gridwidth, int gridheight, int weightx, int weighty, int anchor, int fill){
        // GridBagLayout keeps its own copy at setConstraints, so a fresh object per call leaves
        // earlier components untouched. The constraints are registered on gridbag itself, so they
        // only take effect while gridbag is the frame's layout.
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

    private void setLookAndFeel(){
        try//sets the lookAndFeel to be the same as the systems
        {
            // UIManager.setLookAndFeel is global and affects components created afterwards
            // anywhere in the application. updateComponentTreeUI refreshes only this window, which
            // is why this runs after every component has been added. On failure the current look
            // and feel stays and construction goes on.
            UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
            SwingUtilities.updateComponentTreeUI(this);
        }//end try
        catch ( Exception e )
        {
            System.err.println( "Couldn't use the system look and feel " + e );
        }//end catch
    }

    /*
     * Here is the mouseClicked() method that is used to get access to the Copy, Cut, and Paste events.
     * $source field in this case the source of an event
     * $popup is JPopupMenu object
     * $popupCut, $popupCopy, $popupPaste are JMenuItem Objects
     * $location is a Point object
     * $popupComponent is a Component object
     */
    public void mouseClicked(MouseEvent event){

        final int button = event.getButton();
        // A new popup and new items are built on every click, so action listeners never pile up
        // across clicks.
        JPopupMenu popup = new JPopupMenu();

        popupCut = new JMenuItem("Cut");
        popupCopy = new JMenuItem("Copy");
        popupPaste = new JMenuItem("Paste");
        Point location = event.getPoint();
        // source is a field that the popup actions read when they fire, so each action targets the
        // component of the most recent click seen here.
        source = event.getSource();


        // This one handler serves every component the window listens on. Only a right click on
        // subjectField or messageTextArea opens the popup; clicks on the reply, forward and delete
        // buttons or the Edit items fall through.
        if(button == MouseEvent.BUTTON3 && (source.equals(subjectField) || source.equals(messageTextArea))) // right mouse button only
        {
            popupCut.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent event){
                    if(source.equals(subjectField))	{ // checks fields to see if command should be executed
                        subjectField.cut();
                    }else if(source.equals(messageTextArea)){
                        messageTextArea.cut();
                    }
                }
            });

            popupCopy.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent event){
                    if(source.equals(subjectField)){ // checks fields to see if command should be executed
                        subjectField.copy();
                    }else if(source.equals(messageTextArea)){
                        messageTextArea.copy();
                    }
                }
            });

            popupPaste.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent event){
                    if(source.equals(subjectField)){ // checks fields to see if command should be executed
                        subjectField.paste();
                    }else if(source.equals(messageTextArea)){
                        messageTextArea.paste();
                    }
                }
            });

            popup.add(popupCut);
            popup.add(popupCopy);
            popup.add(popupPaste);

            popupComponent = (Component) source;
            // location is relative to the clicked component, which is why the popup is shown
            // against that component.
            popup.show(popupComponent, location.x, location.y);

        }//end if

    }// end method mouseClicked


    /**
     * Repaints the whole frame whenever the pointer crosses any component this window listens on.
     */
    public void mouseExited(MouseEvent event){
        repaint();
    }

    public void mousePressed(MouseEvent event){}

    public void mouseReleased(MouseEvent event){}

    public void mouseEntered(MouseEvent event){
        repaint();
    }
}
