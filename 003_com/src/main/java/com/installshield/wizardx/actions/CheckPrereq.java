/*
 * Wizard action that checks the WebSphere and DB2 prerequisites through a checker chosen by the
 * platform's interpreter type. build registers the Windows registry service and this class with
 * the builder, logging an error if either fails. execute hands this bean to the checker as its
 * service originator before it runs the two checks.
 */
package com.installshield.wizardx.actions;

import com.installshield.util.AbstractCheckPrereq;
import com.installshield.util.CheckPrereqFactory;
import com.installshield.util.OSInfo;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

public class CheckPrereq extends WizardAction {

	private AbstractCheckPrereq prereq;

	public void build(WizardBuilderSupport bs) {
		try {
			bs.putRequiredService("win32RegistryService");

			bs.putClass(getClass().getName());
		} catch (Exception e) {
			bs.logEvent(this, "err", "Unable to build "
					+ getClass().getName());
		}
	}

	public void execute(WizardBeanEvent e) {

		super.execute(e);
		int os = OSInfo.getInstance().getInterpType();
		prereq = CheckPrereqFactory.getPrereq(os);
		prereq.setServiceOriginator(this);
		prereq.checkWebSphere();
		prereq.checkDB2();

	}

	public Service getService(String serviceName) throws ServiceException {

		// Plain pass-through to the inherited lookup, which throws IllegalStateException until the
		// wizard is set.
		return super.getService(serviceName);

	}

}
