package com.installshield.product;

import java.util.Hashtable;

/** Stand-in for the installer host's product tree: its beans by bean id. */
public class ProductTree {
    private Hashtable beans = new Hashtable();

    public void putBean(String beanId, Object bean) {
        beans.put(beanId, bean);
    }

    public Object getBean(String beanId) {
        return beans.get(beanId);
    }
}
