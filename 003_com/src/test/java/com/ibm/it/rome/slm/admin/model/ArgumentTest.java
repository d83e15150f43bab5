/*
 * Checks which chosen values an argument accepts. Values must come from the argument's list, must
 * be given in the form the list uses (oid, shown text or key), and must fit the single- or
 * multi-choice rule. Numeric and flag arguments turn their string input into Short, Integer or
 * Boolean. Every refusal is expected as CmnException code 9902, which the refused helper checks.
 */
package com.ibm.it.rome.slm.admin.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Platforms;
import com.ibm.it.rome.slm.admin.blreport.Selection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/**
 * The choices an argument accepts, and the types its chosen values take.
 */
public class ArgumentTest {

  /**
   * Expects setChosenValues to throw CmnException 9902. If the call returns, fail reports the
   * argument and the values; that assertion error is not a CmnException, so the catch does not
   * swallow it.
   */
  private static void refused(Argument argument, Object[] values) throws CmnException {
    try {
      argument.setChosenValues(values);
      fail(argument.getName() + " took " + java.util.Arrays.asList(values));
    } catch (CmnException e) {
      assertEquals(9902, e.getErrorCode());
    }
  }

  @Test
  public void aSelectionListTakesOnlyItsOids() throws Exception {
    List list = new ArrayList();
    // Builds oids 7 and 9 only, leaving 8 free to be tried as a value that is not listed.
    for (long oid = 7; oid <= 9; oid += 2) {
      Selection s = new Selection(oid);
      s.setText("division " + oid);
      list.add(s);
    }
    // A multi-choice argument over Selection objects. The list gains an ALL_KEY choice whose
    // default text is the key "allListed".
    StringArgument many = new StringArgument("Division", list, true, Argument.DEFAULT_KEY, "", Locale.US, true, true);
    assertEquals("allListed", many.getDefaultChoiceValue().get(Argument.ALL_KEY));
    // ALL_KEY together with a listed oid is accepted.
    many.setChosenValues(new Long[] {Argument.ALL_KEY, new Long(9)});
    refused(many, new Object[] {new Long(8)});
    refused(many, new Object[] {"7"});
    // An empty choice is refused on this argument, while the single-choice argument below accepts
    // one.
    refused(many, new Object[0]);

    StringArgument one = new StringArgument("Division", list, false, new Long(9), "division 9", Locale.US, false, false);
    one.setChosenValues(new Object[0]);
    // Two values on a single-choice argument are refused, even though both oids are listed.
    refused(one, new Long[] {new Long(7), new Long(9)});
  }

  @Test
  public void textListsAreChosenByTheTextShownAndKeyedListsByKey() throws Exception {
    // Platform values are chosen by the text shown: "All listed" passes, and the key "allListed"
    // is refused.
    StringArgument platform = new StringArgument("Platform", Platforms.ALL_OS, true, Platforms.ALL_OS[0], Locale.US, true);
    platform.setChosenValues(new String[] {"All listed", "Linux"});
    refused(platform, new String[] {"allListed"});

    // Keys and texts are given separately here, and a choice must be the key: "disksCapacityType"
    // passes, and its text "Disks" is refused.
    StringArgument capacity = new StringArgument("CapacityType", new String[] {"userCapacityType", "disksCapacityType"},
        new String[] {"User", "Disks"}, false, "userCapacityType", Locale.US, true);
    capacity.setChosenValues(new String[] {"disksCapacityType"});
    refused(capacity, new String[] {"Disks"});
  }

  @Test
  public void numbersAndFlagsAreConvertedAndChecked() throws Exception {
    ShortArgument criterion = new ShortArgument("EntitlementCriterion", new String[] {"0", "1", "2"}, false, "0", Locale.US, true);
    criterion.setChosenValues(new String[] {"2"});
    assertArrayEquals(new Object[] {new Short((short) 2)}, criterion.getChosenValues());
    refused(criterion, new String[] {"3"});
    refused(criterion, new String[] {"x"});

    IntArgument quantity = new IntArgument("Quantity", "1", Locale.US, true);
    quantity.setPositive(true);
    // The leading space is trimmed before parsing. setPositive makes 0 a refused value.
    quantity.setChosenValues(new String[] {" 5"});
    assertArrayEquals(new Object[] {new Integer(5)}, quantity.getChosenValues());
    refused(quantity, new String[] {"0"});

    BooleanArgument hardStop = new BooleanArgument("HardStop", BooleanArgument.ALLOWED_BOOLEAN_VALUES, false, "false", Locale.US, true);
    hardStop.setChosenValues(new String[] {"true"});
    assertArrayEquals(new Object[] {Boolean.TRUE}, hardStop.getChosenValues());
  }
}
