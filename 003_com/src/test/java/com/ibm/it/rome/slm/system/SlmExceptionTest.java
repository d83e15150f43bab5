/*
 * Checks how SlmException behaves for a code missing from the message catalogue. It also checks
 * what the ErrorHandler constructor writes to a servlet stream when given a plain
 * IllegalStateException. The page is read back from an in-memory buffer.
 */
package com.ibm.it.rome.slm.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.it.rome.slm.errorhandling.ErrorHandler;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;

import org.junit.Test;

/**
 * The error texts and categories of the message catalogue, which choose the error page, and the
 * plain page written when the error page cannot be rendered.
 */
public class SlmExceptionTest {

  @Test
  public void codeMissingFromTheCatalogueIsAnUnexpectedError() {
    // Formatting with Locale.US must come before the getters. The unknown code 4711 falls into
    // category 4 with the generic external text, while the internal message still names the code.
    SlmException e = new SlmException(4711, null, new Object[] {"x"});
    e.formatMessages(Locale.US);
    assertEquals(4711, e.getErrorCode());
    assertEquals(4, e.getErrorCategory());
    assertEquals("An unexpected error occurred.", e.getExternalMessage());
    assertTrue(e.getInternalMessage(), e.getInternalMessage().indexOf("4711") >= 0);
  }

  @Test
  public void aCauseThatCannotBeRenderedGetsThePlainPageWithItsTraceEscaped() throws Throwable {
    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // The constructor alone writes the page: each byte goes into the buffer, and isReady always
    // answers true.
    new ErrorHandler(new IllegalStateException("x"), new ServletOutputStream() {
      public void write(int b) { bytes.write(b); }
      public boolean isReady() { return true; }
      public void setWriteListener(WriteListener l) {}
    }, Locale.US);
    String page = bytes.toString("UTF-8");
    assertTrue(page, page.contains("Error Handler was not able to display an internal error."));
    // The stack trace frame of the constructor must appear with its angle brackets escaped and
    // never as raw "<init>".
    assertTrue(page, page.contains("ErrorHandler.&lt;init&gt;"));
    assertFalse(page, page.contains("<init>"));
  }
}
