/*
 * Builds a Division element that always starts with IsRemoved. When the division is not removed,
 * it adds identity fields, the total agent count, a clone flag and an AgentsList with one Agent
 * per entry of three parallel arrays. Clones also get CurrentPageNumberOfAgents, taken from the
 * same length that bounds the list. handleSetModelObject sets the root name, so it must have run
 * before doDOM.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.TopologyDivision;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * <code>XmlTopologyDivisionViewable</code>
 * builds the XML representation of a <code>TopologyDivision</code>.
 */
public class XmlTopologyDivisionViewable extends XmlViewable {

	/**
	 * @see com.ibm.it.rome.common.viewable.XmlViewable#doDOM(Document)
	 */
	public Document doDOM(Document document) throws CmnException {
		
		tracer.trace("Entering <doDOM>");

		/*
		 * Builds the root node
		 */
		Element root = document.createElement(rootName);
		if (writeCommonRootAttributes) {
			root.setAttribute("UserReference", this.getUserReferenceAttribute());
			root.setAttribute("CurrentCustomer", this.getCurrentCustomerAttribute());
			root.setAttribute("ConnectedServer", this.getConnectedServerAttribute());
		}
		tracer.trace("Root created with name {0}", rootName);

		/*
		 * Write the isRemoved information
		 */
		boolean isRemoved = ((TopologyDivision)modelObject).isRemoved();
		// IsRemoved is written for every division and decides whether anything else follows.
		Node isRemovedNode = document.createElement("IsRemoved");
		Text isRemovedTextNode = document.createTextNode(String.valueOf(isRemoved));
		isRemovedNode.appendChild(isRemovedTextNode);
		root.appendChild(isRemovedNode);

		/*
		 * If the division is not removed, write all information
		 */
		if (!isRemoved) {
			/*
			 * Write the oid information
			 */
			Node oidNode = document.createElement("Oid");
			// The oid is written via toString, so it must be non-null for a division that is not
			// removed.
			Text oidTextNode = document.createTextNode(((TopologyDivision)modelObject).getOid().toString());
			oidNode.appendChild(oidTextNode);
			root.appendChild(oidNode);
			
			/*
			 * Write the name information
			 */
			Node nameNode = document.createElement("Name");
			Text nameTextNode = document.createTextNode(((TopologyDivision)modelObject).getName());
			nameNode.appendChild(nameTextNode);
			root.appendChild(nameNode);

			/*
			 * Write the description information
			 */
			Node descriptionNode = document.createElement("Description");
			Text descriptionTextNode = document.createTextNode(((TopologyDivision)modelObject).getDescription());
			descriptionNode.appendChild(descriptionTextNode);
			root.appendChild(descriptionNode);

			/*
			 * Write the TotalNumberOfAgents
			 */
			Node agentsNumberNode = document.createElement("TotalNumberOfAgents");
			// TotalNumberOfAgents comes from getAgentsNumber, while the list below is sized by
			// getAgentsListLength; the two values are read separately and are not compared.
			Text agentsNumberTextNode = document.createTextNode(
					String.valueOf(((TopologyDivision)modelObject).getAgentsNumber()));
			agentsNumberNode.appendChild(agentsNumberTextNode);
			root.appendChild(agentsNumberNode);
	
			/*
			 * Write the isClone
			 */
			boolean isClone = ((TopologyDivision)modelObject).isClone(); 
			Node isCloneNode = document.createElement("IsClone");
			Text isCloneTextNode = document.createTextNode(String.valueOf(isClone));
			isCloneNode.appendChild(isCloneTextNode);
			root.appendChild(isCloneNode);

			// Only clones carry CurrentPageNumberOfAgents. Its value equals the number of Agent
			// elements written below, for example 2 when the list length is 2.
			if (isClone) {
				/*
				 * Write the page agents number information
				 */
				Node pageAgentsNumberNode = document.createElement("CurrentPageNumberOfAgents");
				Text pageAgentsNumberTextNode = 
					document.createTextNode(String.valueOf(((TopologyDivision)modelObject).getAgentsListLength()));
				pageAgentsNumberNode.appendChild(pageAgentsNumberTextNode);
				root.appendChild(pageAgentsNumberNode);
			}

			/*
			 * Write the list of agents
			 */
			String[] agentNames = ((TopologyDivision)modelObject).getAgentNames();
			// The name, node and server arrays are indexed in parallel, so entry i of each
			// describes the same agent.
			String[] agentNodes = ((TopologyDivision)modelObject).getAgentNodes();
			String[] agentServers = ((TopologyDivision)modelObject).getAgentServers();
			Node agentsList = document.createElement("AgentsList");
			
			int i;
			
			// The bound comes from getAgentsListLength, not from the arrays. Each of the three
			// arrays must hold at least that many entries, or the loop throws
			// ArrayIndexOutOfBoundsException.
			for (i=0; i<((TopologyDivision)modelObject).getAgentsListLength(); i++) {
	
				// Agent Root
				Node agent = document.createElement("Agent");
				
				// Name
				Node name = document.createElement("Name");
				Text nameText = document.createTextNode(agentNames[i]);
				name.appendChild(nameText);
				agent.appendChild(name);

				// Node
				Node node = document.createElement("Node");
				Text nodeText = document.createTextNode(agentNodes[i]);
				node.appendChild(nodeText);
				agent.appendChild(node);

				// Server
				Node machine = document.createElement("Server");
				Text machineText = document.createTextNode(agentServers[i]);
				machine.appendChild(machineText);
				agent.appendChild(machine);
				
				agentsList.appendChild(agent);
			}
	
			// AgentsList is appended even when it has no Agent children.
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
		// Every division renders under the fixed root name Division. Other model types raise
		// SlmException 9900.
		if (modelObject instanceof TopologyDivision)
			rootName = "Division";
		else
			throw new SlmException(
					9900, 
					null,
					new Object[] {modelObject.getClass().getName(), TopologyDivision.class.getName()});
	}
	
}
