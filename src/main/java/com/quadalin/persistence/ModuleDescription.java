package com.quadalin.persistence;

import com.quadalin.annotation.InternalApi;

import java.io.Serializable;

/**
 * This class provides data structure for description of loaded module.
 *
 * @deprecated will be removed in next version of API without replacement.
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class ModuleDescription implements Serializable {
    /**
     * No serialVersionUID is declared, so adding, removing or retyping a field changes the
     * computed ID. Instances serialized earlier then fail to read.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public String description;

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public boolean oldVersion;

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public boolean standardProfile;

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public String internalVersion;

    /**
     * Leaves every field at its default, null or false, until callers set them directly.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public ModuleDescription() {
    }
}
