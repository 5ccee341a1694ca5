/*
 * Tests how dialogs are placed. A location is pulled inside the screen area left free by its
 * insets, and a new dialog is centred. Bounds are remembered per dialog class and reused by the
 * next instance. Registered configurators run on accepted dialogs every time they are shown. The
 * empty subclasses only provide distinct classes for remembering and filtering.
 */
package com.quadalin.ui;

import static com.quadalin.ui.UiTestHost.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DialogTest {
    static class Remembered extends Dialog {
    }

    static class Configured extends Dialog {
    }

    static class Centred extends Dialog {
    }

    static class Plain extends Dialog {
    }

    @BeforeEach
    void host() {
        UiTestHost.install();
        // Clears remembered bounds so earlier tests can't change where these dialogs open.
        Dialog.resetCache();
    }

    @Test
    void locationIsPulledBackIntoTheUsableScreen() {
        Rectangle screen = new Rectangle(0, 0, 1920, 1080);
        Insets taskbar = new Insets(0, 0, 40, 0);
        // The 40-pixel bottom inset leaves 1080 - 40 = 1040 rows.
        assertEquals(new Rectangle(0, 0, 1920, 1040), Dialog.getScreenBounds(screen, taskbar));
        // The right edge 1500 + 800 = 2300 passes 1920, so x becomes 1920 - 800 = 1120; the bottom
        // 900 + 600 = 1500 passes 1040, so y becomes 1040 - 600 = 440.
        assertEquals(new Point(1120, 440), Dialog.recalculateLocationToFit(new Point(1500, 900), new Dimension(800, 600), screen, taskbar));
        // too large: the top-left corner stays visible
        assertEquals(new Point(0, 0), Dialog.recalculateLocationToFit(new Point(-50, 100), new Dimension(2000, 1200), screen, taskbar));
        // a second screen right of the first
        assertEquals(new Point(1920, 0), Dialog.recalculateLocationToFit(new Point(1800, 0), new Dimension(300, 200),
                new Rectangle(1920, 0, 1280, 1024), new Insets(0, 0, 0, 0)));
    }

    @Test
    void newDialogIsCentredAndBoundsAreRememberedPerClass() throws Exception {
        Remembered d = edt(Remembered::new);
        Rectangle screen = edt(() -> {
            d.getContentPane().setPreferredSize(new Dimension(200, 100));
            // After addNotify the dialog is already centred on its screen, as the next lines
            // check.
            d.addNotify();
            Rectangle s = d.getGraphicsConfiguration().getBounds();
            Rectangle b = d.getBounds();
            // Centre: left edge = screen x + (screen width - dialog width) / 2, with integer
            // division.
            assertEquals(s.x + (s.width - b.width) / 2, b.x);
            assertEquals(s.y + (s.height - b.height) / 2, b.y);
            return s;
        });
        // the user moves the dialog; the window system may still report the old place for a moment
        Rectangle moved = new Rectangle(screen.x + 10, screen.y + 20, 300, 150);
        // Up to 20 tries, 100 ms apart, about two seconds in all.
        for (int i = 0; i < 20; i++) {
            edt(() -> {
                d.setBounds(moved);
                return null;
            });
            Thread.sleep(100);
            if (moved.equals(edt(d::getBounds))) {
                break;
            }
        }
        edt(() -> {
            d.dispose();
            Remembered again = new Remembered();
            again.addNotify();
            // A new instance of the same class opens at the bounds the first one was moved to.
            assertEquals(new Rectangle(screen.x + 10, screen.y + 20, 300, 150), again.getBounds());
            again.dispose();
            // A different class has nothing remembered and is centred.
            Dialog other = new Centred();
            other.getContentPane().setPreferredSize(new Dimension(200, 100));
            other.addNotify();
            assertEquals(screen.x + (screen.width - other.getWidth()) / 2, other.getX());
            other.dispose();
            return null;
        });
    }

    @Test
    void configuratorsRunForAcceptedDialogsWhenShown() throws Exception {
        DialogConfigurator configurator = new DialogConfigurator() {
            @Override
            public boolean accept(Dialog dialog) {
                return dialog instanceof Configured;
            }

            @Override
            public void configure(Dialog dialog) {
                dialog.setTitle(dialog.getTitle() + "*");
            }
        };
        // The configurator is registered on the class, so it is removed in the finally block to
        // keep it out of other tests.
        Dialog.addConfigurator(configurator);
        try {
            edt(() -> {
                Dialog configured = new Configured();
                Dialog plain = new Plain();
                configured.setTitle("c");
                plain.setTitle("p");
                configured.setVisible(true);
                plain.setVisible(true);
                configured.setVisible(false);
                // Hiding and showing again runs configure a second time, hence two stars.
                configured.setVisible(true);
                assertEquals("c**", configured.getTitle());
                // accept rejects Plain, so its title is unchanged.
                assertEquals("p", plain.getTitle());
                configured.dispose();
                plain.dispose();
                return null;
            });
        } finally {
            Dialog.removeConfigurator(configurator);
        }
    }
}
