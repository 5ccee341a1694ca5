package com.quadalin.magicdraw.pathvariables;

import java.util.List;

/**
 * The value string contains the same var name
 */
public class RecursivePathVariableException extends Exception {

    List mPathTrace;

    /**
     * Stores the caller's list itself, so later changes to it show here.
     */
    public RecursivePathVariableException(List pathTrace) {
        mPathTrace = pathTrace;
    }

    public List getPathTrace() {
        return mPathTrace;
    }
}
