package com.ibm.it.rome.slm.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.it.rome.common.CmnException;

import java.util.Locale;

import org.junit.Test;

/**
 * The error texts and categories of the message catalogue, which choose the error page.
 */
public class SlmExceptionTest {

  @Test
  public void formatsBothMessagesAndTakesTheCategoryOfTheCode() {
    Object[] label = {"divisions"};
    SlmException e = new SlmException(9918, label, label);
    e.formatMessages(Locale.US);
    assertEquals("The list of divisions is empty.", e.getExternalMessage());
    assertEquals("Empty selection list: divisions", e.getInternalMessage());
    assertEquals(3, e.getErrorCategory());

    e = new SlmException(9953, null, new Object[] {"admin", "InventoryFirst", "undefined"});
    e.formatMessages(Locale.ITALY);
    assertEquals("You are not allowed to use this function.", e.getExternalMessage());
    assertEquals("The user admin is not allowed to run the action InventoryFirst in the context undefined.",
        e.getInternalMessage());
    assertEquals(5, e.getErrorCategory());
  }

  @Test
  public void wrapsAFrameworkExceptionWithItsCodeAndArguments() {
    CmnException cause = new CmnException(9902, null, new Object[] {"Quantity"});
    SlmException e = new SlmException(cause);
    e.formatMessages(null);
    assertEquals(9902, e.getErrorCode());
    assertSame(cause, e.getCause());
    assertEquals("The field Quantity has a value that is not valid.", e.getInternalMessage());
    assertEquals(1, e.getErrorCategory());
  }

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
