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
 * <p>Title: AdminSWUsage1Action</p> 
 *
 * <p>Description: Advanced report get first parameters list</p>
 *
 */
public final class AdminSWUsage1Action extends AdminAction implements StorableAction {
	
	public static final String ADMIN_SW_USAGE_FIRST_ACTION = "SWU_1";
	public static final String DIVISION_LIST = "Divisions";
	public static final String VENDOR_LIST = "Vendors";
	public static final String PLATFORM_LIST = "Platforms";
	public static final String CUSTOMER_ID = "CustomerId";
	/**
	 * Constructor for the AdminSWUsage1Action class.
	 */
	public AdminSWUsage1Action() {
		super(ADMIN_SW_USAGE_FIRST_ACTION,null);		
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
		// getCustomerId throws IllegalStateException when the session holds no operation context.
		// The id is kept in the memento under CUSTOMER_ID so later steps can read it.
		Long customerId = new Long(getCustomerId(userSession));
		UserSessionMemento.getMemento(userSession).putObjectParameter(CUSTOMER_ID, customerId);
        List wrkList = bb.getDivisions(customerId);
        
        // An empty division list ends the request with error 9918. The localized word "division"
        // is passed as both message arguments.
        if ( wrkList.isEmpty() ) {
			Object[] args = {DisplayNamesBundle.getStringFromBundle(locale,"division")};
			throw new SlmException(9918, args , args );
        }
        tracer.trace("List of DIVISION created!!");
		// The "All" entry is added only when there is a real choice. A single division comes back
		// alone.
		if (wrkList.size() > 1) {
			Selection all = new Selection(SlmRuntimeKeywords.ALL_ID.longValue());
			all.setText(getAllListedLocalized(locale));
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
		// Platforms get "All" first whenever any exist. Each other entry uses its array position
		// as id: three OS names give All, 0, 1, 2.
		if (platforms.length > 0) {
			p = new Selection(SlmRuntimeKeywords.ALL_ID.longValue());//All representation.
			p.setText(getAllListedLocalized(locale));
			platList.add(p);
		}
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
		// If several "-" entries come back, only the last one survives, and it is placed after all
		// named vendors.
		if(unknownVendor != null)//if a selection "unknown vendor" (-) was found
			manuList.add(unknownVendor);//add this selection at the end of the list                                

		// The count includes the unknown vendor. One named vendor plus "-" still gets an "All"
		// entry.
		if (manuList.size() > 1) {
			s = new Selection(SlmRuntimeKeywords.ALL_ID.longValue());
			s.setText(getAllListedLocalized(locale));
		        manuList.add(0, s);
		}
		return manuList;
	}
	
	static final String getAllListedLocalized(Locale locale) {
		return DisplayNamesBundle.getStringFromBundle(locale, "allListed", "allListed" );
	}
	
	/**
	 * this static method enables classes to know the customer id stored in the user session
	 * @param session the user session
	 * @return the customerId
	 */
	public static final long getCustomerId(UserSession session) throws IllegalStateException {
		// The operation context value must parse as a long, or NumberFormatException escapes.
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
		// Falls back to US English when there is no session or the session has no locale.
		if (userSession != null) locale = userSession.getLocale();
		if (locale == null) locale = Locale.US;
		// Vendors are built first. An empty vendor list throws before the customer id is stored by
		// the division step.
		List vl = createVendorList(locale);
		result.put(VENDOR_LIST, vl);
		List divisionLst = createDivisionList(locale);
		result.put(DIVISION_LIST, divisionLst);
		List pl = createPlatformList(locale);
		result.put(PLATFORM_LIST, pl);
		return result;
	}
}
