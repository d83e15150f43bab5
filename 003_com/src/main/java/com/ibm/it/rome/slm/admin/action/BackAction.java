/*
 * Replays the action stored as the back action in the user session memento. Before that, it copies
 * every report held in the session under a known report name into a list stored as the "BackUp"
 * session attribute. The replayed action's model object and view root become this action's result.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.SlmReportNames;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.List;

public class BackAction extends Action
{
   /**
    * Creates a new Action
    */
   public BackAction()
   {
      super( "Back",
             null );
   }

   /**
    * Executes action.
    */
   public void service() throws CmnException
   {
      tracer.trace( "Entering service" );
      // retrieves Back Action
      UserSessionMemento memento = UserSessionMemento.getMemento( userSession );
      Action backAction = memento.getBackAction();

      // Without a stored back action the request fails with error 9919.
      if ( backAction == null )
         throw new SlmException( 9919,
                                 null,
                                 null );

      // Backs up reports, if any, currently installed in user session
      Report reportBackUp = null;
      List reportsBackUp = new ArrayList();

      for ( int i = 0; i < SlmReportNames.reportNames.length; i++ )
      {
         String reportName = SlmReportNames.reportNames[i];
         reportBackUp = ( Report ) userSession.getAttribute( reportName );

         if ( reportBackUp != null )
         {
            // Each report is stamped with the session key it was found under before cloning, so
            // the copy carries that name; names with no report in the session are skipped.
            reportBackUp.setName( reportName );
            reportsBackUp.add( reportBackUp.clone() );
         }
      }

      // The backup is saved before the back action runs, so it reflects the reports as they were
      // before the replay.
      userSession.setAttribute( "BackUp", reportsBackUp );
      // Executes back action
      backAction.doAction();
      // Returns gathered objects.
      this.modelObject = backAction.getModelObject();
      this.viewableRootName = backAction.getViewableRootName();

      tracer.trace( "Service done" );
   }
}
