/*
 * Builds a Node element for a TopologyNode. IsRemoved is always written. A node that is not
 * removed also gets its oid, name as Tag, serial number, platform, location, description, total
 * agent count and an AgentsList built from a Vector of string arrays. handleSetModelObject sets
 * the root name and rejects other model types, so doDOM depends on it having run first.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.TopologyNode;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * <code>XmlTopologyNodeViewable</code>
 * builds the XML representation of a <code>TopologyNode</code>.
 */
public class XmlTopologyNodeViewable extends XmlViewable {

	/**
	 * @see com.ibm.it.rome.common.viewable.XmlViewable#doDOM(Document)
	 */
	public Document doDOM(Document document) throws CmnException {
		tracer.trace("Entering <doDOM>");
		Element root = null;
		
		/*
		 * Builds the root node
		 */
		root = document.createElement(rootName);
		if (writeCommonRootAttributes) {
			root.setAttribute("UserReference", this.getUserReferenceAttribute());
			root.setAttribute("CurrentCustomer", this.getCurrentCustomerAttribute());
			root.setAttribute("ConnectedServer", this.getConnectedServerAttribute());
		}
		tracer.trace("Root created with name {0}", rootName);

		/*
		 * Write the isRemoved information
		 */
		boolean isRemoved = ((TopologyNode)modelObject).isRemoved();
		Node isRemovedNode = document.createElement("IsRemoved");
		Text isRemovedTextNode = document.createTextNode(String.valueOf(isRemoved));
		isRemovedNode.appendChild(isRemovedTextNode);
		// IsRemoved is the root's first child whatever the node's state.
		root.appendChild(isRemovedNode);

		// A removed node stops after IsRemoved, and none of the remaining getters are called.
		if (!isRemoved) {
			/*
			 * Write the oid information
			 */
			Node oidNode = document.createElement("Oid");
			// The oid is written via toString, so it must be non-null here.
			Text oidTextNode = document.createTextNode(((TopologyNode)modelObject).getOid().toString());
			oidNode.appendChild(oidTextNode);
			root.appendChild(oidNode);
			
			/*
			 * Write the name information
			 */
			Node nameNode = document.createElement("Tag");
			// The name goes into an element called Tag, and a null name is shown as a dash
			// instead.
			if (((TopologyNode)modelObject).getName() == null)
				nameNode.appendChild(document.createTextNode("-"));
			else {
				Text nameTextNode = document.createTextNode(((TopologyNode)modelObject).getName());
				nameNode.appendChild(nameTextNode);
			}
			root.appendChild(nameNode);
			
			/*
			 * Write the serial number information
			 */
			Node serialNumberNode = document.createElement("SerialNumber");
			Text serialNumberTextNode = document.createTextNode(((TopologyNode)modelObject).getSerialNumber());
			serialNumberNode.appendChild(serialNumberTextNode);
			root.appendChild(serialNumberNode);

			/*
			 * Write the platform information
			 */
			Node platformNode = document.createElement("Platform");
			Text platformTextNode = document.createTextNode(((TopologyNode)modelObject).getPlatform());
			platformNode.appendChild(platformTextNode);
			root.appendChild(platformNode);

			/*
			 * Write the location information
			 */
			Node locationNode = document.createElement("Location");
			// Location and description are written through toString, so both must be non-null;
			// unlike the name, they have no dash fallback.
			Text locationTextNode = document.createTextNode(((TopologyNode)modelObject).getLocation().toString());
			locationNode.appendChild(locationTextNode);
			root.appendChild(locationNode);

			/*
			 * Write the description information
			 */
			Node descriptionNode = document.createElement("Description");
			Text descriptionTextNode = document.createTextNode(((TopologyNode)modelObject).getDescription().toString());
			descriptionNode.appendChild(descriptionTextNode);
			root.appendChild(descriptionNode);

			/*
			 * Write the TotalNumberOfAgents
			 */
			Node agentsNumberNode = document.createElement("TotalNumberOfAgents");
			Text agentsNumberTextNode = document.createTextNode(
					String.valueOf(((TopologyNode)modelObject).getAgentsNumber()));
			agentsNumberNode.appendChild(agentsNumberTextNode);
			root.appendChild(agentsNumberNode);
	
			/*
			 * Write the list of agents
			 */
			Node agentNode = null;
			Node agentsList = document.createElement("AgentsList");
			
			// Each Vector element is a String array read by position: index 0 is the agent name, 1
			// its division and 2 its server.
			Vector list = ((TopologyNode)modelObject).getAgentsList();
			String[] agentInfo = null;
			
			for (int i=0; i<list.size(); i++) {
				// The cast fails with ClassCastException if an element is not a String array, and
				// an array shorter than three entries fails at the index reads below.
				agentInfo = (String[])list.elementAt(i);
	
				// Agent Root
				agentNode = document.createElement("Agent");
				
				// Name
				nameNode = document.createElement("Name");
				// nameNode is reused for each Agent's Name element. The Tag element is already
				// attached to the root, so reassigning the variable does not change it.
				nameNode.appendChild(document.createTextNode(agentInfo[0]));
				agentNode.appendChild(nameNode);
	
				// Division
				Node division = document.createElement("Division");
				Text divisionText = document.createTextNode(agentInfo[1]);
				division.appendChild(divisionText);
				agentNode.appendChild(division);

				// Server
				Node machine = document.createElement("Server");
				Text machineText = document.createTextNode(agentInfo[2]);
				machine.appendChild(machineText);
				agentNode.appendChild(machine);
				
				agentsList.appendChild(agentNode);
			}
	
			// AgentsList is appended even when the Vector is empty.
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
		// Every node renders under the fixed root name Node. Other model types raise SlmException
		// 9900 with the actual and expected class names.
		if (modelObject instanceof TopologyNode)
			rootName = "Node";
		else
			throw new SlmException(
					9900, 
					null,
					new Object[] {modelObject.getClass().getName(), TopologyNode.class.getName()});
	}
	
}
