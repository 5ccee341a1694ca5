package com.quadalin.utils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.concurrent.FutureTask;

/**
 * A lightweight class to run a command on Windows and take it's std out/err.
 */
public class WinCommand {

    /**
     * Runs the command.
     *
     * @param commandWithArgs the command and its arguments.
     * @return the result.
     */
    public static Result execute(String[] commandWithArgs) throws Exception {
        // The array form passes each argument as given, without shell parsing. Any exception
        // propagates to the caller.
        Process proc = Runtime.getRuntime().exec(commandWithArgs);

        BufferedReader stdInput = new BufferedReader(new InputStreamReader(new BufferedInputStream(proc.getInputStream())));
        BufferedReader stdError = new BufferedReader(new InputStreamReader(new BufferedInputStream(proc.getErrorStream())));

        // Both streams are read while the process runs, stderr on its own thread, so the child
        // never stalls on a full pipe. Output is decoded with the platform default charset.
        StringWriter race = new StringWriter();
        FutureTask<Void> errorReader = new FutureTask<>(() -> { Utilities.copy(stdError, race); return null; });
        new Thread(errorReader, "stderr reader").start();
        StringWriter std = new StringWriter();
        Utilities.copy(stdInput, std);
        errorReader.get();

        int exitCode = proc.waitFor();

        return new Result(exitCode, std.toString(), race.toString());
    }

    public static class Result {

        private int mExitCode;
        private String mStdOut;
        private String mStdErr;

        private Result(int exitCode, String stdOut, String stdErr) {
            mExitCode = exitCode;
            mStdOut = stdOut;
            mStdErr = stdErr;
        }

        public int getExitCode() {
            return mExitCode;
        }

        public String getStdOut() {
            return mStdOut;
        }

        public String getStdErr() {
            return mStdErr;
        }
    }

}
