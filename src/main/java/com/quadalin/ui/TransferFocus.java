package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;

/**
 * Key listener that transfers focus to appropriate button if
 * variation of keyboard arrows is pressed.
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
class TransferFocus extends KeyAdapter {
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    final ButtonsPanel owner;

    /**
     * Create new instance of {@code TransferFocus}.
     *
     * @param panel buttons panel.
     */
    TransferFocus(ButtonsPanel panel) {
        super();
        owner = panel;
    }

    /**
     * Calculates component, to which focus should be transferred
     *
     * @param e key event
     */
    @Override
    public void keyPressed(KeyEvent e) {
        // Only the arrows along the panel's axis move focus. Up and left give -1, down and right
        // give +1, and any other key gives 0 and is ignored.
        int key = e.getKeyCode();
        int direction = 0;

        // The layout is read on every key press, so a later setLayout(int) takes effect at once.
        boolean isVertical = ButtonsPanel.VERTICAL == ButtonsPanel.layoutOf(owner);

        if ((key == KeyEvent.VK_UP && isVertical) || (key == KeyEvent.VK_LEFT && !isVertical)) {
            direction = -1;
        } else if ((key == KeyEvent.VK_DOWN && isVertical) || (key == KeyEvent.VK_RIGHT && !isVertical)) {
            direction = 1;
        }
        transferFocus(e.getSource(), direction);
    }

    /**
     * Transfers focus of {@code source} to button calculated using {@code direction}.
     *
     * @param source    source component. (if not button - does nothing)
     * @param direction of transferred focus (disabled, non showing, or non focusable buttons are skipped)
     */
    private void transferFocus(Object source, int direction) {
        if (direction == 0 || !(source instanceof AbstractButton)) {
            return;
        }
        AbstractButton sourceButton = (AbstractButton) source;
        AbstractButton target;
        int index = ButtonsPanel.buttonsOf(owner).indexOf(sourceButton);

        // A source that has since been removed from the panel is ignored.
        if (index == -1) {
            return;
        }
        int butCnt = ButtonsPanel.buttonsOf(owner).size();
        int newIndex = index;
        // Movement wraps around. For example, with three buttons, moving -1 from index 0 lands on
        // 2. Buttons that are not showing, are disabled or are not focusable are skipped. If the
        // search comes back to the start, focus is requested on the source button itself.
        do {
            newIndex += direction;
            if (newIndex < 0) {
                newIndex = butCnt - 1;
            } else if (newIndex >= butCnt) {
                newIndex = 0;
            }
            target = ButtonsPanel.buttonsOf(owner).get(newIndex);
        } while (!(target.isShowing() && target.isEnabled() && target.isFocusable()) && newIndex != index);
        //The second condition protects from infinite cycle.
        target.requestFocusInWindow();
    }
}
