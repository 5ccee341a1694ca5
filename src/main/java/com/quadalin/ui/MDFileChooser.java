/*
 * Wraps a Swing JFileChooser and, when canDisplayFileDialog allows it, shows a native AWT
 * FileDialog in its place. The dialog receives the chooser's title, mode, multi-selection flag,
 * filter and start folder. showOpenDialog and showSaveDialog choose which dialog to show.
 * showFileDialog builds the dialog, blocks while it is visible, writes the user's choice back into
 * the chooser and returns JFileChooser's approve or cancel codes. The chooser holds all settings
 * and results, so callers read the selection through getJFileChooser afterwards.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.runtime.RuntimeEnvironment;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Locale;

import javax.annotation.CheckForNull;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class MDFileChooser
{
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String MD_USE_JFILECHOOSER_SYSTEM_PROPERTY = "md.use.jfilechooser";

  /**
   * When this boolean system property is true on Windows 7, canDisplayFileDialog allows the native
   * dialog there as well.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String MD_USE_AWT_FILE_CHOOSER_ON_WINDOWS_7 = "md.use.awt.filechooser.windows7";

  /**
   * Folder the dialog ended in, or the preselected file's path when the dialog reports none; it
   * stays null until a dialog with a preselected file has run.
   */
  private String macOSXFileDirectory;
  private JFileChooser mJFileChooser;

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public MDFileChooser( JFileChooser jFileChooser )
  {
    mJFileChooser = jFileChooser;
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public int showSaveDialog( @CheckForNull Component parent ) throws HeadlessException
  {
    if( canDisplayFileDialog() )
    {
      File selectedFile = mJFileChooser.getSelectedFile();
      // Starts in the preselected file's folder, or in the chooser's current directory when
      // nothing is selected; for example, a selection of /tmp/a.txt opens in /tmp with a.txt
      // filled in.
      File parentFile = null == selectedFile ? mJFileChooser.getCurrentDirectory() : selectedFile.getParentFile();
      return showFileDialog( parent, FileDialog.SAVE, parentFile, selectedFile );
    }
    else
      return mJFileChooser.showSaveDialog( parent );
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public int showFileDialog( @CheckForNull Component parent, int mode, @CheckForNull File currentDir, @CheckForNull File selectedFile )
  {
    FileDialog fd = createFileDialogFromJFileChooser( parent, mode, currentDir, selectedFile );
    // FileDialog is modal, so this call returns only after the user closes it.
    fd.setVisible( true );

    // isDirectorySelectionEnabled is true for both DIRECTORIES_ONLY and FILES_AND_DIRECTORIES, so
    // this resets the process-wide property whenever createFileDialogFromJFileChooser turned it
    // on.
    if( mJFileChooser.isDirectorySelectionEnabled() )
    {
      //switch the Mac OS X dialog back out of directory mode
      System.setProperty( "apple.awt.fileDialogForDirectories", Boolean.FALSE.toString() );
    }

    // Only dialogs opened with a preselected file record the folder; showOpenDialog never passes
    // one.
    if( selectedFile != null )
    {
      //for mac os x need setting "macOSXFileDirectory"
      String tmpDir = fd.getDirectory();
      if( tmpDir == null )
        tmpDir = selectedFile.getAbsolutePath();
      setMacOSXFileDirectory( tmpDir );
    }

    try
    {
      if( mJFileChooser.isMultiSelectionEnabled() )
        return multiSelection( fd );
      else
        return singleSelection( fd );
    }
    finally
    {
      // Runs even if reading the selection throws; the owner test below spares a Dialog or Frame
      // passed as parent and a JComponent's top-level ancestor.
      fd.dispose();
      // The owner Frame created in constructFileDialog is released along with the dialog.
      if( fd.getOwner() != parent && !( parent instanceof JComponent && fd.getOwner() == ( (JComponent)parent ).getTopLevelAncestor() ) )
        fd.getOwner().dispose();
    }
  }

  /**
   * A null name means the user cancelled; otherwise the file is rebuilt from the dialog's
   * directory plus the name, because getFile returns only the name.
   */
  private int singleSelection( FileDialog fd )
  {
    String selectedFileName = fd.getFile();
    if( null == selectedFileName )
      return JFileChooser.CANCEL_OPTION;
    mJFileChooser.setSelectedFile( new File(fd.getDirectory(), selectedFileName ) );
    return JFileChooser.APPROVE_OPTION;
  }

  /**
   * Copies every picked file into the chooser, and any non-empty selection approves.
   */
  private int multiSelection( FileDialog fd )
  {
    //an empty selection gives an empty array here
    File[] selectedFiles = fd.getFiles();
    if( selectedFiles.length == 0 )
      return JFileChooser.CANCEL_OPTION;
    mJFileChooser.setSelectedFiles( selectedFiles );

    try
    {
      // Also writes the array reflectively into a field named selectedFiles, looked up on the
      // chooser's runtime class; a lookup or access failure is only printed, and the result stays
      // APPROVE_OPTION.
      Field selectedField = mJFileChooser.getClass().getDeclaredField( "selectedFiles" );
      if( selectedField != null )
      {
        selectedField.setAccessible( true );
        selectedField.set( mJFileChooser, selectedFiles );
      }
    }
    catch( NoSuchFieldException | IllegalAccessException e )
    {
      e.printStackTrace();
    }

    return JFileChooser.APPROVE_OPTION;
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public int showOpenDialog( @CheckForNull Component parent ) throws HeadlessException
  {
    if( canDisplayFileDialog() )
      return showFileDialog( parent, FileDialog.LOAD, mJFileChooser.getCurrentDirectory(), null );
    else
      return mJFileChooser.showOpenDialog( parent );
  }

  private FileDialog createFileDialogFromJFileChooser( @CheckForNull Component parent, int mode, @CheckForNull File currentDir, @CheckForNull File selectedFile )
  {
    FileDialog fd = constructFileDialog( parent, currentDir, selectedFile );

    String regularDialogTitle = mJFileChooser.getDialogTitle();
    // Falls back to the look-and-feel's default title when none was set.
    if( null == regularDialogTitle )
      regularDialogTitle = mJFileChooser.getUI().getDialogTitle( mJFileChooser );
    fd.setTitle( regularDialogTitle );
    fd.setMode( mode );

    fd.setMultipleMode( mJFileChooser.isMultiSelectionEnabled() );

    // Defers to the chooser's own accept, so its file filters apply inside the native dialog; a
    // null name tests the directory itself.
    fd.setFilenameFilter( (dir, name) ->
    {
      //in directories-only mode named entries are rejected
      if( mJFileChooser.getFileSelectionMode() == JFileChooser.DIRECTORIES_ONLY && null != name && name.length() > 0 )
        return false;
      if( name == null )
        return mJFileChooser.accept( dir );
      else
        return mJFileChooser.accept( new File( dir, name ) );
    } );

    // This property is JVM-wide, so it stays on until showFileDialog resets it after the dialog
    // closes.
    if( mJFileChooser.isDirectorySelectionEnabled() || mJFileChooser.getFileSelectionMode() ==JFileChooser.DIRECTORIES_ONLY )
    {
      //switch the Mac OS X dialog into directory mode
      System.setProperty( "apple.awt.fileDialogForDirectories", Boolean.TRUE.toString() );
    }

    return fd;
  }

  /**
   * A Dialog or Frame parent becomes the owner directly, and a JComponent is replaced by its
   * top-level ancestor and retried. Anything else, including null or another kind of window, gets
   * a new hidden Frame.
   */
  private FileDialog constructFileDialog( @CheckForNull Component parent, @CheckForNull File currentDir, @CheckForNull File selectedFile )
  {
    FileDialog fd = null;
    if( parent instanceof Dialog )
      fd = new FileDialog( ( (Dialog)parent ) );
    else if( parent instanceof Frame )
      fd = new FileDialog( ( (Frame)parent ) );
    else if( parent instanceof JComponent )
      return constructFileDialog( ( (JComponent)parent ).getTopLevelAncestor(), currentDir, selectedFile );
    if( fd == null )
      fd = new FileDialog( new Frame() );
    if( currentDir != null )
      fd.setDirectory( currentDir.getAbsolutePath() );
    if( selectedFile != null )
      fd.setFile( selectedFile.getName() );
    return fd;
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public boolean canDisplayFileDialog()
  {
    // True on Windows 7 with MD_USE_AWT_FILE_CHOOSER_ON_WINDOWS_7 set; otherwise true only on
    // macOS with a runtime at or above 1, 7, 0, 51 by isEqualOrGreater.
    if( !( isWindows7() && Boolean.getBoolean( MD_USE_AWT_FILE_CHOOSER_ON_WINDOWS_7 ) ) )
    {
      if( !isMacOS() )
        return false;
      if( !RuntimeEnvironment.getRuntime().getJavaVersion().isEqualOrGreater( 1, 7, 0, 51 ) )
        return false;
    }
    return true;
  }

  private static boolean isMacOS()
  {
    return System.getProperty( "os.name" ).toLowerCase( Locale.ENGLISH ).contains( "mac" );
  }

  private static boolean isWindows7()
  {
    // Matches any os.name containing both "win" and "7", ignoring case.
    String osName = System.getProperty( "os.name" ).toLowerCase( Locale.ENGLISH );
    if( !osName.contains( "win" ) )
      return false;
    if( !osName.contains( "7" ) )
      return false;
    return true;
  }

  private void setMacOSXFileDirectory( String directory )
  {
    macOSXFileDirectory = directory;
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getMacOSXFileDirectory()
  {
    return macOSXFileDirectory;
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public JFileChooser getJFileChooser()
  {
    return mJFileChooser;
  }

}
