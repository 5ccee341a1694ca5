package com.quadalin.utils.exec;

import java.io.File;
import java.io.IOException;

/**
 * Interface to command execution API
 */
public interface Commandline {

  /**
   * Default timeout value for process wait algorithm expressed in milliseconds (1 minute)
   */
  long DEFAULT_TIMEOUT= 1000*60*1; // 1 minute;
  
  /**
   * Executes specified shell command in the given working directory with given environment parameters.
   * @param cmd shell command to execute
   * @param envp array where each element specifies an environment variable in a 'name=value' format; or <code>null</code> if no other parameters.
   * @param workDir working directory (current directory, if <code>null</code>).
   * @return represents the process output (out and err streams), and exit value
   * @exception NullPointerException if cmd is null
   * @exception IllegalArgumentException if cmd is empty (has zero length)
   * @exception IOException if an I/O error occurs
   * @exception InterruptedException if a thread has been interrupted
   */
  ProcessOutput execute(String cmd, String[] envp, File workDir) throws IOException, InterruptedException;

  /**
   * Executes specified shell command with given environment parameters.
   * @param cmd shell command to execute
   * @param envp array where each element specifies an environment variable in a 'name=value' format; or <code>null</code> if no other parameters.
   * @return represents the process output (out and err streams), and exit value
   * @exception NullPointerException if cmd is null
   * @exception IllegalArgumentException if cmd is empty (has zero length)
   * @exception IOException if an I/O error occurs
   * @exception InterruptedException if a thread has been interrupted
   */
  ProcessOutput execute(String cmd, String[] envp) throws IOException, InterruptedException;
  
  /**
   * Executes specified shell command in the given working directory.
   * @param cmd shell command to execute
   * @param workDir working directory (current directory, if <code>null</code>).
   * @return represents the process output (out and err streams), and exit value
   * @exception NullPointerException if cmd is null
   * @exception IllegalArgumentException if cmd is empty (has zero length)
   * @exception IOException if an I/O error occurs
   * @exception InterruptedException if a thread has been interrupted
   */
  ProcessOutput execute(String cmd, File workDir) throws IOException, InterruptedException;

  /**
   * Executes specified shell command.
   * @param cmd shell command to execute
   * @return represents the process output (out and err streams), and exit value
   * @exception NullPointerException if cmd is null
   * @exception IllegalArgumentException if cmd is empty (has zero length)
   * @exception IOException if an I/O error occurs
   * @exception InterruptedException if a thread has been interrupted
   */
  ProcessOutput execute(String cmd) throws IOException, InterruptedException;
  
  /**
   * Executes specified shell command in the given working directory with given environment parameters.
   * @param cmdArray shell command to execute
   * @param envp array where each element specifies an environment variable in a 'name=value' format; or <code>null</code> if no other parameters.
   * @param workDir working directory (current directory, if <code>null</code>).
   * @return represents the process output (out and err streams), and exit value
   * @exception NullPointerException if cmdArray is null
   * @exception IndexOutOfBoundsException if cmdArray is empty (has zero length)
   * @exception IOException if an I/O error occurs
   * @exception InterruptedException if a thread has been interrupted
   */
  ProcessOutput execute(String[] cmdArray, String[] envp, File workDir) throws IOException, InterruptedException;

  /**
   * Executes specified shell command with given environment parameters.
   * @param cmdArray shell command to execute
   * @param envp array where each element specifies an environment variable in a 'name=value' format; or <code>null</code> if no other parameters.
   * @return represents the process output (out and err streams), and exit value
   * @exception NullPointerException if cmdArray is null
   * @exception IndexOutOfBoundsException if cmdArray is empty (has zero length)
   * @exception IOException if an I/O error occurs
   * @exception InterruptedException if a thread has been interrupted
   */
  ProcessOutput execute(String[] cmdArray, String[] envp) throws IOException, InterruptedException;
  
  /**
   * Executes specified shell command in the given working directory.
   * @param cmdArray shell command to execute
   * @param workDir working directory (current directory, if <code>null</code>).
   * @return represents the process output (out and err streams), and exit value
   * @exception NullPointerException if cmdArray is null
   * @exception IndexOutOfBoundsException if cmdArray is empty (has zero length)
   * @exception IOException if an I/O error occurs
   * @exception InterruptedException if a thread has been interrupted
   */
  ProcessOutput execute(String[] cmdArray, File workDir) throws IOException, InterruptedException;

  /**
   * Executes specified shell command.
   * @param cmdArray shell command to execute
   * @return represents the process output (out and err streams), and exit value
   * @exception NullPointerException if cmdArray is null
   * @exception IndexOutOfBoundsException if cmdArray is empty (has zero length)
   * @exception IOException if an I/O error occurs
   * @exception InterruptedException if a thread has been interrupted
   */
  ProcessOutput execute(String[] cmdArray) throws IOException, InterruptedException;
  
  /**
   * Gets timeout value used for process wait algorithm.
   * @return timeout expressed in milliseconds
   * @see {@link #execute(String, String[], File)}
   */
  long getTimeout();
  
  /**
   * Sets timeout value used for process wait algorithm.
   * @param timeout timeout expressed in milliseconds
   * @see {@link #execute(String, String[], File)}
   */
  void setTimeout(long timeout);

  /**
   * Tells if logging enabled for given commandline.
   * @see #log(String) 
   */
  boolean isLogEnabled();

  /**
   * Enables logging for given commandline.
   * @see #log(String) 
   */
  void setLogEnabled(boolean logEnabled);
  
  /**
   * Writes a message to available logging stream
   */
  void log(String message);
}
