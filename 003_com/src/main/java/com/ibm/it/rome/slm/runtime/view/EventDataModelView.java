package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.model.DataModel;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Represents event data model objects.
 * 
 */
public class EventDataModelView extends View {

    /**
     * May be null. handleCreateNode then returns an EventDataModel element with no children.
     */
    private DataModel dataModel;

    /**
     * Node name for event data model information.
     */
    public static final String DATA_MODEL_NAME = "EventDataModel";

    /**
     * Node name for event collection.
     */
    public static final String DATA_MODEL_EVENTS_NAME = "EventDataModel.events";

    /**
     * Node name for statistics collection.
     */
    public static final String DATA_MODEL_STATS_NAME = "EventDataModel.stats";

    /**
     * Node name for labels.
     */
    public static final String DATA_MODEL_LABELS_NAME = "EventDataModel.labels";

    /**
     * Node name for x label.
     */
    public static final String DATA_MODEL_X_LABEL_NAME = "XLabel";

    /**
     * Node name for y label.
     */
    public static final String DATA_MODEL_Y_LABEL_NAME = "YLabel";

    /**
     * Node name for average value.
     */
    public static final String DATA_MODEL_AVERAGE_NAME = "Avg";

    /**
     * Node name for max x.
     */
    public static final String DATA_MODEL_MAX_X_NAME = "MaxX";

    /**
     * Node name for max y.
     */
    public static final String DATA_MODEL_MAX_Y_NAME = "MaxY";

    /**
     * Node name for min x.
     */
    public static final String DATA_MODEL_MIN_X_NAME = "MinX";

    /**
     * Node name for min y.
     */
    public static final String DATA_MODEL_MIN_Y_NAME = "MinY";

    /**
     * Node name for max peek.
     */
    public static final String DATA_MODEL_MAX_PEAK_NAME = "MaxPeak";

    /**
     * Node name for min peak.
     */
    public static final String DATA_MODEL_MIN_PEAK_NAME = "MinPeak";

    /**
     * Node name for event.
     */
    public static final String DATA_MODEL_EVENT_NAME = "Event";

    /**
     * Attribute name for 'value'.
     */
    public static final String DATA_MODEL_VALUE_ATTR_NAME = "value";

    /**
     * Attribute name for 'time'.
     */
    public static final String DATA_MODEL_TIME_ATTR_NAME = "time";

    private static final String DEFAULT_X_LABEL = "x";

    private static final String DEFAULT_Y_LABEL = "y";

    /**
     * Constructs an empty event data model view to be used for creating nodes.
     */
    public EventDataModelView(){
        this(null);
    }

    /**
     * Constructs an event data view containing data model to be used for creating nodes.
     * 
     * @param dataModel the data model that will be used by this view for fetching data during the node
     *                 creation process
     */
    public EventDataModelView(DataModel dataModel) {
        super();
    	this.dataModel = dataModel;
    }

    /**
     * Returns the data model used.
     */
    public final DataModel getDataModel() {
        return dataModel;
    }

    /**
     * A non-null argument must be a DataModel, otherwise the cast throws ClassCastException. It
     * also replaces the stored model for later calls.
     */
    protected Node handleCreateNode(Document document, Object object) throws CmnException {

        tracer.trace("Start node creation.");

        if (object != null) {
            // Extract data model used for element creation.
            setDataModel((DataModel) object);
        }
        DataModel model = getDataModel();

        // Create root element.
        Node root = document.createElement(DATA_MODEL_NAME);

        // Check for data model availability.
        if (model == null) {

            // Nothing to create.
            tracer.trace("No data model available. Return empty XML.");
            return root;
        }

        // Determine the user locale.
        Locale locale = Locale.US;

        // Falls back to Locale.US when there is no session or the session has no locale.
        if (userSession != null) {
            locale = userSession.getLocale();
            if (locale == null) {
                locale = Locale.US;
            }
        } else {
            tracer.debug("NULL user session.");
        }

        tracer.trace("Locale [{0}]", locale);

        UserSessionMemento usMem = null;
        // A failing memento lookup is only traced, and the time zone then falls back to GMT.
        try {
            usMem = UserSessionMemento.getMemento(userSession);
        } catch (Exception e) {
            tracer.trace("Caught exception during memento retrieval [{0}]", e.getClass().getName());
            tracer.trace("Message: [{0}]", e.getMessage());
        }

        String tzId = "";
        TimeZone timeZone;
        if (usMem == null) {
            tracer.trace("User session memento is NULL.");
            tzId = "GMT";
        } else {
            tracer.trace("Retrieving TimeZone id from memento.");
            // The time zone id comes from the memento's "Timezone" parameter. A missing value
            // means GMT.
            tzId = usMem.getParameter("Timezone");
            if (tzId == null) {
                tzId = "GMT";
            }
            tracer.trace("Timezone id is [{0}]", tzId);
        }

        // A blank id also means GMT. TimeZone.getTimeZone returns GMT for an id it does not
        // recognise.
        if (tzId != null && tzId.trim().length() != 0) {
            timeZone = TimeZone.getTimeZone(tzId);
        } else {
            timeZone = TimeZone.getTimeZone("GMT");
        }

        tracer.trace("Timezone is [{0}]", timeZone.getDisplayName());

        // Create stats element.
        Node statsElement = document.createElement(DATA_MODEL_STATS_NAME);
        // The stats, labels and events containers are attached first, so their order under the
        // root is fixed before they are filled.
        root.appendChild(statsElement);

        // Create labels element.
        Node labelsElement = document.createElement(DATA_MODEL_LABELS_NAME);
        root.appendChild(labelsElement);

        // Create event collector.
        Node eventsElement = document.createElement(DATA_MODEL_EVENTS_NAME);
        root.appendChild(eventsElement);

        // Each event is stored as a couple of numbers.
        Number[] xValues = model.getXValues();
        Number[] yValues = model.getYValues();
        // The event count comes from the x values, so yValues must be at least as long.
        int events = xValues.length;

        // Create formatter for events.
        NumberFormat numberFormat = NumberFormat.getNumberInstance(locale);

        // Dates are formatted in the user's time zone.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT,locale);
        // X values are read as epoch milliseconds and printed in the user's time zone.
        dateFormat.setTimeZone(timeZone);

        Element el = document.createElement(DATA_MODEL_AVERAGE_NAME);
        el.setAttribute(DATA_MODEL_VALUE_ATTR_NAME, numberFormat.format(model.getAvg()));
        statsElement.appendChild(el);

        el = document.createElement(DATA_MODEL_MAX_X_NAME);
        el.setAttribute(DATA_MODEL_VALUE_ATTR_NAME, dateFormat.format(new Date(model.getMaxX().longValue())));
        statsElement.appendChild(el);

        el = document.createElement(DATA_MODEL_MIN_X_NAME);
        el.setAttribute(DATA_MODEL_VALUE_ATTR_NAME, dateFormat.format(new Date(model.getMinX().longValue())));
        statsElement.appendChild(el);

        el = document.createElement(DATA_MODEL_MAX_Y_NAME);
        el.setAttribute(DATA_MODEL_VALUE_ATTR_NAME, numberFormat.format(model.getMaxY()));
        statsElement.appendChild(el);

        el = document.createElement(DATA_MODEL_MIN_Y_NAME);
        el.setAttribute(DATA_MODEL_VALUE_ATTR_NAME, numberFormat.format(model.getMinY()));
        statsElement.appendChild(el);

        el = document.createElement(DATA_MODEL_MAX_PEAK_NAME);
        // MaxPeak pairs the time of the maximum peak with the MaxY value, and MinPeak pairs with
        // MinY.
        el.setAttribute(DATA_MODEL_TIME_ATTR_NAME, dateFormat.format(new Date(model.getMaxPeakX().longValue())));
        el.setAttribute(DATA_MODEL_VALUE_ATTR_NAME, numberFormat.format(model.getMaxY()));
        statsElement.appendChild(el);

        el = document.createElement(DATA_MODEL_MIN_PEAK_NAME);
        el.setAttribute(DATA_MODEL_TIME_ATTR_NAME, dateFormat.format(new Date(model.getMinPeakX().longValue())));
        el.setAttribute(DATA_MODEL_VALUE_ATTR_NAME, numberFormat.format(model.getMinY()));
        statsElement.appendChild(el);

        // Labels handling.
        String xLabel = model.getXLabel();
        // A null or blank label is replaced by the default "x" or "y".
        if (xLabel == null || xLabel.trim().length() == 0) {
            xLabel = DEFAULT_X_LABEL;
        }

        el = document.createElement(DATA_MODEL_X_LABEL_NAME);
        el.appendChild(document.createTextNode(xLabel));
        labelsElement.appendChild(el);

        String yLabel = model.getYLabel();
        if (yLabel == null || yLabel.trim().length() == 0) {
            yLabel = DEFAULT_Y_LABEL;
        }

        el = document.createElement(DATA_MODEL_Y_LABEL_NAME);
        el.appendChild(document.createTextNode(yLabel));
        labelsElement.appendChild(el);

        // Handle events.
        el = null;
        for (int i = 0; i < events; i++) {

            // Create event and append it.
            el = document.createElement(DATA_MODEL_EVENT_NAME);
            el.setAttribute(DATA_MODEL_TIME_ATTR_NAME, dateFormat.format(new Date(xValues[i].longValue())));
            // longValue drops any fraction, so 2.7 is written as "2", while Avg keeps its
            // fractional digits.
            el.setAttribute(DATA_MODEL_VALUE_ATTR_NAME, numberFormat.format(yValues[i].longValue()));
            eventsElement.appendChild(el);
        }

        tracer.trace("Element successfully created. Leaving method.");
        return root;
    }

    public final void setDataModel(DataModel model) {
        dataModel = model;
    }
}
