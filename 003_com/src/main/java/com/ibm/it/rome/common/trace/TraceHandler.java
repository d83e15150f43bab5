package com.ibm.it.rome.common.trace;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Trace of the servers and programs. The output is opened on the first trace line, so it works
 * before anything is initialised (static initialisers use it): the file named by the JVM system
 * property <code>slm.trace</code>, appended to, or standard error when the property is not set or
 * the file cannot be opened.
 * <p>
 * Each class writes through its own {@link TraceFeeder}. Messages with arguments are
 * {@link MessageFormat} patterns ("{0}").
 */
public class TraceHandler
{
	private static PrintStream out = null;

	private TraceHandler()
	{
	}

	private static synchronized void write(String level, String source, String message, Throwable t)
	{
		if (out == null)
		{
			String file = System.getProperty("slm.trace");
			out = System.err;
			if (file != null && file.length() > 0)
			{
				try
				{
					out = new PrintStream(new FileOutputStream(file, true), true, "UTF-8");
				}
				catch (IOException e)
				{
					System.err.println("Trace file " + file + " cannot be opened: " + e);
				}
			}
		}
		out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " ["
			+ Thread.currentThread().getName() + "] " + level + " " + source + " - " + message);
		if (t != null)
			t.printStackTrace(out);
	}

	/**
	 * Writes the trace lines of one class.
	 */
	public static class TraceFeeder
	{
		private final String source;

		/**
		 * @param owner the class that traces, or an instance of it
		 */
		public TraceFeeder(Object owner)
		{
			source = ((owner instanceof Class) ? (Class) owner : owner.getClass()).getName();
		}

		private void write(String level, String message, Object[] args)
		{
			if (args != null)
			{
				try
				{
					message = MessageFormat.format(message, args);
				}
				catch (IllegalArgumentException e)
				{
					// a message that is no valid pattern is written as it stands
				}
			}
			TraceHandler.write(level, source, message, null);
		}

		public void trace(String message)
		{
			write("TRACE", message, null);
		}

		public void trace(String message, Object arg)
		{
			write("TRACE", message, new Object[] {arg});
		}

		public void trace(String message, Object[] args)
		{
			write("TRACE", message, args);
		}

		public void debug(String message)
		{
			write("DEBUG", message, null);
		}

		public void debug(String message, Object arg)
		{
			write("DEBUG", message, new Object[] {arg});
		}

		public void debug(String message, Object[] args)
		{
			write("DEBUG", message, args);
		}

		public void data(String message)
		{
			write("DATA", message, null);
		}

		public void data(String message, Object arg)
		{
			write("DATA", message, new Object[] {arg});
		}

		public void data(String message, Object[] args)
		{
			write("DATA", message, args);
		}

		public void error(Throwable t)
		{
			TraceHandler.write("ERROR", source, String.valueOf(t), t);
		}

		/** Marks the start of a timed step. */
		public void start(String message)
		{
			write("START", message, null);
		}

		/** Marks the end of a timed step. */
		public void stop(String message)
		{
			write("STOP", message, null);
		}
	}
}
