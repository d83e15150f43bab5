/*
 * Renders a paginated result document as a DOM subtree whose nesting mirrors the model: a Document
 * element holds a Container element with paging metadata, the Container holds a Page element, and
 * the Page holds the node for the current page's root entry. handleCreateNode builds it in that
 * order, calling the three create methods one after another and attaching each result under the
 * one before. Counts and the footer text are formatted with the locale of the inherited
 * userSession, so the session must be set before a node is created. The same session is handed to
 * the view that renders the root entry.
 */
package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultPage;
import com.ibm.it.rome.slm.runtime.model.ResultPageContainer;
import com.ibm.it.rome.slm.runtime.model.ResultPageEntry;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.NumberFormat;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class ResultDocumentView extends View {

    /**
     * Builds the Container element for the document's current page container. When the container
     * is null or empty, only Empty="true" is set and no child elements are added, so readers must
     * check the attribute before looking for children.
     */
    final Node createResultPageContainerNode(Document document, ResultDocument resultDocument)
            throws CmnException {

        ResultPageContainer resultPageContainer = resultDocument.getCurrentPageContainer();
        Element resultPageContainerNode = document.createElement("Container");

        if (resultPageContainer != null && !resultPageContainer.isEmpty()) {
            resultPageContainerNode.setAttribute("Empty", "false");

            Node numberOfPagesNode = document.createElement("NumberOfPages");
            // Page counts and page numbers go through Integer.toString and so never get locale
            // digit grouping, unlike the entry counts below.
            numberOfPagesNode.appendChild(document.createTextNode(Integer.toString(resultDocument
                    .getNumberOfResultPages())));
            resultPageContainerNode.appendChild(numberOfPagesNode);

            Node nextNode = document.createElement("Next");
            // Next and Prev come from the document's own answer on whether other containers lie
            // beyond this one, which is separate from the page-level NextPage and PrevPage flags
            // further down.
            nextNode.appendChild(document.createTextNode(resultDocument.hasNext(resultPageContainer) ? "true" : "false"));
            resultPageContainerNode.appendChild(nextNode);

            Node prevNode = document.createElement("Prev");
            prevNode.appendChild(document.createTextNode(resultDocument.hasPrev(resultPageContainer) ? "true" : "false"));
            resultPageContainerNode.appendChild(prevNode);

            Node firstPageNode = document.createElement("FirstPage");
            firstPageNode.appendChild(document.createTextNode(Integer.toString(resultPageContainer.getFirstPage()
                    .getPageNumber())));
            resultPageContainerNode.appendChild(firstPageNode);

            Node lastPageNode = document.createElement("LastPage");
            lastPageNode.appendChild(document.createTextNode(Integer.toString(resultPageContainer.getLastPage()
                    .getPageNumber())));
            resultPageContainerNode.appendChild(lastPageNode);

            Node currentPageNode = document.createElement("CurrentPage");
            currentPageNode.appendChild(document.createTextNode(Integer.toString(resultPageContainer.getCurrentPage()
                .getPageNumber())));
            resultPageContainerNode.appendChild(currentPageNode);

            // One locale-aware formatter serves all the counts below, so with a US locale 12345
            // entries are written as "12,345".
            NumberFormat numberFormatter = NumberFormat.getInstance(userSession.getLocale());

            Node totalNumberOfEntriesNode = document.createElement("TotalNumberOfEntries");
            totalNumberOfEntriesNode.appendChild(document.createTextNode(numberFormatter.format(resultDocument
                 .getNumberOfEntries())));
            resultPageContainerNode.appendChild(totalNumberOfEntriesNode);

            Node currentPageNumberOfEntriesNode = document.createElement("CurrentPageNumberOfEntries");
            currentPageNumberOfEntriesNode.appendChild(document.createTextNode(numberFormatter.format(resultPageContainer
                .getCurrentPage().getNumberOfEntries())));
            resultPageContainerNode.appendChild(currentPageNumberOfEntriesNode);

            Node nextPageNode = document.createElement("NextPage");
            // Page numbers are treated as starting at 1. On page 3 of 5, NextPage is true (3 < 5)
            // and PrevPage is true (3 > 1); on page 1 of 1 both are false.
            nextPageNode.appendChild(document.createTextNode(resultPageContainer.getCurrentPage().getPageNumber() < resultDocument
                    .getNumberOfResultPages() ? "true" : "false"));
            resultPageContainerNode.appendChild(nextPageNode);

            Node prevPageNode = document.createElement("PrevPage");
            prevPageNode.appendChild(document.createTextNode(resultPageContainer.getCurrentPage().getPageNumber() > 1 ? "true"
                    : "false"));
            resultPageContainerNode.appendChild(prevPageNode);

            SlmFormatter slmFormatter = new SlmFormatter(userSession.getLocale());
            Node tableTitleNode = document.createElement("TableFooterPageInfo");
            // The localized footer message is looked up under the key tableFooterPageInfo and
            // receives two arguments: the current page number and the total page count, both
            // already formatted as text.
            tableTitleNode.appendChild(document.createTextNode(slmFormatter.format("tableFooterPageInfo",
                    new Object[] { numberFormatter.format(resultPageContainer.getCurrentPage().getPageNumber()),
                    numberFormatter.format(resultDocument.getNumberOfResultPages()) })));
            resultPageContainerNode.appendChild(tableTitleNode);
        } else {
            resultPageContainerNode.setAttribute("Empty", "true");
        }

        return resultPageContainerNode;
    }

    /**
     * Builds the Page element for the container's current page. The Number attribute is written
     * only when the page exists and has entries, so an empty page carries just Empty="true".
     */
    final Node createResultPageNode(Document document, ResultPageContainer resultPageContainer) {

        ResultPage resultPage = resultPageContainer.getCurrentPage();
        Element resultPageNode = document.createElement("Page");

        if (resultPage != null && !resultPage.isEmpty()) {
            resultPageNode.setAttribute("Empty", "false");
            resultPageNode.setAttribute("Number", Integer.toString(resultPage.getPageNumber()));
        } else {
            resultPageNode.setAttribute("Empty", "true");
        }

        return resultPageNode;
    }

    /**
     * Renders the page's root entry with a view created from the class that the entry names, so
     * the element produced depends on that entry. A CmnException from creating the view or
     * rendering the node is rethrown wrapped in SlmException.
     */
    final Node createRootEntryNode(Document document, ResultPage resultPage) throws SlmException {

        tracer.trace("Starting creation of ROOT ENTRY PAGE NODE.");
        Node nodeToReturn = null;
        ResultPageEntry rootEntry = resultPage.getRootEntry();

        try {
            View rootEntryView = View.createView(rootEntry.getViewClass());
            // The new view gets this view's session so that its output uses the same locale.
            rootEntryView.setUserSession(userSession);
            nodeToReturn = rootEntryView.createNode(document, rootEntry);
        } catch (CmnException e) {
            throw new SlmException(e);
        }

        tracer.trace("ROOT ENTRY PAGE NODE [{0}]        successfully created!!", nodeToReturn.getNodeName());

        return nodeToReturn;
    }

    /**
     * Expects a ResultDocument; any other object fails the cast with ClassCastException.
     */
    protected Node handleCreateNode(Document document, Object object)
            throws CmnException {

        tracer.trace("Entering <handleCreateNode> method.");
        Node part = null;

        ResultDocument resultDocument = (ResultDocument) object;
        Element nodeToReturn = document.createElement("Document");

        // An empty document returns at once with Empty="true" and no children, so none of the page
        // model is read.
        if (resultDocument.isEmpty()) {
            tracer.trace("Result document is empty.");
            nodeToReturn.setAttribute("Empty", "true");
            return nodeToReturn;
        }

        nodeToReturn.setAttribute("Empty", "false");

        Node resultPageContainerNode = createResultPageContainerNode(document, resultDocument);
        tracer.trace("Result page container node created!");
        nodeToReturn.appendChild(resultPageContainerNode);
        part = resultPageContainerNode;
        resultPageContainerNode = null;

        // The Page node goes inside the Container node, not directly under Document.
        Node resultPageNode = createResultPageNode(document, resultDocument.getCurrentPageContainer());
        tracer.trace("Result page node created.");
        part.appendChild(resultPageNode);
        part = null;

        // The root entry node nests inside the Page node, completing the chain Document,
        // Container, Page, root entry.
        Node rootNode = createRootEntryNode(document, resultDocument.getCurrentPageContainer().getCurrentPage());
        tracer.trace("Root entry node created.");
        resultPageNode.appendChild(rootNode);
        rootNode = null;
        resultPageNode = null;

        tracer.trace("Leaving <handleCreateNode> method.");
        return nodeToReturn;
    }

}
