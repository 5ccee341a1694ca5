package com.quadalin.utils;

import com.quadalin.text.TextUtils;
import com.quadalin.ui.ResizableIcon;
import com.quadalin.ui.SwingImageIcon;
import com.quadalin.utils.a.a.HttpConnector;
import com.quadalin.utils.a.HtmlPageLoader;
import com.quadalin.utils.a.ProxyHandler;
import com.quadalin.utils.c.DispatcherQueue;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

public class Utilities
{
  /**
   * 50 * 10 * 1024 = 512000 bytes read per chunk in zipDir.
   */
  private final static int FILE_READ_BUFFER_SIZE = 50 * 10 * 1024;

  /**
   * Return true if a filenamewith extension <code>ext</cod> is contained
   * in the <code>contentPaneHolder/pathList</code>.
   * @param filename filename to be checked.
   * @param pathList extensions are contained in this list.
   * @return true if a filenamewith extension <code>ext</cod> is contained
   * in the <code>contentPaneHolder/pathList</code>. Otherwise false.
   */
  public static boolean hasExtension(String filename, List pathList)
  {
    for (int i = 0; i < pathList.size(); i++) {
      if (hasExtension(filename, (String)pathList.get(i)))
        return true;
    }
    return false;
  }

  /**
  * Return true if a filename with extension <code>ext</code>.
  * If length of extension is grether than 3 then extension is updated and tested too.
  * @param filename filename to be checked.
  * @param ext extension to check
  * @return true if a filename with extension <code>ext</code>. Otherwise - false.
  */
  public static boolean hasExtension(String filename, String ext)
  {
    // Both sides are lower-cased with Locale.ENGLISH so the result does not depend on the default
    // locale's case rules.
    String lowFilename = filename.toLowerCase(Locale.ENGLISH);
    String lowExt = ext.toLowerCase(Locale.ENGLISH);
    // An extension longer than three characters and without a dot also matches its first three
    // characters. For example, "html" matches "page.htm".
    return lowFilename.endsWith(lowExt) ||
       ((lowExt.length() > 3) && (lowExt.indexOf('.') < 0) &&
        lowFilename.endsWith(lowExt.substring(0, 3)));
  }

  /**
  * If filename <code>filename</code> has some of extensions <code>extensions</code>
  * then return filename minus tha extension. Otherwise return <code>filename</code>.
  * @param filename original filename
  * @param extensions list of String objects represents extensions.
  * @return filename minus extension.
  */
  public static String removeExtension(String filename, Collection extensions)
  {
    for (Iterator iterator = extensions.iterator(); iterator.hasNext();) {
      String ext = (String)iterator.next();
      if (hasExtension(filename, ext)) {
        // Cuts the matched extension length + 1 characters, which removes the extension and the
        // one character before it: "model.xml" with "xml" gives "model".
        int extLength = filename.toLowerCase(Locale.ENGLISH).endsWith(
          ext.toLowerCase(Locale.ENGLISH)) ? ext.length() : 3;
        return filename.substring(0, filename.length() - extLength - 1);
      }
    }
    return filename;
  }

  /**
   * Return string in following format
   * element1Name^element2Name^element3Name....
   * @param elements
   * @return string in following format
   * element1Name^element2Name^element3Name....
   */
  public static String createStringRepresentation(Collection elements)
  {
    Iterator iter = elements.iterator();
    StringBuffer buf = new StringBuffer();
    while (iter.hasNext()) {
      buf.append(iter.next().toString());
      if (iter.hasNext())
        buf.append('^');
    }
    return buf.toString();
  }

  /**
   * Return list with points cloned.
   * @param points original list
   * @return list with points cloned.
   */
  public static List deepPointsClone(List points)
  {
    return deepPointsClone(points, true);
  }

  /**
   * Returns list with point cloned, <code>createNewList</code> param defines
   * if new list will be created or if <code>points</code> param will be
   * modified.
   * @param points original points
   * @param createNewList if <code>true</true> then create new list
   * if <code>false</code> then replace elements
   * @return list with points cloned.
   */
  public static List deepPointsClone(List points, boolean createNewList)
  {
    // With createNewList false the given list itself is filled with copies and returned.
    List newPoints = createNewList ? new ArrayList(points) : points;
    for (int i = 0; i < newPoints.size(); i++)
      newPoints.set(i, new Point((Point)newPoints.get(i)));
    return newPoints;
  }

  /**
   * Returns <code>String</code> equivalent <code>original</code>, with every
   * occurence of <code>substringOld</code> replaced by
   * <code>substringNew</code>.
   * @param original original string which will be modified.
   * @param substringOld an old sub string
   * @param substringNew a new sub string which will replace <code>substringOld</code>.
   * @return <code>String</code> equivalent <code>original</code>, with every
   * occurence of <code>substringOld</code> replaced by
   * <code>substringNew</code>.
   */
  public static String replace(String original, String substringOld,
                               String substringNew)
  {
    StringBuffer result = null;
    int i1 = 0;
    while (true) {
      int i2 = original.indexOf(substringOld, i1);
      if (i2 < 0)
        break;
      if (result == null)
        result = new StringBuffer();
      result.append(original.substring(i1, i2));
      result.append(substringNew);
      i1 = i2 + substringOld.length();
    }
    if (result != null) {
      result.append(original.substring(i1));
      return result.toString();
    }
    else {
      return original;
    }
  }

  /**
   * Returns true iff the string <code>text</code> matches the pattern given in
   * <code>pattern</code>. Pattern has the following semantics:<br>
   * 1. '*' means any string<br>
   * 2. '?' means any character<code>pattern</code>.
   * @param text a text to match
   * @param pattern a pattern has the following semantics:<br>
   * 1. '*' means any string<br>
   * 2. '?' means any character<code>pattern</code>.
   * @return true iff the string <code>text</code> matches the pattern given in
   * <code>pattern</code>
   */
  public static boolean match(String text, String pattern)
  {
    // if the pattern is empty, return false
    if (pattern.length() == 0)
      return false;
    int i1 = 0;
    int i2 = 0;
    while ((i1 < text.length()) && (i2 < pattern.length())) {
      // if the current char in text is '?' then
      if (text.charAt(i1) == '?') {
        // if '?' placed at the end of pattern string then
        // return false else increment chars index
        if (i2 == pattern.length())
          return false;
        i1++;
        i2++;
      }
      // if current char in text is not '*'
      else if (text.charAt(i1) != '*') {
        // if current char in pattern is differ to the one
        // in text return false, else increment chars index
        if (pattern.charAt(i2) != text.charAt(i1))
          return false;
        i1++;
        i2++;
      }
      // if the current char in text is '*'
      else {
        // Collapses a run of '*' and '?' in text. Each '?' in the run still consumes one character
        // of pattern.
        while ((i1 < text.length()) &&
               ((text.charAt(i1) == '*') || (text.charAt(i1) == '?'))) {
          if (text.charAt(i1) == '?') {
            if (i2 == pattern.length())
              return false;
            else
              i2++;
          }
          i1++;
        }
        // if '*' is in the end of text then
        // return true
        if (i1 == text.length())
          return true;
        // else
        while (i2 < pattern.length()) {
          if ((pattern.charAt(i2) == text.charAt(i1)) &&
              match(text.substring(i1, text.length()),
                    pattern.substring(i2, pattern.length())))
            return true;
          i2++;
        }
        // match for the current subtext return false
        return false;
      }
    }
    // return true iff text is empty, pattern is empty or text is '*'
    if ((i2 == pattern.length()) && (i1 < text.length())) {
      if (text.charAt(i1) == '*') {
        while ((i1 < text.length()) &&
               ((text.charAt(i1) == '*') || (text.charAt(i1) == '?')))
          i1++;
      }
      return (i1 == text.length());
    }
    else {
      return (i2 == pattern.length());
    }
  }

  /**
   * Like function match (see {@link #match(String, String)}) but,
   * if text equals "**" and pattern is empty then returns true too,
   * because there is a strange situation in match function:<br>
   *  uiClass = ""<br>
   *  uiQuantifier = "*" and the result is false but must be true.
   * @param sourceString text to match
   * @param pattern pattern to match
   * @return true if <code>sourceString</code> matches <code>pattern</code>, otherwise - false
   */
  public static boolean matchEmpty(String sourceString, String pattern)
  {
    // Only when pattern is empty: strips leading "**" pairs down to a single '*'. Any all-'*'
    // source such as "***" then returns true, while "*a" still goes on to match and returns false.
    String modifyString = sourceString;
    if ((pattern.length() == 0) && (modifyString.length() != 0)) {
      while ((modifyString.length() > 1) && (modifyString.startsWith("**"))) {
        modifyString = modifyString.substring(1, modifyString.length());
      }
      if ((modifyString.length() == 1) && (modifyString.charAt(0) == '*'))
        return true;
    }
    return match(sourceString, pattern);
  }

  /**
   * Sort list of Strings
   * @param strings
   */
  public static void sortStrings(Vector strings)
  {
    // This is a selection sort by String.compareTo, which orders by UTF-16 code units and so is
    // case-sensitive.
    String temp;
    Object o;
    int index;
    for (int i = 0; i < strings.size(); i++) {
      index = i;
      temp = (String)strings.elementAt(i);
      for (int j = i + 1; j < strings.size(); j++) {
        String element = (String)strings.elementAt(j);
        if (element.compareTo(temp) < 0) {
          temp = element;
          index = j;
        }
      }
      o = strings.elementAt(i);
      strings.setElementAt(temp, i);
      strings.setElementAt(o, index);
    }
  }

  /**
   * Returns new String constructed from String initString by removing from beginning
   * and end of initString all characters included in set charsToRemove.
   * @param initString
   * @param charsToRemove
   * @return
   */
  public static String clearLine(String initString, String charsToRemove)
  {
    int i = 0;
    // Trims characters of charsToRemove from both ends. A string made only of such characters
    // gives "".
    for (i = 0; (i < initString.length()) &&
         (charsToRemove.indexOf(initString.charAt(i)) > -1); i++)
    {}
    int j = 0;
    for (j = initString.length() - 1; (j > -1) &&
         (charsToRemove.indexOf(initString.charAt(j)) > -1); j--)
    {}
    if (j == -1)
      return "";
    else
      return initString.substring(i, j + 1);
  }

  /**
   * Return new String constructed from String initString by removing from every
   * line of intitString all characters included in set of characters
   * charsToRemove.
   * @param initString initial string from which need be created new string.
   * @param charsToRemove chars in this string will be removed
   * @return
   */
  public static String clearAllLine(String initString, String charsToRemove)
  {
    if (charsToRemove.length() > 0) {
      // Every character to remove is first turned into the first one, and then that single
      // character is filtered out: "a-b_c" with "-_" gives "abc".
      char changeChar = charsToRemove.charAt(0);
      char currentChar;
      char[] changedString = initString.toCharArray();
      for (int i = charsToRemove.length() - 1; i > 0; i--) {
        currentChar = charsToRemove.charAt(i);
        for (int j = changedString.length - 1; j >= 0; j--) {
          if (changedString[j] == currentChar)
            changedString[j] = changeChar;
        }
      }
      StringBuffer buf = new StringBuffer();
      for (int i = 0; i < changedString.length; i++) {
        if (changedString[i] != changeChar)
          buf.append(changedString[i]);
      }
      return buf.toString();
    }
    return initString;
  }

  /**
   * Return string removeFromString from which was removed all
   * occurences of string toRemove.
   * @param removeFromString
   * @param toRemove
   * @return string removeFromString from which was removed all
   * occurences of string toRemove.
   */
  public static String removeFromLine(String removeFromString, String toRemove)
  {
    int currentIndex;
    do {
      // Each pass searches again from the start, so removals that join into a new occurrence are
      // removed too: "aabb" without "ab" gives "".
      currentIndex = removeFromString.indexOf(toRemove);
      if (currentIndex != -1)
        removeFromString =
          removeFromString.substring(0, currentIndex) +
          removeFromString.substring(currentIndex + toRemove.length(),
                                     removeFromString.length());
    }
    while (currentIndex >= 0);
    return removeFromString;
  }

  /**
   * Append to <code>dest</code> list all elements of <code>source</code> list
   * and remove from <code>dest</code> list all elements that are not contained
   * in <code>source</code> list.
   * @param dest this list will be updated with elements from <code>source</code>
   * list and straighten with <code>source</code> list.
   * @param source elements from this list will be appended to <code>dest</code> list.
   */
  public static void merge(List dest, List source)
  {
    append(dest, source, false);
    // Removal shifts later elements left, so the index is stepped back to recheck the same
    // position.
    for (int i = 0; i < dest.size(); i++) {
      Object modelElement = dest.get(i);
      if (!source.contains(modelElement)) {
        dest.remove(modelElement);
        i--;
      }
    }
  }

  /**
   * Append all elements from <code>source</code> to <code>dest</code>
   * collection.
   * @param dest this collection will be appended with elements from <code>start</code>
   * @param source elements from this collection will be appended to <code>dest</code> collection.
   * code>.
   * @param append specify if <code>dest</code> will be appended with elements that are
   * already presented there!
   * @return updated collection <code>dest</code>:<br>
   * if <code>append</code> is <code>true</code> then all elements from the <code>source</code>
   * collection will appended to <code>dest</code> anyway, in other case elements from
   * <code>node</code> collection will be appended to <code>dest</code> only if they are
   * not contained in <code>dest</code> yet.
   */
  public static Collection append(Collection dest, Collection source, boolean append)
  {
    return append(dest, source.iterator(), append);
  }

  /**
   * Append all elements from <code>start</code> to <code>dest</code>
   * collection.
   * @param dest this collection will be appended with elements from <code>start</code>.
   * @param start this node will be grouped in <code>dest</code> collection of elements
   * code>.
   * @param append specify if <code>dest</code> will be appended with elements that are
   * already presented there!
   * @return updated collection <code>dest</code>:<br>
   * if <code>append</code> is <code>true</code> then all elements from the <code>source</code>
   * collection will appended to <code>dest</code> anyway, in other case elements from
   * <code>node</code> collection will be appended to <code>dest</code> only if they are
   * not contained in <code>dest</code> yet.
   */
  public static Collection append(Collection dest, Iterator source, boolean append)
  {
    while (source.hasNext()) {
      Object e = source.next();
      // With append false, duplicates inside source are also skipped, because each added element
      // is then already in dest.
      if (!append && (dest.contains(e)))
        continue;
      dest.add(e);
    }
    return dest;
  }

  /**
   * <<Utility>> class RCCUtil::<<Function>> contains (Iterator iter, Object next) : Boolean;
   */
  public static boolean contains(Iterator iter, Object next)
  {
    while (iter.hasNext()) {
      Object n = iter.next();
      if (n.equals(next))
        return true;
    }
    return false;
  }

  /**
   * <<Utility>> class RCCUtil::<<Function>> containsAny (Collection parentList, Collection subList) : Boolean;
   */
  public static boolean containsAny(Collection parentList, Collection subList)
  {
    for (Iterator iter = subList.iterator(); iter.hasNext();) {
      Object token = iter.next();
      if (parentList.contains(token))
        return true;
    }
    return false;
  }

  public static String clearFromEveryLine(String str, String charsToRemove)
  {
    String result = "";
    // Line breaks of either kind separate lines and empty lines are dropped. The cleared lines are
    // rejoined with '\n'.
    StringTokenizer tokenizer = new StringTokenizer(str, "\n\r");
    while (tokenizer.hasMoreTokens()) {
      result +=
        (result.length() == 0) ? clearLine(tokenizer.nextToken(), charsToRemove) :
        '\n' + clearLine(tokenizer.nextToken(), charsToRemove);
    }
    return result;
  }

  public static int countOccurrences(String str, char ch)
  {
    int count = 0;
    int i = 0;
    while ((i = str.indexOf(ch)) >= 0) {
      count++;
      str = str.substring(i + 1);
    }
    return count;
  }

  /**
   * Modifies and returns innerRectangle. The right edge is fixed before the left edge, so an inner
   * rectangle wider than the outer one ends up left-aligned. For y the bottom edge is fixed last,
   * so a taller one ends up bottom-aligned. Example: outer y=0,h=100 and inner y=20,h=150 gives
   * y=-50.
   */
  public static Rectangle fitInRectangle(Rectangle innerRectangle,
                                         Rectangle outerRectangle)
  {
    if (innerRectangle.x + innerRectangle.width >
        outerRectangle.x + outerRectangle.width)
      innerRectangle.x = outerRectangle.x + outerRectangle.width -
        innerRectangle.width;
    if (innerRectangle.x < outerRectangle.x)
      innerRectangle.x = outerRectangle.x;
    if (innerRectangle.y < outerRectangle.y)
      innerRectangle.y = outerRectangle.y;
    if (innerRectangle.y + innerRectangle.height >
        outerRectangle.y + outerRectangle.height)
      innerRectangle.y = outerRectangle.y + outerRectangle.height -
        innerRectangle.height;
    return innerRectangle;
  }

  public static Rectangle coverRectangle(Rectangle rect1, Rectangle rect2)
  {
    return rect2.union(rect1);
  }

  public static Rectangle createRectFromList(List points)
  {
    // Returns null for an empty list. A Rectangle made from one point has zero size and grows to
    // cover each added point.
    Rectangle rect = null;
    if (points.size() > 0) {
      Point p = (Point)points.get(0);
      rect = new Rectangle(p);
      for (int i = 1; i < points.size(); i++) {
        Point pp = (Point)points.get(i);
        rect.add(pp);
      }

    }
    return rect;
  }

  /**
   * Swap <code>v</code> list.
   * @param v this list will be swapped
   */
  public static void swapVector(List v)
  {
    int m = v.size();
    // Reverses the list in place, and with an odd size the middle element stays put.
    for (int i = 0; i < m / 2; i++) {
      Object tmp = v.get(i);
      v.set(i, v.get(m - i - 1));
      v.set(m - i - 1, tmp);
    }
  }

  /**
   * Returns String <code>fullFileName</code> without extension.
   * @param fullFileName
   * @return String fullFileName without extension.
   */
  public static String getFileWitoutExtention(String fullFileName)
  {
    int posSymb = fullFileName.lastIndexOf(".");
    if (posSymb >= 0)
      return fullFileName.substring(0, posSymb);
    else
      return fullFileName;
  }

  /**
   * Returns extension of specified <code>file</code> object.
   * @param file a fiel to get extension for.
   * @return extension of specified <code>file</code> object.
   */
  public static String getFileExtension(File file)
  {
    String ext = null;
    String s = file.getName();
    int i = s.lastIndexOf('.');
    // A name starting with its only dot, or ending with a dot, has no extension and returns null.
    // The result is lower-cased.
    if ((i > 0) && (i < s.length() - 1))
      ext = s.substring(i + 1).toLowerCase(Locale.ENGLISH);
    return ext;
  }

  /**
   * Returns the name of the file without the path.
   * @param fileName fullname to extract a name
   * @return the name of the file without the path.
   */
  public static String getFileName(String fileName)
  {
    // When a backslash is present it alone decides the cut, and forward slashes are then not
    // considered.
    int pos = fileName.lastIndexOf("\\");
    if (pos != -1)
      fileName = fileName.substring(pos + 1);
    else {
      pos = fileName.lastIndexOf("/");
      if (pos != -1)
        fileName = fileName.substring(pos + 1);
    }
    return fileName;
  }

  /**
   * Returns string where all substrings placed between "/*" and "*(/"
   * substrings are removed.
   * @param str a string to modify
   * @return string where all substrings placed between "/*" and "*(/"
   * substrings are removed.
   */
  public static String removeComments(String str)
  {
    String startCommentStr = "/*";
    String endCommentStr = "*" + "/";
    int startCommentIndex;
    int endCommentIndex;
    do {
      startCommentIndex = str.indexOf(startCommentStr);
      endCommentIndex = -1;
      if (startCommentIndex >= 0) {
        endCommentIndex = str.indexOf(endCommentStr, startCommentIndex + 2);
        if (endCommentIndex >= 0)
          str = str.substring(0, startCommentIndex) +
            str.substring(endCommentIndex + 2);
      }
    }
    while (endCommentIndex >= 0);
    return str;
  }

  /**
   * Create and return instance of <code>collectionClass</code> containing elements
   * returned by iterator <code>elementIterator.
   * @param collectionClass a type of container to be created
   * @param elementIterator an iterator that returns elements to be put into
   * created collection. If <code>null</code> then no elements will be put into
   * created collection.
   * @return instance of <code>collectionClass</code> containing elements
   * returned by iterator <code>elementIterator</code>. If error occurs creating
   * collection returns null.
   */
  public static Collection createCollection(Class collectionClass,
                                            Iterator elementIterator)
  {
    Collection collection = null;
    try {
      // collectionClass needs an accessible no-argument constructor. If it cannot be created, null
      // is returned. A null iterator ends in the catch block, so the new empty collection is
      // returned after a stack trace is printed.
      collection = (Collection)collectionClass.newInstance();
      while (elementIterator.hasNext())
        collection.add(elementIterator.next());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return collection;
  }

  public static Collection notDublicatedList(Collection list)
  {
    // Collections with fewer than two elements are returned as the same instance. Otherwise a new
    // list keeps the first occurrence of each element in order.
    if (list.size() < 2)
      return list;
    List newList = new ArrayList(list.size());
    for (Iterator iterator = list.iterator(); iterator.hasNext();) {
      Object element = iterator.next();
      if (!newList.contains(element))
        newList.add(element);
    }
    return newList;
  }

  /**
   * Return trimmed <code>toTrim</code> string. That means remowing from the
   * beguinning fo string every accurance of string <code>trimStringBefore</code> and
   * removing from the end every accurance of string <code>trimStringAfter</code>.
   * @param toTrim string to trim
   * @param trimStringBefore string to be removed from the beginning.
   * @param trimStringAfter string to be removed from the end.
   * @return trimmed <code>toTrim</code> string.
   */
  public static String trim(String toTrim, String trimStringBefore,
                            String trimStringAfter)
  {
    String s = toTrim;
    while (s.startsWith(trimStringBefore)) {
      s = s.substring(trimStringBefore.length());
    }
    while (s.endsWith(trimStringAfter)) {
      s = s.substring(0, s.length() - trimStringAfter.length());
    }
    return s;
  }

  /**
   * Replace every '\' character by two same characters in specific string and
   * return changed string.
   * @param str string to be changes
   * @return changed <code>str</code> string.
   */
  public static String replaceEpsString(String str)
  {
    String newString = "";
    String addString = "";
    for (int i = 0; i < str.length(); i++) {
      // Doubles each backslash: a\b becomes a\\b.
      if (str.charAt(i) == '\\') {
        addString += '\\';
      }
      addString += str.charAt(i);
      newString += addString;
      addString = "";
    }
    return newString;
  }

  /**
   * A negative crc32 turns off the checksum test. Both streams are closed before the CRC is
   * compared, so on a mismatch the data has already been written in full.
   */
  public static void copy(InputStream in, OutputStream out, long crc32)
    throws java.io.IOException
  {
    java.util.zip.CRC32 checksum = null;
    if (crc32 >= 0)
      checksum = new java.util.zip.CRC32();
    byte buffer[] = new byte[2048];
    int length = 0;
    int count = 0;
    try {
      while ((length = in.read(buffer)) > 0) {
        if (checksum != null)
          checksum.update(buffer, 0, length);
        out.write(buffer, 0, length);
        count += length;
      }
      out.flush();
    }
    finally {
      try {
        out.close();
      }
      finally {
        in.close();
      }
    }
    if ((checksum != null) && (checksum.getValue() != crc32))
      throw new java.io.IOException("CRC Check failed");
  }

  public static void copy(InputStream in, OutputStream out)
    throws java.io.IOException
  {
    copy(in, out, -1);
  }

  public static void copy(Reader in, Writer out)
    throws java.io.IOException
  {
    char buffer[] = new char[512];
    int length = 0;
    while (length != -1) {
      length = in.read(buffer);
      if (length > 0)
        out.write(buffer, 0, length);
    }
    in.close();
    out.close();
  }

  public static boolean copyFile(String source, String destination)
  {
    return copyFile(new java.io.File(source), new java.io.File(destination));
  }

  public static boolean copyFile(java.io.File source, java.io.File destination)
  {
    try {
      InputStream in =
        new java.io.BufferedInputStream(new java.io.FileInputStream(source));
      try {
        copy(
          in,
          new java.io.BufferedOutputStream(
            new java.io.FileOutputStream(destination)));
      }
      finally {
        in.close();
      }
    }
    catch (java.io.FileNotFoundException fnfe) {
      return false;
    }
    catch (java.io.IOException ioe) {
      // A destination left over from a failed write is deleted. When the source or destination
      // cannot be opened, false is returned without deleting anything.
      if (destination.exists()) {
        destination.delete();
      }
      return false;
    }
    return true;
  }

  public static boolean copyDirectory(java.io.File source,
                                      java.io.File destination)
  {
    // Copying continues after a failure, and the result is false if any file or subdirectory
    // failed.
    boolean result = true;
    destination.mkdirs();

    java.io.File[] files = source.listFiles();
    if (files != null) {
      for (int i = 0; i < files.length; i++) {
        java.io.File dest = new java.io.File(destination, files[i].getName());
        if (files[i].isFile()) {
          result &=
            copyFile(files[i].getAbsolutePath(), dest.getAbsolutePath());
        }
        else if (files[i].isDirectory()) {
          result &= copyDirectory(files[i], dest);
        }
      }
    }
    return result;
  }

  /**
   * Entry names are checked by getZipEntryFile before anything is created. Parent directories are
   * made for every file, because an archive need not list its directories as separate entries.
   * Each file is written with its recorded CRC, so a damaged entry makes copy throw.
   */
  public static void extractZip(ZipFile zipFile, String toDir)
    throws IOException
  {
    Enumeration enumeration = zipFile.entries();
    while (enumeration.hasMoreElements()) {
      ZipEntry zipEntry = (ZipEntry)enumeration.nextElement();
      if (zipEntry.isDirectory()) {
        java.io.File directory = getZipEntryFile(toDir, zipEntry.getName());
        directory.mkdirs();
      }
      else {
        // The entry name is resolved under toDir and checked again for each file entry, not only
        // for directory entries.
        String path = zipEntry.getName();
        java.io.File file = getZipEntryFile(toDir, path);
        String parent = file.getParent();
        if (parent != null) {
          java.io.File parentDir = new java.io.File(parent);
          parentDir.mkdirs();
        }
        copy(zipFile.getInputStream(zipEntry),
             new java.io.FileOutputStream(file), zipEntry.getCrc());
      }
    }
  }

  /**
   * Resolves the entry against the target directory and rejects any entry whose canonical path
   * leaves it, for example a name containing "../". The separator is appended to the base before
   * the prefix test so that a base of "/tmp/out" does not accept "/tmp/outside/x". The base
   * directory itself is allowed.
   */
  private static File getZipEntryFile(String toDir, String entryName)
    throws IOException
  {
    File file = new File(toDir, entryName);
    String basePath = new File(toDir, "").getCanonicalPath();
    String filePath = file.getCanonicalPath();
    String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    if (!filePath.equals(basePath) && !filePath.startsWith(basePrefix))
      throw new IOException("Zip entry is outside of the target directory: " + entryName);
    return file;
  }

  public static byte[] toByteArray(InputStream in)
  {
    // On an IOException the stack trace is printed and the bytes read so far are returned. The
    // input stream is closed by copy.
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(1024);
    try {
      copy(new java.io.BufferedInputStream(in), out);
    }
    catch (java.io.IOException ioe) {
      ioe.printStackTrace();
    }
    return out.toByteArray();
  }

  /**
   * Return an item from given <code>menu</code> with given <code>itemText</code>
   * text. If no such item then return null.
   * @param menu a menu where to search item
   * @param itemText text to search item
   * @return Return an item from given <code>menu</code> with given <code>itemText</code>
   * text. If no such item then return null.
   */
  public static JMenuItem getItemWithText(JPopupMenu menu, String itemText)
  {
    for (Iterator iterator = Arrays.asList(menu.getSubElements()).iterator();
         iterator.hasNext();) {
      MenuElement element = (MenuElement)iterator.next();
      if (element.getComponent() instanceof JMenuItem) {
        if (((JMenuItem)element.getComponent()).getText().equals(itemText)) {
          return (JMenuItem)element;
        }
      }
    }
    return null;
  }

  public static Cursor createCursor(Image image, Point hotSpot, String name)
  {
    Dimension bestSize =
      Toolkit.getDefaultToolkit().getBestCursorSize(image.getWidth(null),
      image.getHeight(null));
    BufferedImage bi =
      new BufferedImage(bestSize.width, bestSize.height,
                        BufferedImage.TYPE_INT_ARGB);
    bi.getGraphics().drawImage(image, 0, 0, null);
    return Toolkit.getDefaultToolkit().createCustomCursor(bi, hotSpot, name);
  }

  public static String getAsStringKeyStrokes(List keys, String prefixText,
                                             String postfixText)
  {
    StringBuffer text = new StringBuffer();
    // An empty list gives "", without the prefix or the postfix.
    if (!keys.isEmpty()) {
      text.append(prefixText);
      text.append(getAsString((KeyStroke)keys.get(0)));
      for (int i = 1; i < keys.size(); i++) {
        text.append(", ");
        text.append(getAsString((KeyStroke)keys.get(i)));
      }
      text.append(postfixText);
    }
    return text.toString();
  }

  public static String getAsString(KeyStroke keyStroke)
  {
    if (keyStroke == null)
      return "";
    else {
      // Output is the modifier text, a '-' and then the key text, e.g. "Ctrl-S" on an English
      // locale. A key that is itself a modifier is left out, so only "Ctrl-" remains.
      int modifiers = keyStroke.getModifiers();
      String str = "";
      if (modifiers > 0) {
        String modText = KeyEvent.getKeyModifiersText(modifiers);
        str += modText + "-";
      }
      if (isValidKeyCode(keyStroke.getKeyCode()))
        str += KeyEvent.getKeyText(keyStroke.getKeyCode());
      return str;
    }
  }

  public static boolean isValidKeyCode(int keyCode)
  {
    return keyCode != KeyEvent.VK_CONTROL &&
      keyCode != KeyEvent.VK_SHIFT && keyCode != KeyEvent.VK_META &&
      keyCode != KeyEvent.VK_ALT;
  }

  public static String toString(byte[] array)
  {
    StringBuffer buf = new StringBuffer(array.length * 3);
    for (int i = 0; i < array.length; i++) {
      // Adding 256 and masking gives the unsigned value. Values below 16 produce one hex digit, so
      // 10 gives "a ". Every byte, the last included, is followed by a space.
      String hex = Integer.toHexString((array[i] + 256) & 0xFF);
      if (hex.length() > 1)
        buf.append(hex.charAt(hex.length() - 2));
      buf.append(hex.charAt(hex.length() - 1));
      buf.append(' ');
    }
    return buf.toString();
  }

  /**
   * Reads the form written by toString(byte[]). Space-separated groups of one or two hex digits
   * become one byte each: "a 1f " gives {10, 31}.
   */
  public static byte[] toByteArray(String str)
  {
    StringTokenizer tokenizer = new StringTokenizer(str, " ");
    byte[] result = new byte[tokenizer.countTokens()];
    int i = 0;
    int deghti = 0;
    int length = str.length();
    while (i < length) {
      char c = str.charAt(i++);
      if (c == ' ')
        continue;
      byte digit = getValueFromHex(c);
      if (i < length) {
        c = str.charAt(i++);
        if (c != ' ')
          digit = (byte)((byte)(digit << 4) + getValueFromHex(c));
      }
      result[deghti++] = digit;
    }
    return result;
  }

  /**
   * Digits, upper-case and lower-case hex letters are mapped. Any other character is not checked
   * and yields an arbitrary value.
   */
  private static byte getValueFromHex(char c)
  {
    if (c <= '9')
      return (byte)(c - '0');
    else if (c <= 'F')
      return (byte)(10 + (c - 'A'));
    else         //c <= 'f'
      return (byte)(10 + (c - 'a'));
  }

  public static boolean areChildrenDisabled(JMenu menu)
  {
    Component[] components = menu.getMenuComponents();
    boolean areDisabled = true;
    // Separators are ignored, so a menu that is empty or holds only separators counts as disabled.
    for (int i = 0; i < components.length && areDisabled; i++) {
      if (!(components[i] instanceof JSeparator)) {
        areDisabled &= !components[i].isEnabled();
      }
    }
    return areDisabled;
  }

  public static boolean isEqual(Object str1, Object str2)
  {
    if (str1 instanceof Object[] && str2 instanceof Object[])
      return isEqual((Object[])str1, (Object[])str2);
    // Two nulls are equal, and a null is never equal to a non-null. Two arrays are compared
    // element by element.
    boolean isNull1 = str1 == null;
    boolean isNull2 = str2 == null;
    return (isNull1 && isNull2) || (!isNull1 && !isNull2 && str1.equals(str2));
  }

  public static boolean isEqual(Object[] str1, Object[] str2)
  {
    boolean isNull1 = str1 == null;
    boolean isNull2 = str2 == null;
    if (isNull1 && isNull2)
      return true;
    if (isNull1 || isNull2)
      return false;
    boolean isEqual = str1.length == str2.length;
    for (int i = 0; isEqual && i < str1.length; i++)
      isEqual = isEqual && str1[i].equals(str2[i]);
    return isEqual;
  }

  /**
   * Set given rectangle in normalized form (with positive width and height).
   * @param rectToNormalize a rectangle to transform into normalized
   * @param point1 first point to evaluate rectangle
   * @param point2 second point to evaluate rectangle
   * form.
   */
  public static void normalize(Rectangle rectToNormalize, Point point1,
                               Point point2)
  {
    // The four conditions are mutually exclusive and cover every ordering of the two points, so
    // exactly one setBounds runs. (10,10) and (4,2) give x=4, y=2, w=6, h=8.
    if (point1.x < point2.x && point1.y < point2.y)
      rectToNormalize.setBounds(point1.x, point1.y, point2.x - point1.x,
                                point2.y - point1.y);
    if (point1.x >= point2.x && point1.y < point2.y)
      rectToNormalize.setBounds(point2.x, point1.y, point1.x - point2.x,
                                point2.y - point1.y);
    if (point1.x >= point2.x && point1.y >= point2.y)
      rectToNormalize.setBounds(point2.x, point2.y, point1.x - point2.x,
                                point1.y - point2.y);
    if (point1.x < point2.x && point1.y >= point2.y)
      rectToNormalize.setBounds(point1.x, point2.y, point2.x - point1.x,
                                point1.y - point2.y);
  }

  /**
   * Turns a rectangle with negative width or height into the same area with non-negative size.
   */
  public static void normalize(Rectangle rectToNormalize)
  {
    Dimension dim = rectToNormalize.getSize();
    Point loc = rectToNormalize.getLocation();
    normalize(rectToNormalize, rectToNormalize.getLocation(),
              new Point(loc.x + dim.width, loc.y + dim.height));
  }

  /**
   * Returns the "java.io.tmpdir" system property.
   * @return  the "java.io.tmpdir" system property.
   */
  public static String getTempDir()
  {
    return System.getProperty("java.io.tmpdir");
  }

  /**
   * Returns the width the text needs to be shown in the given number of rows: its whole width
   * shared by the rows, but no less than its widest word.
   */
  public static int calculateTextWidth(String text, FontMetrics fontMetrics, int rows)
  {
    int widestWord = 0;
    StringTokenizer words = new StringTokenizer(text);
    while (words.hasMoreTokens()) {
      widestWord = Math.max(widestWord, fontMetrics.stringWidth(words.nextToken()));
    }
    int width = fontMetrics.stringWidth(text);
    int rowWidth = rows > 1 ? (width + rows - 1) / rows : width;
    return Math.max(rowWidth, widestWord);
  }

  /**
   * Checks whether the text is HTML.
   */
  public static boolean isHTMLText(String text)
  {
    return TextUtils.isHtml(text);
  }

  /**
   * Checks whether the stream of the URL is empty or cannot be opened.
   */
  public static boolean isStreamEmpty(URL url)
  {
    try (InputStream in = url.openStream()) {
      return in.read() < 0;
    }
    catch (IOException e) {
      return true;
    }
  }

  public static HttpURLConnection openHttpURLConnection(String url,
      ProxyServerData proxyServerData)
    throws IOException
  {
    return HttpConnector.connect(url, null, new ProxyHandler(proxyServerData),
                                 10000, 0L);
  }

  public static boolean isUseProxy(ProxyServerData proxyServerData)
  {
    if (proxyServerData != null) {
      String address = proxyServerData.getAddress();
      return proxyServerData.isUseProxyServer() && (address != null) &&
        (address.length() > 0);
    }
    return false;
  }

  public static String getHtmlPage(String url, String charSet,
                                   ProxyServerData proxyServerData)
    throws IOException
  {
    return HtmlPageLoader.getPage(url, charSet,
                                  new ProxyHandler(proxyServerData), 10000);
  }

  public static String toString(InputStream inStream)
    throws IOException
  {
    return toString(inStream, null);
  }

  public static String toString(InputStream inStream, String charsetName)
    throws IOException
  {
    InputStreamReader reader;
    // A null charset means the platform default. The stream is closed once it has been read.
    if (charsetName != null)
      reader = new InputStreamReader(inStream, charsetName);
    else
      reader = new InputStreamReader(inStream);
    StringWriter writer = new StringWriter();
    copy(new BufferedReader(reader), writer);
    return writer.toString();
  }

  public static void sendHttpParameters(HttpURLConnection urlConnection,
                                        String parameters)
    throws IOException
  {
    HttpConnector.sendParameters(urlConnection, parameters);
  }

  /** Creates and returns parameter in the following form:<br>
      * "paramName"="encryptedParamValueToEncrypt"
      * @param paramName
      * @param paramValueToEncrypt
      * @return Returns string in the following form:<br>
      * "paramName"="encryptedParamValueToEncrypt"
    */
  public static String constructHttpParameter(String paramName,
                                              String paramValueToEncrypt)
  {
    String resultParameter = "";

    try {
      // Only the value is URL-encoded, and the name is used as given. UTF-8 is a charset every
      // Java platform must support.
      resultParameter = paramName + "=" + java.net.URLEncoder.encode(
        paramValueToEncrypt, "UTF-8");
    }
    catch (java.io.UnsupportedEncodingException e) {
    }

    return resultParameter;
  }

  /**
     * Adds a new parameter for the key param to the current parameters string in the following form:<br>
     * "paramName"="encryptedParamValueToEncrypt".
     * "&" delimeter is used.
     * @param parameters
     * @param paramName
     * @param paramValueToEncrypt
     * @return Returns a string in the following form:<br>
     * "parameters"&
     * "paramName"="encryptedParamValueToEncrypt".
     */
  public static String addHttpParameter(String parameters, String paramName,
                                        String paramValueToEncrypt)
  {
    // A null parameters string adds no "&", but an empty string does, giving "&name=value".
    String resultParameterString = ((parameters != null) ? (parameters + "&") : "");
    resultParameterString =
      resultParameterString +
      constructHttpParameter(paramName, paramValueToEncrypt);

    return resultParameterString;

  }

  /**
   * Insert to string <code>text</code>, not terminating sequence <code>separator</code>
   * after each <code>sequenceLength</code> characters.
   * @param text to insert separators
   * @param separator separator to insert
   * @param sequenceLength length of sequence between separator
   * @return string <code>text</code>, not terminating sequence <code>separator</code>
   * after each <code>sequenceLength</code> characters.
   */
  public static String insertSeparators(char[] text, String separator, int sequenceLength)
  {
    // No separator follows the last group: "abcdefg" with "-" and 3 gives "abc-def-g", and
    // "abcdef" gives "abc-def".
    if (sequenceLength < 1)
      return new String(text);
    else {
      StringBuffer formattedText = new StringBuffer();
      int rest = text.length;
      while (rest > sequenceLength) {
        formattedText.append(text, text.length - rest, sequenceLength);
        formattedText.append(separator);
        rest -= sequenceLength;
      }
      formattedText.append(text, text.length - rest, rest);
      return formattedText.toString();
    }
  }

  /**
   * Return text without any formating, that means removes all symbols from
   * string <code>text</code> which exists in <code>separatorSet</code>.
   * @param text original text with some formating.
   * @param separatorSet set of symbols which identify if symbol is a
   * formating symbol.
   * @return text without any formating, that means removes all symbols from
   * string <code>text</code> which exists in <code>separatorSet</code>.
   */
  public static String removeSeparators(String text, String separatorSet)
  {
    // StringTokenizer drops every character of separatorSet, and empty tokens do not occur.
    StringTokenizer st = new StringTokenizer(text, separatorSet);
    StringBuffer result = new StringBuffer();
    while (st.hasMoreTokens()) {
      result.append(st.nextToken());
    }
    return result.toString();
  }

  /**
   * Each char becomes two big-endian bytes, so 'A' gives {0x00, 0x41}. The result is twice the
   * string length.
   */
  public static byte[] getBytes(String symbols)
  {
    int symsLength = symbols.length();
    int sometBytes = 2;
    byte[] result = new byte[symsLength * sometBytes];
    for (int i = 0; i < symsLength; i++) {
      byte[] tmp = distributeInteger((int)symbols.charAt(i), sometBytes);
      result[i * sometBytes] = tmp[0];
      result[i * sometBytes + 1] = tmp[1];
    }
    return result;
  }

  public static byte[] distributeInteger(int value, int size)
  {
    // Writes the lowest size bytes of value, most significant first: 0x1234 with size 2 gives
    // {0x12, 0x34}. Higher bytes are dropped, and a size outside 1..4 returns null.
    if (size < 1 || size > 4)
      return null;
    byte[] result = new byte[size];
    for (int i = 0; i < size; i++) {
      result[i] |= ((value >>> ((size - i - 1) * 8)) & 0xFF);
    }
    return result;
  }

  public static int collectInteger(byte[] bytes)
  {
    // Lengths outside 1..4 return 0, which callers cannot tell apart from a real zero.
    if (bytes.length < 1 || bytes.length > 4)
      return 0;
    int result = 0;
    for (int i = 0; i < bytes.length; i++) {
      // Each shifted byte is masked to its own 8-bit slot, so the sign extension of a negative
      // byte does not spill into higher bytes. {0x12, (byte)0xFF} gives 0x12FF, not -1.
      result = result | (((int)bytes[i] << ((bytes.length - i - 1) * 8)) & (0xFF << ((bytes.length - i - 1) * 8)));
    }
    return result;
  }

  public static void invokeAndWaitOnDispatcher(Runnable runnable)
    throws java.lang.RuntimeException
  {
    // Runs inline on the event dispatch thread instead of queuing and waiting from it. Checked
    // failures are rethrown as RuntimeException.
    if (SwingUtilities.isEventDispatchThread()) {
      runnable.run();
    }
    else {
      try {
        DispatcherQueue.getInstance().invokeAndWait(runnable);
      }
      catch (InterruptedException ex) {
        throw new RuntimeException(ex);
      }
      catch (InvocationTargetException ex) {
        ex.printStackTrace();
        ex.getTargetException().printStackTrace();
        throw new RuntimeException(ex);
      }
    }

  }

  public static void invokeOnDispatcherOrLater(Runnable runnable)
  {
    // This is synchronous on the event dispatch thread and asynchronous on any other thread, so
    // callers must not rely on the work having finished.
    if (SwingUtilities.isEventDispatchThread()) {
      runnable.run();
    }
    else {
      SwingUtilities.invokeLater(runnable);
    }
  }

  /**
   * Compare two streams byte by byte.
   */
  public static boolean compareStreams(InputStream in1, InputStream in2)
    throws IOException
  {
    // Reads single bytes, so callers should pass buffered streams. The streams are equal only if
    // both end at the same point.
    int ch1;
    do {
      ch1 = in1.read();
      if (ch1 != in2.read())
        return false;
    }
    while (ch1 != -1);
    return true;
  }

  /**
   * Compare two files byte by byte. Closes both files on exit.
   */
  public static boolean compareFiles(java.io.File file1, java.io.File file2)
    throws IOException
  {
    // Files of different length are rejected before anything is read.
    if (file1.length() != file2.length())
      return false;
    InputStream in1 = new BufferedInputStream(new FileInputStream(file1));
    try {
      InputStream in2 = new BufferedInputStream(new FileInputStream(file2));
      try {
        return compareStreams(in1, in2);
      }
      finally {
        in2.close();
      }
    }
    finally {
      in1.close();
    }
  }

  /**
   * Delete directories and files in that directories recursively
   * This method just wraps "delete" method of java.io.File
   * which fails if the directory contains files.
   */
  public static void deleteTree(java.io.File file)
  {
    // Children are deleted first, because File.delete removes only an empty directory.
    if (file.isDirectory()) {
      java.io.File[] subnames = file.listFiles();
      for (int i = 0; subnames != null && i < subnames.length; i++) {
        deleteTree(subnames[i]);
      }
    }
    file.delete();
  }

  public static void deleteTreeOnExit(final java.io.File file)
  {
    // Registers one shutdown hook per call, and the tree is deleted when the JVM exits.
    Runtime.getRuntime().addShutdownHook(
      new Thread() {
        public void run()
        {
          Utilities.deleteTree(file);
        }
      }
      );
  }

  public static void deleteDirContent(java.io.File file)
  {
    // Deletes everything inside the directory but keeps the directory itself.
    if (file.isDirectory()) {
      java.io.File[] subnames = file.listFiles();
      for (int i = 0; subnames != null && i < subnames.length; i++) {
        deleteTree(subnames[i]);
      }
    }
  }

  /*
     * Returns gray icons using input icon.
     * @param defaultIcon
     * @return gray icon
     */
  public static ResizableIcon getGrayIcon(Icon defaultIcon)
  {
    if (defaultIcon == null)
      return null;

    // BufferedImage rejects a zero or negative size, so an icon reporting no size is drawn into a
    // 1x1 image.
    int w = Math.max(1, defaultIcon.getIconWidth());
    int h = Math.max(1, defaultIcon.getIconHeight());
    BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    defaultIcon.paintIcon(null, bi.getGraphics(), 0, 0);
    return new SwingImageIcon(GrayFilter.createDisabledImage(bi));

  }

  public static void makeEqual(List listToModify, List pattern)
  {
    listToModify.retainAll(pattern);
    int i = 0;
    // The loop goes by identity (!=) and moves each element of pattern into position i. Example:
    // [c, a, x] against pattern [a, b, c] becomes [c, a] after retainAll, then [a, c], then [a, b,
    // c].
    for (; i < pattern.size() && i < listToModify.size(); i++) {
      Object elementToFind = pattern.get(i);
      if (elementToFind != listToModify.get(i)) {
        listToModify.remove(elementToFind);
        listToModify.add(i, elementToFind);
      }
    }
    // Elements of pattern past the end of listToModify are appended in order.
    for (; i < pattern.size(); i++) {
      listToModify.add(pattern.get(i));
    }
  }

  public static String getClassName(Class cls)
  {
    // Only the package is cut, so a nested class keeps its "Outer$Inner" form.
    String name = cls.getName();
    int index = name.lastIndexOf(".");
    if (index != -1)
      return name.substring(index + 1);
    return name;
  }

  /**
   * Returns true if given string <code>str</code> has only characters
   * [0-9,a-z,A-Z]. That means that <code>str</code> has only alpha numeric
   * characters.
   * @param str string to test
   * @return true if given string <code>str</code> has only characters
   * [0-9,a-z,A-Z]. That means that <code>str</code> has only alpha numeric
   * characters. Otherwise false.
   */
  public static boolean isAlphaNumeric(String str)
  {
    char[] array = str.toCharArray();
    for (int i = 0; i < array.length; i++) {
      char element = array[i];
      // Only ASCII letters and digits pass, and an empty string returns true.
      if ((element < 'a' || element > 'z') &&
          (element < 'A' || element > 'Z') && (element < '0' || element > '9'))
        return false;
    }
    return true;
  }

  /**
   * Creates a new <code>List</code> object with elements taken
   * from <code>list1</code>, and <code>list2</code> collections.
   * All elements taken from list1, then elements taken from list2.
   * @param list1
   * @param list2
   * @return
   */
  public static List mergeLists(List list1, List list2)
  {
    List result = new ArrayList();
    result.addAll(list1);
    result.addAll(list2);
    return result;
  }

  /**
   * Synchronize <code>destination</code> directory to be same with content of
   * <code>source</code> directory content.
   * @param source a directory to be copied
   * @param destination a copy of <code>source</code>
   * @throws IOException if any problems occur.
   */
  public static void synchronizeDirectories(File source, File destination)
    throws IOException
  {
    // Keeps a "files.info" properties file in the destination. It maps each copied name to the
    // source's last-modified time at the moment of the copy, and it drives every later decision in
    // this method.
    File propertiesFile = new File(destination, "files.info");
    //info about files
    Properties info = new Properties();
    if (!destination.exists()) {
      destination.mkdirs();
    }
    else if (propertiesFile.exists()) {
      InputStream in = new BufferedInputStream(new FileInputStream(propertiesFile));
      try {
        info.load(in);
      }
      finally {
        in.close();
      }
    }
    File[] files = source.listFiles();
    ArrayList deletedFiles = new ArrayList(info.keySet());
    boolean isUpdated = false;
    for (int i = 0; files != null && i < files.length; i++) {
      File sourceFile = files[i];
      String sourceFileName = sourceFile.getName();
      String key = sourceFileName;
      deletedFiles.remove(key);
      long lastModified = sourceFile.lastModified();
      File destinationFile = new File(destination, sourceFileName);
      if (!info.containsKey(key)) {
        info.put(key, new Long(lastModified).toString());
        // A new directory is recorded and then filled recursively. ".svn" and "CVS" directories
        // are recorded but neither created nor descended into.
        if (sourceFile.isDirectory()) {
          //We ignore CVS &SVN directories
          if (!sourceFileName.equals(".svn") && !sourceFileName.equals("CVS")) {
            destinationFile.mkdir();
            synchronizeDirectories(sourceFile, destinationFile);
          }
        }
        else {
          FileHelper.copy(sourceFile, destination);
          // The copy is stamped with the source time so that the next run's comparison at the
          // check below sees an unchanged file.
          destinationFile.setLastModified(lastModified);
        }
        isUpdated = true;
      }
      else if (sourceFile.isDirectory()) {
        //We ignore CVS &SVN directories
        if (!sourceFileName.equals(".svn") && !sourceFileName.equals("CVS")) {
          synchronizeDirectories(sourceFile, new File(destination, sourceFileName));
        }
      }
      else {
        try {
          long oldModified = Long.parseLong((String)info.get(key));
          // Copies only when the source is newer than the recorded time and the destination still
          // carries that recorded time. A destination file changed in place is therefore not
          // overwritten.
          if (oldModified < lastModified
              && destinationFile.lastModified() == oldModified) {
            FileHelper.copy(sourceFile, destination);
            destinationFile.setLastModified(lastModified);
            info.put(key, Long.toString(lastModified));
            isUpdated = true;
          }
        }
        catch (NumberFormatException e) {
          info.put(key, Long.toString(lastModified));
          isUpdated = true;
        }
      }
    }
    //remove deleted files
    if (deletedFiles.size() > 0) {
      for (int i = deletedFiles.size() - 1; i >= 0; i--) {
        Object key = deletedFiles.get(i);
        info.remove(key);
        File file = new File(destination, (String)key);
        if (file.isDirectory()) {
          // Synchronizing against the removed source folder deletes only the recorded copies.
          synchronizeDirectories(new File(source, (String)key), file);
        }
        file.delete();
      }
      isUpdated = true;
    }
    //save info if needed
    if (isUpdated) {
      if (info.size() > 0) {
        OutputStream out = new BufferedOutputStream(new FileOutputStream(propertiesFile));
        try {
          info.store(out, "");
        }
        finally {
          out.close();
        }
      }
      else {
        // When nothing is left to record, the info file is removed instead of writing an empty
        // one.
        propertiesFile.delete();
      }
    }
  }

  public static String[] splitString(String s, String delim, boolean returnDelims)
  {
    ArrayList tokens = new ArrayList(3);
    StringTokenizer st = new StringTokenizer(s, delim, returnDelims);
    while (st.hasMoreTokens()) {
      String ss = st.nextToken();
      tokens.add(ss);
    }
    return (String[])tokens.toArray(new String[tokens.size()]);
  }

  public static String implode(Collection tokens, String separator)
  {
    StringBuffer buf = new StringBuffer();
    for (Iterator it = tokens.iterator(); it.hasNext();) {
      String str = (String)it.next();

      // A separator goes in only after non-empty output, so {"", "a"} joins to "a".
      if (buf.length() > 0)
        buf.append(separator);
      buf.append(str);
    }
    return buf.toString();
  }

  public static String implode(String[] tokens, String separator)
  {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < tokens.length; i++) {
      if (buf.length() > 0)
        buf.append(separator);
      buf.append(tokens[i]);
    }
    return buf.toString();
  }

  public static String[] parseExceptQuotes(String src)
  {
    ArrayList res = new ArrayList();
    // Tokens alternate between unquoted and quoted text, starting as quoted only when src begins
    // with '"'. Unquoted parts are split on whitespace and quoted parts are kept whole: a b "c d"
    // e gives [a, b, c d, e].
    boolean needParse = src.indexOf('\"') != 0;
    StringTokenizer st = new StringTokenizer(src, "\"");
    while (st.hasMoreTokens()) {

      String token = st.nextToken();
      if (needParse) {
        StringTokenizer stTmp = new StringTokenizer(token);
        int cnt = 0;
        while (stTmp.hasMoreTokens()) {
          res.add(stTmp.nextToken());
          cnt++;
        }
      }
      else {
        res.add(token);
      }
      needParse = !needParse;
    }
    return (String[])res.toArray(new String[res.size()]);
  }

  public static String readFileSkipFirstLines(File file, int linesToSkip)
  {
    StringBuffer buf = new StringBuffer();
    InputStream in = null;
    try {
      in = new DataInputStream(new FileInputStream(file));
      BufferedReader br = new BufferedReader(new InputStreamReader(in));
      String str;
      // Lines are appended without any line separator, and the platform default charset is used.
      // On an error the text read so far is returned.
      while ((str = br.readLine()) != null) {
        if (linesToSkip > 0)
          linesToSkip--;
        else
          buf.append(str);
      }
    }
    catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    finally {
      try {
        if (in != null)
          in.close();
      }
      catch (IOException e) {
        e.printStackTrace();
      }
    }
    return buf.toString();
  }

  public static void zipDir(String path, ZipOutputStream out)
    throws IOException
  {
    byte[] buff = new byte[FILE_READ_BUFFER_SIZE];
    int i = 0;
    FileInputStream in = null;
    File dir = new File(path);
    String[] files = dir.list();
    for (int j = 0; j < files.length; j++) {
      File file = new File(dir, files[j]);
      if (file.isDirectory()) {
        zipDir(file.getPath(), out);
      }
      else {
        try {
          in = new FileInputStream(file);
          // Entry names are the file paths as built from path, so they carry whatever prefix the
          // caller passed.
          out.putNextEntry(new ZipEntry(file.getPath()));
          while ((i = in.read(buff)) != -1) {
            out.write(buff, 0, i);
          }
        }
        finally {
          if (in != null)
            in.close();
        }
      }
    }
  }

  /**
   * Compresses the byte array content and returns a compressed byte array.
   * @param content - the byte array to compress
   * @param strEntryName - the file name inside the archive
   * @return returns the compressed byte array
   * @throws java.io.IOException IO exception
   */
  public static byte[] compressData(byte[] content, final String strEntryName) throws IOException
  {
    if (content == null)
      return null;

    // An empty array is returned as it is, not wrapped in an archive.
    if (content.length == 0)
      return content;

    ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
    ZipOutputStream outZip = new ZipOutputStream(outBytes);
    try {
      outZip.putNextEntry(new ZipEntry(strEntryName));
      outZip.write(content, 0, content.length);
      // write out the pending entry data and the archive directory
      outZip.finish();

      // finish() has already written the entry data and the archive directory, so the bytes are a
      // complete archive before the stream is closed.
      return outBytes.toByteArray();
    }
    finally {
      outZip.close();
    }
  }

  public static boolean checkSystemProperty(String propertyName, boolean defaultValue)
  {
    Properties properties = System.getProperties();
    return checkProperty(properties, propertyName, defaultValue);
  }

  public static boolean checkProperty(Properties properties, String propertyName, boolean defaultValue)
  {
    // Only "true", in any letter case, gives true. Any other value gives false, and an absent
    // property uses the default.
    return Boolean.parseBoolean(properties.getProperty(propertyName, Boolean.toString(defaultValue)));
  }

  /**
   * If passed <code>isOk</code> param equals <code>false</code> and system property
   * "DEVELOPER" is set then throw <code>IllegalStateException</code> so as to provide
   * ability to catch different exceptions a developer. Otherwise does nothing.
   * @param isOk - see description
   * @return passed <code>isOk</code> parameter
   * @throws IllegalStateException if <code>isOk</code> equals <code>false</code> and
   * system property "DEVELOPER" is set.
   */
  public static boolean checkResolvableException(boolean isOk)
  {
    // Boolean.getBoolean is true only when the system property "DEVELOPER" equals "true", ignoring
    // case.
    if (!isOk && Boolean.getBoolean("DEVELOPER"))
      throw new IllegalStateException();
    return isOk;
  }

  public static List internString(List strings)
  {
    if (strings != null) {
      for (int i = 0; i < strings.size(); i++) {
        Object element = strings.get(i);
        if (element instanceof String) {
          // Only String elements are replaced, in place, and other elements are left alone.
          strings.set(i, element.toString().intern());
        }
      }
    }
    return strings;
  }

  public static void dumpThreads()
  {
    Map stackTraces = Thread.getAllStackTraces();
    for (Iterator it = stackTraces.keySet().iterator(); it.hasNext();) {
      Thread thread = (Thread)it.next();
      StackTraceElement[] stackTrace = (StackTraceElement[])stackTraces.get(thread);
      System.out.println(getThreadsInfo(thread, stackTrace));
    }
  }

  /**
   * Describes the given thread, its lock state and its stack trace.
   * @param thread
   * @param stackTrace
   * @return
   */
  private static String getThreadsInfo(Thread thread, StackTraceElement[] stackTrace)
  {
    long tid = thread.getId();
    String newline = System.getProperty("line.separator");
    StringBuilder sb = new StringBuilder("\"" + thread.getName() + "\"" + " Id="
                                         + thread.getId() + " " + thread.getState());

    java.lang.management.ThreadInfo info =
      java.lang.management.ManagementFactory.getThreadMXBean().getThreadInfo(tid);
    String lockName = (info != null) ? info.getLockName() : null;
    if (lockName != null)
      sb.append(" waiting on : " + lockName);
    if (info != null && info.getLockOwnerName() != null)
      sb.append(" Locked by : " + info.getLockOwnerName());
    sb.append(newline);

    for (int i = 0; i < stackTrace.length; i++) {
      StackTraceElement ste = stackTrace[i];
      sb.append("\tat " + ste.toString());
      sb.append(newline);
    }
    sb.append(newline);
    return sb.toString();
  }

  public static String reverseString(String source)
  {
    int i, len = source.length();
    StringBuilder dest = new StringBuilder(len);

    for (i = (len - 1); i >= 0; i--)
      dest.append(source.charAt(i));
    return dest.toString();
  }
}
