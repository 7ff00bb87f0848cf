/*
 * A Swing panel that lets the owner of a business account view and edit the profile stored behind
 * a remote XML-RPC service. The constructor only shows a waiting label; run() then fetches each
 * field with its own blocking XML-RPC call, builds the components, and swaps them in for the label
 * on a grid layout. When one of the four editable fields gains focus, its edit flag is set and the
 * update button is enabled. A left click on that button sends only the flagged fields back. The
 * Browse button (or Enter on it) picks an image, records its logo type on the server, resizes a
 * local copy to 320x240, base64-encodes it and sends it to a separate image service. userID keys
 * every remote call, and dir is where the local image copies are written.
 */
package com.obralix.console.ui;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

import java.util.Base64;

/**
 *
 * This panel is for creating profiles for registered Business accounts.
 *
 */
public class ProfilePanel extends JPanel implements MouseListener, KeyListener, FocusListener, Runnable {

  /**
   * Shared by run() and addComponents(): the panel's layout manager, which every component's
   * constraints are registered with.
   */
  GridBagLayout gridbag = new GridBagLayout();
  /**
   * Replaced with a fresh object on each addComponents() call, so it only ever holds the
   * constraints of the last component added.
   */
  GridBagConstraints constraints;
  JButton browse;
  /**
   * Holds the text component the last context menu was shown on; it is written in mouseClicked()
   * and read nowhere in this class.
   */
  Component popupComponent;
  JTextField businessNameField;
  JTextField businessCardField;
  JTextField businessTypeField;
  JTextField locationField;
  JTextArea addressArea;
  JTextArea servicesArea;

  JButton updateChanges;

  /**
   * Each flag is set to true in focusGained() and cleared after its setter runs on Update. Gaining
   * focus alone marks a field as edited, even if its text never changes.
   */
  boolean nameIsEdited = false;
  boolean locationIsEdited = false;
  boolean addressIsEdited = false;
  boolean servicesIsEdited = false;

  private String userID;
  private String dbase;
  private String dbaseDriver;
  private String dbaseUser;
  private String dbasePassword;

  ClassLoader cl = this.getClass().getClassLoader();

  /**
   * Local directory that receives the temporary copy and the resized copy of an uploaded logo.
   */
  String dir;

  //for business logo/card image modification
  private static final String server_url = "http://www.portal.example/imageRPCBusiness.php";
  /**
   * Client for the image upload service, created anew on every Browse click.
   */
  XmlRpcClient server;

  //for desktop connection/xmlrpc-based database connection
  private static final String profile_server = "http://www.portal.example/profilePanel.php";
  /**
   * Reassigned with a new client at the start of every getter and setter, so it only refers to the
   * client of the most recent call.
   */
  XmlRpcClient profileTransactions;

  /**
   * Stays visible from construction until run() removes it and lays out the real form.
   */
  JLabel pleaseWait;
  JFrame parentFrame;
  
  /**
   * No network access happens here; the profile is only fetched when run() is invoked, so the
   * panel shows just the waiting label until then.
   */
  public ProfilePanel(String userID, String dir, JFrame parentFrame) {
    //initialize variables
    this.userID = userID;
    this.dir = dir;
    this.parentFrame = parentFrame;

    //set up pre-loading functionality
    pleaseWait = new JLabel("Accessing your profile. Please wait... ");
    // Added under JPanel's default FlowLayout; run() switches to the grid layout before adding the
    // form.
    add(pleaseWait);
  }

  //method/s for creating the Profile Panel that allows users to create
  //and modify their profiles
  public void run() {

    //for Business Name
    JLabel businessName = new JLabel("Business Name: ");
    // From here every setText(get...()) is a synchronous XML-RPC round trip, and the business card
    // field alone costs four calls, so run() blocks until all lookups finish. A lookup that fails
    // leaves its field empty instead of aborting the build.
    businessNameField = new JTextField();
    businessNameField.addMouseListener(this);
    businessNameField.setText(getBusinessName());
    // The focus listener is what marks the name as edited and enables Update; without it, name
    // changes would never be sent.
    businessNameField.addFocusListener(this);

    JLabel emptySpace01 = new JLabel("");

    //for Business Card/Logo
    JLabel businessCard = new JLabel("Business Card: ");
    businessCardField = new JTextField();
    businessCardField.addMouseListener(this);
    // Read-only because its text is composed by getBusinessCard() from name, logo id and
    // extension; it only changes through an upload or a name update.
    businessCardField.setEditable(false);
    businessCardField.setText(getBusinessCard());
    browse = new JButton("Browse");
    browse.addMouseListener(this);
    // Lets Enter on the focused Browse button trigger the same upload path as a left click, via
    // keyPressed().
    browse.addKeyListener(this);

    //for Business Type
    JLabel businessType = new JLabel("Business Type: ");
    businessTypeField = new JTextField();
    businessTypeField.addMouseListener(this);
    // Read-only with no focus listener, so the business type is displayed but never marked as
    // edited or sent back.
    businessTypeField.setEditable(false);
    businessTypeField.setText(getBusinessType());

    JLabel emptySpace02 = new JLabel("");

    //for Location/Instituion
    JLabel location = new JLabel("Location or Institution: ");
    locationField = new JTextField();
    locationField.addMouseListener(this);
    locationField.addFocusListener(this);
    locationField.setText(getBusinessLocation());

    JLabel emptySpace03 = new JLabel("");

    //for Physical Address
    JLabel address = new JLabel("Physical Address: ");
    addressArea = new JTextArea();
    addressArea.addMouseListener(this);
    addressArea.addFocusListener(this);
    // Two rows of about twenty columns set the preferred size; word wrapping keeps long addresses
    // inside that width, with the scroll pane handling overflow.
    addressArea.setColumns(20);
    addressArea.setRows(2);
    addressArea.setLineWrap(true);
    addressArea.setWrapStyleWord(true);
    addressArea.setText(getBusinessAddress());
    JScrollPane addressScroll = new JScrollPane(addressArea);

    JLabel emptySpace04 = new JLabel("");

    //for Services Offered
    JLabel services = new JLabel("Services Offered: ");
    servicesArea = new JTextArea();
    servicesArea.addMouseListener(this);
    servicesArea.addFocusListener(this);
    servicesArea.setColumns(20);
    servicesArea.setRows(2);
    servicesArea.setLineWrap(true);
    servicesArea.setWrapStyleWord(true);
    servicesArea.setText(getBusinessServices());
    // A second registration of the same listener, so focusGained() runs twice per focus gain on
    // this area and sets the same flag both times.
    servicesArea.addFocusListener(this);
    JScrollPane servicesScroll = new JScrollPane(servicesArea);

    JLabel emptySpace05 = new JLabel("");
    JLabel emptySpace06 = new JLabel("");

    //Button To Update Changes
    ImageIcon updateIcon = new ImageIcon(cl.getResource("icons/update.gif"));
    updateChanges = new JButton("Update Changes", updateIcon);
    updateChanges.addMouseListener(this);
    // Starts disabled; only focusGained() on an editable field enables it, and a completed update
    // disables it again.
    updateChanges.setEnabled(false);

    JLabel emptySpace07 = new JLabel("");

    //layout the whole planel and add them all
    setLayout(gridbag);

    // The waiting label is removed after the layout switch and before any form component is added,
    // so it never takes a grid cell.
    remove(pleaseWait);
    //add the business name-related components
    addComponents(businessName, 0,0,1,1,12,4,GridBagConstraints.EAST,
                  GridBagConstraints.NONE);
    // Column 0 holds labels anchored east, column 1 the fields with weightx 86, and column 2
    // fillers or Browse with 12. The weights are relative, so a row's extra width splits 12:86:12
    // and the field column gets 86 of every 110 spare pixels.
    addComponents(businessNameField, 1,0,1,1,86,4,GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL);
    addComponents(emptySpace01, 2,0,1,1,12,4,GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL);

    //add the business card-related components
    addComponents(businessCard, 0,1,1,1,12,4,GridBagConstraints.EAST,
                  GridBagConstraints.NONE);
    addComponents(businessCardField, 1,1,1,1,86,4,GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL);
    addComponents(browse, 2,1,1,1,12,4,GridBagConstraints.CENTER,
                  GridBagConstraints.NONE);

    //add the business type+empty-space components
    addComponents(businessType, 0,2,1,1,12,4,GridBagConstraints.EAST,
                  GridBagConstraints.NONE);
    addComponents(businessTypeField, 1,2,1,1,86,4,GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL);
    addComponents(emptySpace02, 2,2,1,1,12,4,GridBagConstraints.WEST,
                  GridBagConstraints.NONE);

    //add the location-related components
    addComponents(location, 0,3,1,1,12,4,GridBagConstraints.EAST,
                  GridBagConstraints.NONE);
    addComponents(locationField, 1,3,1,1,86,4,GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL);
    addComponents(emptySpace03, 2,3,1,1,12,4,GridBagConstraints.WEST,
                  GridBagConstraints.NONE);

    //add the physical address-related components
    addComponents(address, 0,4,1,1,12,4,GridBagConstraints.EAST,
                  GridBagConstraints.NONE);
    // weighty 15 against 4 on the other rows gives each text-area row the larger share of spare
    // height. Five rows at 4 and two at 15 total 50, so each scroll pane's row takes 15/50, or 30
    // percent.
    addComponents(addressScroll, 1,4,1,1,86,15,GridBagConstraints.WEST,
                  GridBagConstraints.BOTH);
    addComponents(emptySpace04, 2,4,1,1,12,4,GridBagConstraints.WEST,
                  GridBagConstraints.NONE);

    //add the services offered related components
    addComponents(services, 0,5,1,1,12,4,GridBagConstraints.EAST,
                  GridBagConstraints.NONE);
    addComponents(servicesScroll, 1,5,1,1,86,15,GridBagConstraints.WEST,
                  GridBagConstraints.BOTH);

    addComponents(emptySpace05, 2,5,1,1,12,4,GridBagConstraints.WEST,
                  GridBagConstraints.NONE);

    //add other components to hold space
    addComponents(emptySpace06, 0,6,1,1,12,4,GridBagConstraints.EAST,
                  GridBagConstraints.NONE);
    // Anchored east with no fill, so the button keeps its natural size at the right edge of the
    // field column.
    addComponents(updateChanges, 1,6,1,1,86,4,GridBagConstraints.EAST,
                  GridBagConstraints.NONE);
    addComponents(emptySpace07, 2,6,1,1,12,4,GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL);

    // Repaints the enclosing frame so the newly added form replaces the waiting label on screen.
    parentFrame.repaint();
  }

  //add created profile components to the layout
  private void addComponents(Component component, int gridx, int gridy,
      int gridwidth, int gridheight, int weightx, int weighty, int anchor,
      int fill) {

    // A fresh object per call keeps one component's settings from leaking into the next.
    // GridBagLayout.setConstraints stores a copy, so reusing the field afterwards is harmless. The
    // int weights are widened to double.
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
   * Right clicks open a Cut/Copy/Paste menu bound to the clicked text component. Left clicks start
   * an upload when the source is Browse, or push flagged edits when it is Update. Menu items are
   * created anew on every click, so listeners never accumulate.
   */
  public void mouseClicked(final MouseEvent event) {

    Object source = event.getSource();
    int button = event.getButton();
    final Point location =  event.getPoint();
    JPopupMenu popup = new JPopupMenu();
    final JMenuItem popupCut = new JMenuItem("Cut");
    final JMenuItem popupCopy = new JMenuItem("Copy");
    final JMenuItem popupPaste = new JMenuItem("Paste");

    // Each branch below compares the source with one specific component. The sources are distinct,
    // so at most one branch runs and at most one popup is shown, positioned at the click point
    // relative to that component.
    if(button == MouseEvent.BUTTON3) {   //check the source and popup respective menu

        if(source.equals(businessNameField)) {
          popupCut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              businessNameField.cut();
            }
          });

          popupCopy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              businessNameField.copy();
            }
          });

          popupPaste.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              businessNameField.paste();
            }
          });

          popup.add(popupCut);
          popup.add(popupCopy);
          popup.add(popupPaste);
          // The menu is shown relative to the component that was clicked, at the click
          // coordinates, so it appears under the pointer.
          popupComponent = (Component) source;
          popup.show(popupComponent, location.x, location.y);
        }

        if(source.equals(businessCardField)) {
          popupCut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              businessCardField.cut();
            }
          });

          popupCopy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              businessCardField.copy();
            }
          });

          popupPaste.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              businessCardField.paste();
            }
          });

          popup.add(popupCut);
          popup.add(popupCopy);
          popup.add(popupPaste);
          popupComponent = (Component) source;
          popup.show(popupComponent, location.x, location.y);
        }

        if(source.equals(businessTypeField)) {
          popupCut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              businessTypeField.cut();
            }
          });

          popupCopy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              businessTypeField.copy();
            }
          });

          popupPaste.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              businessTypeField.paste();
            }
          });

          popup.add(popupCut);
          popup.add(popupCopy);
          popup.add(popupPaste);
          popupComponent = (Component) source;
          popup.show(popupComponent, location.x, location.y);
        }

        if(source.equals(locationField)) {
          popupCut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              locationField.cut();
            }
          });

          popupCopy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              locationField.copy();
            }
          });

          popupPaste.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              locationField.paste();
            }
          });

          popup.add(popupCut);
          popup.add(popupCopy);
          popup.add(popupPaste);
          popupComponent = (Component) source;
          popup.show(popupComponent, location.x, location.y);
        }

        if(source.equals(addressArea)) {
          popupCut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              addressArea.cut();
            }
          });

          popupCopy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              addressArea.copy();
            }
          });

          popupPaste.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              addressArea.paste();
            }
          });

          popup.add(popupCut);
          popup.add(popupCopy);
          popup.add(popupPaste);
          popupComponent = (Component) source;
          popup.show(popupComponent, location.x, location.y);
        }

        if(source.equals(servicesArea)) {
          popupCut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              servicesArea.cut();
            }
          });

          popupCopy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              servicesArea.copy();
            }
          });

          popupPaste.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              servicesArea.paste();
            }
          });

          popup.add(popupCut);
          popup.add(popupCopy);
          popup.add(popupPaste);
          popupComponent = (Component) source;
          popup.show(popupComponent, location.x, location.y);
        }
    }

    if(button == MouseEvent.BUTTON1) {
      //Here's what happens when the browse-button for uploading business card is clicked
      if(source.equals(browse)) {
        try {
          // The image-service client is created before the file chooser opens, so a cancelled
          // choice still creates it.
          server = new XmlRpcClient(server_url);

          // Placeholder only; it is reassigned inside the inner try, and any failure there returns
          // before it is read.
          File finalFile = new File("");  //filler so as to avoid "variable might not have been initialized" error
          // Returns null when the chooser is cancelled, which the check below turns into a silent
          // return.
          File sourceFile = getFile();

          //meaning if no file was chosen or the file chosen is not an image
          if(sourceFile == null || !isPicture(sourceFile))
            return;

          // Named "temp" + logo id + extension; with logo id "17" and stored type "2" this gives
          // temp17.jpg in dir. Both parts come from further remote calls.
          File tempFile = new File(dir,"temp"+getLogoID(userID)+getBusinessCardExt());

          try {
            FileInputStream inputFile = new FileInputStream(sourceFile);
            BufferedInputStream inputBuffer = new BufferedInputStream(inputFile);
            DataInputStream inputData = new DataInputStream(inputBuffer);

            FileOutputStream outputFile = new FileOutputStream(tempFile);
            BufferedOutputStream outputBuffer = new BufferedOutputStream(outputFile);
            DataOutputStream outputData = new DataOutputStream(outputBuffer);

            try {
              byte input;
              // Copies one byte at a time until readByte() throws EOFException at end of input,
              // which the empty catch turns into the normal loop exit.
              while (true) {
                input = inputData.readByte();
                outputData.write(input);
              }
            }
            catch (EOFException eof) { }

            // Closing the output flushes its buffer, which must happen before ImageIO reads the
            // temporary file back.
            inputData.close();
            outputData.close();

            //resize the image
            BufferedImage image = ImageIO.read(tempFile);
            // Always scales to exactly 320 by 240, so images of any other aspect ratio are
            // stretched.
            BufferedImage resized = resize(image,320,240);

            //write the resized image to the final file
            finalFile = new File(dir, getLogoID(userID)+getBusinessCardExt());
            // The format name is the last three characters of the temp file name, which end in
            // gif, png or jpg because getBusinessCardExt() only returns those lowercase
            // extensions.
            ImageIO.write(resized, getActualExt(tempFile), finalFile);

            //delete the old temp file
            tempFile.delete();
          }
          catch (IOException ioe) {
            // An I/O failure logs and returns, but the logo type or new logo id that isPicture()
            // already recorded on the server stays as written.
            System.out.println("Error - " + ioe.toString());
            return;
          }

          //encode the final image file into base64 to be able to transmit
          String encodedImage = codeBase64(finalFile.toString());
          Vector params = new Vector ();
          params.addElement(encodedImage);
          // The second parameter is the same logo-id-plus-extension name used for the local final
          // file, recomputed with two more remote calls.
          params.addElement(getLogoID(userID)+getBusinessCardExt());
          server.execute("image.imageRPCBusiness",params);

          // Refreshes the read-only card field so it shows the name, logo id and extension as now
          // stored.
          businessCardField.setText(getBusinessCard());
        }
        catch (XmlRpcException exception) {
        // XML-RPC faults are reported with their numeric fault code. Other failures, such as a
        // null image during resize, fall through to the generic handler below.
        System.err.println("SearchClient: XML-RPC Fault #" +
          Integer.toString(exception.code) + ": " +
          exception.toString());
        }
        catch (Exception exception) {
        System.err.println("SearchClient: " + exception.toString());
        }
      }

      //here goes the process of changing the content of the business
      //profile components
      if(source.equals(updateChanges)) {
        // Each flagged field is sent on its own, so a failed call does not stop the others, yet
        // its flag is cleared anyway. A name change also refreshes the card field because that
        // text embeds the business name.
        if(nameIsEdited) {
          setBusinessName();
          businessCardField.setText(getBusinessCard());
          nameIsEdited = false;
        }

        if(locationIsEdited) {
          setBusinessLocation();
          locationIsEdited = false;
        }

        if(addressIsEdited) {
          setBusinessAddress();
          addressIsEdited = false;
        }

        if(servicesIsEdited) {
          setBusinessServices();
          servicesIsEdited = false;
        }

        // Disabled after the flagged fields are processed, regardless of whether any remote call
        // failed.
        updateChanges.setEnabled(false);
      }
    }
  }

  public void mouseExited(MouseEvent event) { }

  public void mousePressed(MouseEvent event) { }

  public void mouseReleased(MouseEvent event) { }

  public void mouseEntered(MouseEvent event) { }

  public void keyReleased(KeyEvent event) { }

  /**
   * getKeyText gives a display name for the key code. On a match, a synthetic left-click event
   * with Browse as its source is built, so mouseClicked() runs its upload branch exactly as for a
   * real click.
   */
  public void keyPressed(KeyEvent event) {
    Object source = event.getSource();
    String key = KeyEvent.getKeyText(event.getKeyCode());

    //check if the key pressed was Enter and call the getFile() method
    if(source.equals(browse) && key.equals("Enter")) {
      // Coordinates 0,0 and click count 1 are placeholders that the browse branch never reads;
      // only the source and BUTTON1 steer mouseClicked().
      mouseClicked(new MouseEvent(browse, MouseEvent.MOUSE_CLICKED, event.getWhen(), 0, 0, 0, 1, false, MouseEvent.BUTTON1));
    }
  }

  public void keyTyped(KeyEvent event) { }

  public void focusLost(FocusEvent event) { }

  /**
   * Maps each editable component to its flag and enables Update. The business card and business
   * type fields register no focus listener, so they never reach here.
   */
  public void focusGained(FocusEvent event) {
    Object source = event.getSource();

    //check the source of the focus to see which field was
    //edited so we can update the database as needed
    if(source.equals(businessNameField)) {
      nameIsEdited = true;
      updateChanges.setEnabled(true);
    }

    if(source.equals(locationField)) {
      locationIsEdited = true;
      updateChanges.setEnabled(true);
    }

    if(source.equals(addressArea)) {
      addressIsEdited = true;
      updateChanges.setEnabled(true);
    }

    if(source.equals(servicesArea)) {
      servicesIsEdited = true;
      updateChanges.setEnabled(true);
    }
  }

  //get the image file to be transformed into a business card
  public File getFile() {
    // Restricting selection to files keeps directories out of isPicture(), which inspects the last
    // characters of the chosen name.
    JFileChooser fileChooser = new JFileChooser();
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

    int result = fileChooser.showOpenDialog(this);
    // Only an explicit cancel returns null here. Any other result, including an error, returns
    // getSelectedFile(), which the caller also checks for null.
    if (result == JFileChooser.CANCEL_OPTION) {
        return null;
    }

    return fileChooser.getSelectedFile();
  }

  //method for getting the business name of the current profile
  public String getBusinessName() {
    // Every getter shares one pattern: send userID, read one key from the returned Hashtable, and
    // cast it to String. A failed call leaves the empty default, a missing key yields null, and a
    // result that is not a Hashtable is caught by the generic handler.
    String businessName = "";

    try {
      //XML-RPC-based DB operation
      profileTransactions = new XmlRpcClient(profile_server);
      Vector params = new Vector();
      params.addElement(userID);
      Hashtable result =
          (Hashtable)profileTransactions.execute("profilePanel.getBusinessName", params);

      businessName = (String)result.get("business_name");
    }
    catch (XmlRpcException exception) {
      System.err.println("SearchClient: XML-RPC Fault #" +
      Integer.toString(exception.code) + ": " +
      exception.toString());
    }
    catch(Exception e) {
      System.out.println("Error: "+e.toString()+e.getMessage());
    }
    return businessName;
  }

  //method for setting the business name of the current profile
  public void setBusinessName() {
    // Sends userID and the field's current text. Failures are only logged, and mouseClicked()
    // clears the edit flag either way, so a failed save is not retried automatically.
    String businessName = businessNameField.getText();

    try {
      //XML-RPC-based DB operation
      profileTransactions = new XmlRpcClient(profile_server);
      Vector params = new Vector();
      params.addElement(userID);
      params.addElement(businessName);
      profileTransactions.execute("profilePanel.setBusinessName", params);
    }
    catch (XmlRpcException exception) {
    System.err.println("SearchClient: XML-RPC Fault #" +
      Integer.toString(exception.code) + ": " +
      exception.toString());
    }
    catch(Exception e) {
      System.out.println("Error: "+e.toString()+e.getMessage());
    }
  }

  //get the extension of the business card image file to be used
  public String getBusinessCardExt() {
    // extNo stays empty if the call fails, which falls through to the default branch below.
    String cardNameExt = "";
    String extNo = "";

    try {
      //XML-RPC-based DB operation
      profileTransactions = new XmlRpcClient(profile_server);
      Vector params = new Vector();
      params.addElement(userID);
      Hashtable result =
          (Hashtable)profileTransactions.execute("profilePanel.getBusinessCardExt", params);

      extNo = (String)result.get("logo_type");
    }
    catch (XmlRpcException exception) {
      System.err.println("SearchClient: XML-RPC Fault #" +
      Integer.toString(exception.code) + ": " +
      exception.toString());
    }
    catch(Exception e) {
      System.out.println("Error: "+e.toString()+e.getMessage());
    }

    // Maps the stored logo type to an extension: "1" gives .gif, "3" gives .png, and anything
    // else, including "2" and the empty default, gives .jpg. A missing logo_type key leaves extNo
    // null, and this comparison then throws NullPointerException out of the method.
    if(extNo.equals("1"))
      cardNameExt = ".gif";
    else if(extNo.equals("3"))
      cardNameExt = ".png";
    else
      cardNameExt = ".jpg";

    return cardNameExt;
  }

  //method for getting the business card of the current profile
  public String getBusinessCard() {
    String businessCard = "";
    try {
      //XML-RPC-based DB operation
      profileTransactions = new XmlRpcClient(profile_server);
      Vector params = new Vector();
      params.addElement(userID);
      Hashtable result =
          (Hashtable)profileTransactions.execute("profilePanel.getBusinessCard", params);

      businessCard = (String)result.get("logo_id");
    }
    catch (XmlRpcException exception) {
      System.err.println("SearchClient: XML-RPC Fault #" +
      Integer.toString(exception.code) + ": " +
      exception.toString());
    }
    catch(Exception e) {
      System.out.println("Error: "+e.toString()+e.getMessage());
    }

    // Composes the display text from three separate lookups; name "Bakery", logo id "17" and type
    // "3" give "Bakery - 17.png". A failed logo-id lookup leaves it empty, as in "Bakery - .jpg".
    businessCard = getBusinessName() + " - "+businessCard+getBusinessCardExt();
    return businessCard;
  }

  //method for getting the business type of the current profile
  public String getBusinessType() {
    String businessType = "";

    try {
      //XML-RPC-based DB operation
      profileTransactions = new XmlRpcClient(profile_server);
      Vector params = new Vector();
      params.addElement(userID);
      Hashtable result =
          (Hashtable)profileTransactions.execute("profilePanel.getBusinessType", params);

      businessType = (String)result.get("category");
    }
    catch (XmlRpcException exception) {
      System.err.println("SearchClient: XML-RPC Fault #" +
      Integer.toString(exception.code) + ": " +
      exception.toString());
    }
    catch(Exception e) {
      System.out.println("Error: "+e.toString()+e.getMessage());
    }
    return businessType;
  }

  //method for getting the business location of the current profile
  public String getBusinessLocation() {
    String businessLocation = "";

    try {
      //XML-RPC-based DB operation
      profileTransactions = new XmlRpcClient(profile_server);
      Vector params = new Vector();
      params.addElement(userID);
      Hashtable result =
          (Hashtable)profileTransactions.execute("profilePanel.getBusinessLocation", params);

      businessLocation = (String)result.get("institution");
    }
    catch (XmlRpcException exception) {
      System.err.println("SearchClient: XML-RPC Fault #" +
      Integer.toString(exception.code) + ": " +
      exception.toString());
    }
    catch(Exception e) {
      System.out.println("Error: "+e.toString()+e.getMessage());
    }
    return businessLocation;
  }

  //method for setting the business location of the current profile
  public void setBusinessLocation() {
    String businessLocation = locationField.getText();

    try {
      //XML-RPC-based DB operation
      profileTransactions = new XmlRpcClient(profile_server);
      Vector params = new Vector();
      params.addElement(userID);
      params.addElement(businessLocation);
      profileTransactions.execute("profilePanel.setBusinessLocation", params);
    }
    catch (XmlRpcException exception) {
    System.err.println("SearchClient: XML-RPC Fault #" +
      Integer.toString(exception.code) + ": " +
      exception.toString());
    }
    catch(Exception e) {
      System.out.println("Error: "+e.toString()+e.getMessage());
    }
  }

  //method for getting the logo id of the current profile
  public String getLogoID(String userID) {

    // Sends the userID parameter rather than the field of the same name, although every call in
    // this class passes that field.
    String logoID = "";

    try {
      //XML-RPC-based DB operation
      profileTransactions = new XmlRpcClient(profile_server);
      Vector params = new Vector();
      params.addElement(userID);
      Hashtable result =
          (Hashtable)profileTransactions.execute("profilePanel.getLogoID", params);

      logoID = (String)result.get("logo_id");
    }
    catch (XmlRpcException exception) {
      System.err.println("SearchClient: XML-RPC Fault #" +
      Integer.toString(exception.code) + ": " +
      exception.toString());
    }
    catch(Exception e) {
      System.out.println("Error: "+e.toString()+e.getMessage());
    }
    return logoID;
  }

  //method for getting the business address of the current profile
  public String getBusinessAddress() {
    String businessAddress = "";

    try {
      //XML-RPC-based DB operation
      profileTransactions = new XmlRpcClient(profile_server);
      Vector params = new Vector();
      params.addElement(userID);
      Hashtable result =
          (Hashtable)profileTransactions.execute("profilePanel.getBusinessAddress", params);

      businessAddress = (String)result.get("address");
    }
    catch (XmlRpcException exception) {
      System.err.println("SearchClient: XML-RPC Fault #" +
      Integer.toString(exception.code) + ": " +
      exception.toString());
    }
    catch(Exception e) {
      System.out.println("Error: "+e.toString()+e.getMessage());
    }
    return businessAddress;
  }

  //method for setting the business address of the current profile
  public void setBusinessAddress() {
    String businessAddress = addressArea.getText();

    try {
      //XML-RPC-based DB operation
      profileTransactions = new XmlRpcClient(profile_server);
      Vector params = new Vector();
      params.addElement(userID);
      params.addElement(businessAddress);
      profileTransactions.execute("profilePanel.setBusinessAddress", params);
    }
    catch (XmlRpcException exception) {
    System.err.println("SearchClient: XML-RPC Fault #" +
      Integer.toString(exception.code) + ": " +
      exception.toString());
    }
    catch(Exception e) {
      System.out.println("Error: "+e.toString()+e.getMessage());
    }
  }

  //method for getting the services offered in the current profile
  public String getBusinessServices() {
    String businessServices = "";

    try {
      //XML-RPC-based DB operation
      profileTransactions = new XmlRpcClient(profile_server);
      Vector params = new Vector();
      params.addElement(userID);
      Hashtable result =
          (Hashtable)profileTransactions.execute("profilePanel.getBusinessServices", params);

      businessServices = (String)result.get("services");
    }
    catch (XmlRpcException exception) {
      System.err.println("SearchClient: XML-RPC Fault #" +
      Integer.toString(exception.code) + ": " +
      exception.toString());
    }
    catch(Exception e) {
      System.out.println("Error: "+e.toString()+e.getMessage());
    }
    return businessServices;
  }

  //method for setting the businesse services of the current profile
  public void setBusinessServices() {
    String businessServices = servicesArea.getText();

    try {
      //XML-RPC-based DB operation
      profileTransactions = new XmlRpcClient(profile_server);
      Vector params = new Vector();
      params.addElement(userID);
      params.addElement(businessServices);
      profileTransactions.execute("profilePanel.setBusinessServices", params);
    }
    catch (XmlRpcException exception) {
    System.err.println("SearchClient: XML-RPC Fault #" +
      Integer.toString(exception.code) + ": " +
      exception.toString());
    }
    catch(Exception e) {
      System.out.println("Error: "+e.toString()+e.getMessage());
    }
  }

  //Checks if the file-to-be-saved is image file and returns true if so
  public boolean isPicture(File file) {
    // Takes the last four characters of the name; "logo.PNG" yields ".PNG". A name shorter than
    // four characters makes charAt throw StringIndexOutOfBoundsException. Only all-lowercase,
    // all-uppercase and capitalised forms match, so ".jPg" returns false.
    String fileName = file.getName();
    int fileNameLength = fileName.length();

    StringBuffer fileExt = new StringBuffer();  //to hold extension of file

    //get the 4 last characters of the file
    for(int i = 4; i > 0; i--) {
      char letter = fileName.charAt(fileNameLength - i);
      fileExt.append(letter);
    }

    //check if the file is .jpg, .gif, or .png. The (upper/lower)
    //case check will be made because filenames are case-sensitive
    if(fileExt.toString().equals(".jpg") || fileExt.toString().equals(".JPG") || fileExt.toString().equals(".Jpg") ) {

      //if logo id is 0, set/create a new id and save it in database
      if(isLogoIDZero()) {
        // A zero logo id means the profile has no logo row yet, so one is inserted with the type
        // and then its new id is read and assigned, in that order. Otherwise only the stored type
        // is updated. Images of each type follow the same steps.
        insertNewLogo("2"); //2 for jpg
        setNewLogoID(getNewLogoID());
      }
      //if logo id not 0, just set it and save it in database
      else
        setFileExt("2");  //2 for jpg

      return true;
    }
    else if(fileExt.toString().equals(".gif") || fileExt.toString().equals(".GIF") || fileExt.toString().equals(".Gif")) {

      //if logo id is 0, set/create a new id and save it in database
      if(isLogoIDZero()) {
        insertNewLogo("1"); //1 for gif
        setNewLogoID(getNewLogoID());
      }
      //if logo id not 0, just set it and save it in database
      else
        setFileExt("1");  //1 for gif

      return true;
    }
    else if(fileExt.toString().equals(".png") || fileExt.toString().equals(".PNG") || fileExt.toString().equals(".Png")) {

      //if logo id is 0, set/create a new id and save it in database
      if(isLogoIDZero()) {
        insertNewLogo("3"); //3 for png
        setNewLogoID(getNewLogoID());
      }
      //if logo id not 0, just set it and save it in database
      else
        setFileExt("3");  //3 for png

      return true;
    }
    else
      return false;
  }

  //sets the file extension/logo type based on what type the business card image is
  public void setFileExt(String fileExt) {
    // Stores the logo type code for this userID, the value getBusinessCardExt() later maps back to
    // an extension.
    try {
      //XML-RPC-based DB operation
      profileTransactions = new XmlRpcClient(profile_server);
      Vector params = new Vector();
      params.addElement(userID);
      params.addElement(fileExt);
      profileTransactions.execute("profilePanel.setFileExt", params);
    }
    catch (XmlRpcException exception) {
    System.err.println("SearchClient: XML-RPC Fault #" +
      Integer.toString(exception.code) + ": " +
      exception.toString());
    }
    catch(Exception e) {
      System.out.println("Error: "+e.toString()+e.getMessage());
    }
  }

  //Checks if the logo id field in the table is zero or not
  public boolean isLogoIDZero() {
    // Defaults to false, so a failed call or a null id, whose NullPointerException the generic
    // handler catches, routes isPicture() to updating the type instead of creating a logo row.
    boolean answer = false;

    try {
      //XML-RPC-based DB operation
      profileTransactions = new XmlRpcClient(profile_server);
      Vector params = new Vector();
      params.addElement(userID);
      Hashtable result =
          (Hashtable)profileTransactions.execute("profilePanel.isLogoIDZero", params);

      String id = (String)result.get("logo_id");

      //if it is zero, return true
      if(id.trim().equals("0"))
        answer = true;
    }
    catch (XmlRpcException exception) {
      System.err.println("SearchClient: XML-RPC Fault #" +
      Integer.toString(exception.code) + ": " +
      exception.toString());
    }
    catch(Exception e) {
      System.out.println("Error: "+e.toString()+e.getMessage());
    }
    return answer;
  }

  //insert a new entry into the logo id table
  public void insertNewLogo(String logoType) {
    // Creates the logo row for this userID with the given type; it must run before getNewLogoID()
    // so that call can find the new row.
    try {
      //XML-RPC-based DB operation
      profileTransactions = new XmlRpcClient(profile_server);
      Vector params = new Vector();
      params.addElement(userID);
      params.addElement(logoType);
      profileTransactions.execute("profilePanel.insertNewLogo", params);
    }
    catch (XmlRpcException exception) {
    System.err.println("SearchClient: XML-RPC Fault #" +
      Integer.toString(exception.code) + ": " +
      exception.toString());
    }
    catch(Exception e) {
      System.out.println("Error: "+e.toString()+e.getMessage());
    }
  }

//gets the new logo id of the newly inserted entry
  public String getNewLogoID() {
    // Reads the id of the logo row just inserted for this userID; an empty string comes back if
    // the call fails.
    String newLogoID = "";

    try {
      //XML-RPC-based DB operation
      profileTransactions = new XmlRpcClient(profile_server);
      Vector params = new Vector();
      params.addElement(userID);
      Hashtable result =
          (Hashtable)profileTransactions.execute("profilePanel.getNewLogoID", params);

      newLogoID = (String)result.get("logo_id");
    }
    catch (XmlRpcException exception) {
      System.err.println("SearchClient: XML-RPC Fault #" +
      Integer.toString(exception.code) + ": " +
      exception.toString());
    }
    catch(Exception e) {
      System.out.println("Error: "+e.toString()+e.getMessage());
    }
    return newLogoID;
  }

  //sets the user profile's logo id to the new logo id
  public void setNewLogoID(String newLogoID) {
    // Points this user's profile at the given logo id. If getNewLogoID() failed, the empty string
    // is sent.
    try {
      //XML-RPC-based DB operation
      profileTransactions = new XmlRpcClient(profile_server);
      Vector params = new Vector();
      params.addElement(userID);
      params.addElement(newLogoID);
      profileTransactions.execute("profilePanel.setNewLogoID", params);
    }
    catch (XmlRpcException exception) {
    System.err.println("SearchClient: XML-RPC Fault #" +
      Integer.toString(exception.code) + ": " +
      exception.toString());
    }
    catch(Exception e) {
      System.out.println("Error: "+e.toString()+e.getMessage());
    }
  }

  //scale the image to the given width and height
  private static BufferedImage resize(BufferedImage image, int width, int height) {
    // Type 0 is BufferedImage.TYPE_CUSTOM, which cannot be passed to the BufferedImage
    // constructor, so such images are redrawn into an ARGB image.
    int type = image.getType() == 0? BufferedImage.TYPE_INT_ARGB : image.getType();
    BufferedImage resizedImage = new BufferedImage(width, height, type);
    Graphics2D g = resizedImage.createGraphics();
    // The Src composite copies source pixels, alpha included, over the destination instead of
    // blending them.
    g.setComposite(AlphaComposite.Src);

    // Bilinear interpolation, quality rendering and antialiasing hints smooth the result when the
    // logo is scaled.
    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
    RenderingHints.VALUE_INTERPOLATION_BILINEAR);

    g.setRenderingHint(RenderingHints.KEY_RENDERING,
    RenderingHints.VALUE_RENDER_QUALITY);

    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
    RenderingHints.VALUE_ANTIALIAS_ON);

    // Draws the source stretched to fill the full target size; a null observer is passed because
    // BufferedImage data is already fully loaded.
    g.drawImage(image, 0, 0, width, height, null);
    // Frees the graphics context; resizedImage keeps the drawn pixels.
    g.dispose();

    return resizedImage;
  }

  //gets the actual extension of file
  public String getActualExt(File file) {
    // Returns the last three characters with no dot; "temp17.png" yields "png", the format name
    // ImageIO.write expects.
    String fileName = file.getName();
    int fileNameLength = fileName.length();

    StringBuffer fileExt = new StringBuffer();  //to hold extension of file

    //get the 3 last characters of the file
    for(int i = 3; i > 0; i--) {
      char letter = fileName.charAt(fileNameLength - i);
      fileExt.append(letter);
    }

    return fileExt.toString();
  }

  //method for encoding the file into base64 string
  public String codeBase64(String filePath) {

    // The buffer is sized to the whole file by a separate byte-counting pass, so a single read can
    // fill it with the complete image.
    byte[] buffer_code = new byte[readAndCountFile(filePath)];  //how many bytes?
    Base64.Encoder base64Encoder = null;

    StringBuffer code = new StringBuffer();
    String s = null;
    int cnt = 0;
    try {
      InputStream is = new BufferedInputStream(new FileInputStream(filePath));
      while ((cnt = is.read(buffer_code)) != -1) {
        // Encodes the whole buffer array, not just the cnt bytes just read, as MIME base64 in
        // lines of 76 characters joined by '\n', then appends a newline. A 300-byte file gives 400
        // characters: five 76-character lines plus one of 20.
        base64Encoder = Base64.getMimeEncoder(76, new byte[] {'\n'});
        s = base64Encoder.encodeToString(buffer_code);
        code.append(s+"\n");
      }
      // The stream is closed only after a loop that completes; an IOException skips it and returns
      // whatever text was built so far.
      is.close();
    }
    catch(IOException e) {
        System.out.println(e.getMessage());
    }
    return code.toString();
  }

  //method for determining how many bytes a certain file has got
  public int readAndCountFile(String file) {
    // Counts bytes by reading one at a time until read() returns -1. On an I/O error it returns
    // the count so far, which is 0 when the file cannot be opened.
    int input;
    int count = 0;

    try {
      FileInputStream inputFile = new FileInputStream(file);
      BufferedInputStream inputBuffer = new BufferedInputStream(inputFile);

      while (true) {
        input = inputBuffer.read();
        if(input == -1)
          break;
        else
          count++;
      }
      // Closing the buffered stream also closes the underlying FileInputStream, releasing the file
      // before codeBase64() opens it again.
      inputBuffer.close();
    }
    catch(IOException ioe) {
      System.out.println("Error - " + ioe.toString());
    }

    return count;
  }
}
