/*
 * Emails a typed reply to the person who made a service request, then tells a web server over
 * XML-RPC that the request has been handled. The constructor fills in and shows an inherited
 * message window, turns off the menu actions a reply does not use, and wires only Send, Close,
 * About and the two buttons to actionPerformed. Both send paths check that subject and body are
 * non-blank, send through Commons Email with the static MailSettings values, and call dealtWith
 * only after the mail goes out.
 */
package com.obralix.console.ui;

import com.obralix.console.net.MailSettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.SimpleEmail;
import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

public class ServiceRequestReplyWindow extends WunderMessageWindow implements
		ActionListener {

	/**
	 * requestID is the only value sent to the server, petitionerEmail is the single mail
	 * recipient, and replySubject becomes the window title.
	 */
	String requestID, petitionerEmail, replySubject;

	ImageIcon wgLogo;
	ClassLoader cl = this.getClass().getClassLoader();

	// Server settings:
	private static final String service_server = "http://www.business-portal.example/serviceRequestReplyWindow.php";

	XmlRpcClient serviceTransactions; // Client object to manage transactions
										// with the server. Instantiated
										// further down in the code.

	public ServiceRequestReplyWindow(String requestID, String petitionerEmail,
			String replySubject) {

		super("Service Requests - ", 2, false, false,
				false);

		this.requestID = requestID;
		this.petitionerEmail = petitionerEmail;
		this.replySubject = replySubject;

		// Set the UI properties of the message window:
		this.addComboValue("Select A Recipient");
		this.setComboValues();
		this.renderComboInactive();

		this.setButtonNames("Send", "Close");
		// These inherited actions are disabled but get no listener here, so only the items wired
		// below can trigger actionPerformed.
		reply.setEnabled(false);
		forward.setEnabled(false);
		delete.setEnabled(false);
		take.setEnabled(false);
		reschedule.setEnabled(false);
		turnDown.setEnabled(false);
		cut.setEnabled(false);
		copy.setEnabled(false);
		paste.setEnabled(false);
		button01.addActionListener(this);
		button02.addActionListener(this);
		this.setTitle(replySubject);

		// Set menu item listeners:
		about.addActionListener(this);
		close.addActionListener(this);
		send.addActionListener(this);

		// The subject is pre-filled, so with a business name of "Acme" it reads "Acme:", which
		// passes the non-blank check unless the user clears it.
		subjectField.setText(Login.businessName + ":");

		// The logo is used only by the About dialog.
		wgLogo = new ImageIcon(cl.getResource("icons/obralix_logo.gif"));

		// The window is made visible only after every listener and field has been set up.
		this.setVisible(true);

	}

	public void actionPerformed(ActionEvent ae) {
		// The branches are separate if statements compared against each component in turn, and a
		// source that matches none of them does nothing.
		Object source = ae.getSource();

		// Respond to the send button:
		if (source.equals(button01)) {
			// Both the subject and the body must be non-null and not just whitespace, or the user
			// gets a prompt and the window stays open.
			if (subjectField.getText() != null
					&& !subjectField.getText().trim().equals("")
					&& messageTextArea.getText() != null
					&& !messageTextArea.getText().trim().equals("")) {
				try {
					SimpleEmail email = new SimpleEmail();
					// The SMTP host, login and sender are read from MailSettings on each send.
					email.setHostName(MailSettings.smtpHost);
					email.setAuthentication(MailSettings.smtpUsername,
							MailSettings.smtpPassword);
					email.setFrom(MailSettings.fromAddress,
							MailSettings.fromName);
					email.addTo(petitionerEmail);
					email.setSubject(subjectField.getText());
					email.setMsg(messageTextArea.getText());
					email.send();
				} catch (EmailException ee) {
					JOptionPane
							.showMessageDialog(
									null,
									"There was an irregularity in the email address the customer entered, as such, it was impossible to send your reply.");
					// On a mail failure the window closes and returns before dealtWith, so the
					// server is not told the request was handled.
					this.dispose();
					return;
				}

				// Tell the server the request has been dealt with:
				dealtWith();

				this.dispose();
			} else
				JOptionPane.showMessageDialog(null,
						"Please enter both the subject\nand body of your reply.");

		}

		// Respond to the close button:
		if (source.equals(button02)) {
			this.dispose();
		}

		// Respond to the about command:
		if (source.equals(about)) {
			Object[] choice = { "Close" };
			JOptionPane.showOptionDialog(null,
					"The ObraLix Online Business is Java-based software \n"
							+ "designed to simplify and quicken the web-based business \n"
							+ " functionality offered by business-portal.example.\n"
							+ " Please report bugs to bugs@business-portal.example\n\n"
							+ " Copyright \u00A92011 Jane Doe & John Roe", "About",
					JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, wgLogo, choice, choice[0]);
		}

		// Respond to the close command:
		if (source.equals(close)) {
			this.dispose();
		}

		// Respond to the send command:
		if (source.equals(send)) {
			// The Send menu item repeats the Send button's steps exactly.
			if (subjectField.getText() != null
					&& !subjectField.getText().trim().equals("")
					&& messageTextArea.getText() != null
					&& !messageTextArea.getText().trim().equals("")) {
				try {
					SimpleEmail email = new SimpleEmail();
					email.setHostName(MailSettings.smtpHost);
					email.setAuthentication(MailSettings.smtpUsername,
							MailSettings.smtpPassword);
					email.setFrom(MailSettings.fromAddress,
							MailSettings.fromName);
					email.addTo(petitionerEmail);
					email.setSubject(subjectField.getText());
					email.setMsg(messageTextArea.getText());
					email.send();
				} catch (EmailException ee) {
					JOptionPane
							.showMessageDialog(
									null,
									"There was an irregularity in the email address the customer entered, as such, it was impossible to send your reply.");
					this.dispose();
					return;
				}

				// Tell the server the request has been dealt with:
				dealtWith();

				this.dispose();
			} else
				JOptionPane.showMessageDialog(null,
						"Please enter both the subject\nand body of your reply.");

		}

	}

	// Transmit to the server that this service request was dealt with:
	public void dealtWith() {
		// A new client is built on every call and stored in the field.
		try {

			// Create an XML-RPC connection at the specified URI:

			serviceTransactions = new XmlRpcClient(service_server);

			// Parameters for the procedure:
			Vector<String> params = new Vector<String>();
			// The request ID is the only parameter of the remote call.
			params.addElement(requestID);

			// Make the call to the server; the result is ignored:
			serviceTransactions.execute("serviceRequestReplyWindow.dealtWith",
					params);

		} catch (XmlRpcException exception) {
			// Failures are only logged, so the caller carries on and the window still closes.
			System.err.println("SearchClient: XML-RPC Fault #"
					+ Integer.toString(exception.code) + ": "
					+ exception.toString());
		} catch (Exception e) {
			System.out.println("Error: " + e.toString() + e.getMessage());
		}
	}

}
