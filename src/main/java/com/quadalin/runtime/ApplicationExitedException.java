package com.quadalin.runtime;

/**
 * Thrown when application exits. Holds the exit code.
 */
public class ApplicationExitedException extends Exception {
    
    /**
     * Held as a byte, so only exit codes from -128 to 127 fit.
     */
    byte mApplicationExitCode;

    public ApplicationExitedException(byte code) {
        mApplicationExitCode = code;
    }
    
    /**
     * Getter for exit code.
     * @return exit code
     */
    public byte getApplicationExitCode() {
        return mApplicationExitCode;
    }
}
