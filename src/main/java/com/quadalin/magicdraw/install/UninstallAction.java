package com.quadalin.magicdraw.install;

/**
 * This interface can be implemented to uninstall the module.
 */
public interface UninstallAction {

    /**
     * Called on uninstallation. Use this method to remove system artifacts.
     *
     * @param installRoot - the root of the installation
     */
    void uninstall(String installRoot);

}
