package com.quadalin.persistence;

import com.quadalin.annotation.OpenApiAll;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckForNull;

/**
 * The class that provides the description of the exporter provided by module.
 */
@OpenApiAll
public class XmiExporterDescription implements Serializable {

    /**
     * Fixed so instances stay readable while the non-transient fields keep compatible types.
     */
    private static final long serialVersionUID = -774903046546375721L;

    /**
     * Name of exported resource.
     */
    private final String mName;

    /**
     * XMI exporter version.
     */
    private String mVersion;
    /**
     * Required UML Namespace URI for XMI import.
     */
    private String mUMLNamespaceURI;

    private Map<String, String> mRequiredPluginMap = new HashMap<>();

    private List<RequiredResourceDescriptor> mRequiredResources = new ArrayList<>();

    /**
     * Not written to the stream. readObject rebuilds it from mVersion, so mVersion must always
     * hold formatVersion.serialize().
     */
    private transient FormatVersion formatVersion;

    /**
     * Creates new exporter description.
     *
     * @param name    Name of exported resource.
     * @param version Version of exporter.
     * @deprecated use simplified {@link #XmiExporterDescription(String, FormatVersion)} as it does not require
     * updates of UML Namespace URI.
     */
    @Deprecated
    public XmiExporterDescription(String name, String version) {
        this(name, version, null);
    }

    /**
     * Creates new exporter description.
     *
     * @param name            Name of exported resource.
     * @param version         Version of exporter.
     * @param umlNamespaceUri Required UML Namespace URI for XMI import.
     * @deprecated use {@link #XmiExporterDescription(String, FormatVersion, String)}
     */
    @Deprecated
    public XmiExporterDescription(String name, String version, @CheckForNull final String umlNamespaceUri) {
        // Parsed with FormatVersion.deserialize, so "20.0 v2" yields variant 2. A non-numeric text
        // after the last " v" throws NumberFormatException.
        this(name, FormatVersion.deserialize(version), umlNamespaceUri);
    }

    /**
     * Creates new exporter description.
     *
     * @param name          Name of exported resource.
     * @param formatVersion Version of exporter.
     */
    public XmiExporterDescription(String name, FormatVersion formatVersion) {
        this(name, formatVersion, null);
    }

    /**
     * Creates new exporter description.
     *
     * @param name              Name of exported resource.
     * @param version           Version of exporter.
     * @param umlNamespaceUri Required UML Namespace URI for XMI import.
     */
    public XmiExporterDescription(final String name, final FormatVersion version,
                                  @CheckForNull final String umlNamespaceUri) {
        mName = name;
        this.formatVersion = version;
        // Must follow the assignment above, since serialize is called on the field. A null version
        // throws NullPointerException here.
        mVersion = formatVersion.serialize();
        mUMLNamespaceURI = umlNamespaceUri;
    }

    /**
     * Returns the name of exported resource.
     *
     * @return the name of exported resource.
     */
    public String getName() {
        return mName;
    }

    /**
     * Returns the XMI exporter version.
     *
     * @return the XMI exporter version.
     */
    public String getVersion() {
        // Returns only the version part, without the variant: "20.0" for "20.0 v2".
        return formatVersion.getVersion();
    }

    /**
     * Returns the map containing required plugins to do XMI export.
     * The keys in map are plugin unique names, values are version numbers.
     * For all plugins defined in map plugin should be able to export exact this version number.
     *
     * @return the map containing required plugins to do XMI export.
     */
    public Map<String, String> getRequiredPluginMap() {
        // Returns a copy, so callers cannot change the stored map. The setter also copies, and a
        // null argument there throws NullPointerException.
        return new HashMap<>(mRequiredPluginMap);
    }

    /**
     * Sets the map containing required plugins to do XMI export.
     *
     * @param requiredPluginMap the map containing required plugins to do XMI export.
     */
    public void setRequiredPluginMap(final Map<String, String> requiredPluginMap) {
        mRequiredPluginMap = new HashMap<>(requiredPluginMap);
    }

    /**
     * Adds required plugin to map containing required plugins to do XMI export.
     * The keys in map are plugin unique names, values are version numbers.
     * For all plugins defined in map plugin should be able to export exact this version number.
     *
     * @param plugin  the plugin unique name.
     * @param version the plugin version.
     */
    public void addRequiredPlugin(final String plugin, final String version) {
        // Null names or versions are ignored. An existing entry is kept, so the first version
        // registered for a plugin wins.
        if (plugin == null || version == null) {
            return;
        }
        if (mRequiredPluginMap.containsKey(plugin)) {
            return;
        }
        mRequiredPluginMap.put(plugin, version);
    }

    /**
     * Returns the list of required resources containing ID, name and value of each
     * required resource.
     *
     * @return the list of required resources containing ID, name and value of each
     * required resource.
     */
    public List<RequiredResourceDescriptor> getRequiredResources() {
        return new ArrayList<>(mRequiredResources);
    }

    /**
     * Sets the list of required resources containing ID, name and value of each
     * required resource.
     *
     * @param requiredResources the list of required resources containing ID, name and value of each
     * required resource.
     */
    public void setRequiredResources(final List<RequiredResourceDescriptor> requiredResources) {
        mRequiredResources = new ArrayList<>(requiredResources);
    }

    /**
     * Adds to list of required resources required resource which is described by ID, name and value.
     *
     * @param id    the required resource ID.
     * @param name  the required resource name.
     * @param value the required resource value.
     */
    public void addRequiredResource(final String id, final String name, final String value) {
        // A null or non-numeric id becomes 0, so "abc" and "0" give the same numeric id.
        int numericId;
        try {
            numericId = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            numericId = 0;
        }
        RequiredResourceDescriptor resourceDescriptor = new RequiredResourceDescriptor(numericId, name, value);
        // Duplicates are detected with RequiredResourceDescriptor.equals. A descriptor with a null
        // name or value is never equal to a new one, so it is always appended.
        if (!mRequiredResources.contains(resourceDescriptor)) {
            mRequiredResources.add(resourceDescriptor);
        }
    }

    @Override
    public String toString() {
        // Uses the serialized form with " v", not FormatVersion.toString with "#".
        return "Exporter : name - " + mName + ", version - " + formatVersion.serialize();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final XmiExporterDescription that = (XmiExporterDescription) o;
        // Compares formatVersion rather than mVersion. Both fields carry the same content because
        // mVersion is derived from formatVersion.
        return Objects.equals(mName, that.mName)
                && Objects.equals(formatVersion, that.formatVersion)
                && Objects.equals(mUMLNamespaceURI, that.mUMLNamespaceURI)
                && Objects.equals(mRequiredPluginMap, that.mRequiredPluginMap)
                && Objects.equals(mRequiredResources, that.mRequiredResources);
    }

    @Override
    public int hashCode() {
        // Includes the mutable plugin map and resource list, so adding entries after the object is
        // placed in a hash-based collection changes its hash.
        return Objects.hash(mName, formatVersion, mUMLNamespaceURI, mRequiredPluginMap, mRequiredResources);
    }

    /**
     * Returns the UMLNamespaceURI.
     *
     * @return the UMLNamespaceURI.
     */
    @CheckForNull
    public String getUMLNamespaceURI() {
        return mUMLNamespaceURI;
    }

    /**
     * Sets the UMLNamespaceURI.
     *
     * @param umlNamespaceUri the UMLNamespaceURI.
     */
    public void setUMLNamespaceURI(String umlNamespaceUri) {
        mUMLNamespaceURI = umlNamespaceUri;
    }

    /**
     * @return Format Version of exported xmi.
     */
    public FormatVersion getFormatVersion() {
        return formatVersion;
    }

    /**
     * defaultReadObject must run first so mVersion is restored. Without the rebuild, formatVersion
     * stays null and getVersion, toString and getFormatVersion fail or return null.
     */
    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        formatVersion = FormatVersion.deserialize(mVersion);
    }

}
