/*
 * Checked exception that carries the name of an unresolved path variable, returned unchanged by
 * getVariableName.
 */
package com.quadalin.magicdraw.pathvariables;

/**
 * The path variable was not found.
 */
public class PathVariableNotFoundException extends Exception {

    String mVariableName;

    /**
     * No message is passed to Exception, so getMessage returns null and callers read the name
     * instead.
     */
    public PathVariableNotFoundException(String variableName) {
        mVariableName = variableName;
    }

    public String getVariableName() {
        return mVariableName;
    }
}
