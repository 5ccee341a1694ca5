/*
 * Tests expansion of path variables written as <name>: built-in ones set up from system
 * properties, and own ones supplied by overriding initialPathVariables. Unknown names stay as
 * written unless strict mode is asked for. A variable that refers to itself is reported with its
 * trace, while a variable used twice is not taken for a loop.
 */
package com.quadalin.pathvariables;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quadalin.magicdraw.pathvariables.PathVariable;
import com.quadalin.magicdraw.pathvariables.PathVariableNotFoundException;
import com.quadalin.magicdraw.pathvariables.RecursivePathVariableException;
import com.quadalin.runtime.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PathVariablesResolverTest
{
    private static PathVariablesResolver resolver(PathVariable... variables)
    {
        return new PathVariablesResolver()
        {
            @Override
            protected Collection<PathVariable> initialPathVariables()
            {
                return Arrays.asList(variables);
            }
        };
    }

    @Test
    void expandsBuiltInAndOwnVariables(@TempDir File dir) throws Exception
    {
        // initVariables reads the properties during the call, so a clone is kept and restored
        // afterwards; the expansions below show the variables it built stay in place.
        Properties saved = (Properties) System.getProperties().clone();
        try
        {
            System.setProperty("install.root", dir.getPath() + File.separator);
            System.setProperty("localconfig.location", new File(dir, "cfg").getPath());
            PathVariablesResolver.initVariables(new RuntimeEnvironment());
        }
        finally
        {
            System.setProperties(saved);
        }
        PathVariablesResolver resolver = resolver(new PathVariable("lib", "<install.root>/lib", "libraries"));
        // Expansion repeats: <lib> gives <install.root>/lib, which in turn gives the temporary
        // folder.
        assertEquals(dir.getPath() + "/lib/x.jar", resolver.getExpandedPath("<lib>/x.jar"));
        assertEquals(new File(dir, "cfg").getPath() + "/a", resolver.getExpandedPath("<user.config.dir>/a"));
        // Without the flag, an unknown variable is left as it is.
        assertEquals("<nope>/x", resolver.getExpandedPath("<nope>/x"));
        PathVariableNotFoundException e = assertThrows(PathVariableNotFoundException.class,
                                                       () -> resolver.getExpandedPath("<nope>/x", false));
        assertEquals("nope", e.getVariableName());
        // getUsableForm wraps a name in angle brackets.
        assertEquals("<install.root>", PathVariablesResolver.getUsableForm("install.root"));
    }

    @Test
    void loopIsReportedAndRepeatIsNot() throws Exception
    {
        PathVariablesResolver resolver = resolver(new PathVariable("a", "<b><a>", null), new PathVariable("b", "q", null),
                                                  new PathVariable("c", "<b>/<b>", null));
        RecursivePathVariableException e = assertThrows(RecursivePathVariableException.class,
                                                        () -> resolver.getExpandedPath("<a>"));
        // a expands to <b><a>, whose <a> leads back to a, so the trace holds a twice.
        assertEquals(Arrays.asList("a", "a"), e.getPathTrace());
        // c expands to q/q, and using c twice gives q/q-q/q: a repeat is not a loop.
        assertEquals("q/q-q/q", resolver.getExpandedPath("<c>-<c>"));
    }
}
