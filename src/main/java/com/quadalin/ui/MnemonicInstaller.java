package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;

/**
 * Utility to install mnemonics if not defined for controls found in topLevel component.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class MnemonicInstaller {
    private String toolTipPrefix;
    private Container container;

	/**
	 *
	 * @param top top level component
	 * @param tipPrefix prefix user is informed about mnemonic assignment with
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
    public MnemonicInstaller(Container top, String tipPrefix) {
		this.toolTipPrefix = tipPrefix;
		this.container = top;
	}

	/**
	 * Находит все кнопки, у которых не задана мнемоника и устанавливает ее
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
    public void addMnemonic() {
		// Shared by every button in one call, so no two buttons get the same new mnemonic.
		// Mnemonics that buttons already had are not recorded here.
		Set<Integer>  enabledMnemonic = new HashSet<Integer>();
		List<Component> allComps = new ArrayList<Component>();
        // initialize list
		allComps.add(this.container);
		// The list grows while it is walked, so children appended here are visited in later
		// iterations, breadth-first. The subtree of an invisible component is skipped entirely.
		for (int i = 0; i < allComps.size(); i++) {
			Component comp = allComps.get(i);
			if (comp.isVisible()) {
				if (comp instanceof Container) {
					allComps.addAll(Arrays.asList(((Container)comp).getComponents()));
				}
				if (comp instanceof AbstractButton) {
	                addMnemonicByText((AbstractButton)comp, enabledMnemonic);
				}
			}
		}
	}

    private void addMnemonicByText(AbstractButton button, Collection<Integer> usedMnemonics) {
        if (button.getMnemonic() != KeyEvent.VK_UNDEFINED) {
            return;
        }
        String text = button.getText();
        if ((null == text) || text.isEmpty()) {
            text = button.getToolTipText();
        }
        if ((null != text) && (text.length() > 0)) {
            int mnemonic = KeyEvent.VK_UNDEFINED;
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                ch = Character.toUpperCase(ch);
                // Letter and digit key codes equal their upper-case characters, so "save" yields
                // VK_S. add() returns false for a taken code, and then the next character is
                // tried.
                if ((ch < 128) && Character.isLetterOrDigit(ch) && usedMnemonics.add((int)ch)) {
                        mnemonic = ch;
                        break;
                }
            }

            // Example: with '1' and '2' taken, the loop assigns '3'.
            if (mnemonic == KeyEvent.VK_UNDEFINED) {
                // no free letter or digit in the text: take the first free code starting from '1'
                for (mnemonic = KeyEvent.VK_1; !usedMnemonics.add(mnemonic); mnemonic++) {
                }
            }

            button.setMnemonic(mnemonic);
            String toolTip = button.getToolTipText();
            if (toolTip == null) {
                toolTip = "";
            }
            button.setToolTipText(toolTip + toolTipPrefix + " (" + (char)mnemonic + ")");
        }
    }

}
