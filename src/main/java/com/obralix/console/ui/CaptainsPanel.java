/*
 * Lays out a captains screen: a scrollable list of captain names, a SubCaptainsPanel, and Add and
 * Delete buttons. Everything sits in a three-by-three GridBagLayout whose outer cells are blank
 * labels acting as margins. The list is filled from fixed names. The panel itself listens for the
 * list's mouse, key and focus events. Right-clicking the list pops up a Delete menu item, and a
 * left click on Add opens a new CaptainAdder. The Delete button is enabled while the list has
 * focus and disabled when the list loses it.
 */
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
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

public class CaptainsPanel extends JPanel implements MouseListener, KeyListener, FocusListener {
  
  /**
   * Shared by every addComponents call; setConstraints on it must happen before each component is
   * added.
   */
  GridBagLayout gridbag = new GridBagLayout();
  /**
   * Replaced with a fresh object on each addComponents call.
   */
  GridBagConstraints constraints;

  // Inits Global Components
  WunderList captainsList;
  JButton addCaptainButton, deleteCaptainButton;
  /**
   * Remembers the component the most recent popup was shown on.
   */
  Component popupComponent;

  //Inits captain adder panel
  CaptainAdder adder;
  
  //Set model for JLists
  final DefaultListModel model = new DefaultListModel();

  public CaptainsPanel() {

    JLabel emptySpace01 = new JLabel("");
    JLabel directions = new JLabel("Add, Delete or Message your Captains here: ");
    JLabel emptySpace02 = new JLabel("");
    JLabel emptySpace03 = new JLabel("");


    // Creates captains list
    
    captainsList = new WunderList(model);
    
    //gets captains
    Vector<String> listData = new Vector<String>();
    // The vector holds eight entries, seven of them the same name, and the duplicates are passed
    // to the list as they are.
    listData.add("demo_user01");
    listData.add("demo_user02");
    listData.add("demo_user02");
    listData.add("demo_user02");
    listData.add("demo_user02");
    listData.add("demo_user02");
    listData.add("demo_user02");
    listData.add("demo_user02");
    
    
    captainsList.setListData(listData);
    
    // The panel itself receives the list's events; the handlers below tell sources apart by
    // comparing against captainsList.
    captainsList.addMouseListener(this);
    captainsList.addKeyListener(this);
    captainsList.addFocusListener(this);
    JScrollPane captainsScroll = new JScrollPane(captainsList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

    JLabel emptySpace04 = new JLabel("");
    JLabel emptySpace05 = new JLabel("");

    // Creates captain messaging panel
    
    SubCaptainsPanel message = new SubCaptainsPanel();

    // creates panes

    JPanel addPane = new JPanel();
    addPane.setLayout(new FlowLayout());
    addCaptainButton = new JButton("Add Captain");
    // Add is handled in mouseClicked, so only a left mouse click on it opens the adder.
    addCaptainButton.addMouseListener(this);
    addPane.add(addCaptainButton);
    JPanel deletePane = new JPanel();
    deletePane.setLayout(new FlowLayout());
    deleteCaptainButton = new JButton("Delete Captain");
    // Starts disabled; only the focus handlers below switch it on and off.
    deleteCaptainButton.setEnabled(false);
    deletePane.add(deleteCaptainButton);
    JPanel buttonsPane = new JPanel();
    buttonsPane.setLayout(new GridLayout(1,2));
    buttonsPane.add(addPane);
    buttonsPane.add(deletePane);

    JPanel messageHolder = new JPanel();
    messageHolder.setLayout(new BorderLayout());
    messageHolder.add(message, BorderLayout.WEST);
    messageHolder.add(buttonsPane, BorderLayout.EAST);

    JLabel emptySpace06 = new JLabel("");

    //Adds content to panels
    
    setLayout(gridbag);
    // Columns 0 and 2 have weightx 12 and column 1 has 86, so the middle column gets 86 of every
    // 110 units of extra width. The row weights are 4, 53 and 25, so the list row takes 53 of 82
    // units of extra height.
    addComponents(emptySpace01,0,0,1,1,12,4,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
    addComponents(directions,1,0,1,1,86,4,GridBagConstraints.WEST,GridBagConstraints.NONE);
    addComponents(emptySpace02,2,0,1,1,12,4,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
    addComponents(emptySpace03,0,1,1,1,12,4,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
    addComponents(captainsScroll,1,1,1,1,86,53,GridBagConstraints.WEST,GridBagConstraints.BOTH);
    addComponents(emptySpace04,2,1,1,1,12,4,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
    addComponents(emptySpace05,0,2,1,1,12,4,GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL);
    addComponents(messageHolder,1,2,1,1,86,25,GridBagConstraints.WEST,GridBagConstraints.BOTH);
    addComponents(emptySpace06,2,2,1,1,12,4,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  }
  
  /**
   * Positions one component in the shared gridbag with the given cell, span, weights, anchor and
   * fill, then adds it to the panel.
   */
  private void addComponents(Component component, int gridx, 
       int gridy, int gridwidth, int gridheight, 
       int weightx, int weighty, int anchor, int fill) {
    // A new object per call keeps settings from one component from carrying over to the next.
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
  }
  
  //MouseListener methods

  public void mouseClicked(MouseEvent event) {
    Object source = event.getSource();
    int button = event.getButton();
    int clicks = event.getClickCount();
    Point location = event.getPoint();
    // A popup and menu item are built on every click, even when no popup is shown.
    final JPopupMenu popup = new JPopupMenu();
    JMenuItem popupDelete = new JMenuItem("Delete");
    if (button==MouseEvent.BUTTON3) {
      if (source.equals(captainsList)) {
          popupDelete.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent event) {
              }
          });
          popup.add(popupDelete);
          // Kept in popupComponent so the popup is anchored to the list that was clicked.
          popupComponent=(Component) source;
          // The event point is in the list's own coordinates, so the popup appears where the user
          // right-clicked.
          popup.show(popupComponent, location.x, location.y);
      }
    }
    if (button==MouseEvent.BUTTON1) {
      if (source.equals(addCaptainButton)) {
        //launch captain adder window
        adder = new CaptainAdder();
      }
    }
  }
  public void mouseExited(MouseEvent event) {}
  public void mousePressed(MouseEvent event) {}
  public void mouseReleased(MouseEvent event) {}
  public void mouseEntered(MouseEvent event) {}

  //KeyListener methods

  public void keyReleased(KeyEvent event) {

  }
  public void keyPressed(KeyEvent event) {}
  public void keyTyped(KeyEvent event) {}

  //FocusListener methods

  public void focusGained(FocusEvent event) {
    Object source = event.getSource();
    if (source.equals(captainsList)) {
        // Delete is only usable while the list has keyboard focus.
        deleteCaptainButton.setEnabled(true);
    }
  }

  public void focusLost(FocusEvent event) {
    Object source = event.getSource();
    if (source.equals(captainsList)) {
        // Clicking elsewhere, including on another button, removes focus from the list and
        // disables Delete again.
        deleteCaptainButton.setEnabled(false);
    }
  }

}
