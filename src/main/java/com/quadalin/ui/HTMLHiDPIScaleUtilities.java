package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTMLHiDPIScaleUtilities is a class which has utility methods to support
 * HiDPI resolution in HTML content.
 *
 * @deprecated We suggest not to use it furthermore.
 */
@InternalApi(
    reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class HTMLHiDPIScaleUtilities {

    private static Pattern PATTERN_HTML_HEAD = Pattern.compile(
        "<head>(.*?)</head>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

    private static Pattern PATTERN_HTML_STYLE = Pattern.compile(
        "<link[^>]*?type\\s*=\\s*\"text/css\"[^>]*?/>",
        Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

    private static Pattern PATTERN_HTML_STYLE_LINK = Pattern.compile(
        "href\\s*=\\s*\"([^\"]+)\"", Pattern.CASE_INSENSITIVE);

    /**
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public HTMLHiDPIScaleUtilities() {
    }

    private static String getStyleSheetName(String linkTag) {
        Matcher m = PATTERN_HTML_STYLE_LINK.matcher(linkTag);
        if (m.find()) {
            String group = m.group(1);
            return group;
        }
        return null;
    }

    /**
     * Reads all remain data from the reader.
     *
     * @param reader the reader as a source of input
     * @return a string produced from remain data read from the given reader
     * @throws IOException if coudn't read data from the reader
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String readToString(Reader reader) throws IOException {
        reader = new BufferedReader(reader);

        final int bufferSize = 1000;
        final StringBuilder out = new StringBuilder();
        int sizeRead = bufferSize;
        // The loop ends when a read returns -1 at end of stream. An empty reader yields "".
        while(sizeRead != -1) {
            char[] buffer = new char[bufferSize];
            sizeRead = reader.read(buffer);
            if (sizeRead > 0) {
                out.append(buffer, 0, sizeRead);
            }
        }
        return out.toString();
    }

    private static String readFile(File file) throws IOException {
        // FileReader decodes with the default charset.
        try (FileReader in = new FileReader(file)) {
            return readToString(in);
        }
    }

    private static File newFile(String parent, String child) {
        if (child == null || child.isEmpty()) {
            return null;
        }
        File file;
        // With no base path, the name resolves against the working directory.
        if (parent == null) {
            file = new File(child);
        } else {
            file = new File(parent, child);
        }
        if (!file.isFile()) {
            return null;
        }
        return file;
    }

    private static StringBuilder inlineStyleInHead(String headContent, String basePath) throws IOException {
        final StringBuilder headContentProcessed = new StringBuilder();
        Matcher m = PATTERN_HTML_STYLE.matcher(headContent);
        int pos = 0;
        // search continues after each link tag, even when its style sheet is not found
        int searchPos = 0;
        while(m.find(searchPos)) {
            String linkTag = m.group(0);
            String styleName = getStyleSheetName(linkTag);
            // A missing name, a missing file or a directory gives null. The link tag is then left
            // in the output as it was.
            File styleFile = newFile(basePath, styleName);
            if (styleFile != null) {
                String styleContent = readFile(styleFile);
                headContentProcessed.append(headContent, pos, m.start(0));
                headContentProcessed.append("<style>\n");
                headContentProcessed.append(styleContent);
                headContentProcessed.append("\n</style>");
                pos = m.end(0);
            }
            searchPos = m.end(0);
        }
        // pos moves only when a style sheet was inlined, so 0 means nothing changed. A matched
        // link tag never ends at 0, because it must contain several characters.
        if (pos == 0) {
            return null;
        }
        headContentProcessed.append(headContent.substring(pos));
        return headContentProcessed;
    }

    /**
     * Inline style found in html header into the it, when a scaling factor is defined.
     * The idea is to enable scaling sub elements of html document without any changes
     * to filesystem while they are referenced as:
     * {@code <link rel="stylesheet" type="text/css" href="STYLE.CSS"/>}
     * using relative path from the given base path.
     *
     * @param html the original html document with possible references to style sheet
     * @param basePath the directory the style sheet references are resolved against, or null
     *
     * @return html string with inlined styles if references can be found, otherways
     * returns origianl html from the parameter
     * @throws IOException if coudn't read style sheet file to memory
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String inlineStyle(
        String html,
        String basePath) throws IOException {
        if (!HiDPIScaleUtilities.isScalingFactorDefined()) {
            return html;
        }

        Matcher m = PATTERN_HTML_HEAD.matcher(html);
        if (m.find()) {
            StringBuilder str = inlineStyleInHead(m.group(0), basePath);
            if (str == null) {
                return html;
            }
            // Only the first head element is processed. Group 0 includes the head tags themselves,
            // so the processed block replaces the whole element.
            String replaceHead = html.substring(0, m.start(0)) + str.toString();
            String processedHTML = replaceHead + html.substring(m.end(0));
            return processedHTML;
        }
        return html;
    }

    /**
     * Converts font size read from style definition by the ratio 72 / 96.
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static int toHtmlFontSize(int origianlFontSize) {
        // The product is rounded to the nearest int, so 16 gives 12 and 10 gives 7.5, which rounds
        // to 8.
        return Math.round(72.0f * (float)origianlFontSize / 96.0f);
    }

    /**
     * Sets new size for given string.
     *
     * @param size the String object which holds the old size of a component
     *
     * @return the string containing the scaled text
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String scaleFont(String size) {
        // A digit run beyond int range makes parseInt throw NumberFormatException. This aborts the
        // whole scaleHTML call.
        int int_size = Integer.parseInt(size);
        int_size = HiDPIScaleUtilities.scaleUI(int_size);
        return Integer.toString(int_size);
    }

    /**
     * Sets new size and scales into new size all style modifiers found in HTML string.
     * Allowed definitions are: width, font size, height, padding, margin with values
     * defined with or without units (px or non), e.g. embedded in html tags
     * {@code <td width="100">result</td>}
     *
     * @param originalHTML the html string, which may contain style definitions
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String scaleHTML(String originalHTML) {
        if (!HiDPIScaleUtilities.isScalingFactorDefined()) {
            return originalHTML;
        }

        String scaledHTML;
        String input = originalHTML;
        // The passes run innermost first: font size, width, height, padding, padding sides,
        // margin, then margin sides. Each pass scans the output of the previous one. For example,
        // "width: 100px" has its captured group "100" passed to scaleFont.
        scaledHTML =
            applyFunctionToFirstGroup(
            applyFunctionToFirstGroup(
            applyFunctionToFirstGroup(
            applyFunctionToFirstGroup(
            applyFunctionToFirstGroup(
            applyFunctionToFirstGroup(
            applyFunctionToFirstGroup(input,
                "font[\\s-]+size[\\s:=\"]+(\\d+)", HTMLHiDPIScaleUtilities::scaleFont),
                "width[\\s:=\"]+(\\d+)(?![\\d%])[\\s;\"px]+", HTMLHiDPIScaleUtilities::scaleFont),
                "height[\\s:=\"]+(\\d+)(?![\\d%])[\\s;\"px]+", HTMLHiDPIScaleUtilities::scaleFont),
                    "[\t\n\\s]+padding[\\s:=\"]+(\\d+)", HTMLHiDPIScaleUtilities::scaleFont),
                        "[\t\n\\s]+padding[\\s-]+[top|bottom|left|right]*[\\s:=\"]+(\\d+)",
                        HTMLHiDPIScaleUtilities::scaleFont),
                    "margin[\\s:=\"]+(\\d+)", HTMLHiDPIScaleUtilities::scaleFont),
                "margin[\\s-]+[top|bottom|left|right]*[\\s:=\"]+(\\d+)", HTMLHiDPIScaleUtilities::scaleFont);
        return scaledHTML;
    }

    /**
     * Each call compiles its pattern and rewrites only capture group 1. Text outside the group,
     * such as units or quotes, is kept unchanged.
     */
    private static String applyFunctionToFirstGroup(String originalHTML, String found, Function<String, String> action) {
        Pattern p = Pattern.compile(found);
        Matcher m = p.matcher(originalHTML);
        StringBuilder sb = new StringBuilder(originalHTML);
        int stringSizeDiff = 0;
        while (m.find()) {
            String group = m.group(1);
            final String replacement = action.apply(group);
            // The matcher runs over the original string while sb is being edited, so each
            // replacement is shifted by the net length change of the earlier ones. For example, if
            // 9 becomes 14, every later offset moves by 1.
            sb.replace(m.start(1) + stringSizeDiff, m.end(1) + stringSizeDiff, replacement);
            stringSizeDiff += replacement.length() - group.length();
        }
        return sb.toString();
    }
}
