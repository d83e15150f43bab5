package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.Customer;

import java.util.Properties;
import java.util.Vector;

/**
 * Indirect action doing second step of the Customers workflow,
 * loading the chosen Customer into the Customers report.
 *
 */
public class CustomersSecondAction extends Action implements StorableAction
{
   // Constructor //
   /**
    * Creates the action.
    */
   public CustomersSecondAction()
   {
      super( "CustomerSecond",
             new String[]
      {"Customer"} );
   }

   // Action's methods //
   public void service() throws CmnException
   {
      tracer.trace( "Entering service" );
      // customer's oid
      long customerOid;
      // Customer model
      Customer customer;
      // report
      Report report;
      // properties for display
      Properties properties;
      // list of models
      Vector modelsVector = new Vector( 2 );
      // current operation context
      OperationContext currentOperationContext;
      // current operation context name
      String currentOperationContextName;
      // OperationContexts list (alias)
      OperationContextsAliasList operationContextsAliasList;

      properties = new Properties();

      userSession.getLocale();
      tracer.trace( "Getting Customer argument of the request" );
      // Only the first Customer value is used. A non-numeric value makes Long.valueOf throw
      // NumberFormatException.
      customerOid = Long.valueOf( getArgumentValues( getIndexOfArgumentName( "Customer" ) )[0] ).longValue();

      // gets the already installed Report
      report = Report.getReport( "Customer",
                                 userSession );

      // sets the chosen Customer as only value of the Customer argument
      tracer.trace( "Setting chosen Customer value" );
      // Requires a "Customer" report already installed in the session that has a "Customer"
      // argument.
      Argument customerArgument = report.getArgument( "Customer" );
      // Replaces any previous choice with this single customer id.
      customerArgument.setChosenValues( new Long[]
      {new Long( customerOid )} );

      report.setArgument( customerArgument.getName(),
                          customerArgument );
      // loads customer
      tracer.trace( "Loading Customer object" );
      customer = new Customer();
      customer.load( customerOid );

      // puts into report (overwrite if already existing)
      tracer.trace( "Putting Customer object into Customers Report" );
      // Keyed by the customer oid, so loading the same customer again overwrites its entry.
      report.putIntoCurrentPage( customer.getOid(),
                                 customer );

      // The model vector holds the customer first, then the display properties.
      modelsVector.addElement( customer );

      // gets current operation context & OperationContexts list (alias)
      operationContextsAliasList = ( OperationContextsAliasList ) userSession.getAttribute( "operationContextsAliasList" );
      // for the current operation context
      currentOperationContext = ( OperationContext ) userSession.getAttribute( "operationContext" );
      // Searches for current alias
      currentOperationContextName = operationContextsAliasList.findOperationContextAliasName( currentOperationContext );

      // properties for display
      properties.setProperty( "ReportType",
                              "Customer" );
      // ReportType and ObjectType use the same keys ChangePageAction sets for the Report view.
      properties.setProperty( "ObjectType",
                              "Customer" );
      // Current Operation Context name
      properties.setProperty( "SessionCustomerName",
                              currentOperationContextName );

      // SessionCustomerName is the alias of the current operation context. That lookup needs the
      // operationContextsAliasList session attribute to be set.
      modelsVector.addElement( properties );

      this.modelObject = modelsVector;
      this.viewableRootName = "Report";

      tracer.trace( "Service done" );
   }
}
