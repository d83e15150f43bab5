/*
 * Prepares the node selection step for the current customer. The customer oid comes from the
 * operation context value, and it is used with the chosen AgentsCriterion to count the customer's
 * nodes. A count of zero ends the step with SlmException 9960. Otherwise the criterion is stored
 * on the session's "TopologyNode" report, and a "Node" StringArgument backed by a
 * NodeSearchOperation is built from it. The new argument is both returned in the view and saved in
 * the report.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.NodeSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.admin.model.utils.RowsCounter;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class TopologyNodesSecondAction extends Action implements StorableAction {

  public TopologyNodesSecondAction() {
    super("TopologyNodesSecond", new String[] {"AgentsCriterion"});
  }

  public void service() throws CmnException
  {
    tracer.trace("Entering service");

    Report report = null;
    Vector viewableObject = new Vector(1);
    Properties pageInfo = new Properties();
    NodeSearchOperation searchOperation = null;
    StringArgument nodes = null;
    Locale locale = userSession.getLocale();

    String[] values = getArgumentValues(getIndexOfArgumentName("AgentsCriterion"));

    OperationContextsAliasList operationContextAliases = (OperationContextsAliasList)userSession.getAttribute("operationContextsAliasList");
    OperationContext operationContext = (OperationContext)userSession.getAttribute("operationContext");
    // The alias name of the current operation context is shown as the Customer property.
    String customer = operationContextAliases.findOperationContextAliasName(operationContext);

    long customerOid = Long.valueOf(operationContext.getValue()).longValue();
    // Only the first criterion value is used, parsed as a short; non-numeric input or a
    // non-numeric context value throws NumberFormatException.
    long nNodes = new RowsCounter().getCustomerNodesNumber(customerOid, Short.valueOf(values[0]).shortValue());

    // The check happens before the report is touched, so a customer with no nodes leaves the
    // report unchanged.
    if (nNodes == 0) {
      String nodeStringLabel = DisplayNamesBundle.getStringFromBundle(locale, "node");
      Object[] arg = new Object[1];
      arg[0] = nodeStringLabel;

      // The localized "node" label is the single message argument.
      throw new SlmException(9960, arg, arg);
    }

    report = Report.getReport("TopologyNode", userSession);

    Argument agentsCriterion = report.getArgument("AgentsCriterion");
    // The criterion is kept as the raw request strings, not converted.
    agentsCriterion.setChosenValues(values);

    report.setArgument(agentsCriterion.getName(), agentsCriterion);

    searchOperation = new NodeSearchOperation();
    // The search operation receives the criterion argument as now stored in the report.
    searchOperation.setArgument("AgentsCriterion", report.getArgument("AgentsCriterion"));
    searchOperation.setUserSession(userSession);
    // No all-choice is offered and an empty node list is accepted.
    searchOperation.setAllAllowed(false);
    searchOperation.setEmptyResultAllowed(true);

    nodes = new StringArgument("Node", searchOperation, false, "", locale, true);

    viewableObject.addElement(nodes);
    // The Node argument is stored in the report under its own name for later steps.
    report.setArgument(nodes.getName(), nodes);

    pageInfo.setProperty("Customer", customer);
    viewableObject.addElement(pageInfo);

    this.modelObject = viewableObject;
    viewableRootName = "Arguments";

    tracer.trace("Service done");
  }
}
