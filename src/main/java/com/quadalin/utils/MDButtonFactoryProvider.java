package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;
import com.quadalin.ui.MDButtonFactory;
import com.quadalin.ui.MDButtonFactoryCommonImpl;

/**
 * Singleton.<br>
 * Internal API for creating button factories. This class is used as data access point for buttonFactorySupplier
 *
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public final class MDButtonFactoryProvider
{
    private static MDButtonFactoryProvider mInstance;
    private Creator<MDButtonFactory> mButtonFactory;

    /**
     * Singleton
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static synchronized MDButtonFactoryProvider getInstance()
    {
        // Created lazily under the class lock, so concurrent first calls share one instance. That
        // instance always starts with the common implementation as its creator.
        if (mInstance == null)
        {
            mInstance = new MDButtonFactoryProvider();
            mInstance.setButtonFactoryCreator(MDButtonFactoryCommonImpl::new);
        }
        return mInstance;
    }

    private MDButtonFactoryProvider()
    {

    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Creator<MDButtonFactory> getButtonFactoryCreator()
    {
        return mButtonFactory;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public MDButtonFactory createButtonFactory()
    {
        // Asks the current creator on each call; with the default constructor reference, every
        // call yields a new factory.
        return mButtonFactory.create();
    }

    /**
     * Is used for overriding button factory creator by other creator.
     *
     * @param buttonFactory A button factory supplier for doing some UI customization of components.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setButtonFactoryCreator(final Creator<MDButtonFactory> buttonFactory)
    {
        // Replaces the creator for every later createButtonFactory call; null makes those calls
        // throw NullPointerException.
        mButtonFactory = buttonFactory;
    }
}
