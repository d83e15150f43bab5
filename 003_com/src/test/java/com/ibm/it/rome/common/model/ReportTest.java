/*
 * Drives Report over an in-memory BufferedSearchOperation of 25 numeric keys, checking page
 * counts, page contents and moves between pages and between blocks of pages. doSearch fills the
 * key list, and each page's objects come from getResultObjectsMap for that page's keys.
 */
package com.ibm.it.rome.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.it.rome.common.admin.utils.KeyValueContainer;

import java.util.Map;
import java.util.Vector;

import org.junit.Test;

/**
 * Paging of a report over a search that loads the objects of one page at a time.
 */
public class ReportTest {

  /** 25 keys, 1 to 25; the object of a key is its text. */
  static class Numbers extends BufferedSearchOperation {
    /**
     * Replaces the result keys with 1 to 25 as Long values; clearing first keeps a repeated search
     * from doubling them.
     */
    public void doSearch() {
      oidsResult.clear();
      for (long i = 1; i <= 25; i++)
        oidsResult.add(new Long(i));
    }

    /**
     * The map holds exactly the keys asked for. Reading the first value as "row 1" relies on
     * KeyValueContainer keeping insertion order.
     */
    protected Map getResultObjectsMap(Vector keys) {
      Map page = new KeyValueContainer();
      for (int i = 0; i < keys.size(); i++)
        page.put(keys.get(i), "row " + keys.get(i));
      return page;
    }
  }

  @Test
  public void pagesThroughTheResult() throws Exception {
    Report report = new Report();
    report.setSearchOperation(new Numbers());
    report.setPageSize(10);
    report.doSearch();
    assertEquals(25, report.getTotalNumberOfEntries());
    // 25 entries at 10 per page give 3 pages of 10, 10 and 5, and the last page is checked for its
    // 5 entries.
    assertEquals(3, report.getPagesNumber());

    Map page = report.getPage(1);
    assertEquals(10, page.size());
    assertEquals("row 1", page.values().iterator().next());
    assertFalse(report.hasPreviousPage());

    page = report.getNextPage();
    assertEquals(2, report.getCurrentPageNumber());
    assertEquals("row 11", page.values().iterator().next());

    page = report.getPage(3);
    assertEquals(5, report.getCurrentPageNumberOfEntries());
    assertTrue(page.containsKey(new Long(25)));
    assertFalse(report.hasNextPage());

    page = report.getPreviousPage();
    assertEquals(2, report.getCurrentPageNumber());
    assertEquals("row 20", page.get(new Long(20)));
  }

  @Test
  public void pagesAreGroupedInBlocks() throws Exception {
    Report report = new Report();
    report.setSearchOperation(new Numbers());
    // 5 entries per page give 5 pages, and a block size of 2 groups them as 1-2, 3-4 and 5. Page 2
    // is in the first block, which has a next block but no previous one; page 5 is alone in the
    // last block.
    report.setPageSize(5);
    report.setBlockSize((short) 2);
    report.doSearch();
    assertEquals(1, report.getCurrentBlockLowerBound(2));
    assertEquals(2, report.getCurrentBlockUpperBound(2));
    assertTrue(report.hasNextBlock(2));
    assertFalse(report.hasPreviousBlock(2));
    assertEquals(5, report.getCurrentBlockLowerBound(5));
    assertEquals(5, report.getCurrentBlockUpperBound(5));
    assertFalse(report.hasNextBlock(5));
    assertTrue(report.hasPreviousBlock(5));
  }
}
