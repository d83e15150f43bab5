package com.ibm.it.rome.common.mail.impl;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Reads one SMTP reply on its own thread, so that the caller can stop waiting after a time. A
 * reply of several lines ("250-first", "250 last") is read up to its last line; the buffer then
 * holds the reply's lines, starting with the reply code. The read is complete only when the last
 * line has arrived.
 */
public class TimeoutRead extends Thread
{
  private BufferedReader input;
  private volatile String buffer;
  private volatile boolean complete = false;

  public TimeoutRead(BufferedReader input)
  {
    this.input = input;
    // A server that never answers must not keep the program alive.
    setDaemon(true);
  }

  public void run()
  {
    StringBuffer reply = new StringBuffer(buffer);
    try
    {
      String line;
      while((line = input.readLine()) != null)
      {
        reply.append(line).append("\r\n");
        // The fourth character is '-' on every line of a reply but its last.
        if(line.length() < 4 || line.charAt(3) != '-')
        {
          buffer = reply.toString();
          complete = true;
          return;
        }
      }
    }
    catch(IOException e)
    {
    }
    buffer = reply.toString();
  }

  public void setBuffer(String buffer)
  {
    this.buffer = buffer;
  }

  public String getBuffer()
  {
    return buffer;
  }

  public boolean isComplete()
  {
    return complete;
  }
}
