/*
 * Renders a view as a DOM document. getOutput builds an empty document through JAXP and hands it
 * to the subclass's doDOM, which fills and returns it. "Dom" is the only output format accepted.
 * The protected helpers build localized header strings from the user session, or from userLocale
 * when there is no session, and from the host name resolved once when the class loads.
 */
package com.ibm.it.rome.common.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;

/**
 * XMLViewable
 *
 * Base class for viewables that render their model into a DOM document.
 */
public abstract class XmlViewable extends Viewable
{
   /**
    * Static and shared by all instances; it stays null if the local host lookup fails.
    */
   protected static String serverName = null;
   
   static {
      try { serverName = InetAddress.getLocalHost().getHostName(); }
      catch(UnknownHostException uhe) {}
   }

   public abstract Document doDOM(Document root) throws CmnException;
   
   protected final String getConnectedServerAttribute() throws CmnException
   {
       // A session's locale wins over userLocale; with neither set, the locale passed to the
       // bundle is null.
       Locale locale = userSession != null ? userSession.getLocale() : userLocale;
      // The server type label depends on whether the system runs as a runtime or an administration
      // server, and it is paired with the host name in the "connectedServer" pattern.
      String type = ((SlmSystem.getInstance().isRuntime()) ?
                          DisplayNamesBundle.getStringFromBundle(locale, "runtimeServer") :
                          DisplayNamesBundle.getStringFromBundle(locale, "administrationServer"));
      // Falls back to the bundle's "undefined" text when the static host lookup failed.
      String server = ((serverName != null) ? serverName : DisplayNamesBundle.getStringFromBundle(locale, "undefined"));

       Object[] parameters = new Object[]{type, server};
       return new SlmFormatter(locale).format("connectedServer", parameters);
   }
   
   protected final String getCurrentCustomerAttribute() throws CmnException
   {
      String customerName = "";
      // Only an administration server with a session yields a formatted customer; otherwise the
      // result is the empty string.
      if (!SlmSystem.getInstance().isRuntime() && userSession != null)
      {
         OperationContextsAliasList operationContextsAliasList =
            (OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList");
         OperationContext operationContext =
            (OperationContext) userSession.getAttribute("operationContext");
         // Reads the alias list and the current operation context from session attributes and maps
         // the context to its alias name.
         customerName = operationContextsAliasList.findOperationContextAliasName(operationContext);

         Object[] parameters = new Object[]{customerName};

          return new SlmFormatter(userSession.getLocale()).format("currentCustomer", parameters);
      }
     return customerName;
   }
   
   
  public Object getOutput(String format) throws CmnException 
  {
     // The match is case-sensitive; any other value, including null, throws error 9911 with the
     // format as its parameter.
     if ("Dom".equals(format))
     return this.getOutput();
  else
  {
    Object[] params = new Object[1];
    params[0] = format;
    throw new CmnException(9911, null, params);
  }
}

public   Object getOutput() throws CmnException
   {
   tracer.trace("Entering <getOutput>");
   DocumentBuilder       builder = null;
      DocumentBuilderFactory factory = null;
        Document          doc = null;
   try
   {
      // Factory, parser configuration and DOM failures all become CmnException 9930, and the
      // original exception is not attached.
      factory = DocumentBuilderFactory.newInstance();
      builder = factory.newDocumentBuilder();
      doc = builder.newDocument();
   }
   catch (FactoryConfigurationError e)
   {
    throw new CmnException(9930,null,null);
   }
   catch(ParserConfigurationException pce)
   {
    throw new CmnException(9930,null,null);
   }
   catch(DOMException dome)
   {
    throw new CmnException(9930,null,null);
   }
   tracer.trace("New empty DOM document created...leaving <getOutput> and invoking <doDOM>");
   // doDOM receives a new empty document for each call.
   return doDOM(doc);
 }

   public  String[] getSupportedOutputFormats() 
  {
    String[] formats = new String[1];
    formats[0] = "Dom";    
    return formats;
  }
   
    protected final String getUserReferenceAttribute()
   {
      String userRef = "";

      // Without a session the reference is the empty string.
      if (userSession != null)
         userRef = userSession.getUserRef();
      return userRef;
   }
  
}
