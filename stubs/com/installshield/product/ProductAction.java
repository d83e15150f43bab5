package com.installshield.product;

import com.installshield.wizard.WizardBean;
import com.installshield.wizard.service.MutableOperationState;

/** Stand-in for the installer host's product action: a bean run at build, install and uninstall. */
public abstract class ProductAction extends WizardBean {

    public void build(ProductBuilderSupport support) {
    }

    public void install(ProductActionSupport support) throws ProductException {
    }

    public void uninstall(ProductActionSupport support) throws ProductException {
    }

    /** False once the user has cancelled the operation. */
    protected boolean checkOperationState(MutableOperationState state) {
        return !state.isCanceled();
    }
}
