/*
 * Abstract base for objects that render a model for a user. It holds the model, the session, the
 * locale, the root tag name and the root-attribute flag, and subclasses supply the output and the
 * reaction to a new model. setModelObject stores the model before calling the subclass hook.
 */
package com.ibm.it.rome.common.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.Locale;
import java.util.StringTokenizer;

public abstract class Viewable
{
   protected Object modelObject = null;
   protected UserSession userSession = null;
   protected Locale userLocale = null;
   /**
    * Root tag name to use when rendering internal data to XML/HTML.
    */
   protected String rootName = null;
   
   /**
    * Should the viewable implementation write RVC root tag attributes with context info?
    * The default value for this feature is <code>true</code>.
    */
   protected boolean writeCommonRootAttributes = true; 
   
   protected static final String NOT_AVAILABLE = "-";
   protected TraceHandler.TraceFeeder tracer = null;
   
   public Viewable()
   {
      // getClass() returns the concrete subclass, so trace output is tagged with that subclass
      // rather than with Viewable.
      tracer = new TraceHandler.TraceFeeder(getClass());
   }
   
   public final static String getClassName()
   {
      // Uses Viewable.class, so every subclass gets "Viewable":
      // "com.ibm.it.rome.common.viewable.Viewable" is cut after its last dot.
      String fullName = Viewable.class.getName();
      return fullName.substring(fullName.lastIndexOf(".")+1,fullName.length());
   }
   
   public abstract Object getOutput(String format) throws CmnException;
   
   public abstract Object getOutput() throws CmnException;
   
   public final static String getPackageName()
   {
      String fullName = Viewable.class.getName();
      String className = fullName.substring(0,fullName.lastIndexOf("."));
      StringTokenizer tokenizer = new StringTokenizer(className,".");
      StringBuffer sb = new StringBuffer(100);
      while(tokenizer.hasMoreTokens())
         sb.append(tokenizer.nextToken()).append(".");
      String packageName = sb.toString();
      packageName = packageName.substring(0,packageName.length()-1);
      return packageName;
   }
 
   public abstract String[] getSupportedOutputFormats();
   
   public void setModelObject( Object modelObject ) throws CmnException
   {
     // Assigned first so that handleSetModelObject already sees the new model.
     this.modelObject = modelObject;
     handleSetModelObject();
   }
   
   protected abstract void handleSetModelObject() throws CmnException;
   
   public void setRootName(String value)
   {
       rootName = value;
   }
   
   public void setUserLocale(Locale locale)
   {
      userLocale = locale;
   }
   
   public void setUserSession(UserSession session)
   {
      userSession = session;
   }

    public void setWriteCommonRootAttributes(boolean value) {
        this.writeCommonRootAttributes = value;
    }
   
}
