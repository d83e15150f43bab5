package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.runtime.model.ObjectModel;
import com.ibm.it.rome.slm.runtime.model.SelectionListContainer;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeServletUtility;
import com.ibm.it.rome.slm.runtime.view.DateTimeView;
import com.ibm.it.rome.slm.runtime.view.ListView;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * <p>Title: AdminSWUsage2Action</p> 
 *
 * <p>Description: AdminSWUsage2Action </p>
 *
 */
public final class AdminSWUsage2Action extends AdminAction implements StorableAction {

	public static final String ADMIN_SW_USAGE_SECOND_ACTION = "SWU_2";
	public static final String DIVISION = "Division";
	public static final String PLATFORM = "Platform";
	public static final String VENDOR = "Vendor";
	public static final String AGENT_NAME = "AgentName";
	public static final String PRODUCT_NAME = "ProductName";
	public static final String PRODUCT_LIST = "Products";
	public static final String AGENT_LIST = "Agents";
	public static final String HWM_TIME_RANGE_LIST = "HWMTimeRanges";
	
	/**
	 * Positions must match the HWM_* constants below, because each time range Selection uses its
	 * index as id.
	 */
	public static final String[] HWM_TIME_RANGE_DISPLAY_NAMES = new String[] { 
		"noneTimeRange", "oneHour", "oneDay", "oneWeek", "oneMonth"
	};
	public static final int HWM_NONE_TIME_RANGE = 0;
	public static final int HWM_HOUR_TIME_RANGE = 1;
	public static final int HWM_DAY_TIME_RANGE = 2;
	public static final int HWM_WEEK_TIME_RANGE = 3;
	public static final int HWM_MONTH_TIME_RANGE = 4;
    public static final int MAX_SELECTION_LIST_LENGTH;
    static {
        // Read once when the class loads. A missing or non-numeric property gives 25000. Any
        // parsable value, even zero or negative, is used as given.
        String strListLength = SlmSystem.getInstance().getProperty("maxSelectionListLength");
        int defaultIntValue = 25000;
        try{
        	if(strListLength!=null){
        		defaultIntValue = Integer.parseInt(strListLength);
        	}else{
        		defaultIntValue = 25000;
        	}        	
        }catch(NumberFormatException e){
        	defaultIntValue = 25000;
        }    	
        MAX_SELECTION_LIST_LENGTH = defaultIntValue;
    }

	/**
	 * Constructor for the AdminSWUsage2Action class.
	 */
	public AdminSWUsage2Action() {
		// handleService looks these names up with getIndexOfArgumentName, so each must match a
		// request argument name.
		super(ADMIN_SW_USAGE_SECOND_ACTION,new String[] {DIVISION, PLATFORM, VENDOR, PRODUCT_NAME, AGENT_NAME});
	}

	/**
	 * Create a list of Agent objects (a collection of Selection).
	 * If only one Agent was found, then the returned list will contain only this Agent. If more
	 * than one was found, then the first object in the list is the "All" representation.
	 * @param divisionIds an array of divisions IDs.
	 * @param agentName the Agent name for the search.
	 * @return a list of Agents represented with Selection objects.
	 * @throws CmnException
	 */
	private List createAgentList(long[] divisionIds, String agentName, Locale locale) throws CmnException {
		// retrieve agent list
		SelectionBuilder bb = new SelectionBuilder();
		tracer.trace("Start creating list of AGENTs");
		// Agent lookups are capped at MAX_SELECTION_LIST_LENGTH. The product lookup passes 0
		// instead.
		List wrkList = bb.getAgents(AdminSWUsage1Action.getCustomerId(userSession), divisionIds, agentName, MAX_SELECTION_LIST_LENGTH);

		// No matching agents ends the request with error 9960, with the localized word "agent" as
		// the arguments.
		if (wrkList.isEmpty()) {
			Object[] args = {DisplayNamesBundle.getStringFromBundle(locale,"agent")};
			throw new SlmException(9960, args , args );
		}
		
		if (wrkList.size() > 1) {
			Selection allListed = new Selection(SlmRuntimeKeywords.ALL_ID.longValue());
			allListed.setText(AdminSWUsage1Action.getAllListedLocalized(locale));
			wrkList.add(0, allListed);
		}
		tracer.trace("List of agents selections successfully created.");
		return wrkList;
	}
	
        private List createHWMTimeRangeList(Locale locale) {
                  List wrkResult = new Vector();
		  Selection s = null;
		  // The id of each range equals its HWM_* constant, from 0 for none to 4 for a month.
		  for (int i=0; i < HWM_TIME_RANGE_DISPLAY_NAMES.length; i++) {
                          s = new Selection(i);
			  s.setText(DisplayNamesBundle.getStringFromBundle(locale,HWM_TIME_RANGE_DISPLAY_NAMES[i],HWM_TIME_RANGE_DISPLAY_NAMES[i]));
                          wrkResult.add(s);
		  }
		  return wrkResult;
        }
	
	/**
	 * Create a list of Product objects (a collection of Selection).
	 * If only one Component (Product) was found, then the created list will include only this
	 * Product. If more than one object was found, then the first object in the returned list is
	 * the "All" representation.
	 * 
	 * @param vendorIds an array of Vendors IDs.
	 * @param platforms an array of Platforms.
	 * @param prodName the Product for the research.
	 * @return a list with all the found products.
	 * @throws CmnException
	 */
	private List createProductList(long[] vendorIds, String[] platforms, String prodName, Locale locale) throws CmnException {
		tracer.trace("Starting creation of PRODUCTs");
		SelectionBuilder bb = new SelectionBuilder();
        List wrkList = bb.getComponents(vendorIds, platforms, prodName, 0);

		if ( wrkList.isEmpty() ) {
			Object[] args = {DisplayNamesBundle.getStringFromBundle(locale,"product")};
			throw new SlmException(9960, args , args );
		}

		if ( wrkList.size() > 1) {
			Selection allListed = new Selection(SlmRuntimeKeywords.ALL_ID.longValue());
			allListed.setText(AdminSWUsage1Action.getAllListedLocalized(locale));
			wrkList.add(0, allListed);
		}
		tracer.trace("Successfully created PRODUCT list.");
		return wrkList;
	}
	
	protected Object handleService() throws CmnException {
		long[] vendorIds = null;
		long[] divisionIds = null;
		String[] platform = null;
		String product = null;
		String agentName = null;

		int vendorIndex = getIndexOfArgumentName(VENDOR);
		String[] vendorParamList = getArgumentValues(vendorIndex);
		// ALL_ID is handed over as the marker of the "All" entry offered by the first step.
		vendorIds = SlmRuntimeServletUtility.parseToLongArray(vendorParamList, SlmRuntimeKeywords.ALL_ID.longValue());

		int divisionIndex = getIndexOfArgumentName(DIVISION);
		String[] divisionParamList = getArgumentValues(divisionIndex);
		divisionIds = SlmRuntimeServletUtility.parseToLongArray(divisionParamList, SlmRuntimeKeywords.ALL_ID.longValue());

		int platformIndex = getIndexOfArgumentName(PLATFORM);
		String[] platformParamList = getArgumentValues(platformIndex);
		// A platform value equal to ALL_ID, ignoring case, turns into null, which means no
		// platform filter.
		platform = parseStringArray(platformParamList, SlmRuntimeKeywords.ALL_ID.toString());

		int productNameIndex = getIndexOfArgumentName(PRODUCT_NAME);
		// Only the first value is used. Blank or whitespace-only input becomes null, and other
		// input is trimmed: "  abc " gives "abc".
		String productNameParamList = getArgumentValues(productNameIndex)[0];
		product = productNameParamList == null ? null : ( productNameParamList.trim().length() == 0 ? null : productNameParamList.trim() );

		int agentNameIndex = getIndexOfArgumentName(AGENT_NAME);
		String agentNameParamList = getArgumentValues(agentNameIndex)[0];
		agentName = agentNameParamList == null ? null : ( agentNameParamList.trim().length() == 0 ? null : agentNameParamList.trim() );
		// Store parameters in userSession
		UserSessionMemento mem = UserSessionMemento.getMemento(userSession);
		Locale locale = Locale.US;

		if (userSession != null && userSession.getLocale() != null)
			locale = userSession.getLocale();

		// Parameters are stored before the lists are built, so they stay in the memento even when
		// a list turns out empty and throws.
		mem.putObjectParameter(VENDOR, vendorIds);
		mem.putObjectParameter(DIVISION, divisionIds);
		mem.putObjectParameter(PLATFORM, platform);

		mem.putObjectParameter(PRODUCT_NAME, product);
		mem.putObjectParameter(AGENT_NAME, agentName);

		SelectionListContainer reportParams = new SelectionListContainer(0);
		List wrkList = null;
		wrkList = createProductList(vendorIds, platform, product, locale);
		reportParams.put(PRODUCT_LIST, wrkList);	
		wrkList = createAgentList(divisionIds, agentName, locale);
		reportParams.put(AGENT_LIST, wrkList, true);
		wrkList = createHWMTimeRangeList(locale);
		reportParams.put(HWM_TIME_RANGE_LIST, wrkList);
		// Generates the ObjectModel to be rendered by the servlet
        ObjectModel rangeModel = new ObjectModel(null,DateTimeView.class);

		Vector models = new Vector(2);
		// The selection lists go first, the date-time model second.
		models.add(reportParams);
		models.add(rangeModel);
		// The memento state is cleared only after every list was built. An exception from an empty
		// list skips this.
		mem.clearState();
		return new ObjectModel(models,ListView.class);
	}
	
	/**
	 * Null or empty input is returned as is. Any entry matching the marker, ignoring case, makes
	 * the result null.
	 */
	private String[] parseStringArray(String[] strArray, String allMarker) {
		if ( strArray != null && strArray.length > 0 ) {
			for (int i=0; i<strArray.length; i++ ) {
				if ( strArray[i].equalsIgnoreCase(allMarker) )
					return null;
			}
		}
		return strArray;
	}
}
