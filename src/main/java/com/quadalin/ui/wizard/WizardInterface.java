package com.quadalin.ui.wizard;

import javax.swing.JComponent;

/**
 * this is a wizard interface.
 * Applications must implement this interface to provide the information about
 * the wizard, such as page count and the current selected page. and it also provides
 * methods for update button enabled state, next and previous page and so on.
 */
public interface WizardInterface
{
    public int getPageCount();
    
    /**
     * The controller reads -1 as meaning that no page is selected.
     */
    public int getSelectedIndex();

    /**
     * The controller passes explicitly set page indexes here without range checks.
     */
    public JComponent getComponentAt(int index);
    
	void setPreviousPageIndex(int previousIndex);

	void setNextPageIndex(int nextIndex);

	void setPreviousPage(JComponent previousPage);

	void setNextPage(JComponent nextPage);

    /**
     * Every state setter in WizardControllerImpl calls this right after storing the new state.
     */
    public void updateButtonsState();

    void setPreviousEnabled(boolean previousEnabled);

    void setNextEnabled(boolean nextEnabled);

    void setFinishEnabled(boolean finishEnabled);

    void setCancelEnabled(boolean cancelEnabled);

    void setHelpEnabled(boolean helpEnabled);

    public void goPrevious();
    
    public void goNext();
    
    public void doFinish();
    
    public void doCancel();
    
    public void doHelp();
}
