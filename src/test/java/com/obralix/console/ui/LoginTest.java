package com.obralix.console.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import javax.swing.JFrame;

import org.junit.Test;

/** Log in and sign up from the program's start, ConsoleWindow.main, against the stand-in. */
public class LoginTest extends StandInTestCase {

    /**
     * main runs on its own thread, so a blocking start does not hold up the test. The thread is a
     * daemon so it never keeps the JVM alive afterwards.
     */
    private LoginWizard startProgram() throws Exception {
        Thread program = new Thread(() -> {
            try {
                // The cast passes the empty array as main's one argument instead of spreading it
                // as varargs.
                Class.forName("ConsoleWindow").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        program.setDaemon(true);
        program.start();
        return waitForWindow(LoginWizard.class);
    }

    private JFrame waitForConsole() throws Exception {
        return waitForWindow(Class.forName("ConsoleWindow").asSubclass(JFrame.class));
    }

    @Test
    public void wrongPasswordStaysAtLoginAndRightOneOpensTheConsole() throws Exception {
        LoginWizard wizard = startProgram();
        onEdt(() -> {
            wizard.hp.userNameField.setText("ada");
            wizard.hp.passwordField.setText("wrong");
            return null;
        });
        click(wizard.hp.login);
        // A wrong password shows a dialog and leaves the wizard open.
        assertEquals("The details you entered were not valid.", answerDialog("OK"));
        assertTrue(wizard.isShowing());

        onEdt(() -> {
            wizard.hp.passwordField.setText("ada2026");
            return null;
        });
        click(wizard.hp.login);
        // The console title is the business name followed by the program's title.
        assertEquals("Ada's Bakery - Bizline Online Business 1.01", waitForConsole().getTitle());
    }

    @Test
    public void signUpChecksThePersonalDetailsThenCreatesTheAccount() throws Exception {
        LoginWizard wizard = startProgram();
        click(wizard.hp.signUp);
        waitUntil("the personal details", () -> wizard.pdp.isShowing());
        onEdt(() -> {
            wizard.pdp.userNameField.setText("ada");
            wizard.pdp.firstNameField.setText("Eve");
            wizard.pdp.lastNameField.setText("Potter");
            wizard.pdp.locationField.setText("Lakeside");
            wizard.pdp.emailField.setText("eve@pottery.example");
            wizard.pdp.passwordField.setText("clay");
            wizard.pdp.passwordAgainField.setText("clay");
            return null;
        });
        click(wizard.pdp.next);
        // A user name that is already taken is refused before the passwords are compared.
        assertEquals("That user name exists. Try another one. ", answerDialog("OK"));
        assertTrue(wizard.pdp.isShowing());

        onEdt(() -> {
            wizard.pdp.userNameField.setText("eve");
            // The passwords now differ, so Next is refused again.
            wizard.pdp.passwordAgainField.setText("glaze");
            return null;
        });
        click(wizard.pdp.next);
        assertTrue(answerDialog("OK").startsWith("The passwords you wrote are not the same."));
        assertTrue(wizard.pdp.isShowing());

        onEdt(() -> {
            wizard.pdp.passwordField.setText("clay");
            wizard.pdp.passwordAgainField.setText("clay");
            return null;
        });
        click(wizard.pdp.next);
        waitUntil("the business details", () -> wizard.bdp.isShowing());
        onEdt(() -> {
            wizard.bdp.businessNameField.setText("Eve's Pottery");
            wizard.bdp.addressField.setText("5 Kiln Road");
            wizard.bdp.servicesArea.setText("Hand-thrown mugs and bowls");
            return null;
        });
        // If storing fails, the business details page stays open for another try.
        assertEquals("Your registration could not be stored. Please try again.", clickWhileServerDown(wizard.bdp.finish));
        assertTrue(wizard.bdp.isShowing());

        serverUp();
        click(wizard.bdp.finish);
        assertEquals("Eve's Pottery - Bizline Online Business 1.01", waitForConsole().getTitle());

        // The password is stored as typed, the user and business point at each other, and the
        // personal location becomes the business's institution.
        Map<String, String> user = standIn.store.first("user", "user_name", "eve");
        Map<String, String> business = standIn.store.first("business", "owner_user_id", user.get("user_id"));
        assertEquals("clay", user.get("password"));
        assertEquals(business.get("business_id"), user.get("business_id"));
        assertEquals("Lakeside", business.get("institution"));
    }
}
