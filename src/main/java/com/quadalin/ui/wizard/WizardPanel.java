package com.quadalin.ui.wizard;

/**
 * This interface must be implemented by components
 * that are added to the wizard.
 */
public interface WizardPanel
{
    /**
     * Returns name of the wizard panel.
     *
     * @return the panel name
     */
    public String getName();

    /**
     * Returns description of components contained in this panel.
     * @return String object containing description of items in panel
     */
    public String getDescription();

    /**
     * Called each time when the current panel changes.
     */
    public void activate();

    /**
     * Called each time when the current panel loses focus.
     */
    public void deactivate();

    /**
     * Allows performing the check on the panel before we finish the step
     *
     * @return true if we can go to the next panel, false otherwise
     */
    public boolean validateForNext();
}
