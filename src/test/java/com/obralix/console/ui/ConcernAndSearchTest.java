package com.obralix.console.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.nio.file.Files;
import java.util.Map;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.AbstractDocument;

import org.junit.Test;

/** Alliance requests, allies and the search bar of Ada's Bakery (user 1, business 1). */
public class ConcernAndSearchTest extends StandInTestCase {

    /** The pane's text, read on the event thread under its document's lock, as a page may still be loading into it. */
    private static String textOf(JEditorPane pane) {
        // Wraps checked exceptions so this can be called from inside waitUntil conditions.
        try {
            return onEdt(() -> {
                AbstractDocument document = (AbstractDocument) pane.getDocument();
                document.readLock();
                try {
                    return pane.getText();
                } finally {
                    document.readUnlock();
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Selects the first request, so Read and Delete act on it.
     */
    private AllianceRequestsPanel openRequests() throws Exception {
        AllianceRequestsPanel requests = new AllianceRequestsPanel("1", console);
        requests.run();
        onEdt(() -> {
            requests.allianceRequestList.setSelectedIndex(0);
            return null;
        });
        return requests;
    }

    @Test
    public void acceptingARequestAlliesBothBusinessesAndDeleteRemovesIt() throws Exception {
        AllianceRequestsPanel requests = openRequests();
        assertEquals("[Alliance Request - Dan's Deli, Alliance Request - Ben's Bikes]", requests.model.toString());
        // Only the unanswered first request is shown in bold.
        assertTrue(isBold(requests.allianceRequestList, 0));
        assertFalse(isBold(requests.allianceRequestList, 1));

        mouseClick(requests.readButton, 1);
        // Yes adds each business to the other's ally list: business 4 goes from "0" to "0, 1", and
        // business 1 from "0, 2, 3" to "0, 2, 3, 4".
        assertEquals("Dan's Deli wants to create an alliance with you. Do you accept?", answerDialog("Yes"));
        waitUntil("the alliance", () -> record("business", "4").get("allies_business_id").equals("0, 1"));
        assertEquals("0, 2, 3, 4", record("business", "1").get("allies_business_id"));
        assertEquals("true", record("alliance_request", "1").get("is_dealt_with"));
        // After the alliance, business 1 is offered as a recipient when business 4 writes a
        // message.
        ComposeMessageWindow compose = onEdt(() -> new ComposeMessageWindow("4"));
        assertEquals("Ada's Bakery", compose.wunderComboBox.getItemAt(1));

        mouseClick(requests.deleteButton, 1);
        answerDialog("Yes");
        waitUntil("the request to go", () -> requests.model.size() == 1);
        assertTrue(record("alliance_request", "1").isEmpty());
    }

    @Test
    public void anAllyWhoseIDBeginsWithTheRequestersDoesNotStopTheAlliance() throws Exception {
        // Ally 41 begins with "4". IDs must be compared whole, or 4 would pass for an existing
        // ally and the alliance would not be made.
        standIn.store.set("business", "1", "allies_business_id", "0, 2, 3, 41");
        AllianceRequestsPanel requests = openRequests();
        mouseClick(requests.readButton, 1);
        answerDialog("Yes");
        waitUntil("the alliance", () -> record("business", "4").get("allies_business_id").equals("0, 1"));
        assertEquals("0, 2, 3, 41, 4", record("business", "1").get("allies_business_id"));
    }

    @Test
    public void decliningARequestMakesNoAllianceAndItCannotBeAnsweredAgain() throws Exception {
        AllianceRequestsPanel requests = openRequests();
        mouseClick(requests.readButton, 1);
        answerDialog("No");
        waitUntil("the answer", () -> record("alliance_request", "1").get("is_dealt_with").equals("true"));
        assertEquals("0, 2, 3", record("business", "1").get("allies_business_id"));
        // Declining marks the request dealt with and leaves both ally lists unchanged.
        assertEquals("0", record("business", "4").get("allies_business_id"));

        // A request already dealt with opens no dialog. The pause gives any dialog time to appear
        // before checking.
        mouseClick(requests.readButton, 1);
        Thread.sleep(500);
        assertTrue(showing(javax.swing.JDialog.class).isEmpty());
    }

    @Test
    public void alliesAreMessagedAndDeletedOnBothSides() throws Exception {
        AlliesPanel allies = new AlliesPanel("1", console);
        allies.run();
        assertEquals("[Ben's Bikes, Cleo Computers]", allies.model.toString());
        onEdt(() -> {
            allies.alliesList.setSelectedIndex(1);
            allies.focusGained(new FocusEvent(allies.alliesList, FocusEvent.FOCUS_GAINED));
            // A message of only spaces is not sent.
            allies.message.message.setText("   ");
            return null;
        });
        mouseClick(allies.message.sendMessage, 1);
        Thread.sleep(300);
        assertEquals(0, messages("in", "3").size());

        onEdt(() -> {
            allies.message.message.setText("Coffee on Monday?");
            return null;
        });
        mouseClick(allies.message.sendMessage, 1);
        waitUntil("the ally message", () -> messages("in", "3").size() == 1);
        // The subject is "Ally Message: " followed by the sender's business name.
        assertEquals("Ally Message: Ada's Bakery", messages("in", "3").get(0).get("subject"));
        assertEquals("Coffee on Monday?", messages("in", "3").get(0).get("message"));

        // A selected ally row shows BlueWhiteRenderer's selectedColor, so that renderer is the one
        // the list uses.
        assertEquals(new Color(47, 104, 193), allies.alliesList.getCellRenderer()
                .getListCellRendererComponent(allies.alliesList, "Cleo Computers", 1, true, false).getBackground());

        // A failed delete keeps the ally in the list.
        assertEquals("The ally could not be deleted. Please try again.", deleteWhileServerDown(allies.deleteAllyButton));
        assertEquals(2, allies.model.size());

        serverUp();
        mouseClick(allies.deleteAllyButton, 1);
        answerDialog("Yes");
        waitUntil("the ally to go", () -> allies.model.size() == 1);
        // Deleting removes the ally on both sides: business 1 keeps "0, 2" and business 3 keeps
        // "0".
        assertEquals("0, 2", record("business", "1").get("allies_business_id"));
        assertEquals("0", record("business", "3").get("allies_business_id"));
    }

    @Test
    public void consoleSearchesOpensResultsAndEditsTheAllyMessage() throws Exception {
        // ConsoleWindow is reached by reflection with a user ID and a home folder, and its private
        // fields are read with field().
        JFrame window = onEdt(() -> (JFrame) Class.forName("ConsoleWindow").getConstructor(String.class, String.class)
                .newInstance("1", Files.createTempDirectory("bizline-home").toString()));
        WunderTextField what = (WunderTextField) field(window, "what");
        WunderTextField where = (WunderTextField) field(window, "where");
        SearchResultsPanel search = (SearchResultsPanel) field(window, "search");
        onEdt(() -> {
            what.setText("cake");
            where.setText("Riverside");
            return null;
        });
        mouseClick((WunderButtonSmall) field(window, "go"), 1);
        // "cake" in "Riverside" matches business 1 through a product name. The other business must
        // not appear.
        waitUntil("the results", () -> textOf(search.searchResults).contains("Ada's Bakery"));
        assertTrue(textOf(search.searchResults).contains("Carrot Cake"));
        assertFalse(textOf(search.searchResults).contains("Dan's Deli"));

        // Activating a relative business link loads that business's page into the same pane.
        onEdt(() -> {
            search.searchResults.fireHyperlinkUpdate(new HyperlinkEvent(search.searchResults,
                    HyperlinkEvent.EventType.ACTIVATED, null, "business.php?bid=1"));
            return null;
        });
        waitUntil("the business page", () -> textOf(search.searchResults).contains("12 Mill Lane"));

        onEdt(() -> {
            what.setText("submarines");
            return null;
        });
        mouseClick((WunderButtonSmall) field(window, "go"), 1);
        waitUntil("the empty result", () -> textOf(search.searchResults).contains("No businesses or products matched"));

        // The allies panel's message field is null until its tab is shown, so the wait checks it
        // before the model.
        AlliesPanel allies = (AlliesPanel) field(window, "ap");
        onEdt(() -> {
            window.getClass().getMethod("makeConcernVisible").invoke(window);
            ((JTabbedPane) field(window, "concernTabs")).setSelectedIndex(1);
            return null;
        });
        waitUntil("the allies", () -> allies.message != null && allies.model.size() == 2);
        // Cut empties the message, and Paste later puts the same text back.
        onEdt(() -> {
            allies.message.message.setText("See you at the market");
            allies.message.message.selectAll();
            ((JMenuItem) field(window, "cutItem")).doClick();
            return null;
        });
        assertEquals("", allies.message.message.getText());
        onEdt(() -> {
            ((JMenuItem) field(window, "pasteItem")).doClick();
            // The ally is selected and focus sent by hand, so the Send menu item has a recipient.
            allies.alliesList.setSelectedIndex(0);
            allies.focusGained(new FocusEvent(allies.alliesList, FocusEvent.FOCUS_GAINED));
            ((JMenuItem) field(window, "sendItem")).doClick();
            return null;
        });
        // Send has finished by the time doClick returns, so the inbox is read with no wait.
        // Sending also clears the message field.
        Map<String, String> sent = messages("in", "2").get(messages("in", "2").size() - 1);
        assertEquals("See you at the market", sent.get("message"));
        assertEquals("", allies.message.message.getText());
    }
}
