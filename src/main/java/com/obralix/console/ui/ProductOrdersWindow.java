/*
 * Shows one customer's product order in a read-only message window and lets the business take it,
 * turn it down or delete it. The constructor only stores the request and business IDs. Calling
 * run() then fills the subject, sender, date, time and order text through XML-RPC calls, wires the
 * listeners and shows the window. Every remote helper makes a new client on the shared
 * productTransactions field and sends a single ID. On any failure it prints the error and returns
 * an empty string or false. actionPerformed and mouseClicked email the customer through
 * MailSettings. They then mark the request dealt with or delete it on the server, and close the
 * window.
 */
package com.obralix.console.ui;

import com.obralix.console.net.MailSettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.SimpleEmail;
import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

/**
 * This source file contains the ProductOrdersWindow
 * class. This class controls the WunderMessageWindow
 * that displays the product requests made by customers
 * to an online business.
 *
 */
public class ProductOrdersWindow extends WunderMessageWindow implements ActionListener, Runnable {
     
     /**
      * Request key sent as the only parameter by most remote calls here, and named again in
      * dealtWith and isDealtWith calls.
      */
     String requestID;
     /**
      * Used only to look up the business name for the email subjects.
      */
     String businessID;
     Vector<String[]> recipientsVector;
     int selectedIndex=-1;
     ImageIcon wgLogo;
     ClassLoader cl = this.getClass().getClassLoader();
     /**
      * Endpoint for every XML-RPC call in this class.
      */
     private static final String product_server = "http://www.campus-shop.example/productOrdersWindow.php";
     /**
      * Reassigned to a new client at the start of every remote helper, so no call depends on an
      * earlier one.
      */
     XmlRpcClient productTransactions;
     
     
     /**
      * Only stores the IDs; no remote call or window setup happens until run() is invoked.
      */
     public ProductOrdersWindow(String requestID, String businessID){
          super("Product Requests - ", 3, false, false, true);
          this.requestID = requestID;
          this.businessID = businessID;
     }
          
          
          
          /**
           * Builds and shows the window. Each setter below triggers its own remote round trip, so
           * opening one order makes several server calls. getDateTime is fetched twice, once for
           * the date and once for the time. The Take and Turn Down buttons are disabled when the
           * server already reports the request as dealt with. actionPerformed checks the flag
           * again, so a stale window still cannot answer twice. The logo is loaded before the
           * window becomes visible so the About dialog has its icon.
           */
          public void run(){
               addComboValue("Select A Recipient");
               setComboValues();
               renderComboInactive();
               setSubject(getSubject());
               setMessage(getMessage());
               setFrom(getFrom());               
               setDate(getDate());
               setTime(getTime());
               // button01, button02 and button03 carry these three labels, in that order, and
               // actionPerformed treats them as take, turn down and close.
               setButtonNames("Take", "Turn Down", "Close");
               // Replying, forwarding, sending, editing and rescheduling are switched off because
               // this window only views an order and answers it with fixed emails.
               reply.setEnabled(false);
               forward.setEnabled(false);
               send.setEnabled(false);
               cut.setEnabled(false);
               paste.setEnabled(false);
               copy.setEnabled(false);
               reschedule.setEnabled(false);
               subjectField.setEditable(false);
               messageTextArea.setEditable(false);
               
               if (isDealtWith(requestID)) {
                   button01.setEnabled(false);
                   button02.setEnabled(false);
               }
               
               button01.addActionListener(this);
               button02.addActionListener(this);
               button03.addActionListener(this);
               // Causes two more remote calls, one for the subject and one for the email.
               setTitle(getSubject() + ": " + getEmail());
               
               about.addActionListener(this);
               delete.addActionListener(this);
               take.addActionListener(this);
               turnDown.addActionListener(this);
               close.addActionListener(this);
               wgLogo = new ImageIcon(cl.getResource("icons/obralix_logo.gif"));
               setVisible(true);
          }
          
          
     
     /**
      * This method returns the subject for the
      * message body.
      * @return subject string.
      */
     public String getSubject() {
         String subject = "";
         try {
             // A missing request_name does not throw here: string concatenation gives "Product
             // Order - null" instead of an empty subject.
             productTransactions = new XmlRpcClient(product_server);
             Vector params = new Vector();
             params.addElement(requestID);
             Hashtable result = (Hashtable) 
                     productTransactions.execute("productOrdersWindow.getSubject", params);
             subject = "Product Order - " + ((String) result.get("request_name"));
             
         } catch (XmlRpcException exception) {
             // XML-RPC faults go to standard error with their fault code; any other exception,
             // including a bad cast or a null result, goes to standard output. Either way the
             // empty default is returned.
             System.err.println("SearchClient: XML-RPC Fault #" +
                     Integer.toString(exception.code) + ": " +
                     exception.toString());
         } catch (Exception e) {
             System.out.println("Error: " + e.toString() + e.getMessage());
         }
         
         return subject;
     }
     
     /**
      * This method returns the email of the
      * requisitioner.
      * @return email string.
      */
     public String getEmail() {
         String email = "";
         try {
             productTransactions = new XmlRpcClient(product_server);
             Vector params = new Vector();
             params.addElement(requestID);
             Hashtable result = (Hashtable) 
                     productTransactions.execute("productOrdersWindow.getEmail", params);
             // Comes from the getEmail remote method; the email address used for outgoing mail
             // comes instead from getPetitionerEmail, which reads the same key through a different
             // remote method.
             email = ((String) result.get("request_email"));
             
         } catch (XmlRpcException exception) {
             System.err.println("SearchClient: XML-RPC Fault #" +
                     Integer.toString(exception.code) + ": " +
                     exception.toString());
         } catch (Exception e) {
             System.out.println("Error: " + e.toString() + e.getMessage());
         }
         
         return email;
     }
     
     /**
      * This method returns the name of the requisitioner
      * of the services.
      * @return String from-name.
      */
     public String getFrom() {
         // Reuses the getSubject remote method and returns the bare request_name without the
         // "Product Order - " prefix.
         String from = "";
         try {
             productTransactions = new XmlRpcClient(product_server);
             Vector params = new Vector();
             params.addElement(requestID);
             Hashtable result = (Hashtable) 
                     productTransactions.execute("productOrdersWindow.getSubject", params);
             from = ((String) result.get("request_name"));
             
         } catch (XmlRpcException exception) {
             System.err.println("SearchClient: XML-RPC Fault #" +
                     Integer.toString(exception.code) + ": " +
                     exception.toString());
         } catch (Exception e) {
             System.out.println("Error: " + e.toString() + e.getMessage());
         }
         
         return from;
     }
     
     
     /**
      * This method returns the string of the date and time
      * the request was placed.
      * 
      * @return String group of date and time.
      */
     public String getDateTime() {
         String dateTime = "";
         try {
             productTransactions = new XmlRpcClient(product_server);
             Vector params = new Vector();
             params.addElement(requestID);
             Hashtable result = (Hashtable) 
                     productTransactions.execute("productOrdersWindow.getDateTime", params);
             // Yields null rather than an empty string when the key is absent, and getDate and
             // getTime would then fail on it.
             dateTime = ((String) result.get("request_time"));
             
         } catch (XmlRpcException exception) {
             System.err.println("SearchClient: XML-RPC Fault #" +
                     Integer.toString(exception.code) + ": " +
                     exception.toString());
         } catch (Exception e) {
             System.out.println("Error: " + e.toString() + e.getMessage());
         }
         
         return dateTime;
     }
     
     
     /**
      * This method parses the dateTime string and returns
      * the date part of it.
      * @return date string.
      */
     public String getDate(){
          // Splits on whitespace. For a value of "A B" the first token "A" is returned, and an
          // empty or all-blank value gives "". A null value from getDateTime makes StringTokenizer
          // throw a NullPointerException, which this method does not catch.
          StringTokenizer st = new StringTokenizer(getDateTime());
          return st.hasMoreTokens() ? st.nextToken() : "";
     }
     
     /**
      * This method parses the dateTime string and returns
      * the time part of the date.
      * @return time string.
      */
     public String getTime(){
          // Skips the first whitespace token and returns the second. "A B" gives "B", and a
          // single-token value gives "".
          StringTokenizer st = new StringTokenizer(getDateTime());
          if (st.hasMoreTokens()) st.nextToken();
          return st.hasMoreTokens() ? st.nextToken() : "";
     }
     
     
     /**
      * This method constructs the message string to be
      * displayed in the messag body based on the details
      * sent by the requisitioner.
      * @return -- String message to be displayed.
      */
     public String getMessage(){
          // Builds the order text from the five-element result_array: product IDs, quantities,
          // meeting place, time and date, at indexes 0 to 4. Any parsing or indexing error falls
          // into the generic catch and an empty message is shown.
          String message = "";
          Vector<String[]> productIDs = new Vector<String[]>();
          Vector<String[]> productQuantities = new Vector<String[]>();
          String place="", time="", date="";
          
          
          try {
             productTransactions = new XmlRpcClient(product_server);
             Vector params = new Vector();
             params.addElement(requestID);
             Hashtable result = (Hashtable) 
                     productTransactions.execute("productOrdersWindow.getMessage", params);
             Vector copiedRequest = (Vector)result.get("result_array");
             String sProductIDs = (String)copiedRequest.elementAt(0);
             String sProductQuantities = (String) copiedRequest.elementAt(1);
             // Each product entry becomes a {position, productID} pair, so "1-17, 2-23" gives
             // [1,17] and [2,23].
             productIDs = getTokenizedIDs(sProductIDs);
             
             // Matches quantities to products by position, so productQuantities ends up in the
             // same order as productIDs. For example, quantities "2-1,1-3" with the IDs above give
             // [1,3] then [2,1]. If a position has more than one quantity entry, the extra pairs
             // shift every later index. If a position has none, productQuantities.get(i) below
             // throws and the message stays empty.
             for (int j = 0; j < productIDs.size(); j++){
                 for (int i = 0; i < getOrderQuantities(sProductQuantities).size(); i++){             
                    if (productIDs.get(j)[0].equals(
                            getOrderQuantities(sProductQuantities).get(i)[0])){
                        productQuantities.add(getOrderQuantities(sProductQuantities).get(i));
                    }
                 }
            }
             
             
             place = (String) copiedRequest.elementAt(2);
             time = (String) copiedRequest.elementAt(3);
             date = (String) copiedRequest.elementAt(4);
             
              StringBuffer order = new StringBuffer();
              order.append("Product(s) Order:\n");
              for (int i = 0; i<productIDs.size(); i++){
                  // Each line costs one remote getProductName call. With the example above and a
                  // product named "Cap", line one reads "Cap (Picture 17) x 3".
                  order.append("\n" + getProductName(productIDs.get(i)[1]) + 
                          " (" + "Picture " + productIDs.get(i)[1] + ")" + " x " + 
                          productQuantities.get(i)[1]);
              }
              
              order.append("\n\nPlace to meet: " + place);
              order.append("\nTime to meet: " + time);
              order.append("\nDate to meet: " + date);
              
              message = order.toString();
             
             
         } catch (XmlRpcException exception) {
             System.err.println("SearchClient: XML-RPC Fault #" +
                     Integer.toString(exception.code) + ": " +
                     exception.toString());
         } catch (Exception e) {
             System.out.println("Error: " + e.toString() + e.getMessage());
         }
              
          return message;
     }
     
     
     
     /**
      * Turns "position-ID" entries into {position, ID} pairs. A comma or a space splits entries,
      * so "1-17, 2-23" and "1-17 2-23" both give two pairs. An entry without a '-' makes nextToken
      * throw NoSuchElementException, and that exception is not caught here.
      */
     public Vector<String[]> getTokenizedIDs(String IDs){
          Vector<String[]> tokens = new Vector<String[]>();
          StringTokenizer tokenizer = new StringTokenizer(IDs,", ");
          while(tokenizer.hasMoreTokens()){
               String subToken = tokenizer.nextToken();
               StringTokenizer subTokenizer = new StringTokenizer(subToken,"-");
               String position = subTokenizer.nextToken().trim();
			String ID = subTokenizer.nextToken().trim();
			String[] token = {position, ID};
			tokens.add(token);
          }
          return tokens;
     }
     
     /**
      * Same format as getTokenizedIDs, but only a comma splits entries. Spaces are removed by
      * trim, so "1-3, 2-1" gives [1,3] and [2,1].
      */
     public Vector<String[]> getOrderQuantities(String orderQuantities){
          Vector<String[]> quantities = new Vector<String[]>();
          StringTokenizer tokenizer = new StringTokenizer(orderQuantities,",");
          while(tokenizer.hasMoreTokens()){
               String subToken = tokenizer.nextToken();
               StringTokenizer subTokenizer = new StringTokenizer(subToken,"-");
               String position = subTokenizer.nextToken().trim();
			String quantity = subTokenizer.nextToken().trim();
			String[] token = {position, quantity};
			quantities.add(token);
          }
          return quantities;
     }     
     /**
      * Takes a product ID rather than the request ID, and returns "" on any failure.
      */
     public String getProductName(String productID) {
         String productName = "";
         try {
             productTransactions = new XmlRpcClient(product_server);
             Vector params = new Vector();
             params.addElement(productID);
             Hashtable result = (Hashtable) productTransactions.execute(
                     "productOrdersWindow.getProductName", params);
             productName = ((String) result.get("product_name"));
         } catch (XmlRpcException exception) {
             System.err.println("SearchClient: XML-RPC Fault #" +
                     Integer.toString(exception.code) + ": " +
                     exception.toString());
         } catch (Exception e) {
             System.out.println("Error: " + e.toString() + e.getMessage());
         }
         
         return productName;
     }
     
     /**
      * Supplies the business name that starts both email subjects; an empty result leaves the
      * subject starting with ":".
      */
     public String getBusinessName(String businessID) {
         String businessName = "";
         try {
             productTransactions = new XmlRpcClient(product_server);
             Vector params = new Vector();
             params.addElement(businessID);
             Hashtable result = (Hashtable) productTransactions.execute(
                     "productOrdersWindow.getBusinessName", params);
             businessName = ((String) result.get("business_name"));
         } catch (XmlRpcException exception) {
             System.err.println("SearchClient: XML-RPC Fault #" +
                     Integer.toString(exception.code) + ": " +
                     exception.toString());
         } catch (Exception e) {
             System.out.println("Error: " + e.toString() + e.getMessage());
         }
         
         return businessName;
     }
     
     /**
      * Same remote method and key as getFrom, so it returns the raw request_name used in the email
      * greetings.
      */
     public String getPetitionerName() {
         String name = "";
         try {
             productTransactions = new XmlRpcClient(product_server);
             Vector params = new Vector();
             params.addElement(requestID);
             Hashtable result = (Hashtable) 
                     productTransactions.execute("productOrdersWindow.getSubject", params);
             name = ((String) result.get("request_name"));
             
         } catch (XmlRpcException exception) {
             System.err.println("SearchClient: XML-RPC Fault #" +
                     Integer.toString(exception.code) + ": " +
                     exception.toString());
         } catch (Exception e) {
             System.out.println("Error: " + e.toString() + e.getMessage());
         }
         
         return name;
     }
     
     public String getPetitionerEmail() {
         String email = "";
         try {
             productTransactions = new XmlRpcClient(product_server);
             Vector params = new Vector();
             params.addElement(requestID);
             Hashtable result = (Hashtable) productTransactions.execute(
                     "productOrdersWindow.getPetitionerEmail", params);
             email = ((String) result.get("request_email"));
         } catch (XmlRpcException exception) {
             System.err.println("SearchClient: XML-RPC Fault #" +
                     Integer.toString(exception.code) + ": " +
                     exception.toString());
         } catch (Exception e) {
             System.out.println("Error: " + e.toString() + e.getMessage());
         }
         
         return email;
     }
     
     /**
      * Marks the request as handled on the server. Failures are only printed, so the caller still
      * closes the window even when the flag was not stored.
      */
     public void dealtWith(String requestID) {
         try {
             productTransactions = new XmlRpcClient(product_server);
             Vector params = new Vector();
             params.addElement(requestID);
             productTransactions.execute("productOrdersWindow.dealtWith", params);
         } catch (XmlRpcException exception) {
             System.err.println("SearchClient: XML-RPC Fault #" +
                     Integer.toString(exception.code) + ": " +
                     exception.toString());
         } catch (Exception e) {
             System.out.println("Error: " + e.toString() + e.getMessage());
         }
     }
     
     /**
      * Only the exact string "true" counts as dealt with. A missing key causes a
      * NullPointerException, which is caught, so the result stays false.
      */
     public boolean isDealtWith(String requestID) {
         boolean isDealtWith = false;
         try {
             productTransactions = new XmlRpcClient(product_server);
             Vector params = new Vector();
             params.addElement(requestID);
             Hashtable result = (Hashtable) productTransactions.execute(
                     "productOrdersWindow.isDealtWith", params);
             String sIsDealtWith = ((String) result.get("is_dealt_with"));
             if (sIsDealtWith.equals("true")) isDealtWith = true;
         } catch (XmlRpcException exception) {
             System.err.println("SearchClient: XML-RPC Fault #" +
                     Integer.toString(exception.code) + ": " +
                     exception.toString());
         } catch (Exception e) {
             System.out.println("Error: " + e.toString() + e.getMessage());
         }
         
         return isDealtWith;
     }
     
     
     /**
      * Returns false on any exception so the caller can keep the window open and ask the user to
      * retry; true means the remote call returned without error.
      */
     public boolean deleteRequest(){
          try {
             productTransactions = new XmlRpcClient(product_server);
             Vector params = new Vector();
             params.addElement(requestID);
             productTransactions.execute("productOrdersWindow.deleteRequest", 
                     params);
             
         } catch (XmlRpcException exception) {
             System.err.println("SearchClient: XML-RPC Fault #" +
                     Integer.toString(exception.code) + ": " +
                     exception.toString());
             return false;
         } catch (Exception e) {
             System.out.println("Error: " + e.toString() + e.getMessage());
             return false;
         }
         return true;
     }
     
     /**
      * The source checks are independent if statements, not else-if, so each event is compared
      * against every control. The take and turnDown controls repeat the button01 and button02
      * logic exactly. isDealtWith is queried again at click time so a request answered elsewhere
      * is not answered twice.
      */
     public void actionPerformed(ActionEvent event){
          Object source = event.getSource();
          
          // The request is marked dealt with only after the email sends. When sending throws
          // EmailException, the window closes without marking it, so the order can still be
          // answered later.
          if (source.equals(button01) && !isDealtWith(requestID)){
                // go on notify customer that he/she will be attended to...
              try {
                        SimpleEmail email = new SimpleEmail();
                        email.setHostName(MailSettings.smtpHost);
                        email.setAuthentication(MailSettings.smtpUsername, 
                                MailSettings.smtpPassword);
                        email.setFrom(MailSettings.fromAddress, MailSettings.fromName);
                        email.addTo(getPetitionerEmail());
                        email.setSubject(getBusinessName(this.businessID) + 
                                ": Your order has been taken");
                        email.setMsg("Greetings " + getPetitionerName() + "." +        
                        "  Your product order has been taken. The meet and sale will " +
                        "happen at the place and time stipulated."); 
                        email.send(); 
                        
                    } catch ( EmailException e ) {
                        JOptionPane.showMessageDialog(null, 
                                "There was an irregularity in the email address " +
                                    "the customer entered, as such, it was impossible " +
                                    "to send your reply.");
                        this.dispose();
                        return;
                    }
                  dealtWith(this.requestID);
                  dispose();
          }
          
          // A cancelled prompt returns null: no email is sent and nothing is marked, but the
          // window still closes. An empty reason is still sent.
          if (source.equals(button02) && !isDealtWith(requestID)){
                // notify customer that the order was turned down...
              String reason = JOptionPane.showInputDialog(
                      null, "Reason?", 
                      "Please enter the reason for the turn down: ", 
                      JOptionPane.QUESTION_MESSAGE);
              if (reason != null) {
                  try {
                        SimpleEmail email = new SimpleEmail();
                        email.setHostName(MailSettings.smtpHost);
                        email.setAuthentication(MailSettings.smtpUsername, 
                                MailSettings.smtpPassword);
                        email.setFrom(MailSettings.fromAddress, MailSettings.fromName);
                        email.addTo(getPetitionerEmail());
                        email.setSubject(getBusinessName(this.businessID) + 
                                ": Your order could not be taken");
                        email.setMsg("Greetings " + getPetitionerName() + "." +        
                        "  Your product order could not been taken. Reason: " + reason); 
                        email.send(); 
                        
                    } catch ( EmailException e ) {
                        JOptionPane.showMessageDialog(null, 
                                "There was an irregularity in the email address " +
                                    "the customer entered, as such, it was impossible " +
                                    "to send your reply.");
                        this.dispose();
                        return;
                    }
                  dealtWith(this.requestID);               
                }
              dispose();
          }
          
          if (source.equals(button03)){
              dispose();
          }
          
          if (source.equals(close)){
              dispose();
          }
          
          if (source.equals(about)){
               String[] choice=new String[]{"Close"};
               JOptionPane.showOptionDialog(null, "The CampusShop Online Business is Java-based software \n"+
                                                  "designed to simplify and quicken the web-based business \n"+ 
                                                  " functionality offered by campus-shop.example.\n" +
                                                  " Please report bugs to bugs@campus-shop.example\n\n" +
                                                  " Copyright \u00a92011 Alex Doe & Sam Roe" ,
                                            "About", JOptionPane.YES_NO_OPTION,
                                             JOptionPane.PLAIN_MESSAGE, wgLogo, choice, choice[0]);
          }
          
          // Asks for confirmation first. The window closes only when the server call succeeds;
          // otherwise it stays open with an error message.
          if (source.equals(delete)){
              int response = JOptionPane.showConfirmDialog (null, 
                      "Are you sure you want to delete this order?","Order Delete: " 
                      + getSubject(),JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if (response == JOptionPane.YES_OPTION) {
                    if(deleteRequest())
                        this.dispose();
                    else
                        JOptionPane.showMessageDialog(null, "The order could not be deleted. Please try again.");
                }
          }
          
          // Mirrors button01: notify the customer, then mark the request dealt with and close.
          if (source.equals(take) && !isDealtWith(requestID)){
                // go on notify customer that he/she will be attended to...
              try {
                        SimpleEmail email = new SimpleEmail();
                        email.setHostName(MailSettings.smtpHost);
                        email.setAuthentication(MailSettings.smtpUsername, 
                                MailSettings.smtpPassword);
                        email.setFrom(MailSettings.fromAddress, MailSettings.fromName);
                        email.addTo(getPetitionerEmail());
                        email.setSubject(getBusinessName(this.businessID) + 
                                ": Your order has been taken");
                        email.setMsg("Greetings " + getPetitionerName() + "." +        
                        "  Your product order has been taken. The meet and sale will " +
                        "happen at the place and time stipulated."); 
                        email.send(); 
                        
                    } catch ( EmailException e ) {
                        JOptionPane.showMessageDialog(null, 
                                "There was an irregularity in the email address " +
                                    "the customer entered, as such, it was impossible " +
                                    "to send your reply.");
                        this.dispose();
                        return;
                    }
                  dealtWith(this.requestID);
                  dispose();
          }
          
          // Mirrors button02: a cancelled reason prompt closes the window without emailing or
          // marking the request.
          if (source.equals(turnDown) && !isDealtWith(requestID)){
                // notify customer that the order was turned down...
              String reason = JOptionPane.showInputDialog(
                      null, "Reason?", 
                      "Please enter the reason for the turn down: ", 
                      JOptionPane.QUESTION_MESSAGE);
              if (reason != null) {
                  try {
                        SimpleEmail email = new SimpleEmail();
                        email.setHostName(MailSettings.smtpHost);
                        email.setAuthentication(MailSettings.smtpUsername, 
                                MailSettings.smtpPassword);
                        email.setFrom(MailSettings.fromAddress, MailSettings.fromName);
                        email.addTo(getPetitionerEmail());
                        email.setSubject(getBusinessName(this.businessID) + 
                                ": Your order could not be taken");
                        email.setMsg("Greetings " + getPetitionerName() + "." +        
                        "  Your product order could not been taken. Reason: " + reason); 
                        email.send(); 
                        
                    } catch ( EmailException e ) {
                        JOptionPane.showMessageDialog(null, 
                                "There was an irregularity in the email address " +
                                    "the customer entered, as such, it was impossible " +
                                    "to send your reply.");
                        this.dispose();
                        return;
                    }
                  dealtWith(this.requestID);               
                }
              dispose();
          }
     }
     
     @Override
     public void mouseClicked(MouseEvent event){
          // The superclass handler runs before the delete check below.
          super.mouseClicked(event);
          int button = event.getButton(); 
          
          // Reacts only to the first mouse button on deleteButton, with the same
          // confirm-then-delete flow as the delete action.
          if(button == MouseEvent.BUTTON1 && source.equals(deleteButton)){
              int response = JOptionPane.showConfirmDialog (null, 
                      "Are you sure you want to delete this order?","Order Delete: " 
                      + getSubject(),JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if (response == JOptionPane.YES_OPTION) {
                    if(deleteRequest())
                        this.dispose();
                    else
                        JOptionPane.showMessageDialog(null, "The order could not be deleted. Please try again.");
                }
          }
     }
}
