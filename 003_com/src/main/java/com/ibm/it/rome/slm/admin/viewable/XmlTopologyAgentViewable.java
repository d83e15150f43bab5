/*
 * Renders a TopologyAgent as an Agent element. IsRemoved is always written first. For an agent
 * that is not removed, the element then carries a fixed sequence of children: name, activity,
 * version, oid, a nested Node block, division, server, OS, address, hardware sizes, processor
 * counts and the last scan time. handleSetModelObject sets the root name and rejects other model
 * types, so it has to have run before doDOM.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.TopologyAgent;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class XmlTopologyAgentViewable extends XmlViewable {

	/*
	 * @see com.ibm.it.rome.common.viewable.XmlViewable#doDOM(org.w3c.dom.Document)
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
		boolean isAgentRemoved = ((TopologyAgent)modelObject).isRemoved();
		// IsRemoved is written for every agent, so a reader can always tell which of the two
		// shapes follows.
		Node isRemovedNode = document.createElement("IsRemoved");
		Text isRemovedTextNode = document.createTextNode(String.valueOf(isAgentRemoved));
		isRemovedNode.appendChild(isRemovedTextNode);
		root.appendChild(isRemovedNode);
		
		// A removed agent gets only IsRemoved, and none of its other getters are called.
		if (!isAgentRemoved) {
			
			/*
			 * Write the name information
			 */
			Node nameNode = document.createElement("Name");
			Text nameTextNode = document.createTextNode(((TopologyAgent)modelObject).getName());
			nameNode.appendChild(nameTextNode);
			root.appendChild(nameNode);
	
			/*
			 * Write the isActive information
			 */
			Node isActiveNode = document.createElement("IsActive");
			Text isActiveTextNode = document.createTextNode(String.valueOf(((TopologyAgent)modelObject).isActive()));
			isActiveNode.appendChild(isActiveTextNode);
			root.appendChild(isActiveNode);
	
			/*
			 * Write the version information
			 */
			Node versionNode = document.createElement("Version");
			Text versionTextNode = document.createTextNode(((TopologyAgent)modelObject).getVersion());
			versionNode.appendChild(versionTextNode);
			root.appendChild(versionNode);
	
			/*
			 * Write the oid information
			 */
			Node oidNode = document.createElement("Oid");
			// The oid is written through toString, so getOid must return a non-null object here.
			Text oidTextNode = document.createTextNode(((TopologyAgent)modelObject).getOid().toString());
			oidNode.appendChild(oidTextNode);
			root.appendChild(oidNode);
	
			/*
			 * Write the node information
			 */
			Node nodeNode = document.createElement("Node");
			// The array is read by position: index 0 goes to Tag, 1 to Label and 2 to MachineType.
			// It needs at least three entries, or an ArrayIndexOutOfBoundsException is thrown.
			String[] nodeValues = ((TopologyAgent)modelObject).getNode();
			// Tag
			Node tagNode = document.createElement("Tag");
			Text tagTextNode = document.createTextNode(nodeValues[0]);
			tagNode.appendChild(tagTextNode);
			nodeNode.appendChild(tagNode);
			// Label
			Node labelNode = document.createElement("Label");
			Text labelTextNode = document.createTextNode(nodeValues[1]);
			labelNode.appendChild(labelTextNode);
			nodeNode.appendChild(labelNode);
			// MachineType
			Node machineTypeNode = document.createElement("MachineType");
			Text machineTypeTextNode = document.createTextNode(nodeValues[2]);
			machineTypeNode.appendChild(machineTypeTextNode);
			nodeNode.appendChild(machineTypeNode);
			// Tag, Label and MachineType are nested inside one Node element rather than placed on
			// the root.
			root.appendChild(nodeNode);
	
			/*
			 * Write the division information
			 */
			Node divisionNode = document.createElement("Division");
			Text divisionTextNode = document.createTextNode(((TopologyAgent)modelObject).getDivision());
			divisionNode.appendChild(divisionTextNode);
			root.appendChild(divisionNode);
	
			/*
			 * Write the server information
			 */
			Node serverNode = document.createElement("Server");
			Text serverTextNode = document.createTextNode(((TopologyAgent)modelObject).getServer());
			serverNode.appendChild(serverTextNode);
			root.appendChild(serverNode);
	
			/*
			 * Write the OS name information
			 */
			Node osNameNode = document.createElement("OSName");
			Text osNameTextNode = document.createTextNode(((TopologyAgent)modelObject).getOsName());
			osNameNode.appendChild(osNameTextNode);
			root.appendChild(osNameNode);
	
			/*
			 * Write the OS version information
			 */
			Node osVersionNode = document.createElement("OSVersion");
			Text osVersionTextNode = document.createTextNode(((TopologyAgent)modelObject).getOsVersion());
			osVersionNode.appendChild(osVersionTextNode);
			root.appendChild(osVersionNode);
	
			/*
			 * Write the IP address information
			 */
			Node ipAddressNode = document.createElement("IPAddress");
			Text ipAddressTextNode = document.createTextNode(((TopologyAgent)modelObject).getIpAddress());
			ipAddressNode.appendChild(ipAddressTextNode);
			root.appendChild(ipAddressNode);
	
			/*
			 * Write the memory size
			 */
			Node memoryNode = document.createElement("Memory");
			// Memory, Disks, Storage and the processor counts come back as strings and are written
			// unchanged, with no unit or number formatting.
			Text memoryTextNode = document.createTextNode(((TopologyAgent)modelObject).getMemory());
			memoryNode.appendChild(memoryTextNode);
			root.appendChild(memoryNode);
			
			/*
			 * Write the disks size
			 */
			Node disksNode = document.createElement("Disks");
			Text disksTextNode = document.createTextNode((((TopologyAgent)modelObject).getDisks()));
			disksNode.appendChild(disksTextNode);
			root.appendChild(disksNode);
			
			/*
			 * Write the storage size
			 */
			Node storageNode = document.createElement("Storage");
			Text storageTextNode = document.createTextNode(((TopologyAgent)modelObject).getStorage());
			storageNode.appendChild(storageTextNode);
			root.appendChild(storageNode);
			
	
			/*
			 * Write the configured processors information
			 */
			Node procsConfigNode = document.createElement("ConfigProcs");
			Text procsConfigTextNode = document.createTextNode(((TopologyAgent)modelObject).getConfigProcs());
			procsConfigNode.appendChild(procsConfigTextNode);
			root.appendChild(procsConfigNode);
	
			/*
			 * Write the online processors information
			 */
			Node procsOnlineNode = document.createElement("OnlineProcs");
			Text procsOnlineTextNode = document.createTextNode(((TopologyAgent)modelObject).getOnlineProcs());
			procsOnlineNode.appendChild(procsOnlineTextNode);
			root.appendChild(procsOnlineNode);
	
			/*
			 * Write the LastScanTime information
			 */
			Node lastScanTimeNode = document.createElement("LastScanTime");
			Date lastScanTime = ((TopologyAgent)modelObject).getAgentLastScanTime();
			
			// A missing scan time is shown as a dash, so LastScanTime is never empty.
			if (lastScanTime == null) {
				Text value = document.createTextNode("-");
				lastScanTimeNode.appendChild(value);
			} else {
				// A present time is formatted by DateUtil.formatToGMT with the session locale and
				// the flag true.
				Text value = document.createTextNode(
						DateUtil.formatToGMT(lastScanTime, userSession.getLocale(), true));
				lastScanTimeNode.appendChild(value);
			}
			root.appendChild(lastScanTimeNode);
			
		}
	
		// The document must not already have a document element, because appendChild would then
		// throw a DOMException.
		document.appendChild(root);
		
		tracer.trace("DOM done");
		
		return document;
	}

	/*
	 * @see com.ibm.it.rome.common.viewable.Viewable#handleSetModelObject() 
	 */
	public void handleSetModelObject() throws SlmException {
		// Every agent renders under the fixed root name Agent. Other model types raise
		// SlmException 9900 with the actual and expected class names.
		if (modelObject instanceof TopologyAgent)
			rootName = "Agent";
		else
			throw new SlmException(
					9900, 
					null,
					new Object[] {modelObject.getClass().getName(), TopologyAgent.class.getName()});
	}
	
}
