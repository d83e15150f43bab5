package com.installshield.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the installer host's process runner. Status: 0 not started, 1 running, 2 finished
 * (also after a failed start).
 */
public class ProcessExec {
    private String[] command;
    private MemoryProcessOutputHandler handler;
    private volatile int status = 0;
    private int exitCode = -1;
    private Process process;

    public ProcessExec(String cmd, String[] args) {
        command = new String[args.length + 1];
        command[0] = cmd;
        System.arraycopy(args, 0, command, 1, args.length);
    }

    public void setProcessOutputHandler(MemoryProcessOutputHandler handler) {
        this.handler = handler;
    }

    /** Runs the process to its end. */
    public void executeProcess() throws ProcessExecException {
        try {
            process = Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            status = 2;
            throw new ProcessExecException(e.getMessage());
        }
        status = 1;
        Thread out = drain(process.getInputStream(), handler == null ? null : handler.out);
        Thread err = drain(process.getErrorStream(), handler == null ? null : handler.err);
        try {
            exitCode = process.waitFor();
            out.join();
            err.join();
        } catch (InterruptedException e) {
            process.destroy();
        }
        status = 2;
    }

    private static Thread drain(final InputStream in, final OutputStream to) {
        Thread t = new Thread() {
            public void run() {
                byte[] buf = new byte[4096];
                int n;
                try {
                    while ((n = in.read(buf)) != -1) {
                        if (to != null) {
                            to.write(buf, 0, n);
                        }
                    }
                } catch (IOException e) {
                }
            }
        };
        t.start();
        return t;
    }

    public int getExitCode() {
        return exitCode;
    }

    public int getStatus() {
        return status;
    }

    public void destroy() {
        if (process != null) {
            process.destroy();
        }
    }
}
