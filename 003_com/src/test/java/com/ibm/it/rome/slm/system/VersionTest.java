/*
 * Checks that Version compares dotted versions part by part as integers, with a missing part equal
 * to 0 (1.1 equals 1.1.0). The sign of compareCurrentVersion follows its argument: 1.2 is above
 * the current 1.1.1.
 */
package com.ibm.it.rome.slm.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionTest {

  @Test
  public void comparesPartByPartAsNumbers() {
    assertTrue(Version.compareVersion("1.10", "1.9") > 0);
    assertTrue(Version.compareVersion("1.1", "1.1.1") < 0);
    assertEquals(0, Version.compareVersion("1.1", "1.1.0"));
    assertTrue(Version.compareVersion("1.0", "1.1") < 0);
    assertEquals(0, Version.compareCurrentVersion("1.1.1"));
    assertTrue(Version.compareCurrentVersion("1.2") > 0);
  }

  @Test(expected = NumberFormatException.class)
  public void refusesAPartThatIsNoNumber() {
    Version.compareVersion("1.x", "1.1");
  }
}
