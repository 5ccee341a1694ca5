/*
 * Decides whether a thread warning should be shown by rendering the throwable's whole stack trace
 * to text and searching it for one ImageView.repaint frame.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Filters out thread violation reports that cannot be avoided.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
class MDRepaintManager$ExceptionFilter {
    /**
     * Never instantiated; only the static test is used.
     */
    private MDRepaintManager$ExceptionFilter() {
    }

    /**
     * Rejects exceptions whose stack trace passes through
     * javax.swing.text.html.ImageView.repaint.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean accept( Throwable t ) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter( sw );
        t.printStackTrace( pw );
        pw.flush();
        final String stringContainedException = sw.toString();
        // Searching printed text rather than frames also covers any causes, since printStackTrace
        // includes them.
        return !stringContainedException.contains( "javax.swing.text.html.ImageView.repaint(" );
    }
}
