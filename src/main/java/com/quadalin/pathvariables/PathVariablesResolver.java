package com.quadalin.pathvariables;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.pathvariables.PathVariable;
import com.quadalin.magicdraw.pathvariables.PathVariableNotFoundException;
import com.quadalin.magicdraw.pathvariables.RecursivePathVariableException;
import com.quadalin.runtime.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

@Deprecated
@InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
/**
 * For internal use only! Can change without any notice!
 * 
 */
public class PathVariablesResolver
{
    @Deprecated
    @InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
    public static final String INSTALL_ROOT    = "install.root";
    @Deprecated
    @InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
    public static final String CONFIG_DIR      = "config.dir";
    @Deprecated
    @InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
    public static final String USER_CONFIG_DIR = "user.config.dir";
    private Map<String, PathVariable> mVariables;

    @Deprecated
    @InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
    public PathVariablesResolver()
    {
    }
    
    /**
     * This map is shared by all instances and stays empty until initVariables is called.
     */
    private static Map<String, PathVariable> mBuiltInVariables = new HashMap<String, PathVariable>(2);
    
    /**
     * Calling this again replaces the three entries by name. An instance whose map is already
     * built keeps the old values, because getPathVariablesMap copies them only once.
     */
    @Deprecated
    @InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
    public static void initVariables(RuntimeEnvironment env)
    {
        addPathVariable(mBuiltInVariables,
                        INSTALL_ROOT,
                        removeEndFileSeparator(env.getInstallRoot()),
                        "Installation directory");

        addPathVariable(mBuiltInVariables,
                        CONFIG_DIR,
                        removeEndFileSeparator(env.getCommonConfigDirPath()),
                        "Configuration directory");

        addPathVariable(mBuiltInVariables,
                        USER_CONFIG_DIR,
                        removeEndFileSeparator(env.getConfigDir(false)),
                        "User specific configuration directory");
    }
    
    @Deprecated
    @InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
    public static String getUsableForm(String varName)
    {
        // For example, "install.root" gives "<install.root>".
        return Character.toString(PathVariablesResolver$SEPARATOR.START) + varName
               + Character.toString(PathVariablesResolver$SEPARATOR.END);
    }
    
    @Deprecated
    @InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
    protected static String removeEndFileSeparator(@Nonnull String path)
    {
        // Every trailing separator is removed. With "/" as separator, "/opt//" becomes "/opt", and
        // "/" alone becomes the empty string.
        while(path.endsWith(File.separator))
        {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }
    
    @CheckForNull
    @Deprecated
    @InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
    protected static Object addPathVariable(Map<String, PathVariable> map, @CheckForNull PathVariable v)
    {
        // When v is null, nothing is stored. Otherwise the result is the entry previously held
        // under the same name, or null.
        if (v == null)
        {
            return null;
        }
        return map.put(v.getName(), v);
    }
    
    @CheckForNull
    @Deprecated
    @InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
    protected static Object addPathVariable(Map<String, PathVariable> map,
                                            String name,
                                            @CheckForNull String path,
                                            String description)
    {
        // path may be null. The variable is still stored, and expansion then leaves its reference
        // in the text unchanged.
        return addPathVariable(map, new PathVariable(name, path, description));
    }
    
    @Deprecated
    @InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
    protected Collection<PathVariable> initialPathVariables()
    {
        return Collections.emptySet();
    }
    
    @Deprecated
    @InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
    protected Map<String, PathVariable> getPathVariablesMap()
    {
        // The map is built once per instance. Built-ins are put first, so an initial variable with
        // the same name overrides a built-in.
        if (mVariables == null)
        {
            final Collection<PathVariable> initialPathVariables = initialPathVariables();
            final Map<String, PathVariable> builtInVariables = getBuiltInVariables();
            mVariables = new HashMap<String, PathVariable>(initialPathVariables.size() + builtInVariables.size());
            mVariables.putAll(builtInVariables);
            for (PathVariable v : initialPathVariables)
            {
                addPathVariable(mVariables, v);
            }
        }
        return mVariables;
    }
    
    @Deprecated
    @InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
    public Map<String, PathVariable> getBuiltInVariables()
    {
        return mBuiltInVariables;
    }
    
    /**
     * Finds the first START at or after start and the first END after it; the text between is the
     * variable name. When no END follows, the rest of the path is returned unchanged.
     */
    private String getExpandedPath(String path, int start, @CheckForNull List<String> parents, boolean allowMissing)
            throws RecursivePathVariableException, PathVariableNotFoundException
    {
        final int varStart = path.indexOf(PathVariablesResolver$SEPARATOR.START, start);
        if (varStart != -1)
        {
            final int varEnd = path.indexOf(PathVariablesResolver$SEPARATOR.END, varStart + 1);
            if (varEnd != -1)
            {
                final String varName = path.substring(varStart + 1, varEnd);
                final PathVariable var = getPathVariablesMap().get(varName);
                if( var != null || allowMissing)
                {
                    int lastExpandedVarEnd = varEnd;
                    if (var != null)
                    {
                        final String varPath = var.getPath();
                        if (varPath != null)
                        {
                            // chain holds the names currently being expanded, this one last;
                            // parents itself is left as the caller's chain. The repeated name is
                            // added before throwing, so a cycle is reported as, for example,
                            // [a, b, a].
                            final List<String> chain = parents == null ? new ArrayList<String>() : new ArrayList<String>(parents);
                            boolean recursionDetected = chain.contains(varName);
                            chain.add(varName);
                            if (recursionDetected)
                            {
                                throw new RecursivePathVariableException(chain);
                            }
                            String preExpandedPath = getExpandedPath(varPath, 0, chain, allowMissing);
                            path = path.substring(0, varStart) + preExpandedPath + path.substring(varEnd + 1);
                            // For example, with path "x<a>y" and a = "/p": varStart = 1 and the
                            // new path is "x/py". lastExpandedVarEnd = 1 + 2 - 1 = 2, so scanning
                            // resumes at "y" and the inserted text is not scanned again.
                            lastExpandedVarEnd = varStart + preExpandedPath.length() - 1;
                        }
                    }
                    // The caller's chain goes on to the next variable, so the same variable used
                    // twice side by side is not treated as recursion, while a nested value that
                    // names a variable being expanded is; only nesting counts. An unknown name
                    // that is allowed stays in place as "<name>".
                    return getExpandedPath(path, lastExpandedVarEnd + 1, parents, allowMissing);
                }
                else
                {
                    throw new PathVariableNotFoundException(varName);
                }
            }
        }
        return path;
    }
    
    /**
     * Replace all path variables with s in the form <VARIABLE_NAME> from top level map with real path defined for them.
     * If path contains <VARIABLE_NAME_1> that use <VARIABLE_NAME_2> and <VARIABLE_NAME_3> from same level all this 
     * will be expanded to path with real paths in place of <VARIABLE_NAME_1> and thus this part of path
     * will be ready for expansion with values from used path variables to this lower level. 
     * @param path
     * @param allowMissing
     * @return expanded path of specified
     * @throws RecursivePathVariableException
     * @throws PathVariableNotFoundException
     */
    @Deprecated
    @InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
    public String getExpandedPath(String path, boolean allowMissing)
            throws RecursivePathVariableException, PathVariableNotFoundException
    {
        return getExpandedPath(path, 0, null, allowMissing);
    }
    
    @Deprecated
    @InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
    public String getExpandedPath(String path) throws RecursivePathVariableException
    {
        try
        {
            // With allowMissing true, the not-found branch is not taken, so unknown names simply
            // remain in the result.
            return getExpandedPath(path, true);
        }
        catch (PathVariableNotFoundException e)
        {
            e.printStackTrace();
            return path;
        }
    }

}
