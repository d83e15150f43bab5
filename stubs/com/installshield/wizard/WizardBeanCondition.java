package com.installshield.wizard;

import java.util.Dictionary;
import java.util.Hashtable;

/** Stand-in for the installer host's condition attached to a bean; evaluate 2 negates it. */
public abstract class WizardBeanCondition {
    private WizardBean bean;
    private int evaluate = 1;

    public void build(WizardBuilderSupport support) {
    }

    public Dictionary buildCategories() {
        return new Hashtable();
    }

    public void setWizardBean(WizardBean bean) {
        this.bean = bean;
    }

    public WizardBean getWizardBean() {
        return bean;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public void logEvent(Object source, String event, Object msg) {
        bean.logEvent(source, event, msg);
    }

    public String defaultName() {
        return "";
    }

    public String describe() {
        return "";
    }

    protected abstract boolean evaluateTrueCondition();

    public boolean evaluate() {
        return evaluateTrueCondition() != (evaluate == 2);
    }
}
