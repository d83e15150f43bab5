/*
 * Adapts a stored License record for an admin form. load copies the record's fields into plain
 * fields, reads the allowed users and targets as Selection lists, and counts the customer's users,
 * divisions, nodes and agents. setArguments then wraps each value in a typed Argument with
 * localized choices. Each string setter pushes user input through its Argument, so setArguments
 * must run before any setter. Users and targets are edited in memory with the add and remove
 * methods, and save writes every field and both id lists back to the License in one call. The
 * integer target type chooses what the targets are: 2 is divisions, 3 is nodes and 4 is agents,
 * while 1 carries no target list.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.DivisionHome;
import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.bl.NodeHome;
import com.ibm.it.rome.slm.admin.bl.User;
import com.ibm.it.rome.slm.admin.bl.UserHome;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class EntitlementLicense extends UpdatableModelObject implements CapacityType, MultiInstance, TargetType {

    public static final String OBJECT_TYPE = "License";

    /**
     * Backing business object, created empty in the constructor and filled by load; delete and
     * save act only on it, never on other storage.
     */
    private License license;

    private long oid;
    private String description;
    /**
     * Holds a position in CapacityType.CAPACITY_TYPE, not the text. getCapacityType maps it back,
     * and setCapacityType stores indexOf of the chosen text, which is -1 when the text is not in
     * that array.
     */
    private int capacityType;
    private StringArgument capacityTypeArgument;
    private boolean hardStop;
    private BooleanArgument hardStopArgument;
    /**
     * Holds a position in MultiInstance.MULTI_INSTANCE and is mapped to and from text the same way
     * as capacityType.
     */
    private int multiInstance;
    private StringArgument multiInstanceArgument;
    private Date startDate;
    private DateArgument startDateArgument;
    private Date expirationDate;
    private DateArgument expirationDateArgument;
    private int quantity;
    private IntArgument quantityArgument;
    /**
     * Value 1 means no targets, and load and save then skip the target ids. Values 2, 3 and 4
     * select divisions, nodes and agents in addTargets and checkAllTargets.
     */
    private int targetType;
    private IntArgument targetTypeArgument;
    private int threshold;
    private IntArgument thresholdArgument;
    /**
     * Holds Selection entries, each an oid plus display text. addAllowedUsers keeps them sorted by
     * text, and save reads only their oids.
     */
    private List allowedUsersList = new ArrayList();
    private StringArgument allowedUsersArgument;
    private List targetsList = new ArrayList();
    private StringArgument targetsArgument;
    /**
     * The Locale.US default is always overwritten by the constructor argument. The locale drives
     * the display-name lookups and the date parsing.
     */
    private Locale userLocale = Locale.US;

    /**
     * Customer-wide totals, filled only by load and zero before it. checkAllUsers and
     * checkAllTargets compare list sizes against them.
     */
    private int usersCount;
    private int divisionsCount;
    private int nodesCount;
    private int agentsCount;

    public EntitlementLicense(Locale userLocale) {
        super();
        this.tracer = new TraceHandler.TraceFeeder(this.getClass());
        this.license = new License();
        this.userLocale = userLocale;
    }

    /**
     * Loads a User for each Long oid in the vector and adds a Selection keyed by that oid, with
     * the logon name as text. An entry equal to one already in the list is skipped, so an oid
     * passed twice is added once. If a load throws, the users added before it stay in the list
     * unsorted.
     */
    public void addAllowedUsers(Vector allowedUsersVector) throws SlmException {
        for (int i = 0; i < allowedUsersVector.size(); i++) {
            User user = new User();
            user.load(((Long)allowedUsersVector.elementAt(i)).longValue());
            Selection sel = new Selection(user.getOid());
            sel.setText(user.getLogonName());
            if (allowedUsersList.contains(sel)) {
                continue;
            } else
                allowedUsersList.add(sel);
        }
        // Re-sorts the whole list by text on every call, so new and old entries interleave. For
        // example, adding bob to [anna, carl] yields [anna, bob, carl].
        Collections.sort(allowedUsersList, new Comparator() {
            public int compare(Object obj1, Object obj2) {
                return(((Selection)obj1).getText().compareTo(((Selection)obj2).getText()));
            }
        });
    }

    /**
     * Dispatches on the current target type, so setTargetType must be called first. For type 1, or
     * any value outside 2 to 4, nothing is loaded and only the sort runs. The text comes from the
     * division name, the node tag or the agent hostname, and duplicates are skipped as in
     * addAllowedUsers.
     */
    public void addTargets(Vector targets) throws SlmException {
        switch(getTargetType().intValue()) {
            case 2 :
                for (int i = 0; i < targets.size(); i++) {
                    Division division = new Division();
                    division.load(((Long)targets.elementAt(i)).longValue());
                    Selection sel = new Selection(division.getOid());
                    sel.setText(division.getName());
                    if (targetsList.contains(sel)) {
                        continue;
                    } else
                        targetsList.add(sel);
                }
                break;
            case 3 :
                for (int i = 0; i < targets.size(); i++) {
                    Node node = new Node();
                    node.load(((Long)targets.elementAt(i)).longValue());
                    Selection sel = new Selection(node.getOid());
                    sel.setText(node.getTag());
                    if (targetsList.contains(sel)) {
                        continue;
                    } else
                        targetsList.add(sel);
                }
                break;
            case 4 :
                for (int i = 0; i < targets.size(); i++) {
                    Agent agent = new Agent();
                    agent.load(((Long)targets.elementAt(i)).longValue());
                    Selection sel = new Selection(agent.getOid());
                    sel.setText(agent.getHostname());
                    if (targetsList.contains(sel)) {
                        continue;
                    } else
                        targetsList.add(sel);
                }
                break;
            }
            // Sorts by display text, as for users.
            Collections.sort(targetsList, new Comparator() {
                public int compare(Object obj1, Object obj2) {
                    return(((Selection)obj1).getText().compareTo(((Selection)obj2).getText()));
                }
            });
    }

    /**
     * Reports whether the list holds as many entries as the customer has of the current kind,
     * using the counts captured by load. Type 1 and unknown types give true. For example, with 5
     * nodes counted, 5 node targets give true and 4 give false.
     */
    public Boolean checkAllTargets() {
        switch(targetType) {
            case 1 :
                return new Boolean(true);
            case 2 :
                if (targetsList.size() == divisionsCount)
                    return new Boolean(true);
                else
                    return new Boolean(false);
            case 3 :
                if (targetsList.size() == nodesCount)
                    return new Boolean(true);
                else
                    return new Boolean(false);
            case 4 :
                if (targetsList.size() == agentsCount)
                    return new Boolean(true);
                else
                    return new Boolean(false);
        }
        return new Boolean(true);
    }

    /**
     * Compares the user list size with the logged-user count taken in load.
     */
    public Boolean checkAllUsers() {
        if (allowedUsersList.size() == usersCount)
            return new Boolean(true);
        else
            return new Boolean(false);
    }

    /**
     * Only the backing License is deleted; the in-memory fields keep their values.
     */
    public void delete() throws SlmException {
        license.delete();
    }

    /**
     * Returns the field itself, so a caller's edits change what save writes.
     */
    public List getAllowedUsers() {
        return allowedUsersList;
    }

    public StringArgument getAllowedUsersArgument() {
        return allowedUsersArgument;
    }

    /**
     * Maps the stored index back to its text. An index outside the array, such as -1 from a failed
     * indexOf, makes get throw.
     */
    private String getCapacityType() {
        return (String)Arrays.asList(CapacityType.CAPACITY_TYPE).get(capacityType);
    }

    public StringArgument getCapacityTypeArgument() {
        return capacityTypeArgument;
    }

    public static String getClassName() {
      return (EntitlementLicense.class.getName());
     }

    public String getDescription() {
        return description;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public DateArgument getExpirationDateArgument() {
        return expirationDateArgument;
    }

    public BooleanArgument getHardStopArgument() {
        return hardStopArgument;
    }

    private String getMultiInstance() {
        return (String)Arrays.asList(MultiInstance.MULTI_INSTANCE).get(multiInstance);
    }

    public StringArgument getMultiInstanceArgument() {
        return multiInstanceArgument;
    }

    public String getName() {
        return(EntitlementLicense.OBJECT_TYPE);
    }

    public Integer getNumberOfAllowedUsers() {
        return new Integer(allowedUsersList.size());
    }

    public Integer getNumberOfTargets() {
        return new Integer(targetsList.size());
    }

    /**
     * Zero until load succeeds.
     */
    public Object getOid() {
        return new Long(oid);
    }

    public Integer getQuantity() {
        return new Integer(quantity);
    }

    public IntArgument getQuantityArgument() {
        return quantityArgument;
    }

    public Date getStartDate() {
        return startDate;
    }

    public DateArgument getStartDateArgument() {
        return startDateArgument;
    }

    public Integer getTargetType() {
        return new Integer(targetType);
    }

    public IntArgument getTargetTypeArgument() {
        return targetTypeArgument;
    }

    public List getTargets() {
        return targetsList;
    }

    public StringArgument getTargetsArgument() {
        return targetsArgument;
    }

    public Integer getThreshold() {
        return new Integer(threshold);
    }

    public IntArgument getThresholdArgument() {
        return thresholdArgument;
    }

    public Boolean isHardStop() {
        return new Boolean(hardStop);
    }

    /**
     * Copies every field from the License, replaces the user list and refreshes the four counts.
     * When the License layer reports error code 2002, the object is flagged isRemoved and returns
     * at once, so every field keeps its previous value.
     */
    public void load(long oid) throws SlmException {
        SelectionBuilder selectionBuilder = new SelectionBuilder();
        try {
            license.load(oid);
        } catch (SlmException e) {
            if (e.getErrorCode() == 2002) {
                isRemoved = true;
                return;
            }
            else throw e;
        }
        // The oid is set only after a successful load, so a removed license keeps whatever oid the
        // object held before.
        this.oid = oid;
        description = license.getDescription();
        capacityType = license.getCapacityType();
        hardStop = license.getHardStop();
        multiInstance = license.getMultiInstance();
        startDate = license.getStartDate();
        expirationDate = license.getExpirationDate();
        quantity = license.getQuantity();
        targetType = license.getTargetType();
        threshold = license.getThreshold();
        // Both lists are read with the cap from Argument.getMaxAllowedValuesSize().
        allowedUsersList = selectionBuilder.getLicenseUsers(oid, Argument.getMaxAllowedValuesSize());
        long customerOid = license.getCustomerOid();
        AgentHome agentHome = new AgentHome();
        agentHome.findByCustomer(customerOid);
        agentsCount = agentHome.countByCustomer(customerOid);
        DivisionHome divisionHome = new DivisionHome();
        divisionHome.findByCustomer(customerOid);
        divisionsCount = divisionHome.countByCustomer(customerOid);
        NodeHome nodeHome = new NodeHome();
        nodeHome.findByCustomer(customerOid);
        nodesCount = nodeHome.countByCustomer(customerOid);
        UserHome userHome = new UserHome();
        userHome.findByCustomer(customerOid);
        // Users are counted with countLoggedByCustomer, unlike the other three kinds, and
        // checkAllUsers compares against this number.
        usersCount = userHome.countLoggedByCustomer(customerOid);
        // For type 1 the targets list is not reloaded and keeps whatever it already held.
        if (targetType != 1)
            targetsList = selectionBuilder.getLicenseTargets(targetType, oid, Argument.getMaxAllowedValuesSize());
    }

    /**
     * Builds a new list of the entries whose oid is not in the vector, while a null vector clears
     * the existing list in place. Each matched id is removed from the caller's vector, so one id
     * drops at most one entry and the vector ends holding only the ids that matched nothing. For
     * example, users [7, 9] with vector [9, 4] leave users [7] and vector [4].
     */
    public void removeAllowedUsers(Vector removedAllowedUsersVector) {
        ArrayList allowedUsers = (ArrayList)getAllowedUsers();
        List newAllowedUsersList = new ArrayList();
        // Check if the method is called to remove all the users
        if (removedAllowedUsersVector == null) {
            allowedUsersList.clear();
            return;
        }
        for (int i = 0; i < allowedUsers.size(); i++) {
            int j = 0, found = 0;
            while (j < removedAllowedUsersVector.size() && found == 0) {
                if (((Selection)(allowedUsers.get(i))).getOid() == ((Long)(removedAllowedUsersVector.elementAt(j))).longValue())
                    found = 1;
                else
                    j++;
            }
            if (found == 0)
                newAllowedUsersList.add(allowedUsers.get(i));
            else
                removedAllowedUsersVector.remove(j);
        }
        // The field now points to a new list, so a list obtained earlier from getAllowedUsers
        // keeps the old contents.
        allowedUsersList = null;
        allowedUsersList = newAllowedUsersList;
    }

    /**
     * Uses the same algorithm as removeAllowedUsers, including removing matched ids from the
     * caller's vector and clearing in place on null.
     */
    public void removeTargets(Vector removedTargetsVector) {
        ArrayList targetsCurrent = (ArrayList)getTargets();
        List newTargetsList = new ArrayList();
        // Check if the method is called to remove all the targets
        if (removedTargetsVector == null) {
            targetsList.clear();
            return;
        }
        for (int i = 0; i < targetsCurrent.size(); i++) {
            int j = 0, found = 0;
            while (j < removedTargetsVector.size() && found == 0) {
                if (((Selection)(targetsCurrent.get(i))).getOid() == ((Long)(removedTargetsVector.elementAt(j))).longValue())
                    found = 1;
                else
                    j++;
            }
            if (found == 0)
                newTargetsList.add(targetsCurrent.get(i));
            else
                removedTargetsVector.remove(j);
        }
        // Replaces the field, so references to the old targets list keep their old contents.
        targetsList = null;
        targetsList = newTargetsList;
    }

    /**
     * Writes every in-memory value to the License and persists it with one license.save call. Both
     * dates are passed as new objects built from their millisecond values, and the expiration date
     * is passed as a java.sql.Date.
     */
    public void save() throws SlmException {
        license.setDescription(description);
        license.setCapacityType(capacityType);
        license.setHardStop(hardStop);
        license.setMultiInstance(multiInstance);
        license.setStartDate(new Date(startDate.getTime()));
        license.setExpirationDate(new java.sql.Date(expirationDate.getTime()));
        license.setQuantity(quantity);
        license.setThreshold(threshold);
        // Collects the oids in list order, which after addAllowedUsers is display-text order.
        long[] allowedUsersIDs = new long[allowedUsersList.size()];
        for (int i = 0; i < allowedUsersList.size(); i++)
            allowedUsersIDs[i] = ((Selection)allowedUsersList.get(i)).getOid();
        license.setUsers(allowedUsersIDs);
        license.setTargetType(targetType);
        // Type 1 passes null instead of an id array.
        if (targetType != 1) {
            long[] targetsIDs = new long[targetsList.size()];
            for (int i = 0; i < targetsList.size(); i++)
                targetsIDs[i] = ((Selection)targetsList.get(i)).getOid();
            license.setTargets(targetsIDs);
        } else
            license.setTargets(null);
        license.save();
    }

    /**
     * Builds one Argument per editable field, seeded with the current values and localized labels.
     * It must run after load, so the defaults reflect the stored license, and before any setter,
     * because every setter dereferences these fields.
     */
    public void setArguments() throws CmnException {
        tracer.trace("Setting arguments");
        // Internal values and their localized labels are paired by position, so both arrays must
        // keep the same order and length.
        String[] internalValues = {"userCapacityType", "memoryCapacityType", "processorsOnlineCapacityType", "processorsConfiguredCapacityType", "disksCapacityType"};
        String[] externalValues = {DisplayNamesBundle.getStringFromBundle(userLocale, "userCapacityType"),
                                   DisplayNamesBundle.getStringFromBundle(userLocale, "memoryCapacityType"),
                                   DisplayNamesBundle.getStringFromBundle(userLocale, "processorsOnlineCapacityType"),
                                   DisplayNamesBundle.getStringFromBundle(userLocale, "processorsConfiguredCapacityType"),
                                   DisplayNamesBundle.getStringFromBundle(userLocale, "disksCapacityType")};
        // The argument starts on the current capacity type's text from CapacityType.CAPACITY_TYPE.
        capacityTypeArgument = new StringArgument("CapacityType", internalValues, externalValues, false, getCapacityType(), userLocale, true);
        hardStopArgument = new BooleanArgument("HardStop", BooleanArgument.ALLOWED_BOOLEAN_VALUES, false, isHardStop().toString(), userLocale, true);
        String[] internalMultiInstances = {"disabled", "sameUser", "sameGroup", "sameNode"};
        String[] externalMultiInstances = {DisplayNamesBundle.getStringFromBundle(userLocale, "disabled"),
                                           DisplayNamesBundle.getStringFromBundle(userLocale, "sameUser"),
                                           DisplayNamesBundle.getStringFromBundle(userLocale, "sameGroup"),
                                           DisplayNamesBundle.getStringFromBundle(userLocale, "sameNode")};
        multiInstanceArgument = new StringArgument("MultiInstance", internalMultiInstances, externalMultiInstances, false, getMultiInstance(), userLocale, true);
        startDateArgument = new DateArgument("StartDate", getStartDate(), userLocale, true);
        // Both date arguments work in GMT and show neither time nor zone, which matches the GMT
        // parsing in setStartDate and setExpirationDate.
        startDateArgument.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        startDateArgument.setHistorical(false);
        startDateArgument.setTimeToDisplay(false);
        startDateArgument.setTimeZonesToDisplay(false);

        expirationDateArgument = new DateArgument("ExpirationDate", getExpirationDate(), userLocale, true);
        expirationDateArgument.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        expirationDateArgument.setHistorical(false);
        expirationDateArgument.setTimeToDisplay(false);
        expirationDateArgument.setTimeZonesToDisplay(false);
        quantityArgument = new IntArgument("Quantity", getQuantity().toString(), userLocale, true);
        // A quantity the argument does not treat as positive is refused when setQuantity passes it
        // through.
        quantityArgument.setPositive(true);
        // The target type is limited to the string forms of the five TARGET_TYPE_ID entries.
        targetTypeArgument = new IntArgument("TargetType", new String [] {TARGET_TYPE_ID[0].toString(),
                                                                          TARGET_TYPE_ID[1].toString(),
                                                                          TARGET_TYPE_ID[2].toString(),
                                                                          TARGET_TYPE_ID[3].toString(),
                                                                          TARGET_TYPE_ID[4].toString()
                                                                         },
                                             false, getTargetType().toString(), userLocale, true);
        targetTypeArgument.setPositive(false);
        thresholdArgument = new IntArgument("Threshold", getThreshold().toString(), userLocale, true);
        // The lists may have been replaced by builder results in load, so a null list is swapped
        // for an empty one before it is wrapped.
        if (allowedUsersList == null)
            allowedUsersList = new ArrayList();
        allowedUsersArgument = new StringArgument("AllowedUsers", allowedUsersList, true, Argument.DEFAULT_KEY, "", userLocale, false, true);
        if (targetsList == null)
            targetsList = new ArrayList();
        targetsArgument = new StringArgument("Targets", targetsList, true, Argument.DEFAULT_KEY, "", userLocale, false, true);
        tracer.trace("Arguments set");
    }

    /**
     * The text is first checked by the argument and then stored as its position in
     * CapacityType.CAPACITY_TYPE. For example, the third entry stores 2.
     */
    public void setCapacityType(String capacityType) throws CmnException {
        Object[] param = new Object[1];
        param[0] = capacityType;
        capacityTypeArgument.setChosenValues(param);
        Object[] chosenValues = capacityTypeArgument.getChosenValues();
        this.capacityType = Arrays.asList(CapacityType.CAPACITY_TYPE).indexOf((String) chosenValues[0]);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Parses the text as a GMT date in the user's locale, and stores the value as read back from
     * the argument rather than the parsed input.
     */
    public void setExpirationDate(String expirationDate) throws CmnException {
        Object[] param = new Object[1];
        param[0] = com.ibm.it.rome.slm.util.DateUtil.parseToGMT(expirationDate, userLocale);
        expirationDateArgument.setChosenValues(param);
        this.expirationDate = (Date)expirationDateArgument.getChosenValues()[0];
    }

    /**
     * Stores the Boolean that the argument produced from the chosen state text.
     */
    public void setHardStop(String chosenState) throws CmnException {
        Object[] param = new Object[1];
        param[0] = chosenState;
        hardStopArgument.setChosenValues(param);
        this.hardStop = ((Boolean)hardStopArgument.getChosenValues()[0]).booleanValue();
    }

    /**
     * Stores the chosen text's index in MultiInstance.MULTI_INSTANCE, giving -1 if the text is
     * absent.
     */
    public void setMultiInstance(String chosenInstance) throws CmnException {
        Object[] param = new Object[1];
        param[0] = chosenInstance;
        multiInstanceArgument.setChosenValues(param);
        Object[] chosenValues = multiInstanceArgument.getChosenValues();
        this.multiInstance = Arrays.asList(MultiInstance.MULTI_INSTANCE).indexOf((String) chosenValues[0]);
    }

    /**
     * Stores the Integer that the argument produced after its positive check.
     */
    public void setQuantity(String quantity) throws CmnException {
        Object[] param = new Object[1];
        param[0] = quantity;
        quantityArgument.setChosenValues(param);
        this.quantity = ((Integer)quantityArgument.getChosenValues()[0]).intValue();
    }

    public void setStartDate(String startDate) throws CmnException {
        Object[] param = new Object[1];
        param[0] = com.ibm.it.rome.slm.util.DateUtil.parseToGMT(startDate, userLocale);
        startDateArgument.setChosenValues(param);
        this.startDate = (Date)startDateArgument.getChosenValues()[0];
    }

    /**
     * The stored int comes from the argument; a switch to TARGET_TYPE_ID[1], the type without
     * targets, clears the targets.
     */
    public void setTargetType(String targetType) throws CmnException {
        Object[] param = new Object[1];
        param[0] = targetType;
        targetTypeArgument.setChosenValues(param);
        this.targetType = ((Integer)targetTypeArgument.getChosenValues()[0]).intValue();
        // Clearing here discards targets added earlier, even if the type is later switched back.
        if (this.targetType == TargetType.TARGET_TYPE_ID[1].intValue())
            targetsList.clear();
    }

    public void setThreshold(String threshold) throws CmnException {
        // rimuoviamo l'eventuale '+' presente
        if (threshold.startsWith("+"))
            threshold = threshold.substring(1);
        // Only one leading plus is dropped, so +15 becomes 15 before the argument parses it.
        Object[] param = new Object[1];
        param[0] = threshold;
        thresholdArgument.setChosenValues(param);
        this.threshold = ((Integer)thresholdArgument.getChosenValues()[0]).intValue();
   }
}
