package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

/**
 * Last step of license creation: the users ("User") and targets ("Target") chosen in the request
 * are given to the new license of the session "LicenseCreate" report, which is stored again.
 * "All listed" stands for every entry of the list offered.
 */
public class LicenseCreateFinalAction extends Action {

    public LicenseCreateFinalAction() {
        super("LicenseCreateFinal", Action.WILD_CARD);
    }

    public void service() throws CmnException {
        tracer.trace("Entering service");
        Long licenseOid = Long.valueOf(getArgumentValues(getIndexOfArgumentName("LicenseOid"))[0]);
        Report report = Report.getReport("LicenseCreate", userSession);
        EntitlementLicense license = (EntitlementLicense) report.getModelObject(licenseOid);
        license.setArguments();
        license.addAllowedUsers(getChosenOids(report, "User"));
        license.addTargets(getChosenOids(report, "Target"));
        license.save();
        tracer.trace("License {0} stored with its users and targets", licenseOid);

        Properties properties = new Properties();
        properties.setProperty("CreateResult", "Ok");
        properties.setProperty("LicenseOid", licenseOid.toString());
        properties.setProperty("NumberOfAllowedUsers", license.getNumberOfAllowedUsers().toString());
        properties.setProperty("NumberOfTargets", license.getNumberOfTargets().toString());
        Vector modelObjects = new Vector(1);
        modelObjects.addElement(properties);
        modelObject = modelObjects;
        viewableRootName = "Page";
        tracer.trace("Service done");
    }

    /**
     * The oids (Long) chosen in the request for the list argument of the report; none when the
     * request has no such values.
     */
    private Vector getChosenOids(Report report, String name) throws CmnException {
        Vector oids = new Vector();
        String[] values = getArgumentValues(getIndexOfArgumentName(name));
        if (values == null)
            return oids;
        Long[] keys = new Long[values.length];
        for (int i = 0; i < values.length; i++)
            keys[i] = Long.valueOf(values[i]);
        Argument argument = report.getArgument(name);
        argument.setChosenValues(keys);
        Object[] chosen = argument.getChosenValues();
        if (Arrays.asList(chosen).contains(Argument.ALL_KEY)) {
            for (Iterator i = argument.getAllowedValues().keySet().iterator(); i.hasNext();) {
                Object key = i.next();
                if (!Argument.ALL_KEY.equals(key))
                    oids.addElement(key);
            }
        } else {
            oids.addAll(Arrays.asList(chosen));
        }
        return oids;
    }
}
