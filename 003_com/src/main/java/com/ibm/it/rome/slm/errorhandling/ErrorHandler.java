/*
 * Renders an SlmException or CmnException as an HTML error page on a servlet output stream. Each
 * constructor normalises the cause to an SlmException and picks a locale. It then formats the
 * messages, builds a DOM document of the error (getOutput) and passes it to shootOut, which picks
 * an XSL template from the error category and the application prefix, transforms the document and
 * serialises the result as HTML. The instance fields set by the constructor are the state these
 * private methods share, so getOutput must run before shootOut. If any step throws an Exception,
 * printWarning writes a hand-built page to the same stream instead.
 */
package com.ibm.it.rome.slm.errorhandling;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.view.HtmlSerializer;
import com.ibm.it.rome.common.view.XslView;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ErrorHandler implements ErrorTemplateNames
{
	private TraceHandler.TraceFeeder tracer = null; 
	private String applicationPrefix = null;
	private SlmException modelObject = null;
	private ServletOutputStream outputStream = null;
	private UserSession userSession = null;
	private Locale userLocale = null;
	private Document domDocument = null;

	/**
	 * Read once, when the class loads. printWarning hides details only when the value is exactly
	 * "true". getOutput copies the raw value into the HideInternalMessage element for the template
	 * to use.
	 */
	private static final String HIDE_INT_ERR_MSG =
		SlmSystem.getInstance().getProperty("hideInternalErrorMessage");

	/**
	 * Resolved once, when the class loads. It stays null if the lookup fails, and
	 * getConnectedServerAttribute then shows the localised "undefined" text instead.
	 */
	protected static String serverName = null;

	static
	{
		try
		{
			serverName = InetAddress.getLocalHost().getHostName();
		}
		catch (UnknownHostException e)
		{
		}
	}

	/**
	 * Delegates with a null prefix, which makes getStylesheetName choose the plain template names.
	 */
	public ErrorHandler(Exception cause, ServletOutputStream writer, UserSession userSession)
		throws Throwable
	{
		this(cause, writer, userSession, null);
	}

	public ErrorHandler(Exception cause, ServletOutputStream writer, UserSession userSession, String prefix)
		throws Throwable
	{
		this.tracer = new TraceHandler.TraceFeeder(this.getClass());

		try
		{
			// A cause of any other type goes to the catch below through this exception, with
			// modelObject still null, so the fallback page shows only the cause.
			if (!((cause instanceof SlmException) || (cause instanceof CmnException)))
			{
				tracer.debug("Exception is neither instance of CmnException nor of SlmException");
				throw new ClassCastException();
			}

			// A CmnException is wrapped so that the rest of the handler works on one type.
			if (cause instanceof CmnException)
				modelObject = new SlmException((CmnException)cause);
			else
				modelObject = (SlmException)cause;

			this.outputStream = writer;
			this.userSession = userSession;
			this.applicationPrefix = prefix;
			// Without a session, the US locale is used and the user reference and current customer
			// attributes come out as empty strings.
			if (userSession != null)
				this.userLocale = userSession.getLocale();
			else
				this.userLocale = Locale.US;

			// Messages must be formatted before getOutput reads them, and the document must exist
			// before shootOut transforms it.
			modelObject.formatMessages(userLocale);
			domDocument = getOutput();
			shootOut();
		}
		catch(Exception e)
		{
			// Fallback path. Closing the PrintWriter also closes the servlet stream, so nothing
			// more can be written to this response afterwards.
			PrintWriter pw = new PrintWriter(writer);

			printWarning(e, pw);

			pw.flush();
			pw.close();
		}

	}

	public ErrorHandler(Exception cause, ServletOutputStream writer, Locale sessionLocale)
		throws Throwable
	{
		this(cause, writer, sessionLocale, null);
	}

	/**
	 * Locale-based variant. userSession is never set here, so the session-dependent attributes are
	 * empty and the locale passed in is used throughout.
	 */
	public ErrorHandler(Exception cause, ServletOutputStream writer, Locale sessionLocale, String prefix)
		throws Throwable
	{
		this.tracer = new TraceHandler.TraceFeeder(this.getClass());

		try
		{
            if (!((cause instanceof SlmException) || (cause instanceof CmnException)))
            {
                tracer.debug("Exception is neither instance of CmnException nor of SlmException");
                throw new ClassCastException();
            }

			if (cause instanceof CmnException)
				modelObject = new SlmException((CmnException)cause);
			else
				modelObject = (SlmException)cause;

			this.outputStream = writer;
			this.applicationPrefix = prefix;

			// A null locale falls back to Locale.US.
			if (sessionLocale != null)
			{
				this.userLocale = sessionLocale;
			}
			else
			{
				this.userLocale = Locale.US;
			}

			modelObject.formatMessages(userLocale);
			domDocument = getOutput();
			shootOut();
		}
		catch(Exception e)
		{
			PrintWriter pw = new PrintWriter(writer);

			printWarning(e, pw);

			pw.flush();
			pw.close();
		}

	}
	
	/**
	 * Builds the localised "connectedServer" text from two parts: the server type, chosen by
	 * whether the system runs in runtime mode, and the local host name. The session's locale takes
	 * precedence over userLocale.
	 */
	private final String getConnectedServerAttribute() throws CmnException
	{
		String ret = "";
		Locale locale = userLocale;
		
		if (userSession != null)
			locale = userSession.getLocale();		
		
		SlmSystem system = SlmSystem.getInstance();
	
		String type = (system.isRuntime())
			? DisplayNamesBundle.getStringFromBundle(locale, "runtimeServer")
			: DisplayNamesBundle.getStringFromBundle(locale, "administrationServer");
			
		String server = (serverName != null)
			? serverName
			: DisplayNamesBundle.getStringFromBundle(locale, "undefined");

		SlmFormatter formatter = new SlmFormatter(locale);
		ret = formatter.format("connectedServer", new Object[]{type, server});
		
		return ret;
	}
	
	/**
	 * Returns an empty string in runtime mode or when there is no session. Otherwise it looks up
	 * the alias name of the session's current operation context in the session's alias list. Both
	 * attributes are read as they are, and any exception here ends in the constructor's fallback
	 * page.
	 */
	private final String getCurrentCustomerAttribute() throws CmnException
	{
		String ret = "";

		SlmSystem system = SlmSystem.getInstance();
		
		if (system.isRuntime())
			return ret;
		
		if (userSession != null)
		{	
			String name = null;
	
			// Retrieve the current Customer
			OperationContextsAliasList aliasList = (OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList");
			OperationContext currentContext = (OperationContext) userSession.getAttribute("operationContext");
			name = aliasList.findOperationContextAliasName(currentContext);
			String fmtStr = "currentCustomer";
			SlmFormatter formatter = new SlmFormatter(userSession.getLocale());
			ret = formatter.format(fmtStr, new Object[]{name});
		}
		
		return ret;
	}

	/**
	 * Produces an ErrorMessage root with the UserReference, ConnectedServer and CurrentCustomer
	 * attributes and the child elements HideInternalMessage, External, Internal, Code and
	 * Category, in that order, which is the input the XSL templates read. It also stores the
	 * document in domDocument, which the constructor assigns again.
	 */
	private Document getOutput() throws Throwable
	{
		tracer.trace("Entering <getOutput>");

		domDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();

		String externalMessage = modelObject.getExternalMessage();
		String internalMessage = modelObject.getInternalMessage();
		int errorCode = modelObject.getErrorCode();
		int errorCategory = modelObject.getErrorCategory();

		tracer.trace("ErrorHandler received this internal message for exception: {0}", internalMessage);

        Element rootElement = domDocument.createElement("ErrorMessage");

		rootElement.setAttribute("UserReference", getUserReferenceAttribute());
		rootElement.setAttribute("ConnectedServer", getConnectedServerAttribute());
		rootElement.setAttribute("CurrentCustomer", getCurrentCustomerAttribute());
		
        Element childElement;

		// Whether the view hides the internal message
		childElement = domDocument.createElement("HideInternalMessage");
		childElement.appendChild(domDocument.createTextNode(HIDE_INT_ERR_MSG));
		rootElement.appendChild(childElement);
		
        childElement = domDocument.createElement("External");
        childElement.appendChild(domDocument.createTextNode(externalMessage));
        rootElement.appendChild(childElement);

        childElement = domDocument.createElement("Internal");
        childElement.appendChild(domDocument.createTextNode(internalMessage));
        rootElement.appendChild(childElement);

        childElement = domDocument.createElement("Code");
        childElement.appendChild(domDocument.createTextNode(Integer.toString(errorCode)));
        rootElement.appendChild(childElement);

        childElement = domDocument.createElement("Category");
        childElement.appendChild(domDocument.createTextNode(new Integer(errorCategory).toString()));
        rootElement.appendChild(childElement);

        domDocument.appendChild(rootElement);

        tracer.trace("DOM done... leaving <getOutput>");

        return domDocument;
	}

	/**
	 * Maps a category to a template key, and any non-null prefix selects the "Rt" variant. For
	 * categories 2 and 4 only the prefix "Rt" gives the Rt variant, and any other prefix gives the
	 * "Ag" one. Example: category 2 with prefix "Ag" gives "AgTechnicalError". An unknown category
	 * such as 9 gives "UnexpectedError", or "RtUnexpectedError" with any prefix.
	 */
	private final static String getStylesheetName(int category, String prefix)
	{
		String stylesheetName = null;

		switch (category)
		{
			case 5:
				stylesheetName = "AccessDenied";
				if (prefix != null)
				{
					stylesheetName = "RtAccessDenied";
				}
				break;
			case 3:
				stylesheetName = "BusinessError";
				if (prefix != null)
				{
					stylesheetName = "RtBusinessError";
				}
				break;
			case 2:
				stylesheetName = "TechnicalError";
				if (prefix != null)
				{
					stylesheetName = (prefix.equals("Rt"))?"RtTechnicalError":"AgTechnicalError";
				}
				break;
			case 1:
				stylesheetName = "InputError";
				if (prefix != null)
				{
					stylesheetName = "RtInputError";
				}
				break;
			case 4:
				stylesheetName = "UnexpectedError";
				if (prefix != null)
				{
					stylesheetName = (prefix.equals("Rt"))?"RtUnexpectedError":"AgUnexpectedError";
				}
				break;
			default:
				stylesheetName = "UnexpectedError";
				if (prefix != null)
				{
					stylesheetName = "RtUnexpectedError";
				}
		}

		return stylesheetName;
	}

	/**
	 * Empty string when there is no session.
	 */
	private final String getUserReferenceAttribute()
	{
		String ret = "";
		
		if (userSession != null)
			ret = userSession.getUserRef();
		
		return ret;
	}

	/**
	 * Minimal hand-written page, used when normal rendering fails. It shows the model's messages
	 * and error codes and the cause's stack trace, escaped, leaving out the internal message and
	 * the stack trace when hideInternalErrorMessage is true.
	 */
	private final void printWarning(Exception cause, PrintWriter pw)
	{
		tracer.trace("Entering <printWarning>");
		// The internal message and the cause stay hidden as on the error pages.
		boolean hidden = "true".equals(HIDE_INT_ERR_MSG);
		pw.println("<html>");
			pw.println("<head>");
				pw.println("<title>");
					pw.println("Tivoli License Manager - Administration Server - Unhandled error");
				pw.println("</title>");
			pw.println("</head>");
			pw.println("<body>");
			pw.println("<align=\"left\">");
				pw.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+2\">");
					pw.println("<b>");
						pw.println("Error Handler was not able to display an internal error.");
					pw.println("</b>");
				pw.println("</font>");
				pw.println("<br/><br/>");
				// Without a model (a cause of another type) only the cause is printed.
				if (modelObject != null)
				{
				pw.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+1\">");
					pw.println("<b>");
						pw.println("External message: " + escape(modelObject.getExternalMessage()));
					pw.println("</b>");
					pw.println("<br/></br>");
					if (!hidden)
					{
					pw.println("<b>");
						pw.println("Internal message : " + escape(modelObject.getInternalMessage()));
					pw.println("</b>");
					pw.println("<br/></br>");
					}
					pw.println("Code            : " + modelObject.getErrorCode());
					pw.println("<br/>");
					pw.println("Category        : " + modelObject.getErrorCategory());
				pw.println("</font>");
				}
				pw.println("<br/>");
				pw.println("<br/>");
				pw.println("<br/>");
				if (!hidden)
				{
				pw.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+1\">");
					pw.println("<b>");
						pw.println("The cause is printed below:");
					pw.println("</b>");
					pw.println("<br/><br/>");
					// The stack trace is collected into a string so that it can be escaped before
					// it is written into the HTML.
					StringWriter trace = new StringWriter();
					cause.printStackTrace(new PrintWriter(trace));
					pw.println(escape(trace.toString()));
				pw.println("</font>");
				}
				pw.println("<br/>");
				pw.println("<br/>");
				pw.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+1\">");
					pw.println("<b>");
						pw.println("Please contact Tivoli License Manager Support.");
					pw.println("</b>");
				pw.println("</font>");
			pw.println("</align>");
			pw.println("</body>");
		pw.println("</html>");
		tracer.trace("Leaving <printWarning>");
	}
	/**
	 * The text with the characters that HTML reads as markup written as entities.
	 */
	private final static String escape(String text)
	{
		// String.valueOf turns a null text into "null". The ampersand is replaced first so that
		// the entities added by the later replacements are not escaped again, for example "a<b&c"
		// becomes "a&lt;b&amp;c".
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
			.replace("\"", "&quot;");
	}

	/**
	 * Chooses the template key, transforms domDocument into a DOM result with that template's
	 * transformer, and serialises the result node to outputStream. The locale is chosen the same
	 * way as in getConnectedServerAttribute.
	 */
	private void shootOut() throws Throwable
    {
		tracer.trace("Entering <shootOut>");

		String errorTemplateKey = getStylesheetName(modelObject.getErrorCategory(), applicationPrefix);

		tracer.debug("Error template key: {0}", errorTemplateKey);

		// Get an XslView for the errorTemplateKey
		XslView xslView = XslView.getView(errorTemplateKey,
			((userSession != null)?userSession.getLocale():userLocale));

		Transformer transformer = xslView.getTransformer();

		// Apply the transformer to create the Result
		DOMResult result = new DOMResult();
		transformer.transform(new DOMSource(domDocument), result);

		tracer.trace("XSL transformation done");

		HtmlSerializer.serializeHTML(result.getNode(), outputStream, errorTemplateKey);

		tracer.trace("HTML serialized...leaving <shootOut>");

    }


}
