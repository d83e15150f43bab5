/*
 * Describes a TopologyServer as a Server document. A removed server yields only IsRemoved.
 * Otherwise doDOM writes its identity, address and agent counts, and an AgentsList built from
 * three arrays the server exposes, read in parallel by index. handleSetModelObject must run first
 * to set the root name.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.TopologyServer;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <code>XmlTopologyServerViewable</code>
 * builds the XML representation of a <code>TopologyServer</code>, as XmlTopologyDivisionViewable
 * does for a division.
 */
public class XmlTopologyServerViewable extends XmlViewable {

	/**
	 * @see com.ibm.it.rome.common.viewable.XmlViewable#doDOM(Document)
	 */
	public Document doDOM(Document document) throws CmnException {
		tracer.trace("Entering <doDOM>");
		TopologyServer server = (TopologyServer) modelObject;

		Element root = document.createElement(rootName);
		if (writeCommonRootAttributes) {
			root.setAttribute("UserReference", this.getUserReferenceAttribute());
			root.setAttribute("CurrentCustomer", this.getCurrentCustomerAttribute());
			root.setAttribute("ConnectedServer", this.getConnectedServerAttribute());
		}
		// IsRemoved is always written, so a removed server still produces a document with this one
		// child.
		ViewableElements.append(document, root, "IsRemoved", String.valueOf(server.isRemoved()));

		if (!server.isRemoved()) {
			// The oid is converted with toString here, so it must not be null, unlike the values
			// append converts itself.
			ViewableElements.append(document, root, "Oid", server.getOid().toString());
			ViewableElements.append(document, root, "Name", server.getName());
			ViewableElements.append(document, root, "Address", server.getAddress());
			ViewableElements.append(document, root, "Port", server.getPort());
			ViewableElements.append(document, root, "Description", server.getDescription());
			ViewableElements.append(document, root, "TotalNumberOfAgents", String.valueOf(server.getAgentsNumber()));
			ViewableElements.append(document, root, "IsClone", String.valueOf(server.isClone()));
			// CurrentPageNumberOfAgents appears only for a clone and gives the length of the agent
			// arrays, beside the TotalNumberOfAgents count from getAgentsNumber.
			if (server.isClone())
				ViewableElements.append(document, root, "CurrentPageNumberOfAgents", String.valueOf(server.getAgentsListLength()));

			Node agentsList = document.createElement("AgentsList");
			// getAgentsListLength bounds the loop, so the name, node and division arrays must each
			// hold at least that many entries, with index i giving the same agent in all three.
			for (int i = 0; i < server.getAgentsListLength(); i++) {
				Element agent = document.createElement("Agent");
				ViewableElements.append(document, agent, "Name", server.getAgentNames()[i]);
				ViewableElements.append(document, agent, "Node", server.getAgentNodes()[i]);
				ViewableElements.append(document, agent, "Division", server.getAgentDivisions()[i]);
				agentsList.appendChild(agent);
			}
			root.appendChild(agentsList);
		}

		document.appendChild(root);
		tracer.trace("Leaving <doDOM>");
		return document;
	}

	/**
	 * @see com.ibm.it.rome.common.viewable.Viewable#handleSetModelObject()
	 */
	public void handleSetModelObject() throws SlmException {
		// Only a TopologyServer is accepted, and the root is always named "Server"; anything else
		// raises SlmException 9900.
		if (modelObject instanceof TopologyServer)
			rootName = "Server";
		else
			throw new SlmException(
					9900, 
					null,
					new Object[] {modelObject.getClass().getName(), TopologyServer.class.getName()});
	}
}
