/*
 * Collects configuration key names, directory names, a service flag and a worker-thread count as
 * interface constants. Interface fields are implicitly public, static and final, so fields without
 * modifiers are shared the same way. The thread count is read once, when the interface is
 * initialized, from the processors available to the JVM then.
 */
package com.quadalin.runtime;

public interface RuntimeEnvironmentConstants
{
    static final String INTEGRATION_NAME = "magicdraw.integration.name";
    public static final String DATADIR = "data";

    public static final String DTD_XSD = "dtd_xsd";
    public static final String LOCALCONFIGPROPERTY = "LOCALCONFIG";
    public static final String MAGICDRAW_USE_POPUP_DIALOG = "magicdraw.use.popup.dialog";
    
    // Directories
    static final String PROFILES = "profiles";
    /**
     * Unlike the other directory names, this one contains a space.
     */
    static final String PRODUCT_FEATURES = "product features";
    static final String SAMPLES = "samples";
    static final String TEMPLATES = "templates";
    
    // program argument for running as a service
    static final String SERVICE = "SERVICE";

    // number of worker threads, one per processor
    static final int THREAD_NUMBER = Runtime.getRuntime().availableProcessors();
}
