package com.obralix.console.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.obralix.console.net.MailSettings;

/** Product orders and service requests of Ada's Bakery, and the mail that answers the customer. */
public class OrdersAndRequestsTest extends StandInTestCase {

    /**
     * Selects the row on the event thread, then clicks the read button through its mouse listener.
     * It waits for the time label to start with "Time" as the sign that the order has been read
     * into the window.
     */
    private ProductOrdersWindow readOrder(ProductOrdersPanel orders, int index) throws Exception {
        onEdt(() -> {
            orders.productOrderList.setSelectedIndex(index);
            return null;
        });
        mouseClick(orders.readOrderButton, 1);
        ProductOrdersWindow window = waitForWindow(ProductOrdersWindow.class);
        waitUntil("the order", () -> window.timeLabel.getText().startsWith("Time"));
        return window;
    }

    /**
     * Opens the request window directly rather than through the panel, so a test can pick a
     * request by its id.
     */
    private ServiceRequestsWindow readRequest(String requestID) throws Exception {
        ServiceRequestsWindow window = new ServiceRequestsWindow(requestID, "1", true, true);
        window.run();
        return window;
    }

    @Test
    public void productOrderReadsItsItemsAndTakingItMailsTheCustomer() throws Exception {
        ProductOrdersPanel orders = new ProductOrdersPanel("1", console);
        orders.run();
        assertEquals("[Product Request - Grace Hopper, Product Request - Alan Turing, Product Request - Ada Lovelace]",
                orders.model.toString());
        // The first row is drawn bold and the second in the list's own font.
        assertTrue(isBold(orders.productOrderList, 0));
        assertFalse(isBold(orders.productOrderList, 1));

        ProductOrdersWindow window = readOrder(orders, 0);
        assertEquals("Product Order - Grace Hopper: grace@customer.example", window.getTitle());
        assertEquals("Product(s) Order:\n\nSourdough Loaf (Picture 1) x 2\nCroissant (Picture 3) x 6\n\n"
                + "Place to meet: Riverside market\nTime to meet: 10:00\nDate to meet: 2026-12-12",
                window.messageTextArea.getText());
        assertEquals("Date: 2026-12-01", window.dateLabel.getText());
        // Reading an order must mark it read in the store.
        assertEquals("true", record("product_order", "1").get("is_read"));

        // doClick runs inside onEdt, which waits for the click to finish. A button that opens a
        // modal dialog would block there, so such buttons go through click().
        onEdt(() -> {
            window.button01.doClick();
            return null;
        });
        MimeMessage mail = mail(1);
        assertEquals("grace@customer.example", mail.getAllRecipients()[0].toString());
        assertEquals("Ada's Bakery: Your order has been taken", mail.getSubject());
        assertTrue(String.valueOf(mail.getContent()).startsWith("Greetings Grace Hopper.  Your product order has been taken."));
        assertEquals("true", record("product_order", "1").get("is_dealt_with"));

        // Once dealt with, the order reopens with both buttons disabled.
        ProductOrdersWindow again = readOrder(orders, 0);
        assertFalse(again.button01.isEnabled());
        assertFalse(again.button02.isEnabled());

        // Closing while the servers can't be reached must leave the panel's three rows in place.
        closeWhileServerDown(again);
        assertEquals(3, orders.model.size());
    }

    @Test
    public void turningDownAnOrderMailsTheReasonAndDeleteRemovesIt() throws Exception {
        ProductOrdersPanel orders = new ProductOrdersPanel("1", console);
        orders.run();
        // With a blank request time, the date label shows only its prefix.
        standIn.store.set("product_order", "3", "request_time", "");
        ProductOrdersWindow window = readOrder(orders, 2);
        assertEquals("Date: ", window.dateLabel.getText());
        click(window.button02);
        answerDialog("Sold out until Monday", "OK");
        MimeMessage mail = mail(1);
        assertEquals("lovelace@customer.example", mail.getAllRecipients()[0].toString());
        assertEquals("Ada's Bakery: Your order could not be taken", mail.getSubject());
        assertTrue(String.valueOf(mail.getContent()).endsWith("Reason: Sold out until Monday"));
        // Polled rather than read once, since the mail can arrive before the flag is set.
        waitUntil("the order dealt with", () -> "true".equals(record("product_order", "3").get("is_dealt_with")));

        waitUntil("the order window to close", () -> !window.isShowing());
        onEdt(() -> {
            orders.productOrderList.setSelectedIndex(1);
            return null;
        });
        // Row 1 is the order with id 2. A failed delete reports an error and keeps all three rows.
        assertEquals("The order could not be deleted. Please try again.", deleteWhileServerDown(orders.deleteOrderButton));
        assertEquals(3, orders.model.size());

        serverUp();
        mouseClick(orders.deleteOrderButton, 1);
        answerDialog("Yes");
        waitUntil("the order to go", () -> orders.model.size() == 2);
        // A deleted record reads back as an empty map.
        assertTrue(record("product_order", "2").isEmpty());
    }

    @Test
    public void serviceRequestReplyNeedsSubjectAndBodyThenMailsTheCustomer() throws Exception {
        ServiceRequestsPanel requests = new ServiceRequestsPanel("1", console);
        requests.run();
        assertEquals("[Service Request - Linus Pauling, Service Request - Marie Curie, Service Request - Rosalind Franklin]",
                requests.model.toString());
        assertTrue(isBold(requests.serviceRequestList, 0));
        assertFalse(isBold(requests.serviceRequestList, 1));

        onEdt(() -> {
            requests.serviceRequestList.setSelectedIndex(1);
            return null;
        });
        mouseClick(requests.readRequestButton, 1);
        ServiceRequestsWindow opened = waitForWindow(ServiceRequestsWindow.class);
        // As with orders, a failed close must not empty the list. serverUp is needed before the
        // next calls.
        closeWhileServerDown(opened);
        assertEquals(3, requests.model.size());
        serverUp();

        // The reply window prefills its subject from Login.businessName plus a colon, as checked
        // further down.
        Login.businessName = "Ada's Bakery";
        ServiceRequestsWindow linus = readRequest("1");
        onEdt(() -> {
            linus.replyButton.doClick();
            return null;
        });
        ServiceRequestReplyWindow failed = waitForWindow(ServiceRequestReplyWindow.class);
        onEdt(() -> {
            failed.subjectField.setText("Ada's Bakery: Wedding cake");
            failed.messageTextArea.setText("Yes, three tiers for 80 guests.");
            return null;
        });
        MailSettings.smtpHost = "127.0.0.2"; // no mail server listens there
        click(failed.button01);
        assertTrue(answerDialog("OK").startsWith("There was an irregularity in the email address"));
        // Lets any events queued after the dialog has run before the record is checked.
        onEdt(() -> null);
        // A failed send must not mark the request dealt with.
        assertEquals("false", record("service_request", "1").get("is_dealt_with"));
        MailSettings.smtpHost = "127.0.0.1";
        // The reply window closes even though the send failed.
        waitUntil("the failed reply to close", () -> !failed.isShowing());

        ServiceRequestsWindow window = readRequest("1");
        assertEquals("Could you bake a wedding cake for 80 guests?", window.messageTextArea.getText());
        onEdt(() -> {
            window.replyButton.doClick();
            return null;
        });
        ServiceRequestReplyWindow reply = waitForWindow(ServiceRequestReplyWindow.class);
        assertEquals("Ada's Bakery:", reply.subjectField.getText());
        click(reply.button01);
        assertEquals("Please enter both the subject\nand body of your reply.", answerDialog("OK"));

        onEdt(() -> {
            reply.subjectField.setText("Ada's Bakery: Wedding cake");
            reply.messageTextArea.setText("Yes, three tiers for 80 guests.");
            reply.button01.doClick();
            return null;
        });
        MimeMessage mail = mail(1);
        assertEquals("linus@customer.example", mail.getAllRecipients()[0].toString());
        assertEquals("Ada's Bakery: Wedding cake", mail.getSubject());
        assertEquals("true", record("service_request", "1").get("is_dealt_with"));
    }

    @Test
    public void serviceRequestForwardNeedsAnAllyThenCopiesItAndTellsTheCustomer() throws Exception {
        ServiceRequestsWindow window = readRequest("3");
        click(window.forwardButton);
        assertEquals("Please select the receiving ally from the combo box.", answerDialog("OK"));

        onEdt(() -> {
            window.wunderComboBox.setSelectedItem("Cleo Computers");
            window.forwardButton.doClick();
            return null;
        });
        MimeMessage mail = mail(1);
        assertEquals("rosalind@customer.example", mail.getAllRecipients()[0].toString());
        assertEquals("Ada's Bakery: Your request has been forwarded", mail.getSubject());
        assertTrue(String.valueOf(mail.getContent()).endsWith("an allied business called Cleo Computers."));
        // The forward is stored as a new request under business id 3. Its name gets the
        // forwarder's name appended with no space.
        Map<String, String> copy = standIn.store.first("service_request", "business_id", "3");
        assertEquals("Rosalind Franklin(Forwarded by Ada's Bakery)", copy.get("service_request_name"));
        assertEquals("Can you repair my laptop?", copy.get("service_request"));
        assertEquals("true", record("service_request", "3").get("is_dealt_with"));

        standIn.store.set("service_request", "2", "request_time", "");
        ServiceRequestsWindow other = readRequest("2");
        assertEquals("Date: ", other.dateLabel.getText());
        click(other.delete);
        answerDialog("Yes");
        waitUntil("the request to go", () -> record("service_request", "2").isEmpty());
    }
}
