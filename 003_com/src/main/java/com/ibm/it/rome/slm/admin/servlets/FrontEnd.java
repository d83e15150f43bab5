/*
 * Handles one admin web request per call. It finds the user session named by the request, picks a
 * routing entry from a static table, runs that entry's Action and renders the Action's model to
 * the response. GET is forwarded to POST, so both take one path. Work for a session runs under a
 * lock on the session object. A per-user access counter is raised on entry and lowered again on
 * the normal path and in each catch block; while a request holds the lock, it shows whether
 * another request for the same user is pending, and if so the step just taken is undone. Failures
 * become an error page written to the same output stream, and the finally block flushes and closes
 * that stream.
 */
package com.ibm.it.rome.slm.admin.servlets;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.AccessCounter;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.CustomerContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.common.action.FlowController;
import com.ibm.it.rome.common.action.Reply;
import com.ibm.it.rome.common.language.LocalesHandler;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.view.ViewPage;
import com.ibm.it.rome.common.view.ViewPageFactory;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.action.AdminChangeCapacityAction;
import com.ibm.it.rome.slm.admin.action.AdminChangeChartTypeAction;
import com.ibm.it.rome.slm.admin.action.AdminChangeResultPageAction;
import com.ibm.it.rome.slm.admin.action.AdminChangeResultPageRangeAction;
import com.ibm.it.rome.slm.admin.action.AdminIterateResultPageAction;
import com.ibm.it.rome.slm.admin.action.AdminSWUsage1Action;
import com.ibm.it.rome.slm.admin.action.AdminSWUsage2Action;
import com.ibm.it.rome.slm.admin.action.AdminSWUsage3Action;
import com.ibm.it.rome.slm.admin.action.AdminSWUsageSnapshotDocExportAction;
import com.ibm.it.rome.slm.admin.action.AdminSWUsageSnapshotPageExportAction;
import com.ibm.it.rome.slm.admin.action.AdminSWUsageTA1Action;
import com.ibm.it.rome.slm.admin.action.AdminSWUsageTA2Action;
import com.ibm.it.rome.slm.admin.action.AdminSWUsageTA3Action;
import com.ibm.it.rome.slm.admin.action.AdminSWUsageTA4Action;
import com.ibm.it.rome.slm.admin.action.AdminSWUsageTAChartDAction;
import com.ibm.it.rome.slm.admin.action.AdminSWUsageTrendAnalysisPageExportAction;
import com.ibm.it.rome.slm.admin.action.AdministratorAddCustomerAction;
import com.ibm.it.rome.slm.admin.action.AdministratorCreateFirstAction;
import com.ibm.it.rome.slm.admin.action.AdministratorCreateSecondAction;
import com.ibm.it.rome.slm.admin.action.AdministratorRemoveCustomerAction;
import com.ibm.it.rome.slm.admin.action.AdministratorsFirstAction;
import com.ibm.it.rome.slm.admin.action.AdministratorsSecondAction;
import com.ibm.it.rome.slm.admin.action.BackAction;
import com.ibm.it.rome.slm.admin.action.ChangeContextAction;
import com.ibm.it.rome.slm.admin.action.ChangePageAction;
import com.ibm.it.rome.slm.admin.action.CustomerCreateFirstAction;
import com.ibm.it.rome.slm.admin.action.CustomerCreateSecondAction;
import com.ibm.it.rome.slm.admin.action.CustomersFirstAction;
import com.ibm.it.rome.slm.admin.action.CustomersSecondAction;
import com.ibm.it.rome.slm.admin.action.DeleteAction;
import com.ibm.it.rome.slm.admin.action.EntitlementFirstAction;
import com.ibm.it.rome.slm.admin.action.EntitlementSecondAction;
import com.ibm.it.rome.slm.admin.action.EntitlementThirdAction;
import com.ibm.it.rome.slm.admin.action.ExtendedBackAction;
import com.ibm.it.rome.slm.admin.action.GoHomeAction;
import com.ibm.it.rome.slm.admin.action.InventoryExportAction;
import com.ibm.it.rome.slm.admin.action.InventoryFirstAction;
import com.ibm.it.rome.slm.admin.action.InventorySchedulingFirstAction;
import com.ibm.it.rome.slm.admin.action.InventorySchedulingSecondAction;
import com.ibm.it.rome.slm.admin.action.InventorySchedulingThirdAction;
import com.ibm.it.rome.slm.admin.action.InventorySecondAction;
import com.ibm.it.rome.slm.admin.action.InventoryThirdAction;
import com.ibm.it.rome.slm.admin.action.LicenseAddUsersFirstAction;
import com.ibm.it.rome.slm.admin.action.LicenseAddUsersSecondAction;
import com.ibm.it.rome.slm.admin.action.LicenseAddUsersThirdAction;
import com.ibm.it.rome.slm.admin.action.LicenseCreateFinalAction;
import com.ibm.it.rome.slm.admin.action.LicenseCreateFirstAction;
import com.ibm.it.rome.slm.admin.action.LicenseCreateSecondAction;
import com.ibm.it.rome.slm.admin.action.LicenseCreateShowTargetsAction;
import com.ibm.it.rome.slm.admin.action.LicenseCreateShowUserInitialsAction;
import com.ibm.it.rome.slm.admin.action.LicenseCreateShowUsersAction;
import com.ibm.it.rome.slm.admin.action.LicenseDeleteAction;
import com.ibm.it.rome.slm.admin.action.LicenseFirstAction;
import com.ibm.it.rome.slm.admin.action.LicenseRemoveTargetsAction;
import com.ibm.it.rome.slm.admin.action.LicenseRemoveUsersAction;
import com.ibm.it.rome.slm.admin.action.LicenseUpdateAction;
import com.ibm.it.rome.slm.admin.action.LicenseUpdateTargetsFirstAction;
import com.ibm.it.rome.slm.admin.action.LicenseUpdateTargetsFourthAction;
import com.ibm.it.rome.slm.admin.action.LicenseUpdateTargetsSecondAction;
import com.ibm.it.rome.slm.admin.action.LicenseUpdateTargetsThirdAction;
import com.ibm.it.rome.slm.admin.action.LogoffAction;
import com.ibm.it.rome.slm.admin.action.ReloadAction;
import com.ibm.it.rome.slm.admin.action.ShowAdministrationSubmenuAction;
import com.ibm.it.rome.slm.admin.action.ShowChangePasswordAction;
import com.ibm.it.rome.slm.admin.action.ShowInventorySubmenuAction;
import com.ibm.it.rome.slm.admin.action.ShowTopologySubmenuAction;
import com.ibm.it.rome.slm.admin.action.ShowUsageSubmenuAction;
import com.ibm.it.rome.slm.admin.action.SubmitChangePasswordAction;
import com.ibm.it.rome.slm.admin.action.TopologyAgentsFirstAction;
import com.ibm.it.rome.slm.admin.action.TopologyAgentsSecondAction;
import com.ibm.it.rome.slm.admin.action.TopologyAgentsThirdAction;
import com.ibm.it.rome.slm.admin.action.TopologyDivisionCreateFirstAction;
import com.ibm.it.rome.slm.admin.action.TopologyDivisionCreateSecondAction;
import com.ibm.it.rome.slm.admin.action.TopologyDivisionsFirstAction;
import com.ibm.it.rome.slm.admin.action.TopologyDivisionsSecondAction;
import com.ibm.it.rome.slm.admin.action.TopologyDivisionsThirdAction;
import com.ibm.it.rome.slm.admin.action.TopologyNodeCreateFirstAction;
import com.ibm.it.rome.slm.admin.action.TopologyNodeCreateSecondAction;
import com.ibm.it.rome.slm.admin.action.TopologyNodesFirstAction;
import com.ibm.it.rome.slm.admin.action.TopologyNodesSecondAction;
import com.ibm.it.rome.slm.admin.action.TopologyNodesThirdAction;
import com.ibm.it.rome.slm.admin.action.TopologyServerCreateFirstAction;
import com.ibm.it.rome.slm.admin.action.TopologyServerCreateSecondAction;
import com.ibm.it.rome.slm.admin.action.TopologyServersFirstAction;
import com.ibm.it.rome.slm.admin.action.TopologyServersSecondAction;
import com.ibm.it.rome.slm.admin.action.TopologyServersThirdAction;
import com.ibm.it.rome.slm.admin.action.TopologyUserCreateFirstAction;
import com.ibm.it.rome.slm.admin.action.TopologyUserCreateSecondAction;
import com.ibm.it.rome.slm.admin.action.TopologyUsersFirstAction;
import com.ibm.it.rome.slm.admin.action.TopologyUsersSecondAction;
import com.ibm.it.rome.slm.admin.action.TopologyUsersThirdAction;
import com.ibm.it.rome.slm.admin.action.UpdateAction;
import com.ibm.it.rome.slm.admin.action.UsageThresholdExportAction;
import com.ibm.it.rome.slm.admin.action.UsageThresholdFirstAction;
import com.ibm.it.rome.slm.admin.action.UsageThresholdFourthAction;
import com.ibm.it.rome.slm.admin.action.UsageThresholdSecondAction;
import com.ibm.it.rome.slm.admin.action.UsageThresholdThirdAction;
import com.ibm.it.rome.slm.admin.action.VoidAction;
import com.ibm.it.rome.slm.admin.servlets.utils.ServletUtils;
import com.ibm.it.rome.slm.errorhandling.ErrorHandler;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The routing table and the FlowController are static and shared by every request thread.
 * Per-request data lives only in the local variables of doPost and in the UserSession. The tracer
 * is the only instance field, and it is set once at construction.
 */
public final class FrontEnd extends HttpServlet {
	
	/**
	 * Static routing table handed to the FlowController below. Each entry pairs a request name
	 * with an Action, a page context and an output format; the FlowController gives each request
	 * routed to the entry a new instance of that Action's class. The Back, ExtendedBack and Reload
	 * entries give a null context, and doPost then reuses the context stored in the session
	 * memento. The entries whose fifth argument is true are the task entry points that clear
	 * stored state in doPost.
	 */
	private static final Reply[] replySet =
	{
			
			new Reply("HtmlAbout", new VoidAction(), "AboutContents", "Html"),
			new Reply("HtmlAccessibilityInfo", new VoidAction(), "AccessibilityContents", "Html"),
			new Reply("HtmlLogoff", new LogoffAction(), "Logoff", "Html"),
			new Reply("HtmlChangeContext", new ChangeContextAction(), "Welcome", "Html"),
			new Reply("HtmlBack", new BackAction(), null, "Html"),
			new Reply("HtmlExtendedBack", new ExtendedBackAction(), null, "Html"),
			new Reply("HtmlReload", new ReloadAction(), null, "Html"),
			new Reply("HtmlWelcome", new GoHomeAction(), "Welcome", "Html"),
			new Reply("HtmlChangePassword", new ShowChangePasswordAction(), "ChangePassword", "Html"),
			new Reply("HtmlSubmitPassword", new SubmitChangePasswordAction(), "ChangePasswordStatus", "Html"),
			new Reply("HtmlSoftwareInventory", new ShowInventorySubmenuAction(), "InventorySubmenu", "Html"),
			new Reply("HtmlSoftwareInventoryFirst", new InventoryFirstAction(), "InventoryFirst", "Html", true),
			new Reply("HtmlSoftwareInventorySecond", new InventorySecondAction(), "InventorySecond", "Html"),
			new Reply("HtmlSoftwareInventoryThird", new InventoryThirdAction(), "InventoryThird", "Html"),
			new Reply("HtmlSoftwareInventoryChangePage", new ChangePageAction(), "InventoryThird", "Html"),
			new Reply("HtmlSoftwareInventoryExport", new InventoryExportAction(), "XmlDownload", "Xml"),
			new Reply("HtmlSoftwareInventorySchedulingFirst", new InventorySchedulingFirstAction(),
					"InventorySchedulingFirst", "Html", true),
			new Reply("HtmlSoftwareInventorySchedulingSecond", new InventorySchedulingSecondAction(),
					"InventorySchedulingSecond", "Html"),
			new Reply("HtmlSoftwareInventorySchedulingThird", new InventorySchedulingThirdAction(),
					"InventorySchedulingStatus", "Html"),
			new Reply("HtmlTopology", new ShowTopologySubmenuAction(), "TopologySubmenu", "Html"),
			new Reply("HtmlTopologyAgents", new TopologyAgentsFirstAction(), "TopologyAgentsFirst", "Html", true),
			new Reply("HtmlTopologyAgentsSecond", new TopologyAgentsSecondAction(), "TopologyAgentsSecond", "Html"),
			new Reply("HtmlTopologyAgentsThird", new TopologyAgentsThirdAction(), "TopologyAgentsThird", "Html"),
			new Reply("HtmlTopologyAgentsChangePage", new ChangePageAction(), "TopologyAgentsThird", "Html"),
			new Reply("HtmlTopologyDivisions", new TopologyDivisionsFirstAction(), "TopologyDivisionsFirst", "Html",
					true),
			new Reply("HtmlTopologyDivisionsSecond", new TopologyDivisionsSecondAction(), "TopologyDivisionsSecond",
					"Html"),
			new Reply("HtmlTopologyDivisionsThird", new TopologyDivisionsThirdAction(), "TopologyDivisionsSecond",
					"Html"),
			new Reply("HtmlTopologyDivisionsChangePage", new ChangePageAction(), "TopologyDivisionsSecond", "Html"),
			new Reply("HtmlTopologyDivisionsCreate", new TopologyDivisionCreateFirstAction(),
					"TopologyDivisionCreateFirst", "Html"),
			new Reply("HtmlTopologyDivisionsCreateSecond", new TopologyDivisionCreateSecondAction(),
					"TopologyUpdateStatus", "Html"),
			new Reply("HtmlTopologyServers", new TopologyServersFirstAction(), "TopologyServersFirst", "Html", true),
			new Reply("HtmlTopologyServersSecond", new TopologyServersSecondAction(), "TopologyServersSecond", "Html"),
			new Reply("HtmlTopologyServersThird", new TopologyServersThirdAction(), "TopologyServersSecond", "Html"),
			new Reply("HtmlTopologyServersChangePage", new ChangePageAction(), "TopologyServersSecond", "Html"),
			new Reply("HtmlTopologyServersCreate", new TopologyServerCreateFirstAction(), "TopologyServerCreateFirst",
					"Html"),
			new Reply("HtmlTopologyServersCreateSecond", new TopologyServerCreateSecondAction(),
					"TopologyUpdateStatus", "Html"),
			new Reply("HtmlTopologyNodes", new TopologyNodesFirstAction(), "TopologyNodesFirst", "Html", true),
			new Reply("HtmlTopologyNodesSecond", new TopologyNodesSecondAction(), "TopologyNodesSecond", "Html"),
			new Reply("HtmlTopologyNodesThird", new TopologyNodesThirdAction(), "TopologyNodesThird", "Html"),
			new Reply("HtmlTopologyNodesCreate", new TopologyNodeCreateFirstAction(), "TopologyNodesCreateFirst",
					"Html"),
			new Reply("HtmlTopologyNodesCreateSecond", new TopologyNodeCreateSecondAction(), "TopologyUpdateStatus",
					"Html"),
			new Reply("HtmlTopologyUsers", new TopologyUsersFirstAction(), "TopologyUsersFirst", "Html", true),
			new Reply("HtmlTopologyUsersSecond", new TopologyUsersSecondAction(), "TopologyUsersSecond", "Html"),
			new Reply("HtmlTopologyUsersThird", new TopologyUsersThirdAction(), "TopologyUsersThird", "Html"),
			new Reply("HtmlTopologyUsersCreate", new TopologyUserCreateFirstAction(), "TopologyUserCreateFirst",
					"Html"),
			new Reply("HtmlTopologyUserCreateSecond", new TopologyUserCreateSecondAction(), "TopologyUpdateStatus",
					"Html"),
			new Reply("HtmlTopologyUsersChangePage", new ChangePageAction(), "TopologyUsersSecond", "Html"),
			new Reply("HtmlTopologyUpdate", new UpdateAction(), "TopologyUpdateStatus", "Html"),
			new Reply("HtmlTopologyDelete", new DeleteAction(), "TopologyUpdateStatus", "Html"),
			new Reply("HtmlEntitlementFirst", new EntitlementFirstAction(), "EntitlementFirst", "Html", true),
			new Reply("HtmlEntitlementSecond", new EntitlementSecondAction(), "EntitlementSecond", "Html"),
			new Reply("HtmlEntitlementThird", new EntitlementThirdAction(), "EntitlementThird", "Html"),
			new Reply("HtmlEntitlementUpdate", new UpdateAction(), "EntitlementUpdateStatus", "Html"),
			new Reply("HtmlLicenseDelete", new LicenseDeleteAction(), "LicenseDeleteStatus", "Html"),
			new Reply("HtmlLicenseFirst", new LicenseFirstAction(), "LicenseFirst", "Html"),
			new Reply("HtmlLicenseUpdate", new LicenseUpdateAction(), "LicenseUpdateStatus", "Html"),
			new Reply("HtmlLicenseUsersRemove", new LicenseRemoveUsersAction(), "LicenseFirst", "Html"),
			new Reply("HtmlLicenseTargetsRemove", new LicenseRemoveTargetsAction(), "LicenseFirst", "Html"),
			new Reply("HtmlLicenseAddUsersFirst", new LicenseAddUsersFirstAction(), "LicenseAddUsersFirst", "Html"),
			new Reply("HtmlLicenseAddUsersSecond", new LicenseAddUsersSecondAction(), "LicenseAddUsersSecond", "Html"),
			new Reply("HtmlLicenseAddUsersThird", new LicenseAddUsersThirdAction(), "LicenseFirst", "Html"),
			new Reply("HtmlLicenseUpdateTargetsFirst", new LicenseUpdateTargetsFirstAction(),
					"LicenseUpdateTargetsFirst", "Html"),
			new Reply("HtmlLicenseUpdateTargetsSecond", new LicenseUpdateTargetsSecondAction(),
					"LicenseUpdateTargetsSecond", "Html"),
			new Reply("HtmlLicenseUpdateTargetsThird", new LicenseUpdateTargetsThirdAction(),
					"LicenseUpdateTargetsThird", "Html"),
			new Reply("HtmlLicenseUpdateTargetsFourth", new LicenseUpdateTargetsFourthAction(), "LicenseFirst", "Html"),
			new Reply("HtmlLicenseCreate", new LicenseCreateFirstAction(), "LicenseCreateFirst", "Html"),
			new Reply("HtmlLicenseCreateSecond", new LicenseCreateSecondAction(), "LicenseCreateSecond", "Html"),
			new Reply("HtmlLicenseCreateShowTargets", new LicenseCreateShowTargetsAction(),
					"LicenseCreateShowTargets", "Html"),
			new Reply("HtmlLicenseCreateShowUserInititials", new LicenseCreateShowUserInitialsAction(),
					"LicenseCreateShowUserInitials", "Html"),
			new Reply("HtmlLicenseCreateShowUsers", new LicenseCreateShowUsersAction(), "LicenseCreateShowUsers",
					"Html"),
			new Reply("HtmlLicenseCreateFinal", new LicenseCreateFinalAction(), "LicenseCreateFinal", "Html"),
			new Reply("HtmlAdministration", new ShowAdministrationSubmenuAction(), "AdministrationSubmenu", "Html"),
			new Reply("HtmlCustomers", new CustomersFirstAction(), "CustomersFirst", "Html", true),
			new Reply("HtmlCustomersSecond", new CustomersSecondAction(), "CustomersSecond", "Html"),
			new Reply("HtmlCustomersCreate", new CustomerCreateFirstAction(), "CustomerCreateFirst", "Html"),
			new Reply("HtmlCustomerCreateSecond", new CustomerCreateSecondAction(), "AdministrationUpdateStatus",
					"Html"),
			new Reply("HtmlAdministrators", new AdministratorsFirstAction(), "AdministratorsFirst", "Html", true),
			new Reply("HtmlAdministratorsSecond", new AdministratorsSecondAction(), "AdministratorsSecond", "Html"),
			new Reply("HtmlAdministratorCreate", new AdministratorCreateFirstAction(), "AdministratorCreateFirst","Html"),
			new Reply("HtmlAdministratorCreateSecond", new AdministratorCreateSecondAction(),"AdministrationUpdateStatus", "Html"),
			new Reply("HtmlAdministratorAddCustomer", new AdministratorAddCustomerAction(), "AdministratorsSecond","Html"),
			new Reply("HtmlAdministratorRemoveCustomer", new AdministratorRemoveCustomerAction(), "AdministratorsSecond", "Html"),
			new Reply("HtmlAdministrationUpdate", new UpdateAction(), "AdministrationUpdateStatus", "Html"),
			new Reply("HtmlAdministrationDelete", new DeleteAction(), "AdministrationUpdateStatus", "Html"),
			new Reply("HtmlSoftwareUsage", new ShowUsageSubmenuAction(), "UsageSubmenu", "Html"),
			new Reply("HtmlSoftwareUsageFirst", new AdminSWUsage1Action(), "AdminSoftwareUsageFirst", "Html", true),
			new Reply("HtmlSoftwareUsageSecond", new AdminSWUsage2Action(), "AdminSoftwareUsageSecond", "Html"),
			new Reply("HtmlSoftwareUsageThird", new AdminSWUsage3Action(), "AdminSoftwareUsageThird", "Html"),
			new Reply("HtmlSoftwareUsageThresholdFirst", new UsageThresholdFirstAction(), "UsageThresholdFirst", "Html",
					true),
			new Reply("HtmlSoftwareUsageThresholdSecond", new UsageThresholdSecondAction(), "UsageThresholdSecond",
					"Html"),
			new Reply("HtmlSoftwareUsageThresholdThird", new UsageThresholdThirdAction(), "UsageThresholdThird",
					"Html"),
			new Reply("HtmlSoftwareUsageThresholdFourth", new UsageThresholdFourthAction(), "UsageThresholdFourth",
					"Html"),
			new Reply("HtmlSoftwareUsageThresholdChangePage", new ChangePageAction(), "UsageThresholdFourth", "Html"),
			new Reply("chcap", new AdminChangeCapacityAction(), "AdminSoftwareUsageThird", "Html"),
			new Reply("chpg", new AdminChangeResultPageAction(), "AdminSoftwareUsageThird", "Html"),
			new Reply("chrg", new AdminChangeResultPageRangeAction(), "AdminSoftwareUsageThird", "Html"),
			new Reply("itpg", new AdminIterateResultPageAction(), "AdminSoftwareUsageThird", "Html"),
			new Reply("HtmlSoftwareUsageTrendFirst", new AdminSWUsageTA1Action(), "AdminSoftwareUsageTAFirst", "Html", true),
			new Reply("HtmlSoftwareUsageTrendSecond", new AdminSWUsageTA2Action(), "AdminSoftwareUsageTASecond", "Html"),
			new Reply("HtmlSoftwareUsageTrendThird", new AdminSWUsageTA3Action(), "AdminSoftwareUsageTAThird", "Html"),
			new Reply("HtmlSoftwareUsageTrendFourth", new AdminSWUsageTA4Action(), "AdminSoftwareUsageTAThird", "Html"),
			new Reply("HtmlSoftwareUsageThresholdExport", new UsageThresholdExportAction(), "XmlDownload", "Xml"),
			new Reply("HtmlSoftwareUsageTrendChartD", new AdminSWUsageTAChartDAction(), "AdminSoftwareUsageTAChartD", "Html"),
			new Reply("chpg_ta", new AdminChangeResultPageAction(), "AdminSoftwareUsageTAThird", "Html"),
			new Reply("chrg_ta", new AdminChangeResultPageRangeAction(), "AdminSoftwareUsageTAThird", "Html"),
			new Reply("itpg_ta", new AdminIterateResultPageAction(), "AdminSoftwareUsageTAThird", "Html"),
			new Reply("chchart_ta", new AdminChangeChartTypeAction(), "AdminSoftwareUsageTAThird", "Html"),
			new Reply("exp_swupg", new AdminSWUsageSnapshotPageExportAction(), "AdminSoftwareUsageExport", "Html"),
			new Reply("exp_swudoc", new AdminSWUsageSnapshotDocExportAction(), "AdminSoftwareUsageExport", "Html"),
			new Reply("exp_swupg_ta", new AdminSWUsageTrendAnalysisPageExportAction(), "AdminSoftwareUsageExport", "Html")
	};
	
	/**
	 * Trace feeder keyed on the runtime class. doPost uses it for entry and exit messages and for
	 * the error paths, so those messages are grouped under this servlet.
	 */
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());
	
	/**
	 * Built once at class load from replySet and shared by all requests. doPost asks it for the
	 * Reply that matches each incoming request; how the request is matched to an entry is up to
	 * FlowController.
	 */
	private static final FlowController flowController = new FlowController(replySet);
	
	/**
	 * Read once, at class initialization, from the system property "format". Every view page in
	 * doPost is created for this one format. Each Reply's own output format ("Html" or "Xml" in
	 * replySet) is passed separately to generateOutput.
	 */
	private static final String FORMAT = SlmSystem.getInstance().getProperty("format");
	
	/**
	 * GET is handled exactly like POST, so a route can be reached from a plain link as well as
	 * from a form submission.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException,
	IOException
	{
		doPost(request, response);
	}
	
	/**
	 * Expects a userReference parameter that names a live session, and optionally a Context
	 * parameter holding an operation-context alias. Most failures are turned into an error page on
	 * the response stream instead of being thrown to the container. The declared ServletException
	 * and IOException can still escape, but only from the setup steps before the outer try and
	 * from the closing steps in finally.
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
	IOException
	{
		// Both values come straight from the request and may be null. The error paths below
		// decrement the access counter of COUNTED_REFERENCE, set only once it was incremented.
		String USER_REFERENCE = null;
		String COUNTED_REFERENCE = null;
		// Alias of the operation context the page asks for. It is only acted on when the session
		// also holds an alias list.
		String CONTEXT_NAME = null;
		// Declared outside the try so that the CmnException handler can use it. If the failure
		// came before a session was found, that handler still builds the error page in the user's
		// locale. It stays null if its constructor threw, and then Locale.US is used.
		LocalesHandler lHandler = null;
		// The counter is a shared instance keyed by user reference. Counts therefore add up across
		// all concurrent requests for the same user, not per request.
		AccessCounter aCount = AccessCounter.getInstance();
		
		// -----------------------------------
		// Variable for Memento Pattern usage
		// -----------------------------------
		UserSessionMemento umemento = null;
		
		tracer.trace("Entering <doPost>");
		
		UserSession session = null;
		
		CustomerContext ctx = null;
		
		// The header is set before the stream is fetched and before any byte is written. Error
		// pages from the catch blocks therefore go out with the same UTF-8 HTML content type.
		response.setContentType("text/html; charset=UTF-8");
		
		// One stream serves the whole request: the view page, the ErrorHandler pages and the
		// Throwable dump all write to it, and finally closes it.
		ServletOutputStream out = response.getOutputStream();
		
		USER_REFERENCE = request.getParameter("userReference");
		CONTEXT_NAME = request.getParameter("Context");
		
		// There are two levels. The inner level turns CmnException and other Exceptions into
		// formatted error pages. The outer level takes whatever the inner one does not, such as
		// Errors or anything thrown from inside an inner catch block, and prints it as text.
		try {
			try {
				lHandler = new LocalesHandler(request);
				
				// If this lookup throws, session stays null and COUNTED_REFERENCE is never
				// assigned. The catch blocks then run without a session. The CmnException handler
				// falls back to a locale-based error page.
				session = SlmAccessManager.getInstance().getUserSession(USER_REFERENCE);
				
				// The counter is raised before the session lock is taken. A request that is still
				// waiting on the lock is therefore already counted, and this is what lets the
				// request holding the lock see a count above 1 at the rollback check. The
				// assignment keeps the reference for the catch blocks, where session may be
				// unusable.
				aCount.incrementCounter(COUNTED_REFERENCE = session.getUserRef());
				
				// For requests that share this UserSession object, the context switch, the action,
				// the memento updates and the rendering run one request at a time, not
				// interleaved.
				synchronized (session) {
					// Operation Contexts support
					OperationContextsAliasList list =
						(OperationContextsAliasList) session.getAttribute("operationContextsAliasList");
					
					// The context is switched only when both an alias list is in the session and a
					// context name is in the request. Otherwise nothing is assigned here and the
					// session's current context is used for the entitlement check.
					if (list != null && CONTEXT_NAME != null) {
						ctx = new CustomerContext(CONTEXT_NAME);
						SlmAccessManager.getInstance().assignOperationContext(session, ctx);
					}
					
					// -----------------------------------------------------------
					// Replies are driven via FlowController                     -
					// -----------------------------------------------------------
					
					umemento = UserSessionMemento.getMemento(session);
					
					// The current thread is named from the session before the reply is chosen and
					// any action runs, so output made on this thread from here on carries that
					// name.
					ServletUtils.setCurrentThreadName(session);
					
					// The Reply carries the Action, the page context, the output format and the
					// task-start flag. Its task-start flag drives the clearing step that follows,
					// which must happen before the action runs so that the action starts from
					// empty stored state.
					Reply reply = flowController.getReply(request);
					
					// -----------------------------------------------------------
					// The first reply invoked for a task
					// -----------------------------------------------------------
					if (reply.isTaskFirstReply()) {
						// Clear stored action data
						umemento.clearAll();
						
						// Kill any instance of report object
						SlmAccessManager.getInstance().removeInstances(session, Report.class);
					}
					
					// This action is the object stored in the memento further down. If the
					// rollback condition holds, it is also the one passed to undo.
					Action action = reply.getAction();
					// Check if the alias contextName is present or the action has not
					// entitlement
					// then runs the action otherwise an error appears
					if (list == null && !(action instanceof AllowedAction)) {
						// These are the message arguments for error 9953: user id, action name and
						// a context label. ctx is only assigned when list is non-null, so in this
						// branch ctx is null and the third value is the localized "undefined" text
						// from DisplayNamesBundle.
						Object[] compArgs =
						{
								session.getUserId(),
								action.getName(),
								(ctx == null) ? DisplayNamesBundle.getStringFromBundle(session.getLocale(),
										"undefined") : list.findOperationContextAliasName(ctx)
						};
						// Throwing here skips setUserSession, the entitlement check, doAction, the
						// memento store and rendering. The catch block that takes it lowers the
						// counter and writes the error page.
						throw new SlmException(9953, null, compArgs);
					}
					
					
					// The session is attached to the action before the entitlement check and
					// doAction, so the action works for this user and the context assigned above.
					action.setUserSession(session);
					// Check the Action Ownership
					SlmAccessManager.getInstance().checkEntitlement(session, action);
					
					// This is reached only if checkEntitlement returned without throwing. The
					// action's results are read back below through getModelObject and
					// getViewableRootName, so the page must be built after this call.
					action.doAction();
					
					// Null for the HtmlBack, HtmlExtendedBack and HtmlReload entries of replySet.
					// Every other entry names a page context.
					String context = reply.getContext();
					
					// The action and the route context are stored before rendering, with the
					// context exactly as the Reply gave it, null included. The null fallback just
					// below reads umemento.getContext() after this store.
					umemento.store(action, context);
					// A new view page is created for each request. The page is set up with
					// session, model, root name, context and stream before generateOutput runs.
					ViewPage vpage = ViewPageFactory.getInstance().createViewPage(FORMAT);
					
					vpage.setUserSession(session);
					vpage.setModelObject(action.getModelObject());
					vpage.setViewableRootName(action.getViewableRootName());
					
					// Example: the HtmlBack entry has a null context, so the page uses the context
					// the memento returns and shows a page context stored earlier. HtmlWelcome
					// instead renders with "Welcome".
					if (context == null) context = umemento.getContext();
					vpage.setContext(context);
					// The page writes into the same response stream that the error handlers and
					// the finally block use.
					vpage.setOutputStream(out);
					
					// Try render the page
					try {
						// The format here is the fourth argument of the matched Reply. For
						// example, HtmlSoftwareInventoryExport renders as "Xml" into the
						// "XmlDownload" context, while most entries use "Html".
						vpage.generateOutput(reply.getOutputFormat());
					} catch(CmnException e) {
						
						// Error 9943 is only traced, as a connection reset. The request then
						// continues to the rollback check and to the normal counter decrement. Any
						// other render error is rethrown, and the CmnException handler below
						// writes an error page and lowers the counter.
						if (e.getErrorCode() == 9943) {
							tracer.trace("Connection reset.");
						} else {
							throw e;
							
						}
						
					}
					
					// --------------------------------------
					// Restoring of the previous state
					// --------------------------------------
					if (aCount.getCount(session.getUserRef()) > 1) {
						// A count above 1 means another request for the same user reference was
						// counted and has not finished. Example: request A raises the count to 1
						// and takes the lock; request B raises it to 2 and waits. When A gets here
						// the count is 2, so A undoes its action in the memento and restores
						// reports. A then lowers the count to 1, B takes the lock, and at B's
						// check the count is 1, so B keeps its state. A's page has already been
						// written; only stored state is rolled back.
						tracer.trace("Rollback condition. performing undo.");
						umemento.undo(action);
						// The "BackUp" session attribute is read as a List of Report objects. Each
						// one is put back under its own name with Report.setReport. When the
						// attribute is absent, only the memento undo happens. An element that is
						// not a Report makes the cast throw ClassCastException, which the
						// Exception handler reports as error 666.
						List backup = (List) session.getAttribute("BackUp");
						
						if (backup != null) {
							for (int i = 0; i < backup.size(); i++) {
								Report report = ((Report) backup.get(i));
								Report.setReport(report.getName(), report, session);
							}
							
							tracer.trace("Back-up report restored.");
						}
					}
					
					// Reached only on the normal path. The catch blocks decrement by
					// COUNTED_REFERENCE instead.
					aCount.decrementCounter(session.getUserRef());
				} // synchro
				
				// Traced only when the whole synchronized block finished without an exception.
				tracer.trace("Leaving <doPost>");
				
			} // Outer Exception Handling
			catch(CmnException e) {
				
				// This handles SlmException 9953 and the entitlement and render errors that are
				// CmnExceptions.
				tracer.debug("CmnException caught");
				
				// Lowers the count raised on entry. If the session lookup threw, COUNTED_REFERENCE
				// is still null and that null is what is passed.
				aCount.decrementCounter(COUNTED_REFERENCE);
				
				// With a session, the error page is built from it. Otherwise a locale is used:
				// Locale.US by default, or the locale taken from the LocalesHandler when that
				// handler was created before the failure.
				if (session != null) {
					new ErrorHandler(e, out, session);
				} else {
					Locale locale = Locale.US;
					if (lHandler != null) {
						lHandler.setUserLocale();
						locale = lHandler.getLocale();
					}
					new ErrorHandler(e, out, locale);
				}
				
			} catch(Exception e) {
				
				// The same counter decrement as in the CmnException handler, by the reference
				// stored on entry.
				aCount.decrementCounter(COUNTED_REFERENCE);
				
				tracer.debug("Unexpected exception caught");
				// The exception is wrapped as SlmException 666, carrying only its message text.
				// session may be null here: if getUserSession returned null, the call to
				// getUserRef throws NullPointerException and ends up in this block with no
				// session.
				Object[] compArgs =
				{
						e.getMessage()
				};
				new ErrorHandler(new SlmException(666, null, compArgs), out, session);
			}
		} catch(Throwable e) {
			
			// Reached by throwables that the inner catch blocks do not take, such as Errors, and
			// by anything thrown from inside those catch blocks.
			aCount.decrementCounter(COUNTED_REFERENCE);
			
			tracer.debug("Throwable caught");
			
			// The PrintWriter wraps the response stream in its own buffer. Flushing it pushes the
			// printed text into out before finally closes out; closing out alone would not empty
			// the writer's buffer.
			PrintWriter pw = new PrintWriter(out);
			ServletUtils.printUnmanageableException(e, pw);
			pw.flush();
		} finally {
			// Runs on every path through the method. After the close, nothing more can be written
			// to this response.
			out.flush();
			out.close();
		}
		
	} // doPost()
	
}
