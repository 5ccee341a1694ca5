/*
 * Program entry point that passes the command-line arguments unchanged to o.a.
 */
package com.quadalin.update;

public class StartUpdate
{
    public static void main( String[] args )
    {
        o.a( args );
    }
}
