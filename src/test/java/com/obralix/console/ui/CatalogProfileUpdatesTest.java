package com.obralix.console.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The Catalog, Profile and Business Updates tabs of Ada's Bakery (user 1). */
public class CatalogProfileUpdatesTest extends StandInTestCase {

    /**
     * Each test gets a new temporary folder as its home path, so pictures written by one test
     * never reach another.
     */
    private Path home() throws Exception {
        return Files.createTempDirectory("bizline-home");
    }

    /**
     * Writes a blank 640x480 picture in the given ImageIO format name, so the same helper can
     * supply png, gif or jpg files.
     */
    private File picture(Path folder, String name, String format) throws Exception {
        File file = folder.resolve(name).toFile();
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), format, file);
        return file;
    }

    /**
     * Opens the catalog as user "1". run() loads the table before any assertion reads it.
     */
    private CatalogPanel openCatalog(Path home) {
        CatalogPanel catalog = new CatalogPanel("1", home.toString(), console);
        catalog.run();
        return catalog;
    }

    @Test
    public void catalogAddsPicturesEditsAndDeletesProducts() throws Exception {
        Path home = home();
        CatalogPanel catalog = openCatalog(home);
        // The store starts with three products for this business, and row 1 holds the second one.
        assertEquals(3, catalog.catalogList.table.getRowCount());
        assertEquals("Carrot Cake", catalog.catalogList.table.getValueAt(1, CatalogTableModel.NAME_INDEX));
        assertEquals("2.jpg", catalog.catalogList.table.getValueAt(1, CatalogTableModel.PICTURE_INDEX));

        // Adding an item asks for a picture. The new product gets ID 4, and its picture is named
        // by that ID plus the chosen file's extension: rolls.png becomes 4.png.
        mouseClick(catalog.addItemButton, 1);
        chooseFile(picture(home, "rolls.png", "png"));
        waitUntil("the new row", () -> catalog.catalogList.table.getRowCount() == 4
                && "4.png".equals(catalog.catalogList.table.getValueAt(3, CatalogTableModel.PICTURE_INDEX)));
        // The stored picture is half the chosen one in each dimension: 640x480 is kept as 320x240.
        BufferedImage stored = ImageIO.read(standIn.imageFolder.resolve("catalog").resolve("4.png").toFile());
        assertEquals(320, stored.getWidth());
        assertEquals(240, stored.getHeight());

        // A file that is not a picture must add nothing. The pause gives any add time to happen
        // before the checks.
        Files.writeString(home.resolve("notes.txt"), "not a picture");
        mouseClick(catalog.addItemButton, 1);
        chooseFile(home.resolve("notes.txt").toFile());
        Thread.sleep(500);
        assertEquals(4, catalog.catalogList.table.getRowCount());
        // The store is checked as well as the table, so a product stored but not shown would still
        // fail the test.
        assertEquals(4, standIn.store.find("product", "business_id", "1").size());

        // Row 3 is selected before the table is clicked, so the click lands on the new product.
        onEdt(() -> {
            catalog.catalogList.table.setRowSelectionInterval(3, 3);
            return null;
        });
        mouseClick(catalog.catalogList.table, 1);
        onEdt(() -> {
            // The price is entered as text and comes back from the store as the same string
            // "0.60".
            catalog.catalogList.table.setValueAt("Bread Rolls", 3, CatalogTableModel.NAME_INDEX);
            catalog.catalogList.table.setValueAt("0.60", 3, CatalogTableModel.PRICE_INDEX);
            return null;
        });
        mouseClick(catalog.updateChangesButton, 1);
        waitUntil("the stored name", () -> "Bread Rolls".equals(record("product", "4").get("product_name")));
        assertEquals("0.60", record("product", "4").get("price"));

        // Selects rows 0 and 1. The focus event is sent by hand because setting the selection
        // gives the table no real focus.
        onEdt(() -> {
            catalog.catalogList.table.setRowSelectionInterval(0, 1);
            catalog.focusGained(new FocusEvent(catalog.catalogList.table, FocusEvent.FOCUS_GAINED));
            return null;
        });
        mouseClick(catalog.deleteItemButton, 1);
        answerDialog("Yes");
        // Deleting removes each product's row, its picture row and its picture file. Product 3 and
        // 3.png stay, and the table drops from 4 rows to 2.
        waitUntil("the products' picture rows to go", () -> record("product_pix", "1").isEmpty()
                && record("product_pix", "2").isEmpty());
        assertTrue(record("product", "1").isEmpty());
        assertTrue(record("product", "2").isEmpty());
        assertFalse(standIn.imageFolder.resolve("catalog").resolve("1.gif").toFile().exists());
        assertFalse(standIn.imageFolder.resolve("catalog").resolve("2.jpg").toFile().exists());
        assertEquals("Croissant", record("product", "3").get("product_name"));
        assertTrue(standIn.imageFolder.resolve("catalog").resolve("3.png").toFile().exists());
        assertEquals(2, catalog.catalogList.table.getRowCount());
        assertEquals("Croissant", catalog.catalogList.table.getValueAt(0, CatalogTableModel.NAME_INDEX));
    }

    @Test
    public void profileShowsAndStoresTheBusinessAndUploadsItsCard() throws Exception {
        Path home = home();
        ProfilePanel profile = new ProfilePanel("1", home.toString(), console);
        profile.run();
        assertEquals("Ada's Bakery", profile.businessNameField.getText());
        // The card field shows the business name, " - ", then the logo ID and extension.
        assertEquals("Ada's Bakery - 0.jpg", profile.businessCardField.getText());
        assertEquals("Food and Drink", profile.businessTypeField.getText());
        assertEquals("Riverside", profile.locationField.getText());
        assertEquals("12 Mill Lane", profile.addressArea.getText());

        // Each edit is followed by a focus event on its field, as a user moving through the form
        // would cause. One update then stores both. The location field is stored in the
        // "institution" column.
        onEdt(() -> {
            profile.servicesArea.setText("Bread, cakes and coffee");
            profile.focusGained(new FocusEvent(profile.servicesArea, FocusEvent.FOCUS_GAINED));
            profile.locationField.setText("Riverside Market");
            profile.focusGained(new FocusEvent(profile.locationField, FocusEvent.FOCUS_GAINED));
            return null;
        });
        mouseClick(profile.updateChanges, 1);
        waitUntil("the stored services", () -> "Bread, cakes and coffee".equals(record("business", "1").get("services")));
        assertEquals("Riverside Market", record("business", "1").get("institution"));

        // The first upload gives logo ID 2 and stores the file as logos/2.png.
        mouseClick(profile.browse, 1);
        chooseFile(picture(home, "card.png", "png"));
        waitUntil("the card", () -> profile.businessCardField.getText().equals("Ada's Bakery - 2.png"));
        assertEquals("2", record("business", "1").get("logo_id"));
        assertTrue(standIn.imageFolder.resolve("logos").resolve("2.png").toFile().exists());

        // A second upload keeps logo ID 2 and only changes the extension. The logo table stays at
        // two rows, so the card is replaced, not added.
        mouseClick(profile.browse, 1);
        chooseFile(picture(home, "card.gif", "gif"));
        waitUntil("the new card", () -> profile.businessCardField.getText().equals("Ada's Bakery - 2.gif"));
        assertEquals(2, standIn.store.all("logo").size());

        // Sent with invokeLater so this thread is free to answer the file chooser that Enter on
        // the browse button opens.
        SwingUtilities.invokeLater(() -> profile.keyPressed(
                new KeyEvent(profile.browse, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')));
        chooseFile(picture(home, "card.jpg", "jpg"));
        waitUntil("the card chosen with Enter", () -> profile.businessCardField.getText().equals("Ada's Bakery - 2.jpg"));
    }

    @Test
    public void businessUpdatesPublishNewestFirstReadAndDelete() throws Exception {
        BusinessUpdatesPanel updates = new BusinessUpdatesPanel("1", console);
        updates.run();
        // Updates are listed newest first.
        assertEquals("[New rye bread, Christmas opening hours]", updates.model.toString());

        onEdt(() -> {
            // A 100-character title is refused with a dialog, and the store keeps its two updates.
            updates.title.setText("x".repeat(100));
            updates.message.message.setText("Too long a title");
            return null;
        });
        mouseClick(updates.message.publishUpdate, 1);
        assertTrue(answerDialog("OK").startsWith("You have entered too many characters"));
        assertEquals(2, standIn.store.all("business_update").size());

        onEdt(() -> {
            updates.title.setText("Mince pies are back");
            updates.message.message.setText("Fresh every morning from today.");
            return null;
        });
        // With the server down, publishing fails but keeps the typed title and message for another
        // try.
        serverDown();
        mouseClick(updates.message.publishUpdate, 1);
        assertEquals("The update could not be published. Please try again.", answerDialog("OK"));
        assertEquals("Mince pies are back", updates.title.getText());
        assertEquals("Fresh every morning from today.", updates.message.message.getText());
        serverUp();

        // The fields are set again, so this publish does not depend on what the failed attempt
        // left in them.
        onEdt(() -> {
            updates.title.setText("Mince pies are back");
            updates.message.message.setText("Fresh every morning from today.");
            return null;
        });
        mouseClick(updates.message.publishUpdate, 1);
        waitUntil("the new update", () -> updates.model.size() == 3);
        // The new update goes in at index 0.
        assertEquals("Mince pies are back", updates.model.get(0));
        List<Map<String, String>> stored = standIn.store.find("business_update", "title", "Mince pies are back");
        assertEquals("Fresh every morning from today.", stored.get(0).get("updates"));

        onEdt(() -> {
            // After the new update, index 1 holds the older "New rye bread".
            updates.updatesList.setSelectedIndex(1);
            return null;
        });
        mouseClick(updates.readUpdateButton, 1);
        BusinessUpdatesWindow window = waitForWindow(BusinessUpdatesWindow.class);
        waitUntil("the update", () -> window.isShowing());
        assertEquals("New rye bread", window.subjectField.getText());
        assertEquals("Try our new dark rye, baked on Saturdays.", window.messageTextArea.getText());
        assertEquals("From: Ada's Bakery", window.fromLabel.getText());
        assertEquals("Date: 2026-12-03", window.dateLabel.getText());
        assertEquals("Time: 07:30:00", window.timeLabel.getText());

        click(window.delete);
        answerDialog("Yes");
        waitUntil("the update to go", () -> record("business_update", "2").isEmpty());
        waitUntil("the list to shrink", () -> updates.model.size() == 2);

        // With an empty update_time the update must still open. It is found by subject, because a
        // window opened earlier may still be showing.
        standIn.store.set("business_update", "1", "update_time", "");
        onEdt(() -> {
            updates.updatesList.setSelectedIndex(1);
            return null;
        });
        mouseClick(updates.readUpdateButton, 1);
        waitUntil("the update without a time", () -> showing(BusinessUpdatesWindow.class).stream()
                .anyMatch(shown -> shown.subjectField.getText().equals("Christmas opening hours")));
    }
}
