package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.bl.EntitlementHome;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;
import java.util.List;

/**
 * Lists the catalog components of the chosen vendors ("SWVendor") and platforms ("Platform") whose
 * name starts with the chosen initials ("ProductInitials"). The parameter "EntitlementCriterion"
 * keeps all of them, only those the customer of the session is entitled to, or only the others.
 * Results map each component oid to its name and version.
 */
public class ProductSearchOperation extends AdminSelectionSearchOperation {

    public static final Integer ALL_COMPONENTS = new Integer(0);
    public static final Integer ENTITLED_COMPONENTS = new Integer(1);
    public static final Integer NOT_ENTITLED_COMPONENTS = new Integer(2);

    public ProductSearchOperation(String[] argumentNames) {
        super(argumentNames, "product");
        setParameter("EntitlementCriterion", ALL_COMPONENTS);
    }

    protected List select(SelectionBuilder selBuilder) throws SlmException {
        String[] platforms = getChosenPlatforms("Platform");
        Object criterion = parameters.get("EntitlementCriterion");
        List components = selBuilder.getComponents(getChosenOids("SWVendor"), platforms,
                                                   getChosenText("ProductInitials"),
                                                   ALL_COMPONENTS.equals(criterion) ? maxResultLength : 0);
        if (!ALL_COMPONENTS.equals(criterion)) {
            long customerOid = getCustomerOid();
            EntitlementHome entitlementHome = new EntitlementHome();
            for (Iterator i = components.iterator(); i.hasNext();) {
                long componentOid = ((Selection) i.next()).getOid();
                if (entitlementHome.checkExistence(componentOid, customerOid) != ENTITLED_COMPONENTS.equals(criterion)) {
                    i.remove();
                }
            }
            if (components.size() > maxResultLength) {
                components = components.subList(0, maxResultLength);
            }
        }
        return components;
    }
}
