package com.obralix.console.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The Messages part of the console, logged in as Ada's Bakery (user 1, business 1). */
public class MessagesTest extends StandInTestCase {

    private InboxPanel openInbox() {
        InboxPanel inbox = new InboxPanel("1", console);
        inbox.run();
        return inbox;
    }

    /** The newest message in a business's inbox ("in") or outbox ("out"). */
    private Map<String, String> newest(String box, String businessID) {
        List<Map<String, String>> messages = messages(box, businessID);
        return messages.get(messages.size() - 1);
    }

    /**
     * The time label is filled last, so a label starting with "Time" shows the message has loaded.
     */
    private InboxWindow readFirstMessage(InboxPanel inbox) throws Exception {
        onEdt(() -> {
            inbox.messageList.setSelectedIndex(0);
            return null;
        });
        mouseClick(inbox.readButton, 1);
        InboxWindow window = waitForWindow(InboxWindow.class);
        waitUntil("the message", () -> window.timeLabel.getText().startsWith("Time"));
        return window;
    }

    @Test
    public void inboxShowsUnreadInBoldAndReadOpensTheMessageAndMarksItRead() throws Exception {
        InboxPanel inbox = openInbox();
        assertEquals("[Bike delivery on Friday, Web site invoice]", inbox.model.toString());
        // Unread messages are bold, and read ones use the list's own font.
        assertTrue(isBold(inbox.messageList, 0));
        assertEquals(inbox.messageList.getFont(), fontOf(inbox.messageList, 1));

        InboxWindow window = readFirstMessage(inbox);
        assertEquals("Bike delivery on Friday", window.subjectField.getText());
        assertEquals("Your cargo bike is ready; I can bring it on Friday.", window.messageTextArea.getText());
        assertEquals("From: Ben's Bikes", window.fromLabel.getText());
        assertEquals("Date: 2026-12-04", window.dateLabel.getText());
        assertEquals("Time: 14:10:00", window.timeLabel.getText());
        // Reading marks the message read in the store and drops its bold.
        assertEquals("true", record("message", "1").get("is_read"));
        assertEquals(inbox.messageList.getFont(), fontOf(inbox.messageList, 0));

        // Closing while the server is down keeps both messages in the list.
        closeWhileServerDown(window);
        assertEquals(2, inbox.model.size());
    }

    @Test
    public void aMessageWithoutATimeStillOpens() throws Exception {
        // The date is taken from message_time, so clearing it leaves the label as just "Date: ".
        standIn.store.set("message", "1", "message_time", "");
        InboxWindow window = readFirstMessage(openInbox());
        assertEquals("Bike delivery on Friday", window.subjectField.getText());
        assertEquals("Date: ", window.dateLabel.getText());
    }

    @Test
    public void replyReachesTheSenderAndDealsWithTheOriginal() throws Exception {
        InboxWindow window = readFirstMessage(openInbox());
        onEdt(() -> {
            window.replyButton.doClick();
            return null;
        });
        InboxReplyWindow reply = waitForWindow(InboxReplyWindow.class);
        onEdt(() -> {
            reply.subjectField.setText("Re: Bike delivery");
            reply.messageTextArea.setText("Friday suits me.");
            return null;
        });
        // A failed reply leaves its window open.
        assertEquals("Your reply could not be sent. Please try again.", clickWhileServerDown(reply.button01));
        assertTrue(reply.isShowing());

        serverUp();
        onEdt(() -> {
            // The click runs on the event thread and the send completes within it, so the stores
            // are read straight after.
            reply.button01.doClick();
            return null;
        });
        // The reply reaches business 2's inbox from business 1 with a copy in business 1's outbox,
        // and the original is marked dealt with.
        Map<String, String> received = newest("in", "2");
        assertEquals("Re: Bike delivery", received.get("subject"));
        assertEquals("1", received.get("from_business_id"));
        assertEquals("Friday suits me.", newest("out", "1").get("message"));
        assertEquals("true", record("message", "1").get("is_dealt_with"));

        // A message already dealt with opens no reply window and adds no message. The pause gives
        // any window time to appear.
        int messages = standIn.store.all("message").size();
        onEdt(() -> {
            window.replyButton.doClick();
            return null;
        });
        Thread.sleep(500);
        assertTrue(showing(InboxReplyWindow.class).isEmpty());
        assertEquals(messages, standIn.store.all("message").size());
    }

    @Test
    public void forwardNeedsAnAllyAndCopiesTheMessageToIt() throws Exception {
        InboxWindow window = readFirstMessage(openInbox());
        // Forwarding with no ally chosen only shows a prompt.
        click(window.forwardButton);
        assertEquals("Please select the receiving ally from the combo box.", answerDialog("OK"));
        onEdt(() -> {
            window.wunderComboBox.setSelectedItem("Cleo Computers");
            return null;
        });
        assertEquals("The message could not be forwarded. Please try again.", clickWhileServerDown(window.forwardButton));
        assertTrue(window.isShowing());
        serverUp();

        Forwarder forwarder = onEdt(() -> new Forwarder("1", "1"));
        onEdt(() -> {
            forwarder.recipients.setSelectedItem("Cleo Computers");
            return null;
        });
        assertEquals("The message could not be forwarded. Please try again.", clickWhileServerDown(forwarder.ok));
        assertTrue(forwarder.isShowing());
        // The failed forward delivered nothing to business 3.
        assertEquals(0, messages("in", "3").size());

        serverUp();
        onEdt(() -> {
            forwarder.ok.doClick();
            return null;
        });
        // The subject gets "(Forwarded by " and the sender's name appended, with no space before
        // it.
        assertEquals("Bike delivery on Friday(Forwarded by Ada's Bakery)", newest("in", "3").get("subject"));
        assertEquals("Your cargo bike is ready; I can bring it on Friday.", newest("in", "3").get("message"));
        assertEquals("Bike delivery on Friday(Forwarded by Ada's Bakery)", newest("out", "1").get("subject"));
    }

    @Test
    public void writeNeedsAnAllyAndSendsToItsInbox() throws Exception {
        ComposeMessageWindow compose = onEdt(() -> new ComposeMessageWindow("1"));
        // Sending with no ally chosen only shows a prompt.
        click(compose.button01);
        assertEquals("Please select the receiving ally from the combo box.", answerDialog("OK"));

        onEdt(() -> {
            compose.wunderComboBox.setSelectedItem("Ben's Bikes");
            compose.subjectField.setText("Saturday stall");
            compose.messageTextArea.setText("Can I share your stall on Saturday?");
            return null;
        });
        assertEquals("Your message could not be sent. Please try again.", clickWhileServerDown(compose.button01));
        assertTrue(compose.isShowing());

        serverUp();
        onEdt(() -> {
            compose.button01.doClick();
            return null;
        });
        assertEquals("Saturday stall", newest("in", "2").get("subject"));
        assertEquals("1", newest("in", "2").get("from_business_id"));
        assertEquals("Saturday stall", newest("out", "1").get("subject"));
    }

    @Test
    public void outboxReadsAndDeletesSentMessages() throws Exception {
        OutboxPanel outbox = new OutboxPanel("1", console);
        outbox.run();
        assertEquals("[Bread for the shop]", outbox.model.toString());
        onEdt(() -> {
            outbox.messageList.setSelectedIndex(0);
            return null;
        });
        // A failed delete keeps the message in the outbox list.
        assertEquals("The message could not be deleted. Please try again.", deleteWhileServerDown(outbox.deleteButton));
        assertEquals(1, outbox.model.size());
        serverUp();

        mouseClick(outbox.readButton, 1);
        OutboxWindow closed = waitForWindow(OutboxWindow.class);
        waitUntil("the message", () -> closed.timeLabel.getText().startsWith("Time"));
        // Closing the read window while the server is down keeps the list as it was.
        closeWhileServerDown(closed);
        assertEquals(1, outbox.model.size());
        serverUp();

        mouseClick(outbox.readButton, 1);
        OutboxWindow window = waitForWindow(OutboxWindow.class);
        waitUntil("the message", () -> window.timeLabel.getText().startsWith("Time"));
        assertEquals("Bread for the shop", window.subjectField.getText());
        assertEquals("From: Ada's Bakery", window.fromLabel.getText());

        click(window.delete);
        answerDialog("Yes");
        // Deleting removes message 5 only; message 6 stays stored and unread.
        waitUntil("the message to go", () -> record("message", "5").isEmpty());
        assertEquals("false", record("message", "6").get("is_read"));
    }

    @Test
    public void deletingFromTheInboxRemovesTheMessage() throws Exception {
        InboxPanel inbox = openInbox();
        onEdt(() -> {
            // Index 1 is message 3 in the store. Deleting it must leave message 4.
            inbox.messageList.setSelectedIndex(1);
            return null;
        });
        mouseClick(inbox.deleteButton, 1);
        assertEquals("Are you sure you want to delete this message?", answerDialog("Yes"));
        waitUntil("the list to shrink", () -> inbox.model.size() == 1);
        assertEquals("[Bike delivery on Friday]", inbox.model.toString());
        assertTrue(record("message", "3").isEmpty());
        assertFalse(record("message", "4").isEmpty());
    }
}
