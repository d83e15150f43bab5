/*
 * Prepares the entitlement search form by building four arguments: software vendor, platform,
 * product initials and an entitlement criterion. It installs them, together with an
 * EntitlementSearchOperation, in a new Report saved in the user session under "Entitlement". It
 * returns the arguments as the model under the "Arguments" view root.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Platforms;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.model.SearchOperation;
import com.ibm.it.rome.slm.admin.model.BooleanArgument;
import com.ibm.it.rome.slm.admin.model.EntitlementSearchOperation;
import com.ibm.it.rome.slm.admin.model.SWVendorSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;
import java.util.Vector;

/**
 *
 * Action doing the first part of the EntitlementFirst workflow.
 *
 */
public class EntitlementFirstAction extends Action implements StorableAction
{
   // Constructor //
   /**
    * Creates a new Action
    */
   public EntitlementFirstAction()
   {
      super( "EntitlementFirst",
             null );
   }

   // Action's methods //
   public void service() throws CmnException
   {
      tracer.trace( "Entering service" );
      // vector where to store arguments
      Vector argumentsVector = new Vector( 3 );
      // user's locale
      Locale locale;
      // arguments
      Argument swVendorArgument;
      Argument platformArgument;
      Argument productInitialsArgument;
      Argument entitlementCriterionArgument;
      // an operation to be used for searching in database
      SearchOperation searchOperation;
      // the report
      Report entitlementReport;

      // The session locale is passed to every argument and to the error text built below.
      locale = userSession.getLocale();

      // Arguments are built in order: vendor, platform, product initials, criterion. The platform
      // argument offers Platforms.ALL_OS with its first entry as default, product initials start
      // as an empty string, and the criterion offers BooleanArgument.ALLOWED_BOOLEAN_VALUES with
      // "true" as default.
      tracer.trace( "Creating arguments" );
      // creates argument SWVendor
      SWVendorSearchOperation swVendorSearchOperation = new SWVendorSearchOperation();
      // The session is set on the vendor search before the search is handed to the StringArgument
      // constructor, whose SlmException is handled below.
      swVendorSearchOperation.setUserSession( userSession );
      try
      {
         swVendorArgument = new StringArgument( "SWVendor",
                                                swVendorSearchOperation,
                                                true,
                                                "allListed",
                                                locale,
                                                true );
      }
      catch ( SlmException slmExc )
      {
         // Error 9960 from building the vendor argument is turned into 9918, with the localized
         // "softwareVendor" text as its argument; any other error code is rethrown unchanged, and
         // no later argument is built.
         if ( slmExc.getErrorCode() == 9960 )
         {
            Object[] args = new Object[]
            {DisplayNamesBundle.getStringFromBundle( locale,
                                                     "softwareVendor" )};
            throw new SlmException( 9918,
                                    args,
                                    args );
         }
         else
         {
            throw slmExc;
         }
      }

      // creates argument product platform
      platformArgument = new StringArgument( "Platform",
                                             Platforms.ALL_OS,
                                             true,
                                             Platforms.ALL_OS[0],
                                             locale,
                                             true );
      // creates argument ProductInitials
      productInitialsArgument = new StringArgument( "ProductInitials",
                                                    "",
                                                    locale,
                                                    false );
      // creates argument EntitlementCriterion
      entitlementCriterionArgument = new BooleanArgument( "EntitlementCriterion",
                                                          BooleanArgument.ALLOWED_BOOLEAN_VALUES,
                                                          false,
                                                          "true",
                                                          locale,
                                                          true );
      tracer.trace( "Arguments created" );

      // Adds argument to list
      tracer.trace( "Adding arguments to model object" );
      // The order of these adds fixes the order in which the view receives the four arguments.
      argumentsVector.add( swVendorArgument );
      argumentsVector.add( platformArgument );
      argumentsVector.add( productInitialsArgument );
      argumentsVector.add( entitlementCriterionArgument );
      tracer.trace( "Arguments added" );

      tracer.trace( "Creating report and setting arguments" );
      // creates a report with all the arguments installed
      entitlementReport = new Report();
      // Like the vendor search, the entitlement search is given the user session before it is
      // attached to the report.
      searchOperation = new EntitlementSearchOperation();
      searchOperation.setUserSession( userSession );

      // Each argument is then registered in the report keyed by its own getName() value.
      entitlementReport.setSearchOperation( searchOperation );
      // sets arguments into report
      // SWVendor
      entitlementReport.setArgument( swVendorArgument.getName(),
                                     swVendorArgument );
      // platform
      entitlementReport.setArgument( platformArgument.getName(),
                                     platformArgument );
      // ProductInitials
      entitlementReport.setArgument( productInitialsArgument.getName(),
                                     productInitialsArgument );
      // EntitlementCriterion
      entitlementReport.setArgument( entitlementCriterionArgument.getName(),
                                     entitlementCriterionArgument );

      // puts report into user session
      Report.setReport( "Entitlement",
                        entitlementReport,
                        userSession );

      tracer.trace( "Report stored into user session" );

      // The model is the argument list, not the report; the report is reachable only through the
      // session attribute set above.
      this.modelObject = argumentsVector;
      this.viewableRootName = "Arguments";

      tracer.trace( "Service done" );
   }
}
