package sferyx.administration.editors.parser;

/**
 * Stand-in for the HTML parser of a commercial HTML editor that no package registry serves.
 * The JDK's Swing HTML parser does the work: parse(Reader, HTMLEditorKit.ParserCallback, boolean)
 * reads the HTML and hands each tag and text run to the callback.
 */
public class ParserDelegator extends javax.swing.text.html.parser.ParserDelegator
{
}
