package com.obralix.console.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.mail.internet.MimeMessage;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

import com.obralix.console.net.MailSettings;

import standin.StandInServer;

/**
 * Starts the stand-in server in this JVM on a free port for each test, points the console's
 * XML-RPC calls (through the HTTP proxy settings) and its mail at it, and helps a test click
 * through the console's windows and answer its dialogs.
 */
public abstract class StandInTestCase {

    protected StandInServer standIn;

    /** The console window a panel under test belongs to. */
    protected JFrame console;

    @Before
    public void startStandIn() throws Exception {
        // Sets MouseEvent up before a window shows: set up by a test's first click on the event thread, it can deadlock with the X toolkit's thread.
        MouseEvent.getMouseModifiersText(0);
        // Port 0 lets the server take a free port.
        standIn = StandInServer.start(0, "127.0.0.1");
        System.setProperty("http.proxyHost", "localhost");
        serverUp();
        MailSettings.smtpHost = "127.0.0.1";
        // These statics outlive a test in the same JVM, so each test resets them.
        Login.passButtonClicked = false;
        Login.origin = "";
        console = onEdt(() -> new JFrame("console"));
    }

    @After
    public void stopStandIn() throws Exception {
        // Disposes every window so that waitForWindow in the next test cannot find one left over
        // from this test.
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
            return null;
        });
        standIn.stop();
    }

    /** Points the console's XML-RPC calls at a port where nothing answers, as when its servers can't be reached. */
    protected static void serverDown() throws IOException {
        // The socket is closed when the block ends, so nothing listens on that port and calls to
        // it are refused.
        try (ServerSocket unused = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(unused.getLocalPort()));
        }
    }

    protected void serverUp() {
        System.setProperty("http.proxyPort", String.valueOf(standIn.port()));
    }

    /** Closes a window while the servers can't be reached, and waits for what its closing sets off. */
    protected static void closeWhileServerDown(Window window) throws Exception {
        serverDown();
        onEdt(() -> {
            window.dispose();
            return null;
        });
        // Waits until the events queued by dispose have run.
        onEdt(() -> null);
    }

    /** Clicks a button while the servers can't be reached; returns what the console then says. */
    protected static String clickWhileServerDown(AbstractButton button) throws Exception {
        serverDown();
        click(button);
        return answerDialog("OK");
    }

    /** Clicks a delete button and confirms while the servers can't be reached; returns what the console then says. */
    protected static String deleteWhileServerDown(Component button) throws Exception {
        serverDown();
        mouseClick(button, 1);
        answerDialog("Yes");
        // The first dialog is the delete confirmation; the second is the error message.
        return answerDialog("OK");
    }

    protected Map<String, String> record(String table, String id) {
        return standIn.store.byId(table, id);
    }

    /** The messages in a business's inbox ("in") or outbox ("out"), oldest first. */
    protected List<Map<String, String>> messages(String box, String businessID) {
        List<Map<String, String>> messages = standIn.store.find("message", "owner_business_id", businessID);
        // removeIf needs find to return a modifiable list.
        messages.removeIf(message -> !message.get("box").equals(box));
        return messages;
    }

    /**
     * Must not be called on the event thread, where invokeAndWait throws. The list carries the
     * result out of the lambda and may hold null. A checked exception is wrapped and comes back
     * out of invokeAndWait.
     */
    protected static <T> T onEdt(Callable<T> task) throws Exception {
        List<T> result = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.add(task.call());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return result.get(0);
    }

    /** Clicks a button on the event thread without waiting, as a dialog it opens would block. */
    protected static void click(AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }

    /** A left click as the mouse listeners of the console's buttons and lists take it. */
    protected static void mouseClick(Component component, int clickCount) {
        // Only MOUSE_CLICKED is sent, with no press or release. Handlers for mouseClicked see it,
        // but a button's ActionListener does not fire.
        SwingUtilities.invokeLater(() -> component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 1, 1, clickCount, false, MouseEvent.BUTTON1)));
    }

    protected static void waitUntil(String what, Supplier<Boolean> condition) throws InterruptedException {
        // 300 tries at 50 ms each give up after about 15 seconds.
        for (int i = 0; i < 300; i++) {
            if (condition.get()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Timed out waiting for " + what);
    }

    protected static <T extends Window> List<T> showing(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Window window : Window.getWindows()) {
            if (type.isInstance(window) && window.isShowing()) {
                found.add(type.cast(window));
            }
        }
        return found;
    }

    /** Waits for a showing window of that type. */
    protected static <T extends Window> T waitForWindow(Class<T> type) throws InterruptedException {
        waitUntil("a " + type.getSimpleName(), () -> !showing(type).isEmpty());
        return showing(type).get(0);
    }

    /** Waits for a component of that type in a showing dialog. */
    protected static <T> T waitForInDialog(Class<T> type) throws InterruptedException {
        List<T> found = new ArrayList<>();
        waitUntil("a dialog with a " + type.getSimpleName(), () -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    found.addAll(find(window, type));
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /**
     * Waits for an option pane dialog, types the input (if any) into its field, presses the
     * button with that text and returns the dialog's message.
     */
    protected static String answerDialog(String input, String buttonText) throws Exception {
        // Every button whose text matches is clicked. When input is given, the pane must hold a
        // text field or get(0) throws.
        JOptionPane pane = waitForInDialog(JOptionPane.class);
        onEdt(() -> {
            if (input != null) {
                find(pane, JTextField.class).get(0).setText(input);
            }
            for (AbstractButton button : find(pane, AbstractButton.class)) {
                if (button.getText().equals(buttonText)) {
                    button.doClick();
                }
            }
            return null;
        });
        waitUntil("the dialog to close", () -> !pane.isShowing());
        // A null message comes back as "null".
        return String.valueOf(pane.getMessage());
    }

    /** Waits for the file chooser dialog and chooses the file in it. */
    protected static void chooseFile(File file) throws Exception {
        JFileChooser chooser = waitForInDialog(JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
    }

    protected static String answerDialog(String buttonText) throws Exception {
        return answerDialog(null, buttonText);
    }

    /** The font a row is drawn in; read rows keep the list's own font (which Metal draws bold too). */
    protected static Font fontOf(JList list, int index) {
        // The row is rendered as unselected and unfocused, so the current selection does not
        // change its font.
        return list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(index), index, false, false)
                .getFont();
    }

    protected static boolean isBold(JList list, int index) {
        // A row counts as bold only when its font is bold and also differs from the list's own
        // font.
        return fontOf(list, index).isBold() && !fontOf(list, index).equals(list.getFont());
    }

    /** Waits for the count-th mail the stand-in's SMTP server received (the first is 1). */
    protected MimeMessage mail(int count) throws Exception {
        waitUntil("mail " + count, () -> standIn.mail.getReceivedMessages().length >= count);
        // mail(1) is index 0.
        return standIn.mail.getReceivedMessages()[count - 1];
    }

    /** A field of an object, whatever its access, as ConsoleWindow's are. */
    protected static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only in the object's own class, not in its superclasses.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The components of a type inside a container, in the order they were added. */
    protected static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth first in child order. A matching container is also searched inside.
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(find((Container) component, type));
            }
        }
        return found;
    }
}
