package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.language.SlmFormatter;

import java.text.NumberFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
*
* Indirect Action allowing to access another page of the given Report.
*
* Actually, given the Report type, this Action gets from the user session the 
*  appropriate Report, given the current page of the report, gets the related
*  entries and returns their view.
*
*/
public class ChangePageAction extends Action
{
   /**
    * UNDEFINED_PARAMETER is written for memento parameters that are absent, so the view always
    * receives those keys.
    */
   private static final String REPORT_TYPE = "ReportType";
   private static final String OBJECT_TYPE = "ObjectType";
   private static final String UNDEFINED_PARAMETER = "Undefined";

   // Constructor //
   /**
    * Creates a new Action
    */
   public ChangePageAction()
   {
      super( "ChangePage",
             new String[]
      {
         REPORT_TYPE,
         OBJECT_TYPE,
         "CurrentPage",
         "RequestedPage",
         "PageOffset"
      } );
   }

   // Action's methods //
   public void service() throws CmnException
   {
      tracer.trace( "Entering service" );
      // pages' details
      int currentPage,
            requestedPage,
            pageOffset;
      // string containing page type
      String reportType;
      // string containing class name
      String objectClassName;

      // pages to be shown
      Map pages = null;
      // vector of pages to be shown
      Vector modelsVector = new Vector();
      // report
      Report report;
      // properties of the view
      Properties properties = new Properties();
      // user's locale
      Locale locale;
      // converter
      SlmFormatter slmFormatter;
      // NumberFormat
      NumberFormat currentNumberFormat;

      UserSessionMemento memento = UserSessionMemento.getMemento( userSession );
      locale = userSession.getLocale();
      tracer.trace( "Getting values coming from the request" );
      reportType = getArgumentValues( getIndexOfArgumentName( REPORT_TYPE ) )[0];
      objectClassName = getArgumentValues( getIndexOfArgumentName( OBJECT_TYPE ) )[0];
      // Only RequestedPage is trimmed. CurrentPage and PageOffset must be bare integers, or
      // parseInt throws NumberFormatException.
      currentPage = Integer.parseInt( getArgumentValues( getIndexOfArgumentName( "CurrentPage" ) )[0] );

      requestedPage = Integer.parseInt( getArgumentValues( getIndexOfArgumentName( "RequestedPage" ) )[0].trim() );

      pageOffset = Integer.parseInt( getArgumentValues( getIndexOfArgumentName( "PageOffset" ) )[0] );

      // gets the report
      report = Report.getReport( reportType,
                                 userSession );
      // Removes any previous result in it.
      report.removeResult();
      tracer.trace( "Getting requested page from Report" );

      // In case the user has pressed the previous or next page button
      // we take the related pages.
      // New results of the previous/next page are stored inside the same report
      // so we need to nullify the result (upper in this action).
      if ( requestedPage == -1 )
      {
         if ( report.hasPreviousPage() )
            pages = report.getPreviousPage();
         else
            // falls back to the first page
            pages = report.getPage( 1 );
      }
      else if ( requestedPage == -2 )
      {
         if ( report.hasNextPage() )
            pages = report.getNextPage();
         else
            // falls back to the last page
            pages = report.getPage( report.getPagesNumber() );
      }
      else
      {
         // Any value other than the -1 and -2 sentinels is used as a page number as given.
         pages = report.getPage( requestedPage );
      }

      tracer.trace( "Requested page got" );

      tracer.trace( "Adding requested page to model object" );
      // Page entries go into the vector in the map's key iteration order. The properties object is
      // appended last.
      for ( Iterator iterator = pages.keySet().iterator(); iterator.hasNext(); )
      {
         Object key = iterator.next();
         Object model = pages.get( key );
         modelsVector.addElement( model );
      }
      modelsVector.trimToSize();
      tracer.trace( "Requested page added to model object" );

      // properties related to the Report
      properties.setProperty( REPORT_TYPE,
                              reportType );
      // class name related to the objects to be shown
      properties.setProperty( OBJECT_TYPE,
                              objectClassName );

      // calculates the current page given the offset
      switch ( requestedPage )
      {
         // The page number shown is the page actually returned, also when next on the last page or
         // previous on the first page falls back to that page.
         case -2 :
            // next page required
         case -1 :
            // previous page required
            requestedPage = report.getCurrentPageNumber();
            break;

         default :
            break;
      }

      // parameter for the ordering of the table (for recovering in the page)
      properties.setProperty( "OrderCriterion",
                              memento.getParameter( "OrderCriterion" ) == null ? UNDEFINED_PARAMETER : memento.getParameter( "OrderCriterion" ) );
      // parameter for the title of the table (for recovering in the page)
      properties.setProperty( "TableTitle",
                              memento.getParameter( "TableTitle" ) == null ? UNDEFINED_PARAMETER : memento.getParameter( "TableTitle" ) );
      // parameter for the threshold of the report (if any)
      properties.setProperty( "ThresholdType",
                              memento.getParameter( "ThresholdType" ) == null ? UNDEFINED_PARAMETER : memento.getParameter( "ThresholdType" ) );

      slmFormatter = new SlmFormatter( locale );
      currentNumberFormat = NumberFormat.getInstance( locale );

      // Page number of the given pageType
      properties.setProperty( "NumberOfPages",
                              String.valueOf( report.getPagesNumber() ) );
      properties.setProperty( "PageNumber",
                              String.valueOf( requestedPage ) );
      properties.setProperty( "BlockSize",
                              String.valueOf( report.getBlockSize() ) );
      // Block bounds and the previous/next block flags use the adjusted page number, so the switch
      // above must run first.
      properties.setProperty( "BlockLowerBound",
                              String.valueOf( report.getCurrentBlockLowerBound( requestedPage ) ) );
      properties.setProperty( "BlockUpperBound",
                              String.valueOf( report.getCurrentBlockUpperBound( requestedPage ) ) );

      properties.setProperty( "HasPreviousBlock",
                              String.valueOf( report.hasPreviousBlock( requestedPage ) ) );
      properties.setProperty( "HasNextBlock",
                              String.valueOf( report.hasNextBlock( requestedPage ) ) );

      // Counts are formatted with the user's locale, e.g. 12345 becomes "12,345" under Locale.US.
      properties.setProperty( "TotalNumberOfEntries",
                              currentNumberFormat.format( report.getTotalNumberOfEntries() ) );
      properties.setProperty( "CurrentPageNumberOfEntries",
                              currentNumberFormat.format( report.getCurrentPageNumberOfEntries() ) );

      // pageOffset is subtracted from both the current page and the total. For example, page 5 of
      // 10 with offset 1 shows 4 and 9.
      properties.setProperty( "TableFooterPageInfo",
                              slmFormatter.format( "tableFooterPageInfo", new Object[]
      {
         currentNumberFormat.format( report.getCurrentPageNumber() - pageOffset ),
         currentNumberFormat.format( report.getPagesNumber() - pageOffset )
      } ) );
      modelsVector.addElement( properties );

      this.modelObject = modelsVector;
      this.viewableRootName = "Report";
      // passes vector to view

      tracer.trace( "Service done" );
   }
}
