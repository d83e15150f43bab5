package com.ibm.it.rome.common.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.language.WebResourcesLocator;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Provides the functionality to build up and retrieve a view. It represents
 * an XSL stylesheet seen as a template. From this class it's possible to
 * obtain a {@link javax.xml.transform.Transformer Transformer} to transform
 * an XML document into everything, created from a <code>Templates</code> object.<br>
 * A <code>Properties</code> object is handled by this class too: an instance is used
 * to set the XSL output properties. These are maintained by this class and the
 * calling method is able to get a reference to modify them. A default
 * instance is available but a new instance could be set if the default one
 * is not suitable.<br>
 *
 */
public class XslView {

	private Templates template = null;
	private String stylesheetPath = null;
	private Properties outputProperties = null;
	private Locale locale = null;
	private TraceHandler.TraceFeeder tracer = null;

	private static final String URL_SEPARATOR = "/";
	private static final String FILE_PROTOCOL_PREFIX = "file:///";
	// the path of the base directory where the stylesheets, the dictionaries
	// and the online info files are located;
	// notice that the trailing separator is included
	private static final String BASE_SYSTEM_ID = new StringBuffer(
												String.valueOf(SlmRoot.getInstance().getBasePath()))
										.append(
												SlmSystem.getInstance().getProperty("xslBasePath"))
										.append(File.separator).toString();
	/**
	 * Per-locale folders live under BASE_SYSTEM_ID, for example <base>dict/it_IT and
	 * <base>info/it_IT. BASE_SYSTEM_ID is computed once at class load and already ends with a
	 * separator.
	 */
	private static final String DICTIONARIES_ROOT_DIR = "dict";
	private static final String INFORMATION_ROOT_DIR = "info";


	/**
	 * The locale must be set before createTemplate, because the URI resolver reads this.locale
	 * while includes are resolved during compilation.
	 */
	private XslView(String path, Locale locale) throws CmnException {

		//set up tracer handler
		tracer = new TraceHandler.TraceFeeder(getClass());

		stylesheetPath =
				WebResourcesLocator.getInstance().getStylesheetPath(path);
				
		// checks if the locale language package is available 
		// and correct; if not, sets the US locale instead
		if (checkLanguagePack(locale)) {
			this.locale = locale;
		}
		else {
			// Locale.US is used without checking that its own language pack exists.
			this.locale = Locale.US;
			tracer.debug("Default locale set instead of {0} locale as {1} language pack is missing or corrupted.",
					new Object[] {locale.toString(), locale.toString()});			
		}
		createTemplate(parseStylesheet());

		// These properties are copied into every Transformer that getTransformer returns.
		setDefaultOutputProperties();
	}
	
	/**
	 * Checks if <code>locale</code> language package is available, that's to say
	 * if both the language-related directories are in place.
	 */
	private final boolean checkLanguagePack(Locale locale) {
		boolean found = false;
		File dictionaries = new File(new StringBuffer(BASE_SYSTEM_ID).append(
				DICTIONARIES_ROOT_DIR).append(File.separator).append(locale.toString()).toString());
		File information = new File(new StringBuffer(BASE_SYSTEM_ID).append(
				INFORMATION_ROOT_DIR).append(File.separator).append(locale.toString()).toString());
		// Both directories must exist. One alone does not count as an installed language pack.
		if (dictionaries.exists() && information.exists()) found = true;
		return found;
	}

	private void createTemplate(Document document) throws CmnException {
		tracer.trace("Entering <createTemplate>");

		Templates t = null;

		TransformerFactory tFactory = TransformerFactory.newInstance();
		// Every xsl:include or xsl:import href in the stylesheet goes through this resolver.
		tFactory.setURIResolver(new XslView.TemplateURIResolver());
		DOMSource streamSource = new DOMSource(document);

		try {
			t = tFactory.newTemplates(streamSource);
		}
		catch (TransformerConfigurationException e) {
			tracer.debug("Cause of the TransformerConfigurationException: {0}",	e.getCause());

			Object args[] = {stylesheetPath};
			throw new CmnException(9940, null, args);
		}
		tracer.trace("Leaving <createTemplate>");
		this.template = t;
	}


	/**
	 * <code>getOutputProperties</code> : returns the output properties of the stylesheet.
	 */
	public Properties getOutputProperties() {
		return this.outputProperties;
	}


	public String getTemplateLocation() {
		return this.stylesheetPath;
	}

	/**
	 * <code>getTransformer</code> : returns an instance of Transformer
	 * to start the transformation process.
	 * Notice that an invocation of this method <b>places</b> the output properties
	 * of this {@link XslView XslView} instance into
	 * the Transformer ensuring that they are used.
	 */
	public Transformer getTransformer() throws CmnException {
		tracer.trace("Entering <getTransformer>");

		Transformer t = null;

		try {
			// A new Transformer is created on each call. A Transformer is not meant for concurrent
			// use, while the compiled Templates can be shared.
			t = template.newTransformer();
		}
		catch (TransformerConfigurationException e) {
			tracer.debug("Cause of the TransformerConfigurationException: {0}",	e.getCause());

			Object args[] = {stylesheetPath};
			throw new CmnException(9940, null, args);
		}

		// The caller's reference is used as is. Changes made through getOutputProperties or
		// setOutputProperties affect the next Transformer.
		t.setOutputProperties(this.outputProperties);
		tracer.trace("Leaving <getTransformer>");
		return t;
	}


	/**
	 * Gets a new <code>XslView</code> object.
	 */
	public static final XslView getView(String path, Locale locale) throws CmnException {

		return new XslView(path, locale);
	}


	/**
	 * <code>getXslSource</code> produces the <em>InputSource</em> object for
	 * the actual XSL stylesheet this object is based on.
	 */
	private final InputSource getXslSource() throws CmnException {
		tracer.trace("Entering <xslSource>");

		FileInputStream inputStream = null;
		InputSource is = null;

		try {
			inputStream = new FileInputStream(this.stylesheetPath);
		}
		catch (FileNotFoundException e) {
			Object[] params = {this.stylesheetPath};
			// The path is passed both as message parameters and as arguments.
			throw new CmnException(1500, params, params);
		}

		is = new InputSource(inputStream);

		tracer.trace("Leaving <xslSource>");
		return is;
	}


	/**
	 * <code>parseStylesheet</code> returns a document rappresentation of the XSL.
	 *
	 * @return Document the XSL stylesheet
	 *
	 * @exception CmnException	it is thrown if an error occurs
	 */
	private final Document parseStylesheet() throws CmnException {
		tracer.trace("Entering <parseXSL>");

		DocumentBuilder domBuilder = null;
		Document document = null;
		InputSource is = null;

		// gets the InputSource
		is = getXslSource();

		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// A namespace-aware DOM is needed so the xsl: elements are recognised when the
			// document is compiled as a stylesheet.
			dbFactory.setNamespaceAware(true);

			domBuilder = dbFactory.newDocumentBuilder();
		}
		catch (ParserConfigurationException e) {
			throw new SlmException(9932, null, null);
		}

		try {
			document = domBuilder.parse(is);
		}
		catch (SAXException e) {
			Object[] xslPath = {this.stylesheetPath};
			throw new SlmException(9932, null, xslPath);
		}
		catch (IOException e) {
			throw new CmnException(1501, null, null);
		}
		catch (IllegalArgumentException e) {
			Object[] xslPath = {this.stylesheetPath};
			throw new SlmException(9932, null, xslPath);
		}

		tracer.trace("Leaving <parseXSL>");

		return document;
	}


	/**
	 * Sets the defaults output properties for all the tranformations using this
	 * <code>XslView</code> object instance.
	 */
	private final void setDefaultOutputProperties() {
		outputProperties = new Properties();

		// sets the default output methods
		outputProperties.setProperty(OutputKeys.METHOD, "HTML");
		outputProperties.setProperty(OutputKeys.INDENT, "yes");
		outputProperties.setProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		outputProperties.setProperty(OutputKeys.VERSION, "4.0");
	}


	/**
	 * <code>setOutputProperties</code> sets the output properties for this
	 * <code>XslView</code> instance substituting them to the default set.
	 * Next tranformation will use these new properties to serialize the output.
	 */
	
	public void setOutputProperties(Properties properties) {
		this.outputProperties = properties;
	}


	/**
	 * An inner class implementing the interface {@link javax.xml.transform.URIResolver
	 * URIResolver} in order to handle the <b>xsl:include</b> instruction from stylesheets.
	 */
	class TemplateURIResolver implements URIResolver {

		// constants identifying a Dictionary entity or a Info entity
		private static final String DICTIONARY = "Dictionary";
		/**
		 * An href containing "Dictionary" or "Info" anywhere (case-sensitive) is looked up in the
		 * locale's dict or info folder. Otherwise it is taken relative to BASE_SYSTEM_ID.
		 */
		private static final String INFO = "Info";

		private final String getTemplateLocation(Locale locale, String href) {

			String path = null;
			StringBuffer buffer = new StringBuffer(100);

			// The dictionary test comes first, so an href containing both words resolves to the
			// dict folder.
			if (isDictionary(href)) {
				buffer.append(BASE_SYSTEM_ID);
				buffer.append(DICTIONARIES_ROOT_DIR);
				buffer.append(File.separator);
				buffer.append(locale.toString());
				buffer.append(File.separator);
				buffer.append(href);

				path = buffer.toString();
			}
			else if (isInfo(href)) {
				buffer.append(BASE_SYSTEM_ID);
				buffer.append(INFORMATION_ROOT_DIR);
				buffer.append(File.separator);
				buffer.append(locale.toString());
				buffer.append(File.separator);
				buffer.append(href);

				path = buffer.toString();
			}
			else {
				buffer.append(BASE_SYSTEM_ID);
				buffer.append(href);

				path = buffer.toString();
			}
			return new StringBuffer(FILE_PROTOCOL_PREFIX).append(path.replace(File.separator.charAt(0), URL_SEPARATOR.charAt(0))).toString();
		}

		private boolean isDictionary(String href) {
			return href.indexOf(DICTIONARY) != -1;
		}

		private boolean isInfo(String href) {
			return href.indexOf(INFO) != -1;
		}

		/**
		 * The base argument is ignored. The href is resolved only by its text and the enclosing
		 * view's locale, and any failure is traced and wrapped in a TransformerException.
		 */
		public Source resolve(String href, String base) throws TransformerException {

			Document d = null;
			DocumentBuilder db = null;
			DocumentBuilderFactory dbf = null;

			try {

				// prepares to load a DOM-structured XSL file
				dbf = DocumentBuilderFactory.newInstance();
				// notice the next instruction is essential
				dbf.setNamespaceAware(true);
				db = dbf.newDocumentBuilder();

				d = db.parse(this.getTemplateLocation(locale, href));
			}
			catch(Exception e) {

				tracer.error(e);
				throw new TransformerException(e);
			}

			return new DOMSource(d);
		}
	}
}
