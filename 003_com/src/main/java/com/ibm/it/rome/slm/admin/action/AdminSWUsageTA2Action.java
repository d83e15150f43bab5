/*
 * Builds the second page of the software usage trend analysis. It reads the vendor, division,
 * platform, product name and agent name filters from the request and saves them in the user
 * session memento. It returns a list model holding the product and agent selection lists plus a
 * one-hour from/to time window. handleService drives the flow, while createProductList and
 * createAgentList query SelectionBuilder and fail with error 9960 when nothing matches.
 * parseStringArrayToNull collapses the platform filter to null when the all keyword is among the
 * chosen values.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.runtime.model.ObjectModel;
import com.ibm.it.rome.slm.runtime.model.SelectionListContainer;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeServletUtility;
import com.ibm.it.rome.slm.runtime.view.DateTimeView;
import com.ibm.it.rome.slm.runtime.view.ListView;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public final class AdminSWUsageTA2Action extends AdminAction implements StorableAction
{
   public static final String ADMIN_SW_USAGE_TREND_ANALYSIS_SECOND_ACTION = "SWU_TA_2";
   public static final String DIVISION = "Division";
   public static final String PLATFORM = "Platform";
   public static final String VENDOR = "Vendor";
   public static final String AGENT_NAME = "AgentName";
   public static final String PRODUCT_NAME = "ProductName";
   public static final String PRODUCT_LIST = "Products";
   public static final String AGENT_LIST = "Agents";
   /**
    * Cap on the number of agents fetched for the agent selection list, fixed once when the class
    * is loaded by the static block below.
    */
   public static final int MAX_SELECTION_LIST_LENGTH;

   static
   {
      // The maxSelectionListLength system property overrides the default of 25000; when it is
      // absent or not an integer, such as "abc", the cap stays 25000.
      String maxAcceptableList = SlmSystem.getInstance().getProperty( "maxSelectionListLength" );
      int maxLength = 25000;

      try
      {
         if ( maxAcceptableList != null )
            maxLength = Integer.parseInt( maxAcceptableList );
      }
      catch ( NumberFormatException nfe )
      {
         maxLength = 25000;
      }

      MAX_SELECTION_LIST_LENGTH = maxLength;
   }

   public AdminSWUsageTA2Action()
   {
      super( ADMIN_SW_USAGE_TREND_ANALYSIS_SECOND_ACTION, new String[]
      {DIVISION, PLATFORM, VENDOR, PRODUCT_NAME, AGENT_NAME} );
   }

   protected Object handleService() throws CmnException
   {
      long[] vendors = SlmRuntimeServletUtility.parseToLongArray( getArgumentValues( getIndexOfArgumentName( VENDOR ) ), SlmRuntimeKeywords.ALL_ID.longValue() );

      long[] divisions = SlmRuntimeServletUtility.parseToLongArray( getArgumentValues( getIndexOfArgumentName( DIVISION ) ), SlmRuntimeKeywords.ALL_ID.longValue() );

      String[] platforms = parseStringArrayToNull( getArgumentValues( getIndexOfArgumentName( PLATFORM ) ), SlmRuntimeKeywords.ALL_ID.toString() );

      // Product and agent names are trimmed, and a blank value such as "  " becomes null, so an
      // empty text field is stored and searched as no name filter.
      String productName = getArgumentValues( getIndexOfArgumentName( PRODUCT_NAME ) )[0];
      productName = productName == null ? null : ( productName.trim().length() == 0 ? null : productName.trim() );

      String agentName = getArgumentValues( getIndexOfArgumentName( AGENT_NAME ) )[0];
      agentName = agentName == null ? null : ( agentName.trim().length() == 0 ? null : agentName.trim() );

      UserSessionMemento memento = UserSessionMemento.getMemento( userSession );

      // Falls back to US when there is no session or the session has no locale; the locale is used
      // only for the error texts and the all-agents entry text.
      Locale userLocale = Locale.US;

      if ( userSession != null && userSession.getLocale() != null )
         userLocale = userSession.getLocale();

      // The parsed filters are saved in the memento under the same names as the request arguments.
      memento.putObjectParameter( VENDOR, vendors );
      memento.putObjectParameter( DIVISION, divisions );
      memento.putObjectParameter( PLATFORM, platforms );
      memento.putObjectParameter( PRODUCT_NAME, productName );
      memento.putObjectParameter( AGENT_NAME, agentName );

      SelectionListContainer slc = new SelectionListContainer( 0 );

      // The product list is built first; if it is empty, the SlmException thrown there ends the
      // request before the agent list is queried.
      List productsList = createProductList( vendors, platforms, productName, userLocale );
      slc.put( PRODUCT_LIST, productsList );
      List agentsList = createAgentList( divisions, agentName, userLocale );
      slc.put( AGENT_LIST, agentsList, true );
      // Construct the from & to to make them dependent of each other
      Date todate = new Date();
      // The window is one hour wide, starting 3600000 ms before now, so a request at 10:00 yields
      // a range of 09:00 to 10:00.
      long diff = todate.getTime() - 3600000;
      Date fromdate = new Date();
      fromdate.setTime( diff );

      // from dto
      ObjectModel olmf = new ObjectModel( fromdate, DateTimeView.class );
      // to dto
      ObjectModel olmt = new ObjectModel( todate, DateTimeView.class );

      List l = new Vector( 2 );
      l.add( slc );
      l.add( olmf );
      l.add( olmt );

      return new ObjectModel( l, ListView.class );
   }

   private List createProductList( long[] vendors, String[] platforms, String productName, Locale l ) throws CmnException
   {
      tracer.trace( "Starting creation of PRODUCTs" );
      SelectionBuilder productsBuilder = new SelectionBuilder();
      List products = productsBuilder.getComponents( vendors, platforms, productName, 0 );

      // Finding no product that matches the vendor, platform and name filters is an error (9960)
      // carrying the localized "product" word, rather than an empty list.
      if ( products.isEmpty() )
      {
         Object args[] =
         {DisplayNamesBundle.getStringFromBundle( l, "product" )};
         throw new SlmException( 9960, args, args );
      }

      tracer.trace( "Successfully created PRODUCT list." );
      return products;
   }

   private List createAgentList( long[] divisions, String agentName, Locale l ) throws CmnException
   {
      SelectionBuilder agentsBuilder = new SelectionBuilder();
      tracer.trace( "Start creating list of AGENTs" );
      List agents = agentsBuilder.getAgents( AdminSWUsage1Action.getCustomerId( userSession ), divisions, agentName, MAX_SELECTION_LIST_LENGTH );

      if ( agents.isEmpty() )
      {
         Object args[] =
         {DisplayNamesBundle.getStringFromBundle( l, "agent" )};
         throw new SlmException( 9960, args, args );
      }

      // An all-agents entry with the all-keyword id is put first only when there are at least two
      // agents; a single match is offered alone.
      if ( agents.size() > 1 )
      {
         Selection all = new Selection( SlmRuntimeKeywords.ALL_ID.longValue() );
         all.setText( AdminSWUsage1Action.getAllListedLocalized( l ) );
         agents.add( 0, all );
      }

      tracer.trace( "List of agents selections successfully created." );
      return agents;
   }

   /**
    * Returns null, meaning no platform restriction, when any entry equals the keyword ignoring
    * case, e.g. {"Linux", keyword} gives null; a null or empty array is returned unchanged.
    */
   private String[] parseStringArrayToNull( String[] original, final String value )
   {
      if ( original == null || original.length <= 0 )
         return original;

      for ( int i = 0; i < original.length; i++ )
      {
         if ( original[i].equalsIgnoreCase( value ) )
            return null;
      }

      return original;
   }
}
