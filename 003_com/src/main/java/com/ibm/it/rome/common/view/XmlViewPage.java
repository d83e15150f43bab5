package com.ibm.it.rome.common.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.admin.utils.FileContainer;
import com.ibm.it.rome.common.viewable.Viewable;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.util.export.SerializedObject;
import com.ibm.it.rome.slm.util.export.WebDocSerializer;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;

/**
 * 
 * <em>XmlViewPage</em> is the class responsible of generating the XML
 * output.<br>
 * It has the ability to generate a view only in HTML format from a given
 * XML document. In few words, it works as an <em>Adapter</em> for a normal
 * ViewPage object.
 *
 */
public class XmlViewPage extends ViewPage {

	private XmlViewable viewable = null;

	// SLM base path
	private static final String SLM_BASE_PATH =
		SlmRoot.getInstance().getBasePath();


	/**
	 * Generates the output for this page in the requested format.
	 *
	 * @param outputFormat		the output format; it has to be one
	 *							of <code>"Xml"</code> or <code>"Html"</code>
	 *							values
	 *
	 * @exception CmnException	it is thrown if an error occurs
	 */
	public void generateOutput(String outputFormat) throws CmnException, SlmException {
		tracer.trace("Entering <generateOutput>");

		// These checks run before setViewable, so no reflection happens for a missing stream or a
		// bad format.
		if (outputStream == null) {
			Object[] params = {"OutputStream"};
			throw new CmnException(9912, null, params);
		}
		
		// The comparison is case-sensitive: "xml" is rejected with 9911. A null format throws
		// NullPointerException.
		if (!outputFormat.equals("Xml") && !outputFormat.equals("Html")) {
			Object[] params = {outputFormat};
			throw new CmnException(9911, null, params);
		}

		setViewable();
		
		Document xmlDocument = (Document)viewable.getOutput();

		// A context is required only for HTML output.
		if (outputFormat.equals("Html")) {
			if (context == null) {
				Object[] params = {"Context"};
				throw new CmnException(9912, null, params);
			}
			
			toHtml(xmlDocument);
		}
		else {
			// toXml re-enters generateOutput with "Html", so the stream is flushed there first
			// and then again below.
			toXml(xmlDocument);
		}

		// The stream is flushed, not closed: the servlet closes it when its request is done, so
		// the page is not complete for the browser before the servlet's own last steps.
		try {
			outputStream.flush();
		}
		catch (IOException e) {
			throw new CmnException(1501, null, null);
		}
	}


	public String[] getSupportedOutputFormats() {

		String[] formats = {"Xml", "Html"};
		return formats;
	}


	/**
	 * <code>setViewable</code>: tries to instantiate the requested
	 * XmlViewable implementation using reflection and sets it.
	 */
	protected void setViewable() throws CmnException {
		tracer.trace("Entering <setViewable>");

		// string used to find out the correct package
		String commonStr = "common";
		String adminStr = "admin";

		// the name of the package where the object basic XmlViewable should reside
		String packName = null;
		// the full name of the class to instantiate
		String realClassName = null;



		// Every "common" segment of the package is replaced by "slm.admin", so "a.common.b"
		// becomes "a.slm.admin.b".
		StringTokenizer tokenizer = new StringTokenizer(Viewable.getPackageName(), ".");
		StringBuffer s = new StringBuffer(100);
		String temp = null;

		// searches for the right package
		while (tokenizer.hasMoreTokens()) {
			temp = tokenizer.nextToken();
			if (temp.equals(commonStr)) {
				s.append("slm").append(".").append(adminStr).append(".");
			}
			else {
				s.append(temp).append(".");
			}
		}

		// An empty package name would leave no trailing dot, and substring(0, -1) would throw.
		temp = s.toString();
		// removes the trailing dot
		packName = temp.substring(0, temp.length() - 1);

		// now calculates the name of the view class
		String modelFullyQualifiedClassName = modelObject.getClass().getName();
		// lastIndexOf gives -1 for a class in the default package, so the whole name is kept.
		String modelSimpleClassName = modelFullyQualifiedClassName.substring(modelFullyQualifiedClassName.lastIndexOf(".") + 1, modelFullyQualifiedClassName.length());

		s = new StringBuffer(100);
		// The class name is built as package + "Xml" + model simple name +
		// Viewable.getClassName(). For a model Foo this is "<pkg>.XmlFoo<suffix>".
		s.append(packName).append(".").
			append("Xml").append(modelSimpleClassName).append(Viewable.getClassName());
		realClassName = s.toString();

		Class viewableClass = null;

		try {
			tracer.trace("Attempting to instanciate class {0}", realClassName);
			viewableClass = Class.forName(realClassName);
			viewable = (XmlViewable)viewableClass.newInstance();
			tracer.trace("Instanciation done");
		}
		catch (ClassNotFoundException e) {
			Object[] params = {realClassName};
			throw new CmnException(9890, null, params);
		}
		catch (IllegalAccessException e) {
			Object[] params = {realClassName};
			throw new CmnException(9890, null, params);
		}

		catch (InstantiationException e) {
			Object[] params = {realClassName};
			throw new CmnException(9890, null, params);
		}

		// sets the user session
		if (userSession != null) {
			// A session takes precedence. The plain locale is used only when there is no session.
			viewable.setUserSession(userSession);
		}
		else {
			viewable.setUserLocale(userLocale);
		}
		
		// sets the model object
		viewable.setModelObject(modelObject);

		// sets the viewable's root element name; without one the viewable keeps its own
		if (viewableRootName != null)
			viewable.setRootName(viewableRootName);

		tracer.trace("Viewable set...leaving <setViewable>");
	}


	/**
	 * Produces the HTML output.
	 *
	 * @param xmlDocument		the XML document to transform
	 *
	 * @exception CmnException	it is thrown if an error occurs
	 */
	private final void toHtml(Document xmlDocument) throws CmnException {
		tracer.trace("Entering <toHtml>");

		// tries to get the proper XslView subclass instance
		XslView view = XslView.getView(context, 
						userSession != null ? userSession.getLocale() : userLocale);
		

		// gets the template from the XSL stylesheet
		Transformer transformer = view.getTransformer();


		// prepares the target of the transformation
		DOMResult domResult = new DOMResult();

		// first applies the XSL transformation to the XML document
		try {
			transformer.transform(new DOMSource(xmlDocument), domResult);
		}
		catch (TransformerException e) {

			// The cause goes only to the debug trace. The user error carries only the stylesheet
			// location.
			tracer.debug("Cause of the TransformerException: {0}", e.getCause());

			Object[] args = {view.getTemplateLocation()};
			throw new CmnException(9941, null, args);
		}

		tracer.trace("XSL transformation done");

		// now serializes the output
		HtmlSerializer.serializeHTML(domResult.getNode(), outputStream, context);
		tracer.trace("HTML serialized...leaving <toHtml>");
	}


	/**
	 * Generates the XML output.
	 *
	 * @param xmlDocument		the viewable XML output
	 *
	 * @exception CmnException	it is thrown if an error occurs
	 */
	private final void toXml(Document xmlDocument) throws CmnException {
		tracer.trace("Entering the <toXML>");

		//the name displayed to the user in case of a file download
		String fileDisplayName = "FileDisplayName";
		//the relative URL path for the file
		String filePhysicalRelativeName = "RelativeURLPath";
		//the size of the file to be downloaded
		String fileLength = "FileSize";

		// building the model properties object
		Properties properties = new Properties();
		
		// Here userSession must be non-null, unlike in setViewable, which accepts a bare locale.
		Locale locale = userSession.getLocale();
		NumberFormat numFormat = NumberFormat.getInstance(locale);
		
		//
		// generates the serialized object, a FileContainer object
		// that takes care of the calculations for the file size and so on
		//
		WebDocSerializer serializer = new WebDocSerializer(userSession);
		SerializedObject serialObj = serializer.serialize(xmlDocument);
		
		FileContainer fileContainer =
			FileContainer.getFileContainer(userSession, "XMLExport");
		
		fileContainer.setSerializedObject(serialObj);
	
		//
		// gets the relative URL path for the page, the filename and the file size
		//
		properties.setProperty(filePhysicalRelativeName,
			fileContainer.getRelativeURLPath());
		
		properties.setProperty(fileDisplayName,
			fileContainer.getFileDisplayName());

		Number length = fileContainer.getLength(fileContainer.getFileSizeDimension());
		String formattedLength = null;
		String measure = null;
		// At most two fraction digits with locale grouping, so 1.2345 gives "1.23" in the US
		// locale.
		numFormat.setMaximumFractionDigits(2);
		SlmFormatter formatter = null;
		// Dimension 0 is whole bytes, 1 is Kbytes and 2 is Mbytes as decimals. Any other value is
		// shown as whole bytes.
		switch (fileContainer.getFileSizeDimension()) {
		
			case 0:
			
				formattedLength = numFormat.format(length.longValue());
				measure = DisplayNamesBundle.getStringFromBundle(locale, "bytes");
				break;
				
			case 1:
			
				formattedLength = numFormat.format(length.doubleValue());
				measure = DisplayNamesBundle.getStringFromBundle(locale, "Kbytes");
				break;
				
			case 2:
			
				formattedLength = numFormat.format(length.doubleValue());
				measure = DisplayNamesBundle.getStringFromBundle(locale, "Mbytes");
				break;
				
			default:
			
				formattedLength = numFormat.format(length.longValue());
                measure = DisplayNamesBundle.getStringFromBundle(locale, "bytes");
                break;
		}
		
		formatter = new SlmFormatter(locale);
		properties.setProperty(fileLength, formatter.format("fileLength", new Object[] {formattedLength, measure}));
		
		// sets the model object
		modelObject = properties;
		
		// fake root element name because Properties objects
		// does not have it
		viewableRootName = "PageInformation";
		
		// This renders the page information as HTML. Reflection now looks for an "Xml" +
		// "Properties" viewable class, because the model is a Properties object.
		this.generateOutput("Html");
		
		tracer.trace("Leaving <toXML>");
	}
}
