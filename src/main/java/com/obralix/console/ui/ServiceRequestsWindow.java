/*
 * Shows one service request in a read-only message window and lets the user reply to it, forward
 * it to an allied business, or delete it. The constructor only stores the IDs and flags. run()
 * then loads the ally list, fills the combo box and fields, and wires the listeners. Each remote
 * helper builds a new XmlRpcClient into the shared serviceTransactions field and sends the request
 * ID (or a business ID) as its only parameter. It then reads one key from the returned Hashtable
 * and, on an exception, logs it and returns its starting value. Replying hands off to
 * ServiceRequestReplyWindow and disables this window until that one closes. Forwarding emails the
 * petitioner, copies the request to the chosen ally, marks it dealt with and disposes the window.
 */
package com.obralix.console.ui;

import com.obralix.console.net.MailSettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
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
 * Registers itself as the ActionListener for every button and menu item wired in run(), so
 * actionPerformed tells them apart by event source.
 */
public class ServiceRequestsWindow extends WunderMessageWindow implements
				ActionListener,
			    Runnable {

	// Instance data fields
	String requestID;
	String businessID;
	boolean replyEnabled;
	boolean forwardEnabled;
	/**
	 * Each element is a two-slot array of business name at [0] and business ID at [1]; it is
	 * rebuilt by setRecipients and read by the forward handlers.
	 */
	Vector<String[]> recipientsVector;

	/**
	 * Stays -1 until a forward action reads the combo box; index 0 of the box is the placeholder
	 * entry, so real allies start at 1.
	 */
	int selectedIndex = -1;

	ImageIcon wgLogo;

	ClassLoader cl = this.getClass().getClassLoader();

	public ServiceRequestsWindow(String requestID,
								 String businessID,
							     boolean replyEnabled,
								 boolean forwardEnabled) {
		// The reply and forward flags go to the base window and are also kept here, because run()
		// rechecks them to disable the buttons.
		super("Service Requests - ",
			  1,
	    	  replyEnabled,
	    	  forwardEnabled,
	    	  true);

    	this.requestID = requestID;
    	this.businessID = businessID;
    	this.replyEnabled = replyEnabled;
    	this.forwardEnabled = forwardEnabled;

    	// Lets the anonymous window listeners in actionPerformed disable and re-enable this
    	// window.
    	currentWindow = this;

    } // Constructor

	public void run() {

		// Must run before the loop below, which reads recipientsVector; setRecipients assigns a
		// new empty Vector before its remote call, so a failed lookup leaves only the placeholder
		// in the box.
		setRecipients(businessID);
		// The placeholder takes combo index 0, so combo index i maps to recipientsVector element
		// i-1 in the forward handlers.
		addComboValue("Select A Recipient");
		for(int i = 0; i < recipientsVector.size(); i++) {
			String recipientName = recipientsVector.get(i)[0];
			addComboValue(recipientName);
		} // for()

		setComboValues();
		// Each getter here is a separate server round trip; getDate and getTime each call
		// getDateTime again, so the same timestamp is fetched twice.
		setSubject(getSubject());
		setMessage(getMessage());
		setFrom(getFrom());
		setDate(getDate());
		setTime(getTime());
		setButtonNames("Close");

		if(!forwardEnabled) {
			this.forwardButton.setEnabled(false);
		}

		if(!replyEnabled) {
			this.replyButton.setEnabled(false);
		}

		// The window is a viewer: take, reschedule, turn down, send and the clipboard actions are
		// turned off, and the subject and body cannot be edited.
		this.take.setEnabled(false);
		this.reschedule.setEnabled(false);
		this.turnDown.setEnabled(false);
		this.send.setEnabled(false);
		this.cut.setEnabled(false);
		this.paste.setEnabled(false);
		this.copy.setEnabled(false);
		this.subjectField.setEditable(false);
		this.messageTextArea.setEditable(false);

		this.replyButton.addActionListener(this);
		this.forwardButton.addActionListener(this);
		this.button01.addActionListener(this);
		// Builds the title from two more server calls, the subject and the request email.
		this.setTitle(getSubject() + ": " + getEmail());

		this.about.addActionListener(this);
		this.close.addActionListener(this);
		this.delete.addActionListener(this);
		this.reply.addActionListener(this);
		this.forward.addActionListener(this);

		// Shown only after all fields and listeners are set, so the user never sees a half-filled
		// window.
		setVisible(true);

	} // run()

    	/**
    	 * XML-RPC endpoint used by every remote method in this class.
    	 */
    	private static final String service_server =
						"http://www.serviceportal.example/serviceRequestsWindow.php";

	/**
	 * Replaced by a new client in each remote method, so it only ever holds the most recently
	 * created one.
	 */
	XmlRpcClient serviceTransactions;
	WunderMessageWindow currentWindow;

	/**
	 * Calls serviceRequestsWindow.getSubject and prefixes the service_request_name field with
	 * "Service Request - "; if the call throws, the empty string is returned.
	 */
	public String getSubject() {

    	String subject = "";

    	try {

    		serviceTransactions = new XmlRpcClient(service_server);
    		Vector params = new Vector();
    		params.addElement(requestID);

    		Hashtable result =
    		  (Hashtable)serviceTransactions.execute("serviceRequestsWindow.getSubject",
    			   								   params);

   			subject = "Service Request - " + (String)result.get("service_request_name");



		} catch(XmlRpcException exception) {
    		// XML-RPC faults are logged with their numeric code to standard error; any other
    		// exception, such as a failed Hashtable or String cast, is printed to standard output,
    		// and both leave the result at its starting value.
    		System.err.println("SearchClient: XML-RPC Fault #" +
						   	   Integer.toString(exception.code) +
						   	   ": " +
						   	   exception.toString());
		} catch(Exception e) {
			System.out.println("Error: " + e.toString() + e.getMessage());
		} // catch()

    	return subject;

    } // getSubject()

	/**
	 * Reads request_email through serviceRequestsWindow.getEmail; in this class it is only used in
	 * the window title.
	 */
	public String getEmail() {

		String email = "";

    	try {

    		serviceTransactions = new XmlRpcClient(service_server);
    		Vector params = new Vector();
    		params.addElement(requestID);

    		Hashtable result =
    		  (Hashtable)serviceTransactions.execute("serviceRequestsWindow.getEmail",
    			   								   params);

	    	email = (String)result.get("request_email");

		} catch(XmlRpcException exception) {
    		System.err.println("SearchClient: XML-RPC Fault #" +
						   	   Integer.toString(exception.code) +
						   	   ": " +
						   	   exception.toString());
		} catch(Exception e) {
			System.out.println("Error: " + e.toString() + e.getMessage());
		} // catch()

		return email;

	} // getEmail()

	/**
	 * Uses the same remote method and field as getSubject with a "Service Request Reply - "
	 * prefix; the result becomes the subject of the reply window.
	 */
	public String getReplySubject() {

    	String subject = "";

    	try {

    		serviceTransactions = new XmlRpcClient(service_server);
    		Vector params = new Vector();
    		params.addElement(requestID);

    		Hashtable result =
    		  (Hashtable)serviceTransactions.execute("serviceRequestsWindow.getSubject",
    			   								   params);

   			subject = "Service Request Reply - " + (String)result.get("service_request_name");

		} catch(XmlRpcException exception) {
    		System.err.println("SearchClient: XML-RPC Fault #" +
						   	   Integer.toString(exception.code) +
						   	   ": " +
						   	   exception.toString());
		} catch(Exception e) {
			System.out.println("Error: " + e.toString() + e.getMessage());
		} // catch()

    	return subject;

    } // getReplySubject()

    /**
     * Reads the request body from the service_request field; run() shows it in the read-only
     * message area.
     */
    public String getMessage() {

		String message = "";

    	try {

    		serviceTransactions = new XmlRpcClient(service_server);
    		Vector params = new Vector();
    		params.addElement(requestID);

    		Hashtable result =
    		  (Hashtable)serviceTransactions.execute("serviceRequestsWindow.getMessage",
    			   								     params);

	    	message = (String)result.get("service_request");

		} catch(XmlRpcException exception) {
    		System.err.println("SearchClient: XML-RPC Fault #" +
						   	   Integer.toString(exception.code) +
						   	   ": " +
						   	   exception.toString());
		} catch(Exception e) {
			System.out.println("Error: " + e.toString() + e.getMessage());
		} // catch()

		return message;

	} // getMessage()

    /**
     * Address that both the reply window and the forward notification email are sent to.
     */
    public String getPetitionerEmail() {

		String email = "";

    	try {

    		serviceTransactions = new XmlRpcClient(service_server);
    		Vector params = new Vector();
    		params.addElement(requestID);

    		Hashtable result =
    		  (Hashtable)serviceTransactions.execute("serviceRequestsWindow.getPetitionerEmail",
    			   								     params);

	    	email = (String)result.get("request_email");

		} catch(XmlRpcException exception) {
    		System.err.println("SearchClient: XML-RPC Fault #" +
						   	   Integer.toString(exception.code) +
						   	   ": " +
						   	   exception.toString());
		} catch(Exception e) {
			System.out.println("Error: " + e.toString() + e.getMessage());
		} // catch()

		return email;

	} // getPetitionerEmail()


	/**
	 * Reads service_request_name through the serviceRequestsWindow.getSubject call, without a
	 * prefix; the forward email uses it in its greeting.
	 */
	public String getPetitionerName() {

		String name = "";

    	try {

    		serviceTransactions = new XmlRpcClient(service_server);
    		Vector params = new Vector();
    		params.addElement(requestID);

    		Hashtable result =
    		  (Hashtable)serviceTransactions.execute("serviceRequestsWindow.getSubject",
    			   								     params);

	    	name = (String)result.get("service_request_name");

		} catch(XmlRpcException exception) {
    		System.err.println("SearchClient: XML-RPC Fault #" +
						   	   Integer.toString(exception.code) +
						   	   ": " +
						   	   exception.toString());
		} catch(Exception e) {
			System.out.println("Error: " + e.toString() + e.getMessage());
		} // catch()

		return name;

	} // getPetitionerName()

	/**
	 * Returns true whenever the remote call returns without throwing, ignoring whatever the server
	 * sends back; the delete handlers dispose the window only on true.
	 */
	public boolean deleteRequest() {

		try {

    		serviceTransactions = new XmlRpcClient(service_server);
    		Vector params = new Vector();
    		params.addElement(requestID);

    		serviceTransactions.execute("serviceRequestsWindow.deleteRequest",
    			   						params);

		} catch(XmlRpcException exception) {
    		System.err.println("SearchClient: XML-RPC Fault #" +
						   	   Integer.toString(exception.code) +
						   	   ": " +
						   	   exception.toString());
			return false;
		} catch(Exception e) {
			System.out.println("Error: " + e.toString() + e.getMessage());
			return false;
		} // catch()

		return true;
	} // deleteRequest()

    /**
     * Reads service_request_name without a prefix and shows it as the sender.
     */
    public String getFrom() {

    	String from = "";

    	try {

    		serviceTransactions = new XmlRpcClient(service_server);
    		Vector params = new Vector();
    		params.addElement(requestID);

    		Hashtable result =
    		  (Hashtable)serviceTransactions.execute("serviceRequestsWindow.getSubject",
    			   								   params);

   			from = (String)result.get("service_request_name");

		} catch(XmlRpcException exception) {
    		System.err.println("SearchClient: XML-RPC Fault #" +
						   	   Integer.toString(exception.code) +
						   	   ": " +
						   	   exception.toString());
		} catch(Exception e) {
			System.out.println("Error: " + e.toString() + e.getMessage());
		} // catch()

    	return from;

    } // getFrom()

    /**
     * Returns the raw request_time string, which getDate and getTime split on whitespace.
     */
    public String getDateTime() {

		String dateTime = "";

    	try {

    		serviceTransactions = new XmlRpcClient(service_server);
    		Vector params = new Vector();
    		params.addElement(requestID);

    		Hashtable result =
    		  (Hashtable)serviceTransactions.execute("serviceRequestsWindow.getDateTime",
    			   								     params);

	    	dateTime = (String)result.get("request_time");

		} catch(XmlRpcException exception) {
    		System.err.println("SearchClient: XML-RPC Fault #" +
						   	   Integer.toString(exception.code) +
						   	   ": " +
						   	   exception.toString());
		} catch(Exception e) {
			System.out.println("Error: " + e.toString() + e.getMessage());
		} // catch()

		return dateTime;

	} // getDateTime()

    /**
     * Takes the first whitespace-separated token, so a value such as "d t" gives "d", and an empty
     * or blank value gives the empty string.
     */
    public String getDate() {

    	StringTokenizer st = new StringTokenizer(getDateTime());
    	return st.hasMoreTokens() ? st.nextToken() : "";

    } // getDate()

    /**
     * Skips the first token and returns the second, so "d t" gives "t", while a value with one
     * token or none gives the empty string.
     */
    public String getTime() {

    	String time;

    	StringTokenizer st = new StringTokenizer(getDateTime());
    	if (st.hasMoreTokens()) st.nextToken(); // Get rid of the date
    	time = st.hasMoreTokens() ? st.nextToken() : ""; // The time field

    	return time;

    } // getTime()

    /**
     * The branches are separate if statements, not else-if, so each event source is tested against
     * every control. Buttons and menu items share behavior: replyButton and reply both open the
     * reply window, and forwardButton and forward both run the forward steps.
     */
    public void actionPerformed(ActionEvent event) {

		Object source = event.getSource();

		if(source.equals(replyButton)) {
			// Both constructor arguments are fetched from the server before the reply window is
			// built.
			final ServiceRequestReplyWindow servReqReWin = new
							ServiceRequestReplyWindow(requestID,
													  getPetitionerEmail(),
													  getReplySubject());
			// Blocks input to this window while the reply window is open; the windowClosed
			// listener turns it back on.
			currentWindow.setEnabled(false);

      		servReqReWin.addWindowListener(new WindowListener() { 	// After reply

				public void windowClosed(WindowEvent event) {
		  			// Once the reply window closes, the server is asked whether the request is now
		  			// dealt with, and reply and forward are disabled only if it is. The window is
		  			// re-enabled in either case.
		  			if(isDealtWith(requestID)) {
						disableReplyAndForward();
		  			}
		  			currentWindow.setEnabled(true);
				} // windowClosed()

				public void windowDeactivated(WindowEvent event) {}
				public void windowActivated(WindowEvent event) {}
				public void windowDeiconified(WindowEvent event) {}
				public void windowIconified(WindowEvent event) {}
				public void windowClosing(WindowEvent event) {}
				public void windowOpened(WindowEvent event) {}

			}); // Window Listener
		} // if()


	  	// button01 simply disposes the window.
	  	if(source.equals(button01)) {
			dispose();
	  	}

	  	if(source.equals(forwardButton)) {

			selectedIndex = wunderComboBox.getSelectedIndex();

	  		// Catches both the placeholder at index 0 and -1 when nothing is selected.
	  		if(selectedIndex < 1){
				JOptionPane.showMessageDialog(null, "Please select the " +
													"receiving ally from the " +
													"combo box.");
	  		}  else {// if selectedIndex

				try {
					// SMTP host, login and sender come from MailSettings. The subject carries this
					// window's own business name, looked up from businessID, not the ally's name.
					SimpleEmail email = new SimpleEmail();
					email.setHostName(MailSettings.smtpHost);
					email.setAuthentication(MailSettings.smtpUsername,
											MailSettings.smtpPassword);
					email.setFrom(MailSettings.fromAddress, MailSettings.fromName);
					email.addTo(getPetitionerEmail());
					email.setSubject(getRecipientBusinessName(businessID) +
												": Your request has been forwarded");

					// selectedIndex-1 turns the combo index into a vector index, so picking combo
					// entry 2 names recipientsVector.get(1), the second ally.
					email.setMsg("Greetings " + getPetitionerName() + ".  Your " +
								 "service request has been forwarded to an allied business " +
								 "called " +
								 recipientsVector.get(selectedIndex-1)[0] +
								 ".");

					email.send();

		  		}catch(EmailException e) {
		  			JOptionPane.showMessageDialog(null, "There was an" +
		  			" irregularity in the email address" +
		  			" the customer entered, as such," +
		  			" it was impossible to send" +
		  			" your reply.");

		  			this.dispose();

		  		} // catch()

		  		// Element [1] is the ally's business ID. The copy is inserted for that ally, then
		  		// the original is marked dealt with, then the window closes.
		  		String[] recipientsArray = recipientsVector.get(selectedIndex-1);
		  		insertRequestCopy(copyRequestDetails(),
		  						  recipientsArray[1] 			// Get allied business ID
		  						 );
	  			dealtWith(requestID);
	    		dispose();

	  		} // else()

	  	} // if()

		if(source.equals(about)) {

			// A one-element options array replaces the YES_NO buttons, so the About dialog shows a
			// single Close button.
			String[] choice = {"Close"};
			JOptionPane.showOptionDialog(null,
										 "The Service Portal Online Business is Java-based software " +
                                         "\ndesigned to simplify and quicken the web-based business " +
                                         "\n functionality offered by serviceportal.example.\n " +
                                         "Please report bugs to bugs@serviceportal.example\n\n" +
                                         " Copyright \u00A92011 Jane Doe & John Roe",
                                         "About",
                                         JOptionPane.YES_NO_OPTION,
                                         JOptionPane.PLAIN_MESSAGE,
                                         wgLogo,
                                         choice,
                                         choice[0]);
		} // if()

		if(source.equals(close)) {

			this.dispose();

		} // if()

		if(source.equals(this.reply)) { // We don't need to disable reply
						   			    // and forward since we'll disable
						   				// it using the window listener.

			final ServiceRequestReplyWindow servReqReWin = new
							ServiceRequestReplyWindow(requestID,
													  getPetitionerEmail(),
													  getReplySubject());
			currentWindow.setEnabled(false);

      		servReqReWin.addWindowListener(new WindowListener() { 	// After reply is sent.

				public void windowClosed(WindowEvent event) {
		  			if(isDealtWith(requestID)) {
						disableReplyAndForward();
		  			}
		  			currentWindow.setEnabled(true);
				} // windowClosed()

				public void windowDeactivated(WindowEvent event) {}
				public void windowActivated(WindowEvent event) {}
				public void windowDeiconified(WindowEvent event) {}
				public void windowIconified(WindowEvent event) {}
				public void windowClosing(WindowEvent event) {}
				public void windowOpened(WindowEvent event) {}

			}); // Window Listener

		} // if()

		// Same steps as the forwardButton branch, reached from the forward menu item.
		if(source.equals(this.forward)) {

			selectedIndex = wunderComboBox.getSelectedIndex();

	  		if(selectedIndex < 1){
				JOptionPane.showMessageDialog(null, "Please select the " +
													"receiving ally from the " +
													"combo box.");
	  		}  else {// if selectedIndex

				try {
					SimpleEmail email = new SimpleEmail();
					email.setHostName(MailSettings.smtpHost);
					email.setAuthentication(MailSettings.smtpUsername,
											MailSettings.smtpPassword);
					email.setFrom(MailSettings.fromAddress, MailSettings.fromName);
					email.addTo(getPetitionerEmail());
					email.setSubject(getRecipientBusinessName(businessID) +
												": Your request has been forwarded");

					email.setMsg("Greetings " + getPetitionerName() + ".  Your " +
								 "service request has been forwarded to an allied business " +
								 "called " +
								 recipientsVector.get(selectedIndex-1)[0] +
								 ".");

					email.send();

		  		}catch(EmailException e) {
		  			JOptionPane.showMessageDialog(null, "There was an" +
		  			" irregularity in the email address" +
		  			" the customer entered, as such," +
		  			" it was impossible to send" +
		  			" your reply.");

		  			this.dispose();

		  		} // catch()

		  		String[] recipientsArray = recipientsVector.get(selectedIndex-1);
		  		insertRequestCopy(copyRequestDetails(),
		  						  recipientsArray[1] 			// Get allied business ID
		  						 );
	  			dealtWith(requestID);
	    		dispose();

	  		} // else()

		} // if()

		if(source.equals(this.delete)) {
			// The dialog title costs one server call to fetch the subject.
			int response = JOptionPane.showConfirmDialog(null,
											 		     "Are you sure you want to " +
											 		     "delete this request?",
											 		     "Request Delete: " + getSubject(),
											 			 JOptionPane.YES_NO_OPTION,
											 			 JOptionPane.WARNING_MESSAGE);
			// The window closes only when deleteRequest reports success; otherwise it stays open
			// and the user is told to retry.
			if(response == JOptionPane.YES_OPTION) {
				// Delete the service request.
				if(deleteRequest())
					dispose();
				else
					JOptionPane.showMessageDialog(null, "The request could not be deleted. Please try again.");
			} // if()
		} // if()

	} // actionPerformed

	/**
	 * The server's reply is ignored and failures are only logged, so callers cannot tell whether
	 * the request was marked.
	 */
	public void dealtWith(String requestID) {
		try {

    		serviceTransactions = new XmlRpcClient(service_server);
    		Vector params = new Vector();
    		params.addElement(requestID);

    		serviceTransactions.execute("serviceRequestsWindow.dealtWith",
    			   						params);

		} catch(XmlRpcException exception) {
    		System.err.println("SearchClient: XML-RPC Fault #" +
						   	   Integer.toString(exception.code) +
						   	   ": " +
						   	   exception.toString());
		} catch(Exception e) {
			System.out.println("Error: " + e.toString() + e.getMessage());
		} // catch()

	} // dealtWith()


	/**
	 * Looks up business_id for the given ally ID through its own remote method.
	 */
	public String getBusinessID(String allyID) {

    	String recipientBusinessID = "";

    	try {

    		serviceTransactions = new XmlRpcClient(service_server);
    		Vector params = new Vector();
    		params.addElement(allyID);

    		Hashtable result =
    		  (Hashtable)serviceTransactions.execute("serviceRequestsWindow.getBusinessID",
    			   								   params);

   			recipientBusinessID = (String)result.get("business_id");

		} catch(XmlRpcException exception) {
    		System.err.println("SearchClient: XML-RPC Fault #" +
						   	   Integer.toString(exception.code) +
						   	   ": " +
						   	   exception.toString());
		} catch(Exception e) {
			System.out.println("Error: " + e.toString() + e.getMessage());
		} // catch()

    	return recipientBusinessID;

    } // getBusinessID()

	/**
	 * The parameter shadows the businessID field, so the name returned is for the ID passed in.
	 * setRecipients passes each ally's ID, and the email and copy code pass this window's own ID.
	 */
	public String getRecipientBusinessName(String businessID) {

    	String businessName = "";

    	try {

    		serviceTransactions = new XmlRpcClient(service_server);
    		Vector params = new Vector();
    		params.addElement(businessID);

    		Hashtable result =
    		  (Hashtable)serviceTransactions.execute("serviceRequestsWindow.getRecipientBusinessName",
													  params);

   			businessName = (String)result.get("business_name");

		} catch(XmlRpcException exception) {
    		System.err.println("SearchClient: XML-RPC Fault #" +
						   	   Integer.toString(exception.code) +
						   	   ": " +
						   	   exception.toString());
		} catch(Exception e) {
			System.out.println("Error: " + e.toString() + e.getMessage());
		} // catch()

    	return businessName;

    } // getRecipientBusinessName()

	public void setRecipients(String businessID) {

		// Replaced before the remote call, so a failure leaves an empty list instead of a stale
		// one from an earlier call.
		recipientsVector = new Vector();

		try {

    		serviceTransactions = new XmlRpcClient(service_server);
    		Vector params = new Vector();
    		params.addElement(businessID);

    		Hashtable result =
    		  (Hashtable)serviceTransactions.execute("serviceRequestsWindow.setRecipients",
    			   								   params);

   			// The ally IDs arrive as one comma and space separated string, which getTokenizedIDs
   			// splits.
   			String alliesIDs = (String)result.get("allies_business_id");

   			for(int i = 0; i < getTokenizedIDs(alliesIDs).size(); i++) {
				String recipientBusinessID = getTokenizedIDs(alliesIDs).get(i);
				// One more server call per ally. For example, "12, 0, 7" yields IDs 12 and 7, so
				// there are two name lookups and two entries.
				String recipientBusinessName = getRecipientBusinessName(recipientBusinessID);
				String[] recipient = new String[2];
				recipient[0] = new String(recipientBusinessName);
				recipient[1] = new String(recipientBusinessID);
				recipientsVector.add(recipient);
   			} // for()

		} catch(XmlRpcException exception) {
    		System.err.println("SearchClient: XML-RPC Fault #" +
						   	   Integer.toString(exception.code) +
						   	   ": " +
						   	   exception.toString());
		} catch(Exception e) {
			System.out.println("Error: " + e.toString() + e.getMessage());
		} // catch()

	} // setRecepients()

	/**
	 * Splits on commas and spaces, so consecutive delimiters create no empty tokens, and it drops
	 * every token equal to "0". For example, "3, 0,5" gives ["3", "5"]. A null argument makes
	 * StringTokenizer throw NullPointerException.
	 */
	public Vector<String> getTokenizedIDs(String IDs) {

		Vector<String> tokens = new Vector();
		StringTokenizer tokenizer = new StringTokenizer(IDs, ", ");
		while(tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			if(!token.trim().equals("0")) {
				tokens.add(token);
			} // if()
		} // while()
		return tokens;

	} // getTokenizedIDs()

	/**
	 * Returns true only when is_dealt_with equals the exact string "true". A missing field makes
	 * equals throw on null, which the generic catch turns into false.
	 */
	public boolean isDealtWith(String requestID) {

		boolean isDealtWith = false;

		try {

    		serviceTransactions = new XmlRpcClient(service_server);
    		Vector params = new Vector();
    		params.addElement(requestID);

    		Hashtable result =
    		  (Hashtable)serviceTransactions.execute("serviceRequestsWindow.isDealtWith",
    			   								   params);

   			String sIsDealtWith = (String)result.get("is_dealt_with");
   			if(sIsDealtWith.equals("true")) {
				isDealtWith = true;
   			} // if()

		} catch(XmlRpcException exception) {
    		System.err.println("SearchClient: XML-RPC Fault #" +
						   	   Integer.toString(exception.code) +
						   	   ": " +
						   	   exception.toString());
		} catch(Exception e) {
			System.out.println("Error: " + e.toString() + e.getMessage());
		} // catch()

    	return isDealtWith;

	} // isDelaltWith()

	public String[] copyRequestDetails() {

		// Nine slots, filled from positions 0 to 8 of the server's result_array.
		String[] requestCopy = new String[9]; 			// Copied request parameters.

		try {
    		serviceTransactions = new XmlRpcClient(service_server);
    		Vector params = new Vector();
    		params.addElement(requestID);

    		Hashtable result =
    		  (Hashtable)serviceTransactions.execute("serviceRequestsWindow.copyRequestDetails",
    			   								   params);

   			// If result_array has fewer than nine elements, elementAt throws, the generic catch
   			// runs, and the method returns null.
   			Vector copiedRequest = (Vector)result.get("result_array");
   			requestCopy[0] = (String)copiedRequest.elementAt(0);
   			requestCopy[1] = (String)copiedRequest.elementAt(1);
   			requestCopy[2] = (String)copiedRequest.elementAt(2);
   			requestCopy[3] = (String)copiedRequest.elementAt(3);
   			requestCopy[4] = (String)copiedRequest.elementAt(4);
   			requestCopy[5] = (String)copiedRequest.elementAt(5);
   			requestCopy[6] = (String)copiedRequest.elementAt(6);
   			requestCopy[7] = (String)copiedRequest.elementAt(7);
   			requestCopy[8] = (String)copiedRequest.elementAt(8);

		} catch(XmlRpcException exception) {
    		System.err.println("SearchClient: XML-RPC Fault #" +
						   	   Integer.toString(exception.code) +
						   	   ": " +
						   	   exception.toString());
			return null;
		} catch(Exception e) {
			System.out.println("Error: " + e.toString() + e.getMessage());
			return null;
		} // catch()

		return requestCopy;

	} // copyRequestDetails()


	/**
	 * Sends the ally's ID followed by copy fields 2, an annotated 3, 4, 5 and 6 in that order;
	 * fields 0, 1, 7 and 8 are not sent.
	 */
	public void insertRequestCopy(String[] copy, String forwardedBusinessID) {
		try {

    		serviceTransactions = new XmlRpcClient(service_server);
    		Vector params = new Vector();

    		// Appends the forwarding business without a space: a copy[3] of "A" and a business
    		// name of "B" give "A(Forwarded by B)".
    		String forwardedBy = copy[3] + "(" + "Forwarded by " +
											 getRecipientBusinessName(businessID) + ")";

    		// Parameters that'll be sent to the server.
    		params.addElement(forwardedBusinessID);
    		params.addElement(copy[2]);
    		params.addElement(forwardedBy);
    		params.addElement(copy[4]);
    		params.addElement(copy[5]);
    		params.addElement(copy[6]);

    		serviceTransactions.execute("serviceRequestsWindow.insertRequestCopy",
    		                            params);

		} catch(XmlRpcException exception) {
			System.err.println("SearchClient: XML-RPC Fault #" +
						   	Integer.toString(exception.code) +
						   	": " +
						   	exception.toString());
		} catch(Exception e) {
			System.out.println("Error: " + e.toString() + e.getMessage());
		} // catch()

	} // insertRequestCopy()

	/**
	 * Called from the reply window listeners once the server reports the request as dealt with.
	 */
	public void disableReplyAndForward() {
		replyButton.setEnabled(false);
		forwardButton.setEnabled(false);
	}

	public void mouseClicked(MouseEvent event) {

		// The base class handles the click first; source and deleteButton are inherited fields
		// read afterwards.
		super.mouseClicked(event);

		int button = event.getButton();

		// A left click on deleteButton runs the same confirm-then-delete steps as the delete menu
		// item.
		if(button == MouseEvent.BUTTON1 && source.equals(deleteButton)) {
			int response = JOptionPane.showConfirmDialog(null,
											 		     "Are you sure you want to " +
											 		     "delete this request?",
											 		     "Request Delete: " + getSubject(),
											 			 JOptionPane.YES_NO_OPTION,
											 			 JOptionPane.WARNING_MESSAGE);
			if(response == JOptionPane.YES_OPTION) {
				// Delete the service request.
				if(deleteRequest())
					dispose();
				else
					JOptionPane.showMessageDialog(null, "The request could not be deleted. Please try again.");
			} // if()

		} // if()

	} // mouseClicked()

} // public class ServiceRequestsWindow
