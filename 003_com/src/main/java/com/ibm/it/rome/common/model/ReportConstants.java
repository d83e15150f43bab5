package com.ibm.it.rome.common.model;

/**
 * PREVIOUS_PAGE and NEXT_PAGE are negative, so neither equals a page number, which Report counts
 * from 1.
 */
public interface ReportConstants {
    /**
     * Retrieves the result previous result page; it reads 
     * <code>pageSize</code> results from the previous position.
     */
    short PREVIOUS_PAGE = -1;
    /**
     * Retrieves the result next result page; it reads 
     * <code>pageSize</code> results from the next position.
     */
    short NEXT_PAGE = -2;

    /**
     * Pages per navigation block that a new Report starts with.
     */
    int DEFAULT_BLOCK_SIZE = 10;

    /* templates keys */
    public static final String NUMBER_OF_PAGES = "NumberOfPages";
    public static final String PAGE_NUMBER = "PageNumber";
    public static final String HAS_PREVIOUS_BLOCK = "HasPreviousBlock";
    public static final String HAS_NEXT_BLOCK = "HasNextBlock";
    public static final String BLOCK_SIZE = "BlockSize";
    public static final String BLOCK_LOWER_BOUND = "BlockLowerBound";
    public static final String BLOCK_UPPER_BOUND = "BlockUpperBound";
    public static final String CURRENT_PAGE_NUMBER_OF_ENTRIES = "CurrentPageNumberOfEntries";
    public static final String TOTAL_NUMBER_OF_ENTRIES = "TotalNumberOfEntries";

    public static final String TABLE_FOOTER_PAGE_INFO = "TableFooterPageInfo";

}
