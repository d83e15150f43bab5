/*
 * Abstract base for wizard beans that holds each bean's id, display name, active flag, named
 * conditions, build categories, extended properties and a shared key-value store, and forwards
 * resource, service, logging and string-resolution requests to the owning Wizard. The constructor
 * gives each instance a sequential id from a static counter. The owning wizard must be attached
 * through setWizard before any forwarding call is made. Until then every forwarding call except
 * logEvent and isEventLogged throws IllegalStateException, while those two fall back instead.
 * build and execute do nothing here, so a subclass supplies any build-time or run-time behaviour.
 */
package com.installshield.wizard;

import com.installshield.archive.BuildFilterable;
import com.installshield.archive.index.ArchiveIndexAccessor;
import com.installshield.beans.PropertiesExtendible;
import com.installshield.qjml.PropertyAccessible;
import com.installshield.util.ClassUtils;
import com.installshield.util.ConditionSet;
import com.installshield.util.GenericTreeNode;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.Log;
import com.installshield.util.StringResolverException;
import com.installshield.util.StringResolverUtil;
import com.installshield.util.StringUtils;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.io.IOException;
import java.net.URL;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

// Base class for the beans of a wizard.

public abstract class WizardBean implements WizardBuilder, PropertyAccessible, Log, PropertiesExtendible, BuildFilterable {
    /**
     * Value-type codes for getOptionsTemplateEntries; the base implementation ignores the code it
     * is given and returns an empty array.
     */
    public final static int TEMPLATE_VALUE = 1;
    public final static int CURRENT_VALUE = 2;
    
    // the auto-generated bean ID is created from this counter
    private static int nextId = 1;

    // bean properties
    private String beanId = "";
    private String displayName = "";
    private boolean active = true;
    /**
     * Holds the named conditions; conditionsMet, immutableConditionsMet and
     * evaluateImmutableConditions all delegate to it.
     */
    private ConditionSet conditionSet = new ConditionSet();
    /**
     * Returned as-is by getExtendedProperties, so callers change this bean's properties directly.
     */
    private Properties extendedProperties = new Properties();
    /**
     * Comma-delimited list that is empty by default; setBuildCategories keeps it non-null because
     * buildCategories parses it.
     */
    private String buildCategories = "";

    private WizardBean parent = null;

    GenericTreeNode node = new GenericTreeNode();

    WizardTree tree = null;

    // a reference to the wizard which owns this bean;
    // null until it is set through setWizard.
    private Wizard wizard = null;

    /**
     * Backs getValue and setValue; getValue returns null for a missing key, and being a Hashtable
     * it throws NullPointerException on a null key or value.
     */
    private Hashtable values = new Hashtable();


    /**
     * Every new bean takes the next generated id, which setBeanId may later replace.
     */
    public WizardBean() {
	setBeanId( nextBeanId() );
    }


    /** WizardBuilder interface
     * By default, nothing is done at build time.
     */
    public void build( WizardBuilderSupport bs ) {
    }


    /**
     * Collects the bean's own comma-delimited categories plus those of every condition into a
     * Hashtable keyed by category with empty-string values, so duplicates collapse onto one key.
     * For example, "a,b" with one condition reporting {b, c} yields the keys a, b and c.
     */
    public Dictionary buildCategories() {

	Hashtable categories = new Hashtable();
	String[] strings = StringUtils.parseCommaDelimitedString(buildCategories);

	for (int i = 0;  i < strings.length; i++) {
	    categories.put(strings[i], "");
	}

	// expand conditions to add any categories 
	String condName;

	for (Enumeration e = conditionNames();  e.hasMoreElements();) {
	    condName = (String)e.nextElement();
	    // The cast in getCondition requires every entry in the condition set to be a
	    // WizardBeanCondition.
	    WizardBeanCondition cond = getCondition(condName);

	    Enumeration keys = cond.buildCategories().keys();

	    while (keys.hasMoreElements()) {
		categories.put(keys.nextElement(), "");
	    }
	}

	return categories;
    }

    
    public Enumeration conditionNames() {
	return conditionSet.names();
    }


    public boolean conditionsMet() {
	return conditionSet.isMet();
    }

    public void evaluateImmutableConditions() {
        conditionSet.evaluateImmutableConditions();
    }


    public void execute( WizardBeanEvent event ) {
    }


    /**
     * Forwards to the owning wizard; this and the other resource and service accessors below throw
     * IllegalStateException until setWizard has been called.
     */
    public URL getApplicationResource(String resPath) throws IOException {

	if (wizard == null) {
	    throw new IllegalStateException("wizard not initialized -- cannot use getApplicationResource");
	}

	return wizard.getApplicationResource(resPath);
    }
    
    public ArchiveIndexAccessor getArchiveIndexAccessor()
	throws ServiceException, IOException {

	if (wizard == null) {
	    throw new IllegalStateException("wizard not initialized -- cannot use getArchiveIndexReader");
	}

	return wizard.getArchiveIndexAccessor();
    }


    public String getBeanId() {
	return beanId;
    }


    public String getBuildCategories() {
	return buildCategories;
    }

    
    public WizardBeanCondition getCondition( String name ) {
	return (WizardBeanCondition)conditionSet.get( name );
    }


    public String getDisplayName() {
	return displayName;
    }


    public Dictionary getExtendedProperties() {
	return extendedProperties;
    }


    public URL getExternalResource(int id)
	throws ServiceException, IOException {

	if (wizard == null) {
	    throw new IllegalStateException("wizard not initialized -- cannot use getExternalResource");
	}

	return wizard.getExternalResource(id);
    }


    public URL getIndexedResource(int id)
	throws ServiceException, IOException {

	if (wizard == null) {
	    throw new IllegalStateException("wizard not initialized -- cannot use getIndexedResource");
	}

	return wizard.getIndexedResource(id);
    }


    public URL getNormalResource(int id)
	throws ServiceException, IOException {

	if (wizard == null) {
	    throw new IllegalStateException("wizard not initialized -- cannot use getNormalResource");
	}

	return wizard.getNormalResource(id);
    }


    public String getOptionsFileTemplateValueStr() {
	// Looks up the localized label under the key WizardBean.valueStr in the wizard resource
	// bundle.
	return LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "WizardBean.valueStr");
    }


    /**
     * Return a list of values that can be viewed or edited by a
     * standard options tool.
     */
    public OptionsTemplateEntry[] getOptionsTemplateEntries(int valueType) {
	return new OptionsTemplateEntry[0];
    }

    
    public URL getResource(String resourceName) throws IOException {

	if (wizard == null) {
	    throw new IllegalStateException("wizard not initialized -- cannot call getResource");
	}

	return wizard.getResource(resourceName);
    }


    public Service getService( String serviceName ) throws ServiceException {
	if ( wizard == null ) {
	    throw new IllegalStateException( "services used before wizard tree is initialized" );
	}

	return wizard.getServices().getService( serviceName );
    }


    public WizardServices getServices() {
	if ( wizard == null ) {
	    throw new IllegalStateException( "wizard not initialized -- cannot call getResource" );
	}

	return wizard.getServices();
    }


    /**
     * This property be used to store an object so it is available
     * to other beans.
     */
    public Object getValue(String key) {
	return values.get(key);
    }


    /**
     * Get a reference to the wizard which owns this wizard bean.
     */
    public Wizard getWizard() {
	return wizard;
    }


    public WizardTree getWizardTree() {
	return tree;
    }


    public boolean immutableConditionsMet() {
	return conditionSet.isImmutableMet();
    }


    public boolean isActive() {
	return active;
    }


    /**
     * Returns false rather than throwing when no wizard is set.
     */
    protected boolean isEventLogged( String eventName ) {
	if ( wizard != null ) {
	    return wizard.getWizardLog().isEventLogged( eventName );
	}
	else {
	    return false;
	}
    }


    /**
     * Without a wizard the message goes to standard error, and the source and event name are
     * dropped.
     */
    public void logEvent( Object source, String event, Object msg ) {
	if ( wizard != null ) {
	    wizard.getServices().logEvent( source, event, msg );
	}
	else {
	    System.err.println( "ERROR: log used before wizard tree is initialized: " + msg );
	}
    }


    private static String nextBeanId() {
	// Post-increment uses the counter before advancing it: the first call returns bean1 and leaves
	// nextId at 2.
	return "bean" + (nextId++);
    }


    /**
     * Stores the condition under the name, then points the condition back at this bean.
     */
    public void putCondition( String name, WizardBeanCondition cond ) {
	conditionSet.put( name, cond );
	cond.setWizardBean( this );
    }


    public void removeCondition( String name ) {
	conditionSet.remove( name );
    }

    /**
     *  Uses the wizard services to do string substitution.
     */
    protected String resolveString( String sValue ) {

	if ( wizard == null ) {
	    throw new IllegalStateException( "string resolver used before wizard tree is initialized" );
	}

	return wizard.getServices().resolveString( sValue );
    }


    /**
     * Resolves the value through StringResolverUtil, using the given default value and logger.
     */
    protected String resolveString(String value, String defaultValue, Log logger) {
	if (wizard == null) {
	    throw new IllegalStateException("services not initialized");
	}
	// Hands this bean, the wizard's services, the default value and the logger to the shared
	// resolver.
	return StringResolverUtil.resolveString(value, defaultValue, logger, this, wizard.getServices());
    }

    protected String resolveStringWithValidation( String sValue ) throws StringResolverException {
	if ( wizard == null ) {
	    throw new IllegalStateException( "string resolver used before wizard tree is initialized" );
	}

	return wizard.getServices().resolveStringWithValidation( sValue );
    }


    public void setActive( boolean active ) {
	this.active = active;
    }

    public void setBuildCategories( String categories ) {

	// Null is rejected because buildCategories later parses the stored string; an empty string is
	// accepted.
	if (categories == null) {
	    throw new IllegalArgumentException("categories cannot be null");
	}

	buildCategories = categories;
    }

    public void setBeanId( String id ) {
	this.beanId = id;
    }


    public void setDisplayName( String name ) {
        this.displayName = name;
    }

    public void setValue(String key, Object value) {
	values.put(key, value);
    }


    /**
     * Set a reference to the wizard which owns this wizard bean.
     */
    public void setWizard(Wizard w) {
	wizard = w;
    }


    /**
     * Returns a String object that represents this WizardBean, using
     * the form "<display name> (beanId)".
     */
    public String toString() {
	// The display name comes from ClassUtils; for a bean with id bean3 the text ends in "
	// (bean3)".
	StringBuffer text = new StringBuffer();
	text.append(ClassUtils.createObjectDisplayName( this ));
	text.append(" (");
	text.append(getBeanId());
	text.append(")");
	return text.toString();
    }
}
