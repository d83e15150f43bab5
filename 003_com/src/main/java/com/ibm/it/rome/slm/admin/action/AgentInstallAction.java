package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.util.SlmEncoder;
import com.ibm.it.rome.slm.runtime.data.Server;
import com.ibm.it.rome.slm.runtime.data.ServerHandler;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.runtime.servlets.util.AgentInstallUtility;
import com.ibm.it.rome.slm.scp.ScpConfiguration;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.IOException;
import java.util.Locale;
import java.util.Properties;

/**
 * This class is an Action used to retrieve the default agent installation
 * properties, modify them appropriately and return them as the model object.
 * 
 */
public final class AgentInstallAction extends Action
{
   /** Name of the 'division' argument, used for extracting its value from the
    *  service request.
    */
   public static final String DIVISION = "division";

   /**
    * Name of the 'server' argument, used for extracting this value from the
    * service request.
    */
   public static final String SERVER = "server";

   /**
    * Name of the 'node' argument, used for extracting this value from the
    * service request.
    */
   public static final String NODE = "node";

   /**
    * Name of the 'port' property, holding the managing server's port.
    */
   public static final String PORT = "port";

   /**
    * Name of the 'customer' property, holding the name of the runtime customer.
    */
   public static final String CUSTOMER = "customer";

   /**
    * Name of the 'locale_country' property.
    */
   public static final String LOCALE_COUNTRY = "locale_country";

   /**
    * Name of the 'locale_language' property.
    */
   public static final String LOCALE_LANGUAGE = "locale_language";

   /**
    * Constructs an instance of the <tt>AgentInstallAction</tt> class, using
    * the 'AgentInstall' name and the division, server and node arguments.
    */
   public AgentInstallAction()
   {
      super( "AgentInstall", new String[]
      {DIVISION, SERVER, NODE} );
   }

   // Helper method
   private String getCustomerName()
   {
      ScpConfiguration config = ScpConfiguration.getInstance();
      String name = config.getRuntimeCustomerName();

      // Wraps the name in double quotes, e.g. Sales becomes "Sales", before it is URL-encoded for
      // the customer property.
      return "\"".concat( name ).concat( "\"" );
   }

   /**
    * Perform the action required for this service.  It retrieves the arguments
    * from the service request, loads the default agent installation
    * properties, updates these properties with the retrieved arguments, and
    * reformats the resulting property object into a ready-to-use contents.
    *
    * @throws CmnException  if an issue occurs during service invocation.
    */
   public void service() throws CmnException
   {
      tracer.trace( "Entering the service method of action {0}.", getName() );
      AgentInstallUtility installUtil = new AgentInstallUtility();

      /***********************************************************************
       * RETRIEVE ARGUMENT VALUES 
       */
      String[] array = getArgumentValues( getIndexOfArgumentName( DIVISION ) );
      // Null when there is no value at all. An empty string is kept here and rejected later with
      // the division check.
      String division = ( array != null && array[0] != null ) ? array[0] : null;

      array = getArgumentValues( getIndexOfArgumentName( SERVER ) );
      String server = ( array != null && array[0] != null ) ? array[0] : null;

      array = getArgumentValues( getIndexOfArgumentName( NODE ) );
      // A missing or blank node is replaced with "N.A." just below.
      String node = ( array != null ) ? array[0] : null;

      if ( node == null || node.trim().length() == 0 )
      {
         tracer.debug( "Invalid machine serial number. Replacing with default value." );
         node = "N.A.";
      }

      tracer.debug( "RETRIEVED: [division: {0}] [server: {1}]  [node: {2}]",
                    new Object[]
                    {division, server, node} );

      /***********************************************************************
       * CONSTRUCT THE AGENT INSTALL PROPERTY OBJECT AND FORMAT IT 
       */
      long serverId = Long.MIN_VALUE;

      // The server id is mandatory; blanks around it are ignored, and an id that is not a number
      // names no known server (1601).
      if ( server != null && server.trim().length() != 0 )
      {
         try
         {
            serverId = Long.parseLong( server.trim() );
         }
         catch ( NumberFormatException nfEx )
         {
            throw new SlmException( 1601, null, null );
         }
      }
      else
      {
         tracer.debug( "Server Id is NULL or is an empty string ... unable to continue!" );
         throw new SlmException( 1502, null, null );
      }

      Transaction txn = null;
      Server serverObj = null;

      // A load failure reported as SlmException rolls back and is swallowed. serverObj then stays
      // null, which leads to error 1601 below.
      try
      {
         txn = new Transaction();
         ServerHandler serverHandler = new ServerHandler( txn );
         serverObj = serverHandler.loadServer( serverId );

         txn.commit();
      }
      catch ( SlmException ex )
      {
         if ( txn != null )
            txn.rollback();
      }

      if ( serverObj == null )
         throw new SlmException( 1601, null, null );

      // Division is checked only after the server lookup, so an unknown server reports 1601 even
      // when the division is missing too.
      if ( division == null || division.trim().length() == 0 )
      {
         tracer.debug( "Division Id is NULL or is an empty string ... unable to continue!" );
         throw new SlmException( 1502, null, null );
      }

      try
      {
         tracer.trace( "Loading agent installation properties from default source." );
         // A null source loads the default installation properties.
         Properties base = installUtil.loadInstallProperties( null );
         Properties installProps = installUtil.parseInstallProperties( base );

         installProps.setProperty( DIVISION, division );
         installProps.setProperty( NODE, SlmEncoder.encode( node, "UTF-8" ) ); //returns "N.A." if originally null.

         installProps.setProperty( SERVER, serverObj.getAddress() );
         installProps.setProperty( PORT, Integer.toString( serverObj.getPort() ) );
         installProps.setProperty( CUSTOMER, SlmEncoder.encode( this.getCustomerName(), "UTF-8" ) );

         // Setting language properties
         Locale loc = null;
         // Falls back to Locale.US when there is no session or no session locale.
         if ( userSession != null )
            loc = userSession.getLocale();
         if ( loc == null )
            loc = Locale.US;

         installProps.setProperty( LOCALE_COUNTRY, loc.getCountry() );
         installProps.setProperty( LOCALE_LANGUAGE, loc.getLanguage() );

         // Runs after every property is set, so the formatted result includes the request values.
         installUtil.formatInstallProperties( installProps );

         this.modelObject = installProps;
         this.viewableRootName = "Properties";
      }
      catch ( IOException ioEx )
      {
         // An IOException while loading or formatting the properties is logged and surfaced as
         // error 1501.
         tracer.error( ioEx );
         throw new SlmException( 1501, null, null );
      }

      tracer.trace( "Exiting the service method of action {0}.", getName() );
   }
}
