package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.runtime.model.FileEntry;
import com.ibm.it.rome.slm.runtime.model.MapModel;

import java.text.NumberFormat;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * A FileEntry object view. This class handle FileEntry from a JDBCFileSet. Output node is:
 * 
 * <pre>
 *             &lt;?xml version=&quot;1.0&quot; encoding=&quot;UTF-8&quot;?&gt;
 *             &lt;FileEntry&gt;
 *             &lt;DisplayName&gt;&lt;/DisplayName&gt;
 *             &lt;RelativeUrl&gt;&lt;/RelativeUrl&gt;
 *             &lt;Url&gt;&lt;/Url&gt;
 *             &lt;BytesLength&gt;&lt;/BytesLength&gt;
 *             &lt;KBytesLength&gt;&lt;/KBytesLength&gt;
 *             &lt;MBytesLength&gt;&lt;/MBytesLength&gt;
 *             &lt;MapView name=&quot;FileAttributes&quot;&gt;
 *             &lt;Map name=&quot;FileAttributes&quot;&gt;
 *             &lt;MapEntry key=&quot;attr1&quot;&gt;value&lt;/MapEntry&gt;
 *             ...
 *             &lt;MapEntry key=&quot;attr2&quot;&gt;value&lt;/MapEntry&gt;
 *             &lt;/Map&gt;
 *             &lt;/MapView&gt;
 *             &lt;/FileEntry&gt;
 * </pre>
 * 
 * 
 */
public final class FileEntryView extends View {
    /**
     * Builds a View of a FileEntry.
     * 
     * @param document
     *            the parent Document
     * @param object
     *            an instance of FileEntry
     * @return the FileEntry representation node
     * @throws CmnException
     *             error while creationg elements.
     */
    protected final Node handleCreateNode(Document document, Object object) throws CmnException {
        Locale locale = null;

        if (userSession != null) {
            locale = userSession.getLocale();
        }

        // Falls back to Locale.US when there is no session or the session has no locale.
        if (locale == null) {
            locale = Locale.US;
        }

        NumberFormat numberFormat = NumberFormat.getNumberInstance(locale);
        // Kilobyte and megabyte sizes always show two decimals with grouping. For example, 1234.5
        // prints as "1,234.50" in Locale.US.
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setGroupingUsed(true);

        Node element = null;
        // The argument must be a FileEntry. Any other type throws ClassCastException.
        FileEntry fileEntry = (FileEntry) object;
        String fileEntryType = fileEntry.getType();
        // The root element's name is the entry's type, so getType must return a valid XML name or
        // createElement throws a DOMException.
        element = document.createElement(fileEntryType);

        // File display name.
        Node entryElement = document.createElement("DisplayName");
        entryElement.appendChild(document.createTextNode(fileEntry.getDisplayName()));
        element.appendChild(entryElement);

        // File relative URL.
        entryElement = document.createElement("RelativeUrl");
        entryElement.appendChild(document.createTextNode(fileEntry.getRelativeUrlPathName()));
        element.appendChild(entryElement);

        // File URL.
        entryElement = document.createElement("Url");
        entryElement.appendChild(document.createTextNode(fileEntry.getUrl().toString()));
        element.appendChild(entryElement);

        SlmFormatter slmFormat = new SlmFormatter(locale);
        String value = null;

        // File length in bytes.
        entryElement = document.createElement("BytesLength");

        value = DisplayNamesBundle.getStringFromBundle(locale, "bytes");
        // The byte length is passed unformatted to the "fileLength" message, while the other two
        // units are preformatted to two decimals.
        entryElement.appendChild(document.createTextNode(slmFormat.format("fileLength",
                new Object[] { fileEntry.getLength((short) 0), value })));
        element.appendChild(entryElement);

        // File length in Kilobytes.
        entryElement = document.createElement("KBytesLength");
        // getLength with 1 and 2 feeds the KBytesLength and MBytesLength nodes.
        String kBytes = numberFormat.format(fileEntry.getLength((short) 1)
                .doubleValue());
        value = DisplayNamesBundle.getStringFromBundle(locale, "Kbytes");
        entryElement.appendChild(document.createTextNode(slmFormat
                .format("fileLength", new Object[] { kBytes, value })));
        element.appendChild(entryElement);

        // File length in Megabytes.
        entryElement = document.createElement("MBytesLength");
        String mBytes = numberFormat.format(fileEntry.getLength((short) 2)
                .doubleValue());
        value = DisplayNamesBundle.getStringFromBundle(locale, "Mbytes");
        entryElement.appendChild(document.createTextNode(slmFormat
                .format("fileLength", new Object[] { mBytes, value })));
        element.appendChild(entryElement);

        // Obtains fileEntry attributes and create a MapEntry from it.
        MapView mapView = new MapView();
        // File attributes are rendered through a MapView named "FileAttributes" and appended as
        // the last child.
        mapView.setName("FileAttributes");
        MapModel fileAttributesModel = new MapModel(fileEntry.getFileAttributes());
        entryElement = mapView.createNode(document, fileAttributesModel);
        element.appendChild(entryElement);

        return element;
    }
}
