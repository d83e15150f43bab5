package com.installshield.product.service.product;

import com.installshield.product.ProductTree;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

import java.util.Properties;

/** Stand-in for the installer host's product service (the product beans of a product file). */
public interface ProductService extends Service {
    Object getProductBeanProperty(String product, String beanId, String property) throws ServiceException;

    void setProductBeanProperty(String product, String beanId, String property, Object value)
        throws ServiceException;

    ProductTree getSoftwareObjectTree(String product) throws ServiceException;

    String getProductTreeRoot(String product) throws ServiceException;

    Properties[] getProductBeanChildren(String product, String beanId, String[] properties, Properties filter)
        throws ServiceException;
}
