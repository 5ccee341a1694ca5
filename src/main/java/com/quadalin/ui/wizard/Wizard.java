package com.quadalin.ui.wizard;

import com.quadalin.annotation.InternalApi;
import com.quadalin.commonresources.Messages;
import com.quadalin.ui.SideBorder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.annotation.CheckForNull;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Provides wizard functionality.<br>
 * A <code>Wizard</code> presents a series of steps
 * (in reality Swing components) designed to navigate a user through a task.
 * The transitions between wizard steps are controlled by a <code>WizardController</code>.
 * The base class of wizard steps is <code>javax.swing.JComponent</code>.
 * <p>It is user driven. It offers "Back", "Next", "Finish", "Cancel", "Help"
 * buttons in addition to the component area.
 * All you need to do in most cases is to implement your own
 * <code>WizardController</code> and make a new
 * <code>JComponent</code> for every anticipated state of the
 * wizard progress. These <code>JComponents</code> can contain
 * whatever you want to show the user to guide her/him through the process you
 * want to describe.
 * <p>
 * Please note that this class is NOT thread safe.
 *
 * @see WizardControllerImpl
 * @see WizardController
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class Wizard extends JPanel implements WizardInterface, Serializable {
    /**
     * Creates an empty wizard.
     * No steps, Back, Next and Finish buttons are disabled.
     * A default, <code>WizardControllerImpl</code>
     * controller is used.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Wizard() {
        // Builds a BorderLayout of a hidden left panel, the pages area and a right-aligned button
        // bar. Back, Next and Finish start disabled while Cancel and Help start enabled; after
        // that the controller decides their state through updateButtonsState.
        super();
        leftPanel = new JPanel();
        leftPanel.setVisible(false);
        leftPanel.setBorder(new SideBorder(1));
        pagesPanel = new JPanel();
        // No layout manager here, so doLayout sizes the current page to fill this panel. Every
        // page shown so far stays a child of this panel and is hidden when it is not current.
        pagesPanel.setLayout(null);
        bottomPanel = new JPanel();
        bottomPanel.setBorder(new SideBorder(4));
        bottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
        // Goes through super because this class's setLayout ignores every call.
        super.setLayout(new BorderLayout(1, 1));
        super.add(leftPanel, BorderLayout.WEST);
        super.add(pagesPanel, BorderLayout.CENTER);
        super.add(bottomPanel, BorderLayout.SOUTH);
        backNextFinishPanel = new JPanel();
        backNextFinishPanel.setLayout(new GridLayout(1, 3, 6, 0));
        bottomPanel.add(backNextFinishPanel);
        previousButton = new JButton();
        // All buttons share one action command, so WizardAction and WizardKeyAction tell them
        // apart by event source.
        previousButton.setActionCommand("button");
        previousButton.setText(getPreviousLabel());
        previousButton.setEnabled(false);
        backNextFinishPanel.add(previousButton);
        nextButton = new JButton();
        nextButton.setActionCommand("button");
        nextButton.setText(getNextLabel());
        nextButton.setEnabled(false);
        backNextFinishPanel.add(nextButton);
        finishButton = new JButton();
        finishButton.setActionCommand("button");
        finishButton.setText(getFinishLabel());
        finishButton.setEnabled(false);
        backNextFinishPanel.add(finishButton);
        cancelHelpPanel = new JPanel();
        cancelHelpPanel.setLayout(new GridLayout(1, 2, 6, 0));
        bottomPanel.add(cancelHelpPanel);
        cancelButton = new JButton();
        cancelButton.setActionCommand("button");
        cancelButton.setText(getCancelLabel());
        cancelHelpPanel.add(cancelButton);
        helpButton = new JButton();
        helpButton.setActionCommand("button");
        helpButton.setText(getHelpLabel());
        cancelHelpPanel.add(helpButton);
        // vPages holds the page order. pagesPanel only receives a page when showPage first
        // displays it.
        vPages = new Vector();
        actionListeners = new Vector();
        this.controller = new WizardControllerImpl(this);
    }

    /**
     * Evaluated once, when the class is initialized. The constructor and updateCombinedButton call
     * the getters instead of reading these fields.
     */
    @Deprecated
    protected static final String PREVIOUS_LABEL = getPreviousLabel();
    @Deprecated
    protected static final String NEXT_LABEL = getNextLabel();
    @Deprecated
    protected static final String FINISH_LABEL = getFinishLabel();
    @Deprecated
    protected static final String CANCEL_LABEL = getCancelLabel();
    @Deprecated
    protected static final String HELP_LABEL = getHelpLabel();

    /**
     * Aligment of buttons to the left side.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final int LEFT = 0;

    /**
     * Aligment of buttons in the center of panel.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final int CENTER = 1;

    /**
     * Aligment of buttons to the right side.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final int RIGHT = 2;

    /**
     * Sets the <code>WizardController</code> for this wizard.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setWizardController(WizardController c) {
        // The old controller is cancelled only if it had been prepared; the new one is then
        // prepared on the page currently shown. With no page shown, initiateController does
        // nothing, and the new controller stays unprepared until a page is added.
        WizardController oldC = this.controller;
        this.controller = c;
        if (this.controllerPrepared) {
            oldC.doCancel();
            this.controllerPrepared = false;
            initiateController(this.userComponent);
        }
        this.updateButtonsState();
    }

    /**
     * Runs at most once per prepare cycle. controllerPrepared blocks a second doPrepare until a
     * doCancel or doFinish clears it, and a null page leaves the controller unprepared. The page
     * is prepared with direction 1, the same value goNext passes, then shown, then reported with
     * pageShown.
     */
    private void initiateController(@CheckForNull JComponent firstPage) {
        if (!this.controllerPrepared && firstPage != null) {
            this.controller.doPrepare();
            this.controllerPrepared = true;
            this.controller.resetChainInfo();
            this.controller.preparePage(firstPage, 1);
            this.hidePage();
            this.showPage(firstPage);
            this.curIndex = this.getPageIndex(firstPage);
            this.controller.pageShown(firstPage, this.curIndex);
        }
    }


    /**
     * Restarts the <code>WizardController</code>.
     * It calls <code>doCancel()</code> and <code>doPrepare()</code> in the controller
     * and shows the first page.
     * In this way it can resolve any commited changes and free allocated resources.
     * This depends on implementation of the controller.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void restart() {
        // The controller is cancelled first so that it is prepared afresh. With no pages,
        // getComponentAt(0) throws ArrayIndexOutOfBoundsException, and by then the controller has
        // already been cancelled.
        if (this.controllerPrepared) {
            this.controller.doCancel();
            this.controllerPrepared = false;
        }
        initiateController(this.getComponentAt(0));
    }

    /**
     * Returns the <code>WizardController</code> for this wizard.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public WizardController getWizardController() {
        return this.controller;
    }

    /**
     * Set by initiateController and cleared after every controller doCancel or doFinish made by
     * this class. Adding a page prepares the controller only while this is false.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean controllerPrepared = false;

    /**
     * Returns the index of the currently shown page, or -1 if there is none.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getSelectedIndex() {
        return this.curIndex;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected Vector vPages;
    /**
     * -1 while no page is shown. add and removePageAt shift it so it keeps pointing at the same
     * page.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected int curIndex = -1;
    /**
     * The page currently shown in pagesPanel and sized by doLayout; null when none is shown.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected JComponent userComponent = null;

    /**
     * Sets the component at the specified index.
     * This replaces the component previously at the specified index.
     * On failure, it throws an exception.
     *
     * @param index the index of the component to replace
     * @param c     the Component to place at index position
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized void setComponentAt(int index, JComponent c) throws PropertyVetoException {
        // The veto check runs before vPages changes, so a vetoed replacement leaves the wizard
        // untouched. If the replaced page is the current one, the new page is shown in its place
        // without any call to the controller.
        if (!isIndexValid(index)) {
            throw new ArrayIndexOutOfBoundsException();
        }
        if (c == null)
        	throw new IllegalArgumentException();

        JComponent disabledPage = (JComponent)getComponentAt(index);
        fireVetoableChange("ComponentAt",disabledPage, c);
        vPages.setElementAt(c, index);
        if (index == curIndex) {
            hidePage();
            showPage(c);
        }
        firePropertyChange("ComponentAt",disabledPage, c);
    }

    /**
     * Returns the component at the specified index.
     *
     * @param index the index of the component requested
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized JComponent getComponentAt(int index) {
        if (!isIndexValid(index)) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return (JComponent)vPages.elementAt(index);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean helpButtonVisible = true;

    /**
     * Sets <code>helpButtonVisible</code> value.
     *
     * @param helpButtonVisible <code>true</code> if the help button should be visible.
     *                          <code>false</code> if the help button should be hidden.
     * @throws PropertyVetoException if thrown by <code>fireVetoableChange(String,Boolean,Boolean)</code>
     *                               method.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized void setHelpButtonVisible(boolean helpButtonVisible) throws PropertyVetoException {
        // Returning on an unchanged value means no vetoable or property change event fires.
        if (helpButtonVisible == this.helpButtonVisible) {
            return;
        }
        Boolean oldValue = this.helpButtonVisible;
        Boolean newValue = helpButtonVisible;
        // A veto throws here, before the button is added or removed.
        fireVetoableChange("HelpButtonVisible",oldValue,newValue);
        if (helpButtonVisible && !this.helpButtonVisible) {
            // Appending restores the Cancel, Help order, since the panel holds only those two
            // buttons unless a subclass adds more.
            this.cancelHelpPanel.add(helpButton);
            this.helpButtonVisible = true;
        }
        else {
            if (!helpButtonVisible && this.helpButtonVisible) {
                this.cancelHelpPanel.remove(helpButton);
                this.helpButtonVisible = false;
            }
        }
        firePropertyChange("HelpButtonVisible",oldValue,newValue);
    }

    /**
     * Returns true if the help button should be visible.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized boolean isHelpButtonVisible() {
        return this.helpButtonVisible;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean combinedButton = false;

    /**
     * Sets <code>combinedButton</code> value.
     *
     * @param combinedButton <code>true</code> if the next and finish button should be the same
     *                          <code>false</code> if the next and finish button are visible at the same time.
     * @throws PropertyVetoException if thrown by <code>fireVetoableChange(String,Boolean,Boolean)</code>
     *                               method.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized void setCombinedButton(boolean combinedButton) throws PropertyVetoException {
        // As in setHelpButtonVisible, an unchanged value fires nothing, and a veto stops the
        // change before the panel is touched.
        if (combinedButton == this.combinedButton) {
            return;
        }
        Boolean oldValue = this.combinedButton;
        Boolean newValue = combinedButton;
        fireVetoableChange("combinedButton",oldValue,newValue);
        if (combinedButton && !this.combinedButton) {
            // Without the Finish button, the Next button serves both roles: updateCombinedButton
            // relabels it and WizardAction routes its clicks.
            this.backNextFinishPanel.remove(finishButton);
            this.combinedButton = true;
        }
        else {
            if (!combinedButton && this.combinedButton) {
                // Appending puts Finish back after Next. This restores the Back, Next, Finish
                // order only if nothing was added to the panel through getBackNextFinishPanel in
                // the meantime.
                this.backNextFinishPanel.add(finishButton);
                this.combinedButton = false;
            }
        }
        firePropertyChange("combinedButton",oldValue,newValue);
    }

    /**
     * Returns true if the next and finish button should be the same.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized boolean isCombinedButton() {
        return this.combinedButton;
    }

    /**
     * The aligment of the buttons.
     *
     * @param buttonsAlignment new aligment of the buttons.
     * @throws PropertyVetoException if thrown by <code>fireVetoableChange(String,Integer,Integer)</code>
     *                               method.
     * @throws IllegalArgumentException if the alignment is not LEFT, CENTER or RIGHT.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized void setButtonsAlignment(int buttonsAlignment) throws PropertyVetoException {
        // LEFT, CENTER and RIGHT (0, 1, 2) equal FlowLayout.LEFT, CENTER and RIGHT, so the value
        // goes straight to the layout. FlowLayout.LEADING (3) and TRAILING (4) are rejected.
        // Unlike the boolean setters, events fire even when the alignment is unchanged.
        if (buttonsAlignment == this.LEFT ||
            buttonsAlignment == this.CENTER ||
            buttonsAlignment == this.RIGHT) {
            Integer oldValue = this.getButtonsAlignment();
            Integer newValue = buttonsAlignment;
            fireVetoableChange("buttonsAlignment",oldValue,newValue);
            ((FlowLayout) this.bottomPanel.getLayout()).setAlignment(buttonsAlignment);
            // invalidate only marks the panel; the buttons move on the next validate pass.
            this.bottomPanel.invalidate();
            firePropertyChange("buttonsAlignment",oldValue,newValue);
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * The aligment of the buttons.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized int getButtonsAlignment() {
        return ((FlowLayout)this.bottomPanel.getLayout()).getAlignment();
    }

    /**
     * Returns the index of pane, page.
     *
     * @param page pane.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized int getPageIndex(JComponent page) {
        // Vector.indexOf compares with equals, which JComponent inherits from Object, so this is
        // an identity lookup. It returns -1 for a page not in the wizard.
        if (page == null)
        	throw new IllegalArgumentException();
        return vPages.indexOf(page);
    }

    /**
     * Returns the number of pages (Components) in this wizard, where
     * a "page" is a JComponent in <code> vPages </code>.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getPageCount() {
        return vPages.size();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected JPanel pagesPanel;
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected JPanel bottomPanel;
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected JPanel leftPanel;
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected JPanel backNextFinishPanel;
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected JPanel cancelHelpPanel;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected JButton previousButton;
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected JButton nextButton;
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected JButton finishButton;
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected JButton cancelButton;
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected JButton helpButton;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public JButton getFinishButton() {
      return finishButton;
    }

    @CheckForNull
    private WizardAction action;
    @CheckForNull
    private WizardKeyAction keyAction;

    /**
     * Adds <code>ActionListener</code> to <code>ActionListeners</code> <code>Vector</code>.
     *
     * @param l <code>ActionListener</code> to add.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addActionListener(ActionListener l) {
        // Duplicates are kept, so a listener added twice runs twice and needs two removals.
        actionListeners.addElement(l);
    }

    /**
     * Removes <code>ActionListener</code> from <code>ActionListeners</code> <code>Vector</code>.
     *
     * @param l <code>ActionListener</code> to remove.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void removeActionListener(ActionListener l) {
        actionListeners.removeElement(l);
    }

    /**
     * Listeners run in the order they were added, on the calling thread. Each receives the same
     * event, whose command is "Finish", "Cancel" or "Help".
     */
    private void fireActionEvent(String command) {
        ActionEvent ae = new ActionEvent(this, 0, command);
        for (Enumeration enumer = actionListeners.elements(); enumer.hasMoreElements(); )
            ((ActionListener)enumer.nextElement()).actionPerformed(ae);
    }

    /**
     * <p>
     * Adds the specified JComponent to the end of the wizard component list.
     * This is method is added for JavaBeans compatibility.
     * The container prepare call back method will be called on the added page only.
     *
     * @param c The complete Component to be added.
     * @exception IllegalArgumentException If component <code>c</code> is <code>null</code>.
     * @return The complete <code>Component</code> added.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized JComponent sAdd(JComponent c) {
        // Appends like add(comp). If the controller is unprepared, the controller is prepared on
        // this page and the page is shown.
        if (c == null)
        	throw new IllegalArgumentException();
        Integer oldCount = getPageCount();
        int index = getPageCount();
        vPages.addElement(c);
        if (this.curIndex != -1 && index <= this.curIndex) {
            this.curIndex++;
        }
        if (!controllerPrepared) {
            this.initiateController(c);
        }
        this.updateButtonsState();
        Integer newCount = getPageCount();
        firePropertyChange("PageCount",oldCount,newCount);
        return c;
    }

    /**
     * <p>
     * Adds the specified JComponent to the end of the wizard component list.
     * The container prepare call back method will be called on the added page only.
     * This method only exists for enabling JavaBeans functionality and should not be used
     * together with the <code>add(JComponent comp, int index)</code> method.
     *
     * @param comp The complete Component to be added.
     * @exception IllegalArgumentException If component <code>comp</code> is <code>null</code>.
     * @return The complete <code>Component</code> added.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Component add(JComponent comp) {
        // The parameter is typed JComponent, so only calls whose argument has that static type
        // reach this overload. A Component-typed argument goes to Container.add and bypasses the
        // page list.
        return this.add(comp, -1);
    }

    /**
     * <p>
     * Adds the specified JComponent to the wizard component list at the position
     * specified by the <code>int index</code>, or to the end if <code>index</code> is -1.
     * The container prepare call back method will be called on the added page only.
     *
     * @param comp  The complete Component to be added.
     * @param index Position of the added component.
     * @exception IllegalArgumentException If component comp, is <code>null</code>.
     * @return The complete Component added.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized JComponent add(JComponent comp, int index) {
        // An index other than -1 must lie in 0..getPageCount(); otherwise the Vector throws and no
        // page is added.
        if (comp == null)
        	throw new IllegalArgumentException();
        Integer oldCount = getPageCount();
        if (index == -1) {
            index = getPageCount();
            vPages.addElement(comp);
        }
        else {
            vPages.insertElementAt(comp, index);
        }
        // a page inserted before the current one shifts the current index
        if (this.curIndex != -1 && index <= this.curIndex) {
            // Example: pages A, B, C with C current (curIndex 2). Inserting D at 2 gives A, B, D,
            // C, so curIndex becomes 3.
            this.curIndex++;
        }
        // Adding the first page, or any page after a cancel or finish, prepares the controller and
        // shows that page.
        if (!controllerPrepared) {
            this.initiateController(comp);
        }
        this.updateButtonsState();
        Integer newCount = getPageCount();
        firePropertyChange("PageCount",oldCount,newCount);
        return comp;
    }

    /**
     * <p>
     * Does not add anything; only returns the given component.
     *
     * @param name Key identifier, ignored.
     * @param comp The component to return.
     * @return The given component.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public JComponent add(String name, JComponent comp) {
        // Calls with a JComponent argument bind here instead of to Container.add(String,
        // Component), so the component is put neither in the page list nor in the panel.
        return comp;
    }

    /**
     * Removes existing component <code>c</code> from the wizard.
     * The page should be valid.
     * On failure, it throws an exception.
     *
     * @param c the component to remove
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized void remove(JComponent c) {
        // A null page is ignored. A page not in the wizard gives index -1, and removePageAt then
        // throws ArrayIndexOutOfBoundsException.
        if (c == null) return;
        int index = getPageIndex(c);
        removePageAt(index);
    }

    /**
     * Removes the page at the specified index.
     * If it is the current page, a neighbouring page is shown first.
     * On failure, it throws an exception.
     *
     * @param index the index of the component to remove
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized void removePageAt(int index) {
        if (!isIndexValid(index)) {
            throw new ArrayIndexOutOfBoundsException();
        }
        Integer oldCount = getPageCount();
        // If the removed page is the one shown, another page is shown first: the next one, or the
        // previous one when the last page is removed. Removing the only page cancels a prepared
        // controller and leaves nothing shown. The neighbour is shown through showPageAt, which
        // does not call the controller.
        if (index == curIndex) {
            if (getPageCount() == 1) {
                if (userComponent != null)
                    userComponent.setVisible(false);
                userComponent = null;
                curIndex = -1;
                if (controllerPrepared) {
                    controller.doCancel();
                    controllerPrepared = false;
                }
            }
            else if (curIndex == getPageCount() - 1) {
                showPageAt(curIndex - 1);
            }
            else {
                showPageAt(curIndex + 1);
            }
        }
        JComponent c = (JComponent)getComponentAt(index);
        // Container.remove does nothing for a page that was never shown, because such a page was
        // never added to pagesPanel.
        pagesPanel.remove(c);
        vPages.removeElementAt(index);
        // Example: pages A, B, C with B current (1). Removing index 1 first shows C (curIndex 2),
        // then drops B, and curIndex falls to 1, still pointing at C.
        if (this.curIndex != -1 && index < this.curIndex) {
            this.curIndex--;
        }
        updateButtonsState();
        Integer newCount = getPageCount();
        firePropertyChange("PageCount",oldCount,newCount);
    }

    /**
     * Removes all wizard components.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized void removeAllPages() {
        // Unlike removePageAt, this method fires no PageCount change.
        if (userComponent != null)
            userComponent.setVisible(false);
        userComponent = null;
        vPages = new Vector();
        curIndex = -1;
        if (controllerPrepared) {
            controller.doCancel();
            controllerPrepared = false;
        }
        pagesPanel.removeAll();
        updateButtonsState();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension preferredSize = super.getPreferredSize();
        return preferredSize;
    }

    /**
     * <b>Note:</b> Overrides the <b>java.awt.container.addNotify()</b> method.
     */
    @Override
    public synchronized void addNotify() {
        // Button listeners exist only while the wizard is displayable, so clicks and Enter do
        // nothing before addNotify. The null checks keep a repeated addNotify from registering a
        // listener twice.
        super.addNotify();
        if (action == null) {
            action = new WizardAction(this);
            previousButton.addActionListener(action);
            nextButton.addActionListener(action);
            finishButton.addActionListener(action);
            cancelButton.addActionListener(action);
            helpButton.addActionListener(action);
        }
        if (keyAction == null) {
            keyAction = new WizardKeyAction(this);
            previousButton.addKeyListener(keyAction);
            nextButton.addKeyListener(keyAction);
            finishButton.addKeyListener(keyAction);
            cancelButton.addKeyListener(keyAction);
            helpButton.addKeyListener(keyAction);
        }
    }

    /**
     * <b>Note:</b> Overrides the <b>java.awt.container.removeNotify()</b> method.
     */
    @Override
    public synchronized void removeNotify() {
        // Clearing the fields lets the next addNotify create and register fresh listeners.
        if (action != null) {
            previousButton.removeActionListener(action);
            nextButton.removeActionListener(action);
            finishButton.removeActionListener(action);
            cancelButton.removeActionListener(action);
            helpButton.removeActionListener(action);
            action = null;
        }
        if (keyAction != null) {
            previousButton.removeKeyListener(keyAction);
            nextButton.removeKeyListener(keyAction);
            finishButton.removeKeyListener(keyAction);
            cancelButton.removeKeyListener(keyAction);
            helpButton.removeKeyListener(keyAction);
            keyAction = null;
        }
        super.removeNotify();
    }

    /**
     * Ignored; the wizard keeps its own layout.
     */
    @Override
    public void setLayout(LayoutManager layoutManager) {
    }

    /**
     * Always returns null.
     */
    @Override
    public LayoutManager getLayout() {
        return null;
    }

    /**
     * <b>Note:</b> Overrides the <b>java.awt.container.doLayout()</b> method.
     * The current page is sized to fill the pages panel.
     */
    @Override
    public void doLayout() {
        // Container lays out with the BorderLayout set in the constructor, not through getLayout,
        // which returns null.
        super.doLayout();
        // pagesPanel has no layout manager, so the current page is sized here. Its bounds are
        // relative to pagesPanel, hence the 0, 0 origin.
        Rectangle rect = pagesPanel.getBounds();
        if (userComponent != null) {
            userComponent.setBounds(0, 0, rect.width, rect.height);
        }
    }

    /**
     * Default Wizard doFinish() method. It is called when "Finish" button is pressed.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void doFinish() {
        // With no page shown, nothing happens and no event fires. The current page is validated
        // with a null target and code 2. Only when it passes is the controller finished, marked
        // unprepared and the listeners told "Finish". The page stays shown.
        JComponent page = null;
        if (curIndex != -1) {
            page = getComponentAt(curIndex);
        }
        if (page == null)
        	return;
        if (controller.validatePage(page, null, 2)) {
            controller.doFinish();
            controllerPrepared = false;
            fireActionEvent("Finish");
        }
    }

    /**
     * Default Wizard doCancel() method. It is called when "Cancel" button is pressed.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void doCancel() {
        // Same as doFinish but with code 3 and "Cancel". A page that fails validation keeps the
        // wizard open and the controller prepared.
        JComponent page = null;
        if (curIndex != -1) {
            page = getComponentAt(curIndex);
        }
        if (page == null)
        	return;
        if (controller.validatePage(page, null, 3)) {
            controller.doCancel();
            controllerPrepared = false;
            fireActionEvent("Cancel");
        }
    }

    /**
     * Default Wizard doHelp() method. It is called when "Help" button is pressed.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void doHelp() {
        // Uses code 4. The controller stays prepared, so the wizard continues after Help.
        JComponent page = null;
        if (curIndex != -1) {
            page = getComponentAt(curIndex);
        }
        if (page == null)
        	return;
        if (controller.validatePage(page, null, 4)) {
            controller.doHelp();
            fireActionEvent("Help");
        }
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setPreviousPageIndex(int previousPageIndex) {
        controller.setPreviousPageIndex(previousPageIndex);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setNextPageIndex(int nextPageIndex) {
        controller.setNextPageIndex(nextPageIndex);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setPreviousPage(JComponent previousPage) {
        controller.setPreviousPage(previousPage);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setNextPage(JComponent nextPage) {
        controller.setNextPage(nextPage);
    }

    /**
     * Default Wizard goPrevious() method. It is called when "Back" button is pressed.
     * By default it shows previous page.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized void goPrevious() {
        // The current page is validated against the target with code 0; with no page shown,
        // validation is skipped. Order matters to the controller: the old page gets pageHidden
        // before resetChainInfo and preparePage run for the new one, and pageShown comes after
        // curIndex is updated.
        JComponent page = null;
        if (curIndex != -1) {
            page = getComponentAt(curIndex);
        }
        JComponent previousPage = controller.getPreviousPage();
        if (curIndex == -1 || controller.validatePage(page, previousPage, 0)) {
            // The target is read again after validation, so a target changed inside validatePage
            // is the one shown. A null target stops here without moving.
            previousPage = controller.getPreviousPage();
            if (previousPage == null)
            	return;
            // A target that is not one of the wizard's pages is still shown, but curIndex becomes
            // -1.
            int index = getPageIndex(previousPage);
            if (curIndex != -1) {
                hidePage();
                controller.pageHidden(page);
            }
            controller.resetChainInfo();
            controller.preparePage(previousPage, 0);
            showPage(previousPage);
            curIndex = index;
            controller.pageShown(previousPage, curIndex);
            updateButtonsState();
        }
    }

    /**
     * Default Wizard goNext() method. It is called when "Next" button is pressed.
     * By default it shows next page.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized void goNext() {
        // Mirrors goPrevious, using code 1 for validation and preparation.
        JComponent page = null;
        if (curIndex != -1) {
            page = getComponentAt(curIndex);
        }
        JComponent nextPage = controller.getNextPage();
        if (curIndex == -1 || controller.validatePage(page, nextPage, 1)) {
            nextPage = controller.getNextPage();
            if (nextPage == null)
            	return;
            int index = getPageIndex(nextPage);
            if (curIndex != -1) {
                hidePage();
                controller.pageHidden(page);
            }
            controller.resetChainInfo();
            controller.preparePage(nextPage, 1);
            showPage(nextPage);
            curIndex = index;
            controller.pageShown(nextPage, curIndex);
            // A skippable page is fully prepared, shown and reported with pageShown before the
            // recursive call validates it and moves on. Each skipped page adds one stack frame.
            // The page stays shown when the controller has Next disabled.
            if (nextPage instanceof SkippableWizardPanel &&
                ((SkippableWizardPanel) nextPage).shouldSkip() &&
                controller.isNextEnabled()) {
                goNext();
                return;
            }
            updateButtonsState();
        }
    }

    /**
     * Default Wizard updateButtonsState() method. Is should be called to
     * update the wizard buttons state.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized void updateButtonsState() {
        // In combined mode only the Next button is driven; the removed Finish button keeps its old
        // state.
        previousButton.setEnabled(controller.isPreviousEnabled());
        if (combinedButton) {
            this.updateCombinedButton();
        }
        else {
            this.nextButton.setEnabled(controller.isNextEnabled());
            this.finishButton.setEnabled(controller.isFinishEnabled());
        }
        cancelButton.setEnabled(controller.isCancelEnabled());
        helpButton.setEnabled(controller.isHelpEnabled());
    }

    /**
     * If Next is enabled, the button shows the Next label and is enabled whatever Finish says. If
     * only Finish is enabled, it shows the Finish label and is enabled. If neither is enabled, it
     * shows the Next label and is disabled.
     */
    private void updateCombinedButton() {
        String label = this.getNextLabel();
        boolean enab = controller.isNextEnabled();
        boolean finishEnabled = controller.isFinishEnabled();
        if (enab || finishEnabled) {
            if (!enab) {
                label = this.getFinishLabel();
            }
            enab = true;
        }
        this.nextButton.setText(label);
        this.nextButton.setEnabled(enab);
    }

    /**
     * Enables/disables the Back button.
     * By default it is disabled for a new Wizard,
     * and enabled when the current page on a WizardChain
     * is not the start page.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setPreviousEnabled(boolean previousEnabled) {
        controller.setPreviousEnabled(previousEnabled);
    }

    /**
     * Enables/disables the Next button.
     * By default it is disabled for a new Wizard,
     * and enabled when the current page can advance
     * to a next page.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setNextEnabled(boolean nextEnabled) {
        controller.setNextEnabled(nextEnabled);
    }

    /**
     * Enables/disables the Finish button.
     * By default it is disabled for a new Wizard,
     * and enabled when the current page can be the finished
     * page on a WizardChain.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFinishEnabled(boolean finishEnabled) {
        controller.setFinishEnabled(finishEnabled);
    }

    /**
     * Enables/disables the Cancel button.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setCancelEnabled(boolean cancelEnabled) {
        controller.setCancelEnabled(cancelEnabled);
    }

    /**
     * Enables/disables the Help button.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setHelpEnabled(boolean helpEnabled) {
        controller.setHelpEnabled(helpEnabled);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected WizardController controller;
    private Vector actionListeners;

    /**
     * Returns the <code>JPanel</code> on the left side of the wizard, for application use.
     * It is hidden initially.
     * You can fill it by using <code>getLeftPanel().add(JComponent c)</code>.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public JPanel getLeftPanel() {
        return leftPanel;
    }

    /**
     * Returns the <code>JPanel</code> holding the Back, Next and Finish buttons.
     * It is possible to add your own button or make other modifications.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public JPanel getBackNextFinishPanel() {
        return backNextFinishPanel;
    }

    /**
     * Returns the bottom <code>JPanel</code> holding all button panels.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public JPanel getBottomPanel() {
        return bottomPanel;
    }

    /**
     * Returns a currently selected page.
     * That page is extracted using <code>userComponent</code> object.
     * May return null.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @CheckForNull
    public JComponent getSelectedPage() {
        return userComponent;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String getPreviousLabel() {
        return "< " + Messages.getString("BACK");
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String getNextLabel() {
        return Messages.getString("NEXT") + " >";
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String getFinishLabel() {
        return Messages.getString("FINISH");
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String getCancelLabel() {
        return Messages.getString("CANCEL");
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String getHelpLabel() {
        return Messages.getString("HELP");
    }

    /**
     * Valid indexes run from 0 to getPageCount() - 1. An empty wizard has none, which is why
     * restart on an empty wizard throws.
     */
    private boolean isIndexValid(int index) {
        return (index >= 0) && (index < getPageCount());
    }

    /**
     * Called when page is about to be hidden.
     * Use it if you want to remove listeners or change states of the page for visibility etc.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void hidePage() {
        // The page stays a child of pagesPanel and only becomes invisible. Clearing userComponent
        // stops doLayout from sizing it.
        if (userComponent != null) {
            userComponent.setVisible(false);
            userComponent = null;
        }
    }

    /**
     * An out-of-range index is ignored silently, and the current index is a no-op. Neither the
     * controller nor updateButtonsState is called here.
     */
    private void showPageAt(int i) {
        if (!isIndexValid(i)) {
            return;
        }
        if (i != curIndex) {
            hidePage();
            showPage(getComponentAt(i));
            curIndex = i;
        }
    }

    /**
     * Called when page is about to be shown.
     * Use it if you want to add listeners or change states of the page for different visibility etc.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void showPage(JComponent comp) {
        // Callers hide the previous page first; this method does not. A null page just clears
        // userComponent. A page joins pagesPanel on its first display, found by an identity scan,
        // and index -1 appends it. validate() lets doLayout size a page just added.
        userComponent = comp;
        if (userComponent != null) {
            Component[] components = pagesPanel.getComponents();
            int len = components.length;
            int i = 0;
            while (i < len) {
                if (components[i] == userComponent) {
                    break;
                }
                i++;
            }
            if (i == len) {
                pagesPanel.add(userComponent, -1);
            }
            userComponent.setVisible(true);
            userComponent.requestFocus();
            validate();
        }
    }
}
