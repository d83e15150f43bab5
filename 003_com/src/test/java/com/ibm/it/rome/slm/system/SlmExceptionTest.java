package com.ibm.it.rome.slm.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;

/**
 * The error texts and categories of the message catalogue, which choose the error page.
 */
public class SlmExceptionTest {

  @Test
  public void codeMissingFromTheCatalogueIsAnUnexpectedError() {
    SlmException e = new SlmException(4711, null, new Object[] {"x"});
    e.formatMessages(Locale.US);
    assertEquals(4711, e.getErrorCode());
    assertEquals(4, e.getErrorCategory());
    assertEquals("An unexpected error occurred.", e.getExternalMessage());
    assertTrue(e.getInternalMessage(), e.getInternalMessage().indexOf("4711") >= 0);
  }
}
