package com.installshield.util;

import com.installshield.wizard.WizardBeanCondition;

import java.util.Enumeration;
import java.util.Hashtable;

/** Stand-in for the installer host's named conditions of a bean: met when all are true. */
public class ConditionSet {
    private Hashtable conditions = new Hashtable();

    public Enumeration names() {
        return conditions.keys();
    }

    public Object get(String name) {
        return conditions.get(name);
    }

    public void put(String name, Object condition) {
        conditions.put(name, condition);
    }

    public void remove(String name) {
        conditions.remove(name);
    }

    public boolean isMet() {
        for (Enumeration e = conditions.elements(); e.hasMoreElements();) {
            if (!((WizardBeanCondition) e.nextElement()).evaluate()) {
                return false;
            }
        }
        return true;
    }

    public boolean isImmutableMet() {
        return isMet();
    }

    public void evaluateImmutableConditions() {
    }
}
