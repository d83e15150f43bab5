package com.ibm.it.rome.slm.runtime.data;

import java.util.Iterator;
import java.util.List;

/**
 * The objects loaded by a handler, one after the other.
 */
public class ResultIterator {

	private Iterator iterator;

	ResultIterator(List objects) {
		iterator = objects.iterator();
	}

	public boolean hasNext() {
		return iterator != null && iterator.hasNext();
	}

	public Object next() {
		return iterator.next();
	}

	public void close() {
		iterator = null;
	}
}
