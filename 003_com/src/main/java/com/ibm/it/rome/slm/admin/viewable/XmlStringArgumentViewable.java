/*
 * Renders a StringArgument model object as one XML element named after the argument. The element
 * holds a Default key/value pair, Required and MultipleChoice flags and, when allowed values
 * exist, one Allowed key/value per entry followed by truncation details. doDOM relies on rootName,
 * which handleSetModelObject sets, so the model object has to be assigned before the DOM is built.
 * Map keys are read as String when the argument reports localized values and as Long otherwise. A
 * key equal to SearchOperationConstants.ALL_KEY is shown with the localized allListed text instead
 * of its mapped value.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class XmlStringArgumentViewable extends XmlViewable {

	/*
	 * @see com.ibm.it.rome.common.viewable.XmlViewable#doDOM(org.w3c.dom.Document)
	 */
	public Document doDOM(Document document) throws CmnException {
		tracer.trace("Entering <doDOM>");
		Element node = null;
		Element root = null;
		Node defaultNode = null;
		
		/*
		 * Builds the root node
		 */
		boolean localized = ((StringArgument)modelObject).areValuesLocalized();
		// The flag decides how every map key below is cast: String when values are localized, Long
		// otherwise; a key of the other type fails the cast with ClassCastException.
		tracer.trace("areValuesLocalized={0}.", localized);
		
		// The root name comes from rootName, which handleSetModelObject sets to the argument's
		// name; the three common attributes are added only when writeCommonRootAttributes is set.
		root = document.createElement(rootName);
		if (writeCommonRootAttributes) {
			root.setAttribute("UserReference", this.getUserReferenceAttribute());
			root.setAttribute("CurrentCustomer", this.getCurrentCustomerAttribute());
			root.setAttribute("ConnectedServer", this.getConnectedServerAttribute());
		}
		tracer.trace("Root created with name {0}", rootName);

		
		/*
		 * Write the default choice value
		 */
		defaultNode = document.createElement("Default");
		// Only the first key the iterator returns is written as the default. An empty map leaves
		// Default with no children, yet the element is still appended.
		Map defaultMap = ((StringArgument)modelObject).getDefaultChoiceValue();
		Iterator defaultIterator = defaultMap.keySet().iterator();
		if (localized)
		{
			if (defaultIterator.hasNext()) {
				String key = (String)defaultIterator.next();
				String value = "";
				// A key equal to ALL_KEY takes the allListed text from the display-names bundle
				// for the session locale rather than its mapped value.
				if(key.equals(SearchOperationConstants.ALL_KEY))
					value = DisplayNamesBundle.getStringFromBundle(userSession.getLocale(),"allListed");
				else
					value = (String)defaultMap.get(key);
				//				----- Select option BEGIN
		        // Key
		        Node textNode = null;
		        Node keyNode = document.createElement("Key");
		        // Key carries the key's toString and Value the display text chosen above, each as
		        // a single text child.
		        textNode = document.createTextNode(key.toString());
		        keyNode.appendChild(textNode);
		        defaultNode.appendChild(keyNode);
		        // Value
		        Node valueNode = document.createElement("Value");
		        textNode = document.createTextNode(value);
		        valueNode.appendChild(textNode);
		        defaultNode.appendChild(valueNode);
				//				----- Select option END
			}
		} else {
			
			if (defaultIterator.hasNext()) {
				// Same output as the localized branch, but the key is read as Long, so a key of 42
				// is written as the text 42.
				Long key = (Long)defaultIterator.next();
				String value = "";
				if(key.equals(SearchOperationConstants.ALL_KEY))
					value = DisplayNamesBundle.getStringFromBundle(userSession.getLocale(),"allListed");
				else
					value = (String)defaultMap.get(key);
				//				----- Select option BEGIN
		        // Key
		        Node textNode = null;
		        Node keyNode = document.createElement("Key");
		        textNode = document.createTextNode(key.toString());
		        keyNode.appendChild(textNode);
		        defaultNode.appendChild(keyNode);
		        // Value
		        Node valueNode = document.createElement("Value");
		        textNode = document.createTextNode(value);
		        valueNode.appendChild(textNode);
		        defaultNode.appendChild(valueNode);
				//				----- Select option END
			}
		}
		// Default is always the first child of the root, ahead of Required and MultipleChoice.
		root.appendChild(defaultNode);

		/*
		 * Write the required information
		 */
		node = document.createElement("Required");
		// Boolean flags become the text true or false through String.valueOf.
		node.appendChild(document.createTextNode(String.valueOf(((StringArgument)modelObject).isRequired())));
		root.appendChild(node);

		/*
		 * Write the multiple choice information
		 */
		node = document.createElement("MultipleChoice");
		node.appendChild(document.createTextNode(String.valueOf(((StringArgument)modelObject).isMultipleChoice())));
		root.appendChild(node);

		/*
		 * Write the allowed values
		 */
		Map allowedMap = ((StringArgument)modelObject).getAllowedValues();
		// A null allowed map skips the Allowed entries and both truncation elements. An empty,
		// non-null map still gets IsTruncated.
		if (allowedMap != null) {
			Iterator allowedIterator = allowedMap.keySet().iterator();
			if (localized)
			{
				// Each entry becomes its own Allowed element with Key and Value children, appended
				// to the root in iterator order.
				while (allowedIterator.hasNext()) {
					Node allowedNode = document.createElement("Allowed");
					//				----- Select option BEGIN
					String key = (String)allowedIterator.next();
					String value = "";
					if(key.equals(SearchOperationConstants.ALL_KEY))
						value = DisplayNamesBundle.getStringFromBundle(userSession.getLocale(),"allListed");
					else
						value = (String)allowedMap.get(key);
			        // Key
			        Node textNode = null;
			        Node keyNode = document.createElement("Key");
			        textNode = document.createTextNode(key.toString());
			        keyNode.appendChild(textNode);
			        allowedNode.appendChild(keyNode);
			        // Value
			        Node valueNode = document.createElement("Value");
			        textNode = document.createTextNode(value);
			        valueNode.appendChild(textNode);
			        allowedNode.appendChild(valueNode);
					//				----- Select option END
					root.appendChild(allowedNode);
				}
			} else {
				while (allowedIterator.hasNext()) {
					Node allowedNode = document.createElement("Allowed");
					//				----- Select option BEGIN
					Long key = (Long)allowedIterator.next();
					String value = "";
					if(key.equals(SearchOperationConstants.ALL_KEY))
						value = DisplayNamesBundle.getStringFromBundle(userSession.getLocale(),"allListed");
					else
						value = (String)allowedMap.get(key);
			        // Key
			        Node textNode = null;
			        Node keyNode = document.createElement("Key");
			        textNode = document.createTextNode(key.toString());
			        keyNode.appendChild(textNode);
			        allowedNode.appendChild(keyNode);
			        // Value
			        Node valueNode = document.createElement("Value");
			        textNode = document.createTextNode(value);
			        valueNode.appendChild(textNode);
			        allowedNode.appendChild(valueNode);
					//				----- Select option END
					root.appendChild(allowedNode);
					
				}
			}
			// Add the truncated (boolean) information
			boolean isTruncated = ((StringArgument)modelObject).isAllowedValuesTruncated();
			// IsTruncated is written whenever the allowed map exists, whether or not the list was
			// cut.
			Node isTruncatedNode = document.createElement("IsTruncated");
			Text truncatedNodeTextNode = document.createTextNode(String.valueOf(isTruncated));
			isTruncatedNode.appendChild(truncatedNodeTextNode);
			root.appendChild(isTruncatedNode);

			// Add the truncation message IF TRUNCATED
			if (isTruncated) {
		        // The message is formatted for the session locale with the limit from
		        // Argument.getMaxAllowedValuesSize as its only parameter; a limit of 500 would be
		        // passed as Integer 500.
		        SlmFormatter formatter = new SlmFormatter(userSession.getLocale());
				Node truncationMessageNode = null;
				Object[] msgParms = {new Integer(Argument.getMaxAllowedValuesSize())};
				truncationMessageNode = document.createElement("TruncationMessage");
				truncationMessageNode.appendChild(document.createTextNode(formatter.format("selectionListTruncationMessage", msgParms)));
				root.appendChild(truncationMessageNode);
			}

		}
		
		// DOM allows a single document element, so the passed document must not have one yet, or
		// appendChild throws a DOMException.
		document.appendChild(root);
		
		tracer.trace("DOM done");

		return document;
	}

	/*
	 * @see com.ibm.it.rome.common.viewable.Viewable#handleSetModelObject()
	 */
	public void handleSetModelObject() throws CmnException {
		// Any other model type raises SlmException 9900 carrying the actual and expected class
		// names.
		if (modelObject instanceof StringArgument)
			rootName = ((StringArgument)modelObject).getName();
		else
			throw new SlmException(9900,null,new Object[]{modelObject.getClass().getName(), StringArgument.class.getName()});
	}
	
}
