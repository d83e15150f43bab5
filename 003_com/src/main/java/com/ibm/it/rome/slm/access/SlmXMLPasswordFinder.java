package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 *
 * SlmXMLPasswordFinder is a class that parses the file psw.xml and retrieves the password associated to the specified user.
 *
 *  The psw.xml file (located in [SLM_USERS]) have the following structure:
 *   <users>
 *     <name-of-user-1>
 *       <userId><name-of-user/userId>
 *       <password>password-of-user</password>
 *     </name-of-user-1>
 *   <!-- els -->
 *     <name-of-user-n>
 *       <userId><name-of-user/userId>
 *       <password>password-of-user</password>
 *     </name-of-user-n>
 *   </users>
 *
 *
 * To work proprely this class needs 3 informations:
 * a) The xml parser to use (actually it is "org.apache.xerces.parsers.SAXParser")
 * b) The SLM_USERS location (for example "d:\Tivoli\SLM_NEW"
 * c) The userId for which we have to search password
 */

public class SlmXMLPasswordFinder extends DefaultHandler
{

  /**   
   * The userId for whom we search the password
   */
  private String userId = null;

  /**
   * The directory (relative to SLM_USERS) in which are placed users passwords.
   */
  private final static String usersPasswordDirectory = "users"; 

  /**
   * The file name in which are placed users passwords.
   */
  private final static String usersPasswordFileName = "psw.xml"; 
    
  /** 
   * Password found.
   */
  private String password = null;

  /**
   * Current parsed XML element
   */
  private String currentElementName = null;

  /**
   * The userId associated to the parsed XML element.
   */
  private String currentUserId = null;
  
  /** 
   * Xml Sax parser.
   */
  private XMLReader parser = null;

  /**
   * This variable is set when we have found the "user password".
   */
  private boolean passwordFound = false;  

  /**
   * Current value.
   */
  private String currentValue = null;
  
  /**
   *
   * Default constructor.
   */
  public SlmXMLPasswordFinder(){}
    

  /**
   * Fired whenever the XMLReader encounters some element data. The data,
   * stripped of newlines and tabs, is appended to the current value unless
   * the password has already been found or no element is open.
   */
  public void characters (char[] ch, int start, int length) throws SAXException
   {
      // Once a match is found, all later text is ignored. Text that arrives after an end tag and
      // before the next start tag is ignored too.
      if (passwordFound==true) return;
      else if (currentElementName==null) return;


      String value = new String (ch, start, length);
      StringBuffer newValue = new StringBuffer ();
      // Only newline and tab are delimiters, so spaces and carriage returns survive. For example,
      // "\n\tab c\n" becomes "ab c".
      StringTokenizer st = new StringTokenizer (value,"\n\t"); //Removes newline and tabs
      while (st.hasMoreTokens()) newValue.append (st.nextToken());
      value = newValue.toString ();      
      // SAX may deliver one text node over several calls, so the pieces are concatenated.
      // startElement does not reset the buffer, so indentation collected under an enclosing
      // element also ends up in the following userId value.
      if (currentValue!=null) currentValue= new StringBuffer (currentValue).append (value).toString();

    else currentValue = value;



   }
   

   public void endDocument () throws SAXException
   {}


   
   /**
    * endElement
    *
    *
    * Fired when the XML reader encounters the end of an element.
    *
    *
    */
   public void endElement (String namespaceURI, String localName,
                             String qualifiedName) throws SAXException
   {
   	  // After an end tag the name is already cleared, so the closing tags of container elements do
   	  // nothing.
   	  if (currentElementName==null) return;

   	    //Manage the "userId" element end tag.
      if (currentElementName.compareTo("userId")==0) currentUserId = currentValue;
      else if (currentElementName.compareTo("password")==0) {
      	// Both sides are trimmed because currentUserId can carry leading spaces from enclosing
      	// elements. A password element counts only if a userId element came before it.
      	if ((currentUserId!=null) && (currentUserId.trim().compareTo(userId.trim())==0)) {
      		// The password is stored untrimmed. The first matching user wins, because
      		// passwordFound makes later text be ignored.
      		password = currentValue;
      	    passwordFound = true;
      	}
      }

      // Reset after every end tag so that each leaf element collects only its own text.
      currentElementName = null;
      currentValue = null;

  }

   /**
    * findPassword
    * 
    * Returns the password associated to the specified userId.
    *
    */
   public String findPassword (String userId)
   {
   	         this.userId = userId;
	         // Clears the result of an earlier call, so a run with no match returns null.
	         if (password!=null) password = null;
	         try {
	             if (parser==null) {
	                 // The reader is created on the first call and reused by every later call.
	                 // External general and parameter entities are turned off before it is stored.
	                 XMLReader reader = XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
	                 // Do not resolve external entities
	                 reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
	                 reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	                 parser = reader;
	             }
	             // This instance is registered as the handler again on each call.
	             parser.setContentHandler(this);

	             //Search for psw.xml file in the configuration directory
                 String slmUsersLocation = SlmRoot.getInstance().getConfFileLocation();
				 // Adds a separator if one is missing. For example, "/opt/slm" gives
				 // "/opt/slm/users/psw.xml".
				 if (slmUsersLocation.endsWith(File.separator)==false) slmUsersLocation = new StringBuffer (slmUsersLocation).append (File.separator).toString();                    
				 StringBuffer resourceName = new StringBuffer(slmUsersLocation).append(SlmXMLPasswordFinder.usersPasswordDirectory).append(File.separator).
				         append(SlmXMLPasswordFinder.usersPasswordFileName);
				     
				 String resource = resourceName.toString();
				 File f = new File (resource);
				 // A missing file returns null, exactly like an unknown user.
				 if (f.exists()==false) return null;
				 currentElementName = null;
				 currentUserId = null;
                                 passwordFound = false;
	             // Parsing is synchronous, so the callbacks have set password before the return.
	             // SAX, IO and runtime failures also give null, so callers cannot tell a failure
	             // from no match.
	             parser.parse(f.toURL().toString());
	             return password;
	         }
	    catch (SAXException sax) {return null;}
	    catch (IOException io) { return null;} catch (java.lang.RuntimeException e) {return null;}

    }


   /**
    * startDocument
    * 
    * Fired at the start of the document.
    *
    */
   public void startDocument () throws SAXException {}


   /**
    * startElement
    * 
    *   Fired when the XML reader encounters an xml tag start.
    *
    */
   public void startElement (String namespaceURI, String localName,
                             String qualifiedName, Attributes atts) throws SAXException
   {
   	            // Every element sets the current name, including containers, and the name used is
   	            // the qualified name.
   	            this.currentElementName = qualifiedName;

   }

}
