/*
 * Builds a small frame with captain name and email fields and OK/Cancel buttons, laid out in a
 * three-by-two grid. Pressing OK copies both fields into captainName and captainEmail but leaves
 * the frame open. Cancel disposes the frame. Constructing the frame shows it immediately, and main
 * does nothing except construct one.
 */
package com.obralix.console.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class CaptainAdder extends JFrame implements ActionListener {
  
  String captainName, captainEmail;
  JButton ok, cancel;
  JTextField nameField, emailField;
  
  public CaptainAdder() {
    super("Add A Captain");
    setSize(290, 140);
    // setBounds overrides the preceding setSize with the same 290 by 140 size and also places the
    // frame at 100,100.
    setBounds(100,100,290,140);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    JPanel contentHolder = new JPanel();
    // Cells fill row by row: name label and field, then email label and field, then a blank cell
    // and the buttons.
    contentHolder.setLayout(new GridLayout(3, 2));

    // Creates block to enter captain's name 

    JLabel name = new JLabel("Captain's Name: ");
    JPanel namePanel = new JPanel();
    namePanel.setLayout(new FlowLayout());
    namePanel.add(name);
    nameField = new JTextField(12);
    JPanel nameFieldPanel = new JPanel();
    nameFieldPanel.setLayout(new FlowLayout());
    nameFieldPanel.add(nameField);

    // Creates block to add captain's email 

    JLabel email = new JLabel("Captain's Email: ");
    JPanel emailPanel = new JPanel();
    emailPanel.setLayout(new FlowLayout());
    emailPanel.add(email);
    emailField = new JTextField(12);
    JPanel emailFieldPanel = new JPanel();
    emailFieldPanel.setLayout(new FlowLayout());
    emailFieldPanel.add(emailField);

    // Creates Button Panel

    ok = new JButton("OK");
    ok.addActionListener(this);
    JPanel okPanel = new JPanel();
    okPanel.setLayout(new FlowLayout());
    okPanel.add(ok);
    cancel = new JButton("Cancel");
    cancel.addActionListener(this);
    JPanel cancelPanel = new JPanel();
    cancelPanel.setLayout(new FlowLayout());
    cancelPanel.add(cancel);
    // Occupies the bottom-left cell so the button panel lands in the bottom-right one.
    JPanel emptyPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BorderLayout());
    buttonPanel.add(okPanel, BorderLayout.WEST);
    buttonPanel.add(cancelPanel, BorderLayout.EAST);
    
    //adds contents to grid

    contentHolder.add(namePanel);
    contentHolder.add(nameFieldPanel);
    contentHolder.add(emailPanel);
    contentHolder.add(emailFieldPanel);
    contentHolder.add(emptyPanel);
    contentHolder.add(buttonPanel);

    add(contentHolder);
    // The look and feel is set after the components exist, so updateComponentTreeUI is needed to
    // restyle them; UIManager's setting is global and also affects windows created later.
    setLookAndFeel();
    setVisible(true);
  }
  
  private void setLookAndFeel() {
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      SwingUtilities.updateComponentTreeUI(this);
    } catch(Exception e) {
      // On failure the default look and feel stays in place and the frame is still shown.
      System.err.println("Couldn't use the system look and feel " + e);
    }
  }

  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    if (source.equals(ok)) {
      // The text is only stored in these fields; the frame is not closed and nothing else reads
      // the values here.
      captainName=nameField.getText();
      captainEmail=emailField.getText();
    }
    if (source.equals(cancel)) {
      dispose();
    }
  }
  
  public static void main(String[] arguments) {
    new CaptainAdder();
  }
}
