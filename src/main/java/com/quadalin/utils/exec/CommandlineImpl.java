package com.quadalin.utils.exec;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Every execute overload ends in one of the two three-argument forms, which log the command and
 * then pass the started process to read. A timeout of zero or less means waiting with no limit.
 */
public class CommandlineImpl implements Commandline {

  /**
   * Default CommandlineImpl with default timeout and log is disabled.
   */
  public CommandlineImpl() {
    this(DEFAULT_TIMEOUT, false);
  }

  /**
   * CommandlineImpl with given timeout.
   */
  public CommandlineImpl(long timeout) {
    this(timeout, false);
  }
  
  /**
   * Default CommandlineImpl with given log flag.
   */
  public CommandlineImpl(boolean logEnabled) {
    this(DEFAULT_TIMEOUT, logEnabled);
  }

  /**
   * CommandlineImpl with given timeout and log flag.
   */
  public CommandlineImpl(long timeout, boolean logEnabled) {
    mTimeout= timeout;
    mLogEnabled= logEnabled;
  }
  
  /**
   * Reads process streams (err and out) and returns these streams and exit value in <code>ProcessOutput</code> object.
   * @param process process to read
   */
  protected ProcessOutput read(final Process process) throws InterruptedException, IOException {
    
    final ProcessOutput output= new ProcessOutput();
    
    // Each stream is drained on its own thread, so the child cannot stall on a full pipe while the
    // other stream is being read.
    final StreamReader errReader= new StreamReader("error stream reader", output.err, process.getErrorStream());
    final StreamReader outReader= new StreamReader("output stream reader", output.out, process.getInputStream());
    errReader.start();
    outReader.start();
    
    // waits stream readers and the process
    final InterruptedException[] waitException= new InterruptedException[1];
    Thread streamReaderWaiter= new Thread("stream reader synchronizer") {
      @Override
      public void run() {
        try {

          // The process is awaited first; the readers then finish once they reach end of stream.
          output.exit= process.waitFor();

          errReader.join();
          outReader.join();
          
          waitException[0]= null;

        } catch (InterruptedException e) {
          waitException[0]= e;
        }
      }
    };
    streamReaderWaiter.start();
    // Thread.join rejects a negative wait, so only a positive timeout is passed on.
    boolean timedOut= false;
    if(getTimeout() > 0) {
      streamReaderWaiter.join(getTimeout());
      timedOut= streamReaderWaiter.isAlive();
    }
    else {
      streamReaderWaiter.join();
    }
    // kills all threads (to be able to finish the process normally)
    errReader.interrupt();
    outReader.interrupt();
    streamReaderWaiter.interrupt();
    process.destroy();
    if (timedOut) {
      throw new IOException("process did not finish within " + getTimeout() + " ms");
    }
    // check waitFor() output
    if (waitException[0] != null) {
      throw waitException[0];
    }
    // check streams errors
    if (errReader.getException() != null) {
      // The error stream is checked first, so when both readers failed only its exception is
      // thrown.
      throw errReader.getException();
    }
    if (outReader.getException() != null) {
      throw outReader.getException();
    }
    // Only reached when no exception was thrown, so failed runs are not logged here.
    if(isLogEnabled()) {
      log(output.toString());
    }
    return output;
  }

  /**
   * Writes a message to console (if not overridden)
   */
  public void log(String message) {
    System.out.println(message);
  }
  
  /**
   * Makes initial log of command information if log enabled
   * @see #setLogEnabled(boolean)
   */
  protected void log(String cmd, String[] envp, File workDir) {
    if(isLogEnabled()) {
      log("working dir: " + workDir);
      log("environment: " + Arrays.toString(envp));
      log("exec: " + cmd);
    }
  }
  
  /**
   * Makes initial log of command information if log enabled
   * @see #setLogEnabled(boolean)
   */
  protected void log(String[] cmdArray, String[] envp, File workDir) {
    if(isLogEnabled()) {
      // The check skips building the array text when logging is off.
      log(Arrays.toString(cmdArray), envp, workDir);
    }
  }
  
  /* (non-Javadoc)
   * @see com.quadalin.utils.exec.Commandline#execute(java.lang.String, java.lang.String[], java.io.File)
   */
  public ProcessOutput execute(String cmd, String[] envp, File workDir) throws IOException, InterruptedException {
    // The command is logged before exec, so it is recorded even if starting the process fails.
    log(cmd, envp, workDir);
    return read(Runtime.getRuntime().exec(cmd, envp, workDir));
  }

  /* (non-Javadoc)
   * @see com.quadalin.utils.exec.Commandline#execute(java.lang.String, java.lang.String[])
   */
  public ProcessOutput execute(String cmd, String[] envp) throws IOException, InterruptedException {
    return execute(cmd, envp, null);
  }

  /* (non-Javadoc)
   * @see com.quadalin.utils.exec.Commandline#execute(java.lang.String, java.io.File)
   */
  public ProcessOutput execute(String cmd, File workDir) throws IOException, InterruptedException {
    return execute(cmd, null, workDir);
  }

  /* (non-Javadoc)
   * @see com.quadalin.utils.exec.Commandline#execute(java.lang.String)
   */
  public ProcessOutput execute(String cmd) throws IOException, InterruptedException {
    return execute(cmd, null, null);
  }

  /* (non-Javadoc)
   * @see com.quadalin.utils.exec.Commandline#execute(java.lang.String[], java.lang.String[], java.io.File)
   */
  public ProcessOutput execute(String[] cmdArray, String[] envp, File workDir) throws IOException, InterruptedException {
    log(cmdArray, envp, workDir);
    return read(Runtime.getRuntime().exec(cmdArray, envp, workDir));
  }

  /* (non-Javadoc)
   * @see com.quadalin.utils.exec.Commandline#execute(java.lang.String[], java.lang.String[])
   */
  public ProcessOutput execute(String[] cmdArray, String[] envp) throws IOException, InterruptedException {
    return execute(cmdArray, envp, null);
  }

  /* (non-Javadoc)
   * @see com.quadalin.utils.exec.Commandline#execute(java.lang.String[], java.io.File)
   */
  public ProcessOutput execute(String[] cmdArray, File workDir) throws IOException, InterruptedException {
    return execute(cmdArray, null, workDir);
  }

  /* (non-Javadoc)
   * @see com.quadalin.utils.exec.Commandline#execute(java.lang.String[])
   */
  public ProcessOutput execute(String[] cmdArray) throws IOException, InterruptedException {
    return execute(cmdArray, null, null);
  }
  
  /* (non-Javadoc)
   * @see com.quadalin.utils.exec.Commandline#getTimeout()
   */
  public long getTimeout() {
    return mTimeout;
  }
  
  /* (non-Javadoc)
   * @see com.quadalin.utils.exec.Commandline#setTimeout(long)
   */
  public void setTimeout(long timeout) {
    mTimeout= timeout;
  }

  /**
   * Value of timeout (in milliseconds) for CommandlineImpl
   */
  private long mTimeout;

  /**
   * Tells if logging is enabled
   */
  private boolean mLogEnabled;

  /* (non-Javadoc)
   * @see com.quadalin.utils.exec.Commandline#isLogEnabled()
   */
  public boolean isLogEnabled() {
    return mLogEnabled;
  }

  /* (non-Javadoc)
   * @see com.quadalin.utils.exec.Commandline#setLogEnabled(boolean)
   */
  public void setLogEnabled(boolean logEnabled) {
    mLogEnabled= logEnabled;
  }

}
