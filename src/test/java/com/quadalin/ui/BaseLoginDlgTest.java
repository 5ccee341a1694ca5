/*
 * Checks the login dialog's round trip. OK calls login with the typed name and password, and only
 * a true result completes the dialog. A remembered login fills later dialogs until it is turned
 * off. Each attempt is recorded in a shared list that is cleared before every test.
 */
package com.quadalin.ui;

import static com.quadalin.ui.UiTestHost.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BaseLoginDlgTest {
    /**
     * Static, so every dialog instance writes to one list that the test reads after the dialogs
     * are gone.
     */
    static final List<String> attempts = new ArrayList<>();

    /** A login dialog as a host writes it: the server accepts one password. */
    static class ServerLoginDlg extends BaseLoginDlg {
        ServerLoginDlg() {
            super((Frame) null, "Sign in", false);
            setShowRememberLogin(true);
        }

        @Override
        public boolean login(String loginName, String password) {
            attempts.add(loginName + "/" + password);
            return "secret".equals(password);
        }

        void press(int button) {
            // Index 0 is OK and 1 is Cancel, counted among the buttons found in the content pane.
            UiTestHost.find(getContentPane(), JButton.class).get(button).doClick();
        }
    }

    @BeforeEach
    void host() {
        UiTestHost.install();
        attempts.clear();
    }

    @Test
    void okLogsInAndRememberedLoginIsFilledInNextTime() throws Exception {
        edt(() -> {
            ServerLoginDlg first = new ServerLoginDlg();
            first.setLogin("ann", "wrong");
            // The wrong password makes login return false, so the dialog isn't OK and a second
            // attempt can follow in the same dialog.
            first.press(0);
            first.setLogin("ann", "secret");
            first.setRememberLogin(true);
            first.press(0);
            assertEquals(Arrays.asList("ann/wrong", "ann/secret"), attempts);
            assertTrue(first.isOk());
            first.dispose();

            ServerLoginDlg second = new ServerLoginDlg();
            assertEquals("ann", second.getLoginName());
            assertEquals("secret", second.getPassword());
            assertTrue(second.isRememberLogin());
            second.setRememberLogin(false);
            // Cancelling with remember turned off clears the stored login, as the third dialog
            // shows.
            second.press(1);
            assertEquals(BaseLoginDlg.CANCEL_OPTION, second.getReturnValue());
            second.dispose();

            ServerLoginDlg third = new ServerLoginDlg();
            assertEquals("", third.getLoginName());
            assertFalse(third.isRememberLogin());
            third.dispose();
            return null;
        });
        // Only two attempts: pre-filling and cancelling never call login.
        assertEquals(2, attempts.size());
    }
}
