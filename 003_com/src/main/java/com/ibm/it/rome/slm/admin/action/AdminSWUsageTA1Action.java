package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Platforms;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.runtime.model.SelectionListContainer;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

/**
 * <p>Title: AdminSWUsageTA1Action</p> 
 *
 * <p>Description: Trend Analysis first action.
 *<br>This action essentially creates and puts into request the lists for 'division selection','platform selection',
 *<br> and 'vendor selection</p>
 *
 */
public final class AdminSWUsageTA1Action extends AdminAction implements StorableAction {
	
	public static final String ADMIN_SW_USAGE_TREND_ANALYSIS_FIRST_ACTION = "SWU_TA_1";
	public static final String DIVISION_LIST = "Divisions";
	public static final String VENDOR_LIST = "Vendors";
	public static final String PLATFORM_LIST = "Platforms";
	public static final String CUSTOMER_ID = "CustomerId";
	/**
	 * Constructor for the AdminSWUsageTA1Action class.
	 */
	public AdminSWUsageTA1Action() {
		super(ADMIN_SW_USAGE_TREND_ANALYSIS_FIRST_ACTION,null);		
	}

	/**
	 * Create a list of Division objects (a collection of Selection).
	 * If only one Division was found, then the list will include only this Division.
	 * If the list includes more than one Division, then the first object in the list is the
	 * "All" object, which is used to represent all division.
	 * 
	 * @return the resultant list.
	 * @throws CmnException
	 */
	private final List createDivisionList(Locale locale) throws CmnException {
		SelectionBuilder bb = new SelectionBuilder();

		tracer.trace("Creating list of DIVISION selection.");
		// Without an operation context in the session this throws IllegalStateException. The id is
		// then saved under CUSTOMER_ID for the following trend analysis steps.
		Long customerId = new Long(getCustomerId(userSession));
		UserSessionMemento.getMemento(userSession).putObjectParameter(CUSTOMER_ID, customerId);
                List wrkList = bb.getDivisions(customerId);
                // A customer with no divisions stops the request with error 9918, naming
                // "division" in the caller's language.
                if (wrkList.isEmpty()) {
			Object[] args = {DisplayNamesBundle.getStringFromBundle(locale,"division")};
			throw new SlmException(9918, args , args );
                }
                tracer.trace("List of DIVISION created!!");
		// A single division is returned alone. Two or more get the "All" entry at position 0.
		if (wrkList.size() > 1) {
			Selection all = new Selection(SlmRuntimeKeywords.ALL_ID.longValue());
			all.setText(AdminSWUsage1Action.getAllListedLocalized(locale));
			wrkList.add(0, all);
		}
		return wrkList;
	}
	
	/**
	 * Create a list of Platform objects (a collection of Selection), with the first object 
	 * being the "All" representation and the other objects 
	 * coming from Platforms.OS. 
	 * 
	 * @return the resultant ArrayList.
	 * @throws CmnException
	 */
	private final List createPlatformList(Locale locale) throws CmnException {
                Selection p = null;
		List platList = new ArrayList();
		String[] platforms = Platforms.OS;
		// "All" leads the list whenever Platforms.OS is non-empty. If it is empty, the list is
		// empty and nothing is thrown.
		if (platforms.length > 0) {
			p = new Selection(SlmRuntimeKeywords.ALL_ID.longValue());//All representation.
			p.setText(AdminSWUsage1Action.getAllListedLocalized(locale));
			platList.add(p);
		}
		// Platform ids are array indexes, so they depend on the order of Platforms.OS.
		for (int iPlatform=0; iPlatform < platforms.length; iPlatform++) {
			p = new Selection(iPlatform);
			p.setText(platforms[iPlatform]);//"Platform name"
			platList.add(p);
		}
		return platList;
	}
	
	/**
	 * Create a list of Vendor (Manufacturer) objects (a collection of Selection).
	 * If only one Vendor was found, then the list will include only this Vendor.
         * If more than one Vendor was found, then the first object in the list is the
	 * "All" object, which is used to represent all Vendors.
	 * 
	 * @return the resultant ArrayList.
	 * @throws CmnException
	 */
	private final List createVendorList(Locale locale) throws CmnException {
		Selection s = null;
		List manuList = new ArrayList();
		SelectionBuilder bb = new SelectionBuilder();
                List wrkList = bb.getVendors();
		if( wrkList.isEmpty() ) {
			Object[] args = {DisplayNamesBundle.getStringFromBundle(locale,"softwareVendor")};
			throw new SlmException(9918, args , args );
                }
                ListIterator li = wrkList.listIterator();
		Selection unknownVendor = null; String vendorName;
                while (li.hasNext()) {
			s = (Selection)li.next();
			vendorName = s.getText();
			// to put the "unknown vendor" selection at the end of the list
                        if( (vendorName == null) || vendorName.trim().equals("") || vendorName.trim().equals("-")) {
                          if("-".equals(vendorName)) {
                            unknownVendor=s;
                            unknownVendor.setText(DisplayNamesBundle.getStringFromBundle(locale,"unknownVendor"));
                          }
                          continue;
                        }
			manuList.add(s);
		}
		// Only the last "-" entry is kept, and it always follows the named vendors.
		if(unknownVendor != null)//if a selection "unknown vendor" (-) was found
			manuList.add(unknownVendor);//add this selection at the end of the list                                

		// The unknown vendor counts toward this size, so "-" plus one named vendor yields All, the
		// vendor, then unknown.
		if (manuList.size() > 1) {
			s = new Selection(SlmRuntimeKeywords.ALL_ID.longValue());
			s.setText(AdminSWUsage1Action.getAllListedLocalized(locale));
		        manuList.add(0, s);
		}
		return manuList;
	}
	
	/**
	 * this static method enables classes to know the customer id stored in the user session
	 * @param session the user session
	 * @return the customerId
	 */
	public static final long getCustomerId(UserSession session) throws IllegalStateException {
		// An operation context value that does not parse as a long throws NumberFormatException.
		OperationContext oc = (OperationContext) session.getAttribute("operationContext");
		if ( oc == null )
			throw new IllegalStateException();
		return Long.parseLong(oc.getValue());
	}

	/**
	* Process the request
	* @exception com.ibm.it.rome.common.CmnException
	*/
	protected Object handleService() throws CmnException {
		SelectionListContainer result =  new SelectionListContainer(0);
		Locale locale = null;
		// US English is used when the session or its locale is missing.
		if (userSession != null) locale = userSession.getLocale();
		if (locale == null) locale = Locale.US;
		// The vendor list is built before the division list. Either empty list throws, and no
		// result is returned.
		List vl = createVendorList(locale);
		result.put(VENDOR_LIST, vl);
		List divisionLst = createDivisionList(locale);
		result.put(DIVISION_LIST, divisionLst);
		List pl = createPlatformList(locale);
		result.put(PLATFORM_LIST, pl);
		return result;
	}
}
