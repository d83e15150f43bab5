package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Base of a report argument: the allowed values, the chosen values and a one-entry default choice.
 * maxAllowedValuesSize is read once, when the class loads, from the "maxSelectionListLength"
 * property. A missing or non-numeric value makes Integer.parseInt throw and the class fail to
 * initialise.
 */
public abstract class Argument {

    /**
     * Placeholder key, paired with an empty value, used when no default can be taken from the
     * list.
     */
    public static final Long DEFAULT_KEY = new Long(-2);
    public static final String DEFAULT_VALUE = "";

    public static final Long ALL_KEY = SearchOperationConstants.ALL_KEY;
    public static final String ALL_VALUE = "allListed";

    protected String name = null;
    protected Map allowedValues = null;
    protected Object[] chosenValues = null;
    protected Map defaultChoiceValue = new KeyValueContainer(1);
    protected boolean multipleChoice = false;
    protected boolean required = false;
    protected boolean noKey = false; // When true means that the related object has a null key
    protected boolean isAllowedValuesTruncated = false;
    protected boolean areValuesLocalized = false;
    protected Locale userLocale = null;
    protected TraceHandler.TraceFeeder tracer = null;
    /** It stores the maximum allowed length for the document list */
    protected static final int maxAllowedValuesSize = 
                               Integer.parseInt(SlmSystem.getInstance().getProperty("maxSelectionListLength"));

    /**
     * constructor
     */
    protected Argument() {
    	tracer = new TraceHandler.TraceFeeder(getClass());
    }

    /**
     * Deferred list creation of the allowedValues
     * 
     * constructor
     */
    public Argument(String argName,
            UnbufferedSearchOperation inputSearchOperation,
            boolean multipleChoice,
            Object defaultChoiceValue,
            Locale userLocale, boolean isRequired)
            throws CmnException {
    	// Caps the search result at the same limit used for allowedValues.
    	tracer = new TraceHandler.TraceFeeder(getClass());
        this.name = argName;
        this.multipleChoice = multipleChoice;
        this.userLocale = userLocale;
        this.required = isRequired;
    	//Set the list maximum size
        inputSearchOperation.setMaxResultLength(maxAllowedValuesSize); 
    }

    /**
     * The Argument has a null key and the allowedValues are empty
     * 
     * constructor
     */
    public Argument(String argName, Object defaultChoiceValue,
            Locale userLocale, boolean isRequired)
            throws CmnException {
    	tracer = new TraceHandler.TraceFeeder(getClass());
        this.name = argName;
        this.userLocale = userLocale;
        this.required = isRequired;
        // With noKey, checkChoice compares chosen values with the map's values, or with its keys
        // when the values are localized, instead of with its keys.
        noKey = true;
    }

    /**
     * The allowedValues are specified as a set of :[option value, option name]
     * 
     * @param argName
     *            the argument name
     * @param allValidValueList
     *            the argument arrays of valid values
     * @param multipleChoice
     *            the argument able to be multiple choice
     * @param defaultChoiceKeyValue
     *            the default key.
     * @param defaultChoiceNameValue
     *            the default value.
     * 
     * @param isRequired
     *            the required argument
     * 
     * @param isALLEntryRequired
     *            the required ALL ITEM LIST(""ALL"") entry. If true and
     *            allValidValueList.size()>1, an additional entry will be added
     *            to the list passed.
     * 
     * 
     * constructor
     */
    public Argument(String argName, List allValidValueList,
            boolean multipleChoice,
            Long defaultChoiceKeyValue, Object defaultChoiceNameValue, 
            Locale userLocale, boolean isRequired, boolean isALLEntryRequired) {

//      N.B.: this constructor does not take care of localization problems on database
//             allowedValues!!! The methods invoked in various Forms methods (set/...SelectionList)
//             take care of that...
    	
    	tracer = new TraceHandler.TraceFeeder(getClass());
        this.name = argName;
        this.multipleChoice = multipleChoice;
        this.userLocale = userLocale;
        this.required = isRequired;
        allowedValues = new KeyValueContainer(maxAllowedValuesSize, true);
        Long oidKey = null;

        // This only records that the input exceeds the limit; the loop below still offers every
        // entry to the container.
        if (maxAllowedValuesSize < allValidValueList.size()) {
            isAllowedValuesTruncated = true;
            tracer.trace("List of entries will be truncated for workload limitation");
        }

        // The ALL entry goes in first, and only when the raw list has more than one item, counted
        // before empty names are dropped.
        if (allValidValueList.size() > 1 && isALLEntryRequired) {
            allowedValues.put(ALL_KEY, ALL_VALUE);
        }
        
    	oidKey = null;
    	Selection selection = null;

    	// build allowedValues starting from the BL list
        for (int i = 0; i < allValidValueList.size(); i++) {

            selection = (Selection) allValidValueList.get(i);
            // Keys are Long oids, so chosen values must be Longs to match in checkChoice.
            oidKey = new Long(selection.getOid());
            String nameStr = selection.getText();

            // Entries with null or empty text are skipped and so can never be chosen.
            if (nameStr != null && (!nameStr.equals(""))) {
                allowedValues.put(oidKey, nameStr);
            }
        }
        
        // Set the default choice value
        if (allowedValues.containsKey(defaultChoiceKeyValue)) {
            this.defaultChoiceValue.put(defaultChoiceKeyValue,
                                        defaultChoiceNameValue);
        } else {
            Iterator keys = allowedValues.keySet().iterator();
            if (keys.hasNext()) {
                Long key = (Long) keys.next();
                this.defaultChoiceValue.put(key, (String) allowedValues.get(key));
            } else {
                this.defaultChoiceValue.put(DEFAULT_KEY, DEFAULT_VALUE);
            }
        }

        // set <defaultChoiceKeyValue,defaultChoiceNameValue> pair
        if (!defaultChoiceKeyValue.equals(DEFAULT_KEY) &&
            !defaultChoiceKeyValue.equals(ALL_KEY)) {
            allowedValues.put(defaultChoiceKeyValue, defaultChoiceNameValue);
        }

    }

    /**
     * The allowedValues are specified as SLM value list The method <code>checkChoice</code> can NOT be used.
     * 
     * @param argName
     * @param allValidValueList
     * @param multipleChoice
     * @param defaultChoiceValue
     * @param userLocale
     * @param isRequired
     * 
     * constructor
     */

    public Argument(String argName, Object allValidValueList[],
            boolean multipleChoice, Object defaultChoiceValue,
            Locale userLocale, boolean isRequired) throws CmnException {
    	tracer = new TraceHandler.TraceFeeder(getClass());
        this.name = argName;
        this.multipleChoice = multipleChoice;
        this.userLocale = userLocale;
        this.required = isRequired;
        noKey = true;
        // Only sized from the array; the array's elements are not stored.
        allowedValues = new KeyValueContainer(allValidValueList.length, true);        

        if (maxAllowedValuesSize < allValidValueList.length) {
            isAllowedValuesTruncated = true;
        }
    }
    
    /**
     * gets areValuesLocalized attribute value
     */
    public boolean areValuesLocalized()
    {
        return areValuesLocalized;
    }

    /**
     * Checks that VALUES of chosen value are inside the allowedValues list. Multiple choice is allowed if the
     * <code>multipleChoice</code> flag is true.
     * 
     * check correctness of a choice
     */
    protected boolean checkChoice(Object chosenValue[]) throws SlmException {
        // An empty or null choice fails only when the argument is required. When it is optional, a
        // null array fails on the length check below, so callers must pass an array.
        int count = 0;
        tracer.trace("Entering <checkChoice>");
        if ((isRequired() && chosenValue == null)
                || (isRequired() && chosenValue.length == 0)) {
            // "A required value is missing"
            tracer.debug("Check choice returning false: a required value is missing");
            return false;
        }
        if (chosenValue.length > 1 && (!multipleChoice)) {
            // "multiple choice is not allowed"
            tracer.debug("Check choice returning false: multiple choice is not allowed");
            return false;
        }

        // With no allowed values, any choice is accepted.
        if (allowedValues == null || allowedValues.isEmpty()) {
            // no range specified
            tracer.trace("Check choice returning true: there is not a set of allowed values");
            return true;
        } else {
            List keysSet = null;
            if (!noKey) {
                keysSet = Arrays.asList(allowedValues.keySet().toArray());
                tracer.trace("Performing range check on keys");
                int i = 0;

                // The loop stops at the first value not found, so count falls short of the length.
                while (i < chosenValue.length && keysSet.contains(chosenValue[i])) {
                    i++;
                    count++;
                }
            } else
            {        	
            	if (areValuesLocalized)
                {
                    keysSet = new ArrayList(allowedValues.keySet());
                }
                else
                    keysSet = Arrays.asList(allowedValues.values().toArray());
            	
        	// Works if noKey = true
                int i = 0;
                tracer.trace("Performing range check on values");

                while (i < chosenValue.length && keysSet.contains(chosenValue[i])) {
                    i++;
                    count++;
                }
            }

            // An empty choice on an optional argument passes, since 0 equals 0.
            if (count == chosenValue.length) {
                tracer.trace("Check choice returning true for standard range check");
                return true;
            } else {
                tracer.debug("Check choice returning false: a chosen value is not in the range of allowed values");
                return false;
            }

        }
    }

    /**
     * Getter method
     * 
     * @return allowedValues Returns the allowedValues.
     */
    public Map getAllowedValues() {
        return allowedValues;
    }

    /**
     * gets all argument chosen values
     */
    public Object[] getChosenValues() {
        return chosenValues;
    }

    /**
     * gets default choice values
     */
    public Map getDefaultChoiceValue() {
        return defaultChoiceValue;
    }

    public static final int getMaxAllowedValuesSize() {
        return maxAllowedValuesSize;
    }

    /**
     * gets Argument name
     */
    public String getName() {
        return name;
    }

    /**
     * gets isAllowedValuesTruncated attribute value
     */
    public boolean isAllowedValuesTruncated() {
        return isAllowedValuesTruncated;
    }

    /**
     * Getter method
     * 
     * @return multipleChoice Returns the multipleChoice.
     */
    public boolean isMultipleChoice() {
        return multipleChoice;
    }

    /**
     * Getter method
     * 
     * @return required Returns the required.
     */
    public boolean isRequired() {
        return required;
    }

    /**
     * inits chosen values vector
     */
    public abstract void setChosenValues(Object[] values) throws CmnException;
}
