package com.ibm.it.rome.slm.language;

/**
 * Table of the pattern names in static String object
 * format, to be used by getStringFromBundle method of PatternBundle to assign the specific
 * locale pattern to every name.
 */
public interface SlmPatternNames
{
	/**
	 * As with every constant in this interface, the value, not the name, is the string used for
	 * lookup. Changing it breaks any lookup still made with the old text, so these values must
	 * stay in step with the entries of the bundle that resolves them.
	 */
	public static final String PATTERN_BUNDLE = "patternBundle";
	/** Used to format date fields */
	public static final String DATE_FIELDS_FORMAT = "dateFieldsFormat";

	/** Used to define trend analysis report label */
	public static final String USAGE_TA_REPORT_LABEL = "usageTrendAnalysisReportLabel";

	/** Used to define the vertical axis label in trend analysis report */
	public static final String USAGE_TA_REPORT_Y_AXIS_LABEL = "usageTrendAnalysisReportYAxisLabel";

	/** Used to compose the message to be displayed in the rosalind table when the selection list it too long to be printed */
	public static final String SELECTION_LIST_TRUNCATION_MESSAGE = "selectionListTruncationMessage";

	/** Used to compose the message to be displayed in the snapshot report footer to inform that the report total installed limit exceeds a maximum size */
	public static final String USAGE_SNAPSHOT_TOTAL_INSTALLED_LIMIT_MESSAGE = "usageSnapshotTotalInstalledLimitMessage";

	/** Used to compose the message to be displayed in the snapshot report footer to inform that the report in use limit exceeds a maximum size */
	public static final String USAGE_SNAPSHOT_IN_USE_LIMIT_MESSAGE = "usageSnapshotInUseLimitMessage";

	/**
	 * This pattern is used to compose the title of the User Session Info
	 * table, separating the <code>String</code> which is common to every SLMEditor
	 * table from the <code>String</code> customized with the number of users.
	 */
	public static final String USER_SESSION_INFO_TABLE_TITLE = "userSessionInfoTableTitle";

	/**
	 * This pattern is used to compose the title of the Topology Agents
	 * table, separating the <code>String</code> which is common to every SLMEditor
	 * table from the <code>String</code> customized with the number of agents.
	 */
	public static final String TOPOLOGY_AGENTS_TABLE_TITLE = "topologyAgentsTableTitle";

	/**
	 * This pattern is to compose the title of the Topology Nodes table,
	 * separating the <code>String</code> which is common to every SLMEditor
	 * table from the <code>String</code> customized with the number of nodes.
	 */
	public static final String TOPOLOGY_NODES_TABLE_TITLE = "topologyNodesTableTitle";

	/**
	 * This pattern is used to compose the title of the Topology Servers table,
	 * separating the <code>String</code> which is common to every SLMEditor
	 * table from the <code>String</code> customized with the number of servers.
	 */
	public static final String TOPOLOGY_SERVERS_TABLE_TITLE = "topologyServersTableTitle";

	/**
	 * This pattern is used to compose the title of the Topology Divisions table,
	 * separating the <code>String</code> which is common to every SLMEditor
	 * table from the <code>String</code> customized with the number of divisions.
	 */
	public static final String TOPOLOGY_DIVISIONS_TABLE_TITLE = "topologyDivisionsTableTitle";

	/**
	 * This pattern is to compose the title of the Topology Users table,
	 * separating the <code>String</code> which is common to every SLMEditor
	 * table from the <code>String</code> customized with the number of users.
	 */
	public static final String TOPOLOGY_USERS_TABLE_TITLE = "topologyUsersTableTitle";

	/**
	 * This pattern is used to compose the title of the All Licenses table,
	 * separating the <code>String</code> which is common to every SLMEditor
	 * table from the <code>String</code> customized with the remaining number of licenses.
	 */
	public static final String ALL_LICENSES_TABLE_TITLE = "allLicensesTableTitle";

	/**
	 * This pattern is used to compose the title of the Filtered Licenses table,
	 * separating the <code>String</code> which is common to every SLMEditor
	 * table from the <code>String</code> customized with the filtered licenses.
	 */
	public static final String FILTERED_LICENSES_TABLE_TITLE = "filteredLicensesTableTitle";

	/**
	 * This pattern is used to compose the title of the Inventory table,
	 * separating the <code>String</code> which is common to every SLMEditor
	 * table from the <code>String</code> customized with the number of agents.
	 */
	public static final String INVENTORY_TABLE_TITLE = "inventoryTableTitle";

	/** Used to compose the Rosalind table title in level analysis window according with license usage */
	public static final String USAGE_LEVEL_ANALYSIS_TABLE_TITLE = "usageLevelAnalysisTableTitle";

	/** Used to compose the Rosalind table footer */
	public static final String TABLE_FOOTER_PAGE_INFO = "tableFooterPageInfo";

	/**
	 * This pattern is used to compose the <code>String</code> used to inform
	 * the user of the customer used to perform configuration operations into
	 * Agent Setup and Notification Management.
	 */
	public static final String CURRENT_CUSTOMER = "currentCustomer";

	/**
	 * This pattern is used to compose the <code>String</code> used to inform
	 * the user of the server he is connected with.
	 */
	public static final String CONNECTED_SERVER = "connectedServer";

	/**
	 * This pattern is used to compose the <code>String</code> used to inform
	 * the user of the file length.
	 */
	public static final String FILE_LENGTH = "fileLength";
}
