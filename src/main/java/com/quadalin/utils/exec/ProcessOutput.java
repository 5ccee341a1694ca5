package com.quadalin.utils.exec;

/**
 * Represents a contents of a process output (err or out stream)
 */
public class ProcessOutput {

  /**
   * Represents a process exit value (0 if normal termination)
   */
  public int exit= 0;
  
  /**
   * Represents a process error stream
   */
  public StringBuffer err= new StringBuffer();
  
  /**
   * Represents a process output stream
   */
  public StringBuffer out= new StringBuffer();

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {

    // Layout: "ERR:\n", the error text, a dashed line, "OUT:\n", the output text, another dashed
    // line, then "exit value: " and the number.
    final String exitStr= "exit value: ";
    final String errDelimStr= "ERR:\n";
    final String errDelimEndStr= "\n---------------------------------\n";
    final String outDelimStr= "OUT:\n";
    final String outDelimEndStr= "\n---------------------------------\n";

    // The capacity adds up the fixed parts and both buffer lengths, so the appends rarely need to
    // grow the buffer.
    final StringBuffer resultStr= new StringBuffer(errDelimStr.length() + outDelimStr.length() 
        + exitStr.length() + err.length() + out.length() + 2 
        + errDelimEndStr.length() + outDelimEndStr.length());
    resultStr.append(errDelimStr);
    resultStr.append(err);
    resultStr.append(errDelimEndStr);
    resultStr.append(outDelimStr);
    resultStr.append(out);
    resultStr.append(outDelimEndStr);
    resultStr.append(exitStr);
    resultStr.append(exit);

    return resultStr.toString();
  }
}
