/*
 * Keeps the state a user pages through for one search: named Argument objects, the SearchOperation
 * that runs it, the map of the page shown now, and counters for page number and entries. doSearch
 * pushes every stored argument into the SearchOperation and runs it, so setSearchOperation and the
 * setArgument calls must come first. Page methods then swap in the map the operation returns and
 * track the page number. Block methods group pages into runs of blockSize for navigation links.
 * The static getReport and setReport keep a report as a UserSession attribute under a
 * caller-chosen key.
 */
package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Report implements ReportConstants, Cloneable {

    /**
     * Must be set before any method that delegates to it is called, since every such method
     * dereferences it without a null check.
     */
    private SearchOperation searchOperation = null; 

    /**
     * Maps an argument name to its Argument; doSearch hands each pair to the search operation
     * under the same name.
     */
    private HashMap arguments = new HashMap();

    /**
     * Holds the entries of the page last fetched; getModelObject looks entries up here by key.
     */
    private Map currentPage = new KeyValueContainer();

    /**
     * Used as a divisor by the block methods, so it must not be zero or they throw
     * ArithmeticException.
     */
    private int blockSize = DEFAULT_BLOCK_SIZE;

    /**
     * The generic BL Tracer used in a inheriting classes
     */
    protected TraceHandler.TraceFeeder tracer = null;

    private int currentPageNumberOfEntries = 0;

    private int totalNumberOfEntries = 0;

    private int currentPageNumber = 1;

    private String name = null;

    public Report() {
    	tracer = new TraceHandler.TraceFeeder(getClass());
    }
    
    /**
      * This Method returns a copy of the current instance of Report
      * 
      * @return A copy of the Report object
      */    
      
      public Object clone()  {
        
        Report resTmp = null;
        
        try {          
            // The shallow copy still shares searchOperation, blockSize, counters and name with the
            // original.
            resTmp = (Report) super.clone();
            /* Cloning the HashMap may seem at first unnecessary since HashMap contains a reference
             * to an Argument object and each Argument object is cloned separately...
             * It is better to clone the HashMap instead of creating a new empty HashMap
             * in order to inherits this object unknown structure... */
            resTmp.arguments = (HashMap)this.arguments.clone();
            /* Statefullness! avoid to duplicate the result object */
            resTmp.currentPage = new KeyValueContainer();
          } catch (CloneNotSupportedException e) {
              /* Never happens since this class implements Cloneable */
              throw new Error(e.getMessage()); 
          }
          
          return resTmp;   
      }   


    /**
     * Stores the result total only after the search runs; the page counters are left unchanged.
     */
    public void doSearch() throws SlmException {

        Iterator keys = arguments.keySet().iterator();        
        while (keys.hasNext()) {            
            String key = (String) keys.next();
            Argument arg = (Argument) arguments.get(key);
            searchOperation.setArgument(key, arg);
        }
        tracer.trace("Arguments set in Search operation...invoking <doSearch>");
        searchOperation.doSearch();
        totalNumberOfEntries = searchOperation.getTotalNumberOfEntries();
    }
    
    public void dumpArguments() {
        Iterator keys = arguments.keySet().iterator();        
        
        tracer.trace("Dumping Report arguments");
        while (keys.hasNext()) {            
            String key = (String) keys.next();
            Object[] values = ((Argument) arguments.get(key)).getChosenValues();
            tracer.trace("Argument name: {0}", key);
            if (values.length == 0) {
                tracer.trace("No values chosen");
            }
            else
                for (int i = 0; i < values.length; i++) {
                	tracer.data("{0}", values[i]);
                }
        }
        
    }

    public Map getAll() throws CmnException {
        // Clearing before replacing empties the map returned by the previous page call, so callers
        // must not keep it. Unlike the other page methods, this leaves currentPageNumber and
        // currentPageNumberOfEntries as they were.
        currentPage.clear();
        currentPage = searchOperation.getAll();
        return currentPage;
    }

    public Argument getArgument(String name) throws CmnException {
        Argument arg = (Argument) arguments.get(name);

        // An unknown name is an error with code 9913, carrying the name as its message argument.
        if (arg == null) {
            Object arguments[] = { name };
            throw new CmnException(
                    9913, null, arguments);
        }
        return arg;
    }

    /**
     * Getter method
     * 
     * @return Returns the entry names. The entry name is the
     *         <code>SearchOperation</code> 's method name used to execute
     *         the search.
     */
    public String[] getArgumentNames() {
        Set keysSet = arguments.keySet();
        Iterator keys = keysSet.iterator();
        int i = 0;
        // Names come in the HashMap's iteration order, which is not the order they were added.
        String values[] = new String[keysSet.size()];
        while (keys.hasNext()) {
            values[i++] = (String) keys.next();
        }
        return values;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public int getCurrentBlockLowerBound(int currentPageNumber) {

        // Pages are grouped as 1..blockSize, blockSize+1..2*blockSize, and so on. Math.ceil gets
        // an int quotient that is already truncated, so it changes nothing. With blockSize 10:
        // page 13 gives 13/10 = 1, so 11; page 20 divides evenly, giving (2-1)*10+1 = 11; page 10
        // gives 1.
        return (currentPageNumber % blockSize == 0 ?
                ((currentPageNumber / blockSize) - 1) :
                (int) Math.ceil(currentPageNumber / blockSize)) * blockSize + 1;
    }

    public int getCurrentBlockUpperBound(int currentPageNumber) {
        
        int upperBound = currentPageNumber % blockSize == 0 ?
                ((currentPageNumber / blockSize) - 1) :
                (int)Math.ceil(currentPageNumber / blockSize);

        // Caps the block end at the page count. With blockSize 10 and 15 pages, page 13 gives
        // upperBound 1, then min(20, 15) = 15.
        return ((upperBound + 1) * blockSize < 
                 searchOperation.getPagesNumber() ?
                (upperBound + 1) * blockSize :
                  searchOperation.getPagesNumber());
    }

    public int getCurrentPageNumber() {
        return currentPageNumber;
    }

    public int getCurrentPageNumberOfEntries() throws CmnException {
        return currentPageNumberOfEntries;
    }

    public ModelObject getModelObject(Object lightModelObjectKey) throws CmnException {
        ModelObject mo = (ModelObject) currentPage.get(lightModelObjectKey);
        // A key not in the page now held is reported with code 9906, for example after a page
        // change replaced the map.
        if (mo == null) {
            throw new SlmException(
                    9906, null, null);
        }
        tracer.trace("Model object with oid {0} got", lightModelObjectKey);        
        return mo;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * gets next result page
     */
    public Map getNextPage() throws CmnException {
        currentPage.clear();
        currentPage = searchOperation.getNextPage();
        currentPageNumberOfEntries = currentPage.size();
        // Only counts locally; a page change done directly on the search operation is not
        // reflected here.
        currentPageNumber++;
        return currentPage;
    }

    public Map getPage(int pageTag) throws CmnException {
        currentPage.clear();
        currentPage = searchOperation.getPage(pageTag);
        currentPageNumberOfEntries = currentPage.size();
        // Takes the tag as the new page number as given.
        currentPageNumber = pageTag;
        return currentPage;
    }

    public int getPagesNumber() {
        return searchOperation.getPagesNumber();
    }

    /**
     * gets previous result page
     */
    public Map getPreviousPage() throws CmnException {
        currentPage.clear();
        currentPage = searchOperation.getPreviousPage();
        currentPageNumberOfEntries = currentPage.size();
        currentPageNumber--;
        return currentPage;
    }

    public static final Report getReport(String key, UserSession session)
	    throws SlmException {
	
	// check on the key used to look up the session
	Report report = (Report) session.getAttribute(key);

	// A missing session attribute is an error with code 9917, carrying the key as its message
	// argument.
	if (report == null) {
	    Object arguments[] = { key };
	    throw new SlmException(9917, null,
		    arguments);
	}
	return report;
    }

    public int getTotalNumberOfEntries() throws CmnException {
        return totalNumberOfEntries;
    }

    
    public boolean hasNextBlock(int currentPageNumber) {
        // Counts blocks, rounding up a partial one. With blockSize 10, 25 pages give 25/10+1 = 3
        // and 20 pages give 2; zero pages give 0.
        int blocksNumber = this.searchOperation.getPagesNumber() % blockSize == 0 ?
                searchOperation.getPagesNumber() / blockSize:  
                (int)Math.ceil(searchOperation.getPagesNumber() / blockSize) + 1;
       
        // Block number, counting from 1, of the given page: page 13 gives 2 and page 20 also gives
        // 2, so with 25 pages page 13 has a next block.
        int currentBlockNumber = currentPageNumber % blockSize == 0 ?
                currentPageNumber / blockSize :  
                (int)Math.ceil(currentPageNumber / blockSize) + 1;

        return (blocksNumber > currentBlockNumber);
    }

    public boolean hasNextPage() {
        return searchOperation.hasNextPage();
    }

    public boolean hasPreviousBlock(int currentPageNumber) {
        // Page 10 is in block 1, so it has no previous block; page 11 is in block 2, so it has
        // one.
        int currentBlockNumber = currentPageNumber % blockSize == 0 ?
                currentPageNumber / blockSize :  
                (int)Math.ceil(currentPageNumber / blockSize) + 1;
       
        return (currentBlockNumber > 1);
    }

    public boolean hasPreviousPage() {
        return searchOperation.hasPreviousPage();
    }



    public boolean isArgumentRequired(String name) {
        return searchOperation.isArgumentRequired(name);
    }



    /**
     * Adds to the page map without updating currentPageNumberOfEntries.
     */
    public void putIntoCurrentPage(Object key, Object mo) {
        currentPage.put(key, mo);
    }



    public void removeArgument(String name) {
        arguments.remove(name);
    }

    public void removeResult() {
        searchOperation.removeResult();
    }

    public void resetCurrentPageNumber() {
        currentPageNumber = 1;
    }
    
    /**
     * Calls search operation to reset result index.
     * 
     * @param resultIndex the index from which the search skips
     */
    public void resetResultIndex(int resultIndex) {
        searchOperation.resetResultIndex(resultIndex);
    }

    public void setArgument(String argName, Argument arg) {
        arguments.put(argName, arg);
    }


    /**
     * Method setBlockSize. 
     * @param size
     */
    public void setBlockSize(short size) {
        // The short is widened to int; a value of 0 would make the block methods divide by zero.
        blockSize = size;
    }

    public void setCurrentPageNumber(int i)
    {
        currentPageNumber = i;
    }
    
    /**
     * @param name
     *            The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }





    public void setPageSize(int pageSize) {
        searchOperation.setPageSize(pageSize);
    }

    public static final void setReport(String key, Report report,
	    UserSession session) {
	session.setAttribute(key, report);
    }


    public void setSearchOperation(SearchOperation so) {
        searchOperation = so;
    }   


}
