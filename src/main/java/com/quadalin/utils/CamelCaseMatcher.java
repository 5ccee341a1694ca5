/*
 * Builds a regular expression from a camel-case abbreviation and tests whole strings against it.
 * The constructor compiles the pattern once and matches reuses it. Lowercase letters match either
 * case, an uppercase letter may be preceded by lowercase filler, and '*' matches anything. Every
 * pattern ends with ".*", so only a prefix of the target has to fit.
 */
package com.quadalin.utils;

import java.util.regex.Pattern;

public class CamelCaseMatcher
{
    private Pattern mPattern;

    public CamelCaseMatcher( String pattern )
    {
        mPattern = Pattern.compile( getRegexp( pattern ) );
    }

    public boolean matches( String target )
    {
        return mPattern.matcher( target ).matches();
    }

    private static String getRegexp( String pattern )
    {
        String result = "^";
        char[] chars = pattern.toCharArray();
        int l = chars.length;
        if ( l == 1 )
        {
            return oneCharRegExp( result, chars[0] );
        }
        // Once a '*' appears, every later character is matched in either case, without the
        // camel-case gap rule.
        boolean star = false;
        for ( int i = 0; i < l; i++ )
        {
            char ch = chars[i];
            if ( ch == '*' )
            {
                star = true;
                result = anySymbol( result );
            }
            else if ( star )
            {
                result = anyCase( result, ch );
            }
            else if ( Character.isLetterOrDigit( ch ) )
            {
                if ( Character.isUpperCase( ch ) )
                {
                    if ( i > 0 )
                    {
                        // Example: "fB" yields "^(f|F)(b|[^A-Z]*B).*", which matches "fooBar".
                        result = notUppersBeforeUpper( result, chars[i - 1], ch );
                    }
                    else
                    {// uppercase at begin.
                        result = anyCase( result, ch );
                    }
                }
                else
                {
                    result = anyCase( result, ch );
                }
            }
            else
            {
                result = symbol( result, ch );
            }
        }
        return anySymbol( result );
    }

    /**
     * A single uppercase letter must match literally, and a lone '*' gives "^.*", which matches
     * everything.
     */
    private static String oneCharRegExp( String result, char ch )
    {
        if ( Character.isLetterOrDigit( ch ) )
        {
            if ( Character.isUpperCase( ch ) )
            {
                result += ch;
            }
            else
            {
                result = anyCase( result, ch );
            }
        }
        else if ( ch != '*' )
        {
            result = symbol( result, ch );
        }
        return anySymbol( result );
    }

    /**
     * Escapes the character so punctuation such as '.' is taken literally.
     */
    private static String symbol( String result, char ch )
    {
        return result + "\\" + ch;
    }

    private static String anyCase( String result, char ch )
    {
        if ( Character.isLetter( ch ) )
        {
            return result + "(" + Character.toLowerCase( ch ) + "|" + Character.toUpperCase( ch ) + ")";
        }
        else if ( Character.isDigit( ch ) )
        {
            return result + ch;
        }
        return symbol( result, ch );
    }

    private static String anySymbol( String result )
    {
        return result + ".*";
    }

    private static String notUppersBeforeUpper( String result, char prevCharacter, char curCharacter )
    {
        String result1 = "";
        // After a lowercase letter or non-letter, the uppercase may also match as its plain
        // lowercase form; after another uppercase, only the filler form is allowed.
        if ( !Character.isUpperCase( prevCharacter ) )
        {
            result1 += Character.toLowerCase( curCharacter ) + "|";
        }
        result1 += "[^A-Z]*" + curCharacter;
        return result + "(" + result1 + ")";
    }
}
