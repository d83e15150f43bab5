package com.installshield.wizard.service;

import com.installshield.util.Log;
import com.installshield.util.LogUtils;
import com.installshield.util.StringResolverException;
import com.installshield.wizard.Wizard;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the installer host's wizard services: the services by name, the log, user
 * messages and the string resolver. The wizard's variables (product bean properties, registry
 * entries) live in one map that the services share.
 * Resolver: $P(bean.prop) and $W(bean.prop) give a variable ($W first asks a bean of the wizard
 * with that id, $P tries the product root bean's property too), $J(name) a Java system property,
 * $E(name) an environment variable; anything else stays as written.
 */
public class WizardServices implements Log {
    private static final Pattern EXPRESSION = Pattern.compile("\\$([PWJE])\\(([^()$]*)\\)");

    private Properties variables;
    private Hashtable services = new Hashtable();
    private Hashtable beans = new Hashtable();
    private Wizard wizard;

    public WizardServices(Properties variables) {
        this.variables = variables;
    }

    public void setWizard(Wizard wizard) {
        this.wizard = wizard;
    }

    public void putService(String name, Service service) {
        services.put(name, service);
    }

    public Service getService(String name) throws ServiceException {
        Service s = (Service) services.get(name);
        if (s == null) {
            throw new ServiceException(301, "service not available: " + name);
        }
        return s;
    }

    /** Makes a bean's properties visible to $W(beanId.property). */
    public void putBean(String beanId, Object bean) {
        beans.put(beanId, bean);
    }

    public String resolveString(String s) {
        if (s == null) {
            return null;
        }
        for (int round = 0; round < 10; round++) {
            Matcher m = EXPRESSION.matcher(s);
            if (!m.find()) {
                break;
            }
            StringBuffer sb = new StringBuffer();
            do {
                m.appendReplacement(sb, Matcher.quoteReplacement(value(m.group(1).charAt(0), m.group(2).trim())));
            } while (m.find());
            m.appendTail(sb);
            s = sb.toString();
        }
        return s;
    }

    private String value(char kind, String name) {
        String v = null;
        if (kind == 'J') {
            v = System.getProperty(name);
        } else if (kind == 'E') {
            v = System.getenv(name);
        } else {
            int dot = name.indexOf('.');
            if (kind == 'W' && dot > 0 && beans.get(name.substring(0, dot)) != null) {
                v = beanProperty(beans.get(name.substring(0, dot)), name.substring(dot + 1));
            }
            if (v == null) {
                v = variables.getProperty(name);
            }
            if (v == null && kind == 'P' && variables.getProperty("product.root") != null) {
                v = variables.getProperty(variables.getProperty("product.root") + "." + name);
            }
        }
        return v == null ? "" : v;
    }

    private static String beanProperty(Object bean, String name) {
        try {
            PropertyDescriptor[] pds = Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors();
            for (int i = 0; i < pds.length; i++) {
                if (pds[i].getName().equals(name) && pds[i].getReadMethod() != null) {
                    return String.valueOf(pds[i].getReadMethod().invoke(bean));
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public String resolveStringWithValidation(String s) throws StringResolverException {
        return resolveString(s);
    }

    public void logEvent(Object source, String event, Object msg) {
        System.out.println(LogUtils.format(source, event, msg));
    }

    public void displayUserMessage(String title, String msg, int type) {
        System.out.println(title + ": " + msg);
    }

    public URL getNormalResource(int index) throws ServiceException, java.io.IOException {
        return wizard.getNormalResource(index);
    }
}
