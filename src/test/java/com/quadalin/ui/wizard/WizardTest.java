/*
 * Exercises the wizard component and its dialog wrapper: moving between pages, skipping, blocking
 * on failed validation, controller-driven button states, lazy page initialisation, banners,
 * finishing with ok() and cancelling. Test pages are small panels whose flags the tests flip to
 * steer navigation. Each test runs its whole body through UiTestHost.edt, after UiTestHost.install
 * has been called once for the class. The dialog test uses ExportWizard, which installs a
 * DefaultWizardController on the wizard panel before calling init.
 */
package com.quadalin.ui.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.ui.ExtendedPanel;
import com.quadalin.ui.UiTestHost;
import com.quadalin.ui.banners.Banner;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WizardTest {

    @BeforeAll
    static void host() {
        UiTestHost.install();
    }

    /**
     * A page whose navigation is set by public flags: skip is what shouldSkip reports, valid is
     * what validateForNext returns, and confirmed records that ok() was called.
     */
    static class Page extends ExtendedPanel implements SkippableWizardPanel {
        boolean skip;
        boolean valid = true;
        boolean confirmed;

        Page(String name) {
            setName(name);
        }

        @Override
        public String getDescription() {
            return "About " + getName();
        }

        @Override
        public void activate() {
        }

        @Override
        public void deactivate() {
        }

        @Override
        public boolean validateForNext() {
            return valid;
        }

        @Override
        public boolean shouldSkip() {
            return skip;
        }

        @Override
        public void ok() {
            confirmed = true;
        }
    }

    /**
     * A lazily initialised page whose validation always passes; the owning wizard sets its name so
     * it shows in the step list.
     */
    static class LazyPage extends LazyWizardPanel {
        @Override
        public String getDescription() {
            return "Loading";
        }

        @Override
        public void activate() {
        }

        @Override
        public void deactivate() {
        }

        @Override
        public boolean validateForNext() {
            return true;
        }
    }

    /** A wizard dialog as a host writes it. */
    static class ExportWizard extends WizardDlg {
        final Page source = new Page("Source");
        final LazyPage scan = new LazyPage();
        final Page target = new Page("Target");
        final DefaultWizardController controller;

        /**
         * init() is called last, once the controller is installed; Java runs field initialisers
         * such as source and target only after the super constructor returns, so these fields are
         * still null while super runs.
         */
        ExportWizard() {
            super((Window) null, "Export", false);
            scan.setName("Scan");
            controller = new DefaultWizardController(this, getWizardPanel());
            getWizardPanel().setWizardController(controller);
            init();
        }

        @Override
        protected WizardPanel[] createWizardPanels() {
            return new WizardPanel[] { source, scan, target };
        }

        @Override
        protected Banner getBanner(WizardPanel child) {
            return child != target ? null : new Banner() {
                public String getTitle() {
                    return "Target banner";
                }

                public String getDescription() {
                    return "Where to write";
                }

                public Icon getIcon() {
                    return null;
                }
            };
        }
    }

    @Test
    void wizardGoesThroughPagesSkipsAndFinishes() throws Exception {
        UiTestHost.edt(() -> {
            Wizard wizard = new Wizard();
            Page first = new Page("1"), skipped = new Page("2"), last = new Page("3");
            skipped.skip = true;
            List<String> events = new ArrayList<>();
            // Records each action command, which shows that only doFinish fires an event; moving
            // forward or back adds nothing to the list.
            wizard.addActionListener(e -> events.add(e.getActionCommand()));
            wizard.add(first);
            wizard.add(skipped);
            wizard.add(last);
            assertSame(first, wizard.getSelectedPage());
            // The second page has skip set, so one step forward lands on index 2.
            wizard.goNext();
            assertSame(last, wizard.getSelectedPage());
            assertEquals(2, wizard.getSelectedIndex());
            wizard.goPrevious();
            wizard.goPrevious();
            assertSame(first, wizard.getSelectedPage());
            // With validateForNext returning false, goNext leaves the selection unchanged.
            first.valid = false;
            wizard.goNext();
            assertSame(first, wizard.getSelectedPage());
            first.valid = true;
            // The controller can name the next index directly; with the first page valid again,
            // goNext jumps to index 2.
            wizard.getWizardController().setNextPageIndex(2);
            wizard.goNext();
            assertSame(last, wizard.getSelectedPage());
            wizard.doFinish();
            assertEquals(Arrays.asList("Finish"), events);
            return null;
        });
    }

    @Test
    void controllerDecidesWhichButtonsWork() throws Exception {
        UiTestHost.edt(() -> {
            Wizard wizard = new Wizard();
            wizard.add(new JPanel());
            wizard.add(new JPanel());
            // Plain JPanels are accepted as pages, and the default controller is a
            // WizardControllerImpl, which the cast relies on.
            WizardControllerImpl controller = (WizardControllerImpl) wizard.getWizardController();
            assertFalse(controller.isPreviousEnabled());
            assertTrue(controller.isNextEnabled());
            // Disabling next on the controller also disables the button, and goNext then stays on
            // index 0.
            controller.setNextEnabled(false);
            assertFalse(wizard.nextButton.isEnabled());
            wizard.goNext();
            assertEquals(0, wizard.getSelectedIndex());
            controller.setFinishEnabled(false);
            wizard.doFinish();
            assertEquals(0, wizard.getSelectedIndex());
            return null;
        });
    }

    @Test
    void wizardDialogFinishesWithOkAndCancels() throws Exception {
        UiTestHost.edt(() -> {
            ExportWizard dlg = new ExportWizard();
            dlg.setVisible(true);
            // Step buttons are labelled with a 1-based number, a dot and the page name.
            List<String> steps = dlg.getRadioButtons().stream().map(JToggleButton::getText).collect(Collectors.toList());
            assertEquals(Arrays.asList("1. Source", "2. Scan", "3. Target"), steps);

            dlg.getWizardPanel().nextButton.doClick();
            // While the lazy page initialises, next and finish are off and the cancel button does
            // not close the dialog; finishInitialization turns next back on.
            dlg.scan.startInitialization();
            assertTrue(dlg.scan.isInitializing());
            assertFalse(dlg.controller.isNextEnabled());
            assertFalse(dlg.controller.isFinishEnabled());
            dlg.getWizardPanel().cancelButton.doClick();
            assertTrue(dlg.isDisplayable());
            dlg.scan.finishInitialization();
            assertTrue(dlg.controller.isNextEnabled());

            dlg.getWizardPanel().nextButton.doClick();
            assertEquals("Target banner", dlg.getDescriptionPanel().getDescriptionTitle());
            // Finishing sets the editing result to 1, calls ok() on both plain pages and disposes
            // the dialog; cancelling a fresh dialog sets 0 and also disposes it.
            dlg.getWizardPanel().getFinishButton().doClick();
            assertEquals(1, dlg.getEditingResult());
            assertTrue(dlg.source.confirmed && dlg.target.confirmed);
            assertFalse(dlg.isDisplayable());

            ExportWizard cancelled = new ExportWizard();
            cancelled.setVisible(true);
            cancelled.getWizardPanel().cancelButton.doClick();
            assertEquals(0, cancelled.getEditingResult());
            assertFalse(cancelled.isDisplayable());
            return null;
        });
    }

    @Test
    void restartHidesThePageShownBefore() throws Exception {
        UiTestHost.edt(() -> {
            Wizard wizard = new Wizard();
            Page first = new Page("1"), second = new Page("2");
            wizard.add(first);
            wizard.add(second);
            wizard.goNext();
            // restart hides the page that was showing and selects the first one again.
            wizard.restart();
            assertFalse(second.isVisible());
            assertSame(first, wizard.getSelectedPage());
            return null;
        });
    }
}
