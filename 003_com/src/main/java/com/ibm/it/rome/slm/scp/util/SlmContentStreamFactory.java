package com.ibm.it.rome.slm.scp.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The stream policies of scp.services.properties, by name and by content type.
 */
public class SlmContentStreamFactory {

	private final Map byName = new HashMap();
	private final Map byContent = new HashMap();

	public synchronized void addStreamPolicy(String name, SlmStreamFactory policy) {
		byName.put(name, policy);
		byContent.put(policy.getContent().toLowerCase(), policy);
	}

	public synchronized SlmStreamFactory getStreamByNamePolicy(String name) {
		return (SlmStreamFactory) byName.get(name);
	}

	/**
	 * The policy of a content type; parameters such as ";charset=UTF-8" are not part of it.
	 */
	public synchronized SlmStreamFactory getStreamByContentPolicy(String contentType) {
		if (contentType == null)
			return null;
		int semicolon = contentType.indexOf(';');
		if (semicolon >= 0)
			contentType = contentType.substring(0, semicolon);
		return (SlmStreamFactory) byContent.get(contentType.trim().toLowerCase());
	}
}
