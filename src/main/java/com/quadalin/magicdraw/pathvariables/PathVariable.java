package com.quadalin.magicdraw.pathvariables;

/**
 * A named path that "&lt;name&gt;" stands for in a path; the path may be null.
 */
public class PathVariable {

    private final String mName;
    private final String mPath;
    private final String mDescription;

    public PathVariable(String name, String path, String description) {
        mName = name;
        mPath = path;
        mDescription = description;
    }

    public String getName() {
        return mName;
    }

    public String getPath() {
        return mPath;
    }
}
