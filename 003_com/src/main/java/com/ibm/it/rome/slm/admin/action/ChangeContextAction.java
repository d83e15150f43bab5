/*
 * Resets the user's working context. It clears all memento data, checks that the session holds the
 * list of contexts the user belongs to, and asks SlmAccessManager to reassign entitlements. It
 * returns the user session itself as the model under the "UserSession" view root.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.system.SlmException;

public class ChangeContextAction extends Action
{
   public ChangeContextAction()
   {
      super( "ChangeContext",
             null );
   }

   public void service() throws CmnException
   {
      tracer.trace( "Entering service" );

      // Retrieves memento
      UserSessionMemento memento = UserSessionMemento.getMemento( userSession );
      // Clears all the data currently in memento
      memento.clearAll();

      // Check the correctness of session aliases list (contexts which user
      // belongs to)
      OperationContextsAliasList operationContextsAliasList = ( OperationContextsAliasList ) userSession.getAttribute( "operationContextsAliasList" );

      // A missing alias list and a null result from assignEntitlements both fail with error 9950,
      // carrying the attribute name and the user id.
      if ( operationContextsAliasList == null )
      {
         throw new SlmException( 9950,
                                 null,
                                 new Object[]
         {"operationContextsAliasList",
          userSession.getUserId()} );
      }

      SlmAccessManager accessManager = SlmAccessManager.getInstance();
      // Init user session to set default context and to get search scope
      if ( accessManager.assignEntitlements( userSession ) == null )
         throw new SlmException( 9950,
                                 null,
                                 new Object[]
         {"operationContextsAliasList",
          userSession.getUserId()} );

      // The session itself is the model, so the view sees the state left in it by
      // assignEntitlements.
      this.modelObject = userSession;
      this.viewableRootName = "UserSession";

      tracer.trace( "Service done" );
   }
}
