<?xml version="1.0" encoding="UTF-8"?>
<!-- English texts of the pages: template "text" gives the text of a key (a page context, a reply
     id, an argument or element name, a result); a key without a text is shown as it is. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template name="text">
    <xsl:param name="key"/>
    <xsl:choose>
      <!-- pages -->
      <xsl:when test="$key = 'Welcome'">Welcome</xsl:when>
      <xsl:when test="$key = 'AboutContents'">About</xsl:when>
      <xsl:when test="$key = 'AccessibilityContents'">Accessibility</xsl:when>
      <xsl:when test="$key = 'Logoff'">Logged off</xsl:when>
      <xsl:when test="$key = 'ChangePassword'">Change password</xsl:when>
      <xsl:when test="$key = 'ChangePasswordStatus'">Change password</xsl:when>
      <xsl:when test="$key = 'InventorySubmenu'">Software inventory</xsl:when>
      <xsl:when test="$key = 'TopologySubmenu'">Topology</xsl:when>
      <xsl:when test="$key = 'AdministrationSubmenu'">Administration</xsl:when>
      <xsl:when test="$key = 'UsageSubmenu'">Software usage</xsl:when>
      <xsl:when test="$key = 'TopologyUpdateStatus'">Topology</xsl:when>
      <xsl:when test="$key = 'AdministrationUpdateStatus'">Administration</xsl:when>
      <xsl:when test="$key = 'XmlDownload'">Export</xsl:when>
      <xsl:when test="$key = 'AccessDenied'">Access denied</xsl:when>
      <xsl:when test="$key = 'BusinessError'">The request cannot be completed</xsl:when>
      <xsl:when test="$key = 'TechnicalError'">Technical error</xsl:when>
      <xsl:when test="$key = 'InputError'">Input error</xsl:when>
      <xsl:when test="$key = 'UnexpectedError'">Unexpected error</xsl:when>
      <!-- buttons -->
      <xsl:when test="$key = 'HtmlWelcome'">Home</xsl:when>
      <xsl:when test="$key = 'HtmlSoftwareInventory'">Inventory</xsl:when>
      <xsl:when test="$key = 'HtmlTopology'">Topology</xsl:when>
      <xsl:when test="$key = 'HtmlAdministration'">Administration</xsl:when>
      <xsl:when test="$key = 'HtmlSoftwareUsage'">Usage</xsl:when>
      <xsl:when test="$key = 'HtmlChangePassword'">Password</xsl:when>
      <xsl:when test="$key = 'HtmlBack'">Back</xsl:when>
      <xsl:when test="$key = 'HtmlReload'">Reload</xsl:when>
      <xsl:when test="$key = 'HtmlAbout'">About</xsl:when>
      <xsl:when test="$key = 'HtmlAccessibilityInfo'">Accessibility</xsl:when>
      <xsl:when test="$key = 'HtmlLogoff'">Log off</xsl:when>
      <xsl:when test="$key = 'HtmlChangeContext'">Change customer</xsl:when>
      <xsl:when test="$key = 'HtmlSubmitPassword'">Change</xsl:when>
      <xsl:when test="$key = 'HtmlSoftwareInventoryFirst'">Installed software</xsl:when>
      <xsl:when test="$key = 'HtmlSoftwareInventorySchedulingFirst'">Inventory scheduling</xsl:when>
      <xsl:when test="$key = 'HtmlEntitlementFirst'">Entitlements and licenses</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyAgents'">Agents</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyDivisions'">Divisions</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyServers'">Servers</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyNodes'">Nodes</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyUsers'">Users</xsl:when>
      <xsl:when test="$key = 'HtmlCustomers'">Customers</xsl:when>
      <xsl:when test="$key = 'HtmlAdministrators'">Administrators</xsl:when>
      <xsl:when test="$key = 'HtmlSoftwareUsageFirst'">Usage snapshot</xsl:when>
      <xsl:when test="$key = 'HtmlSoftwareUsageThresholdFirst'">Usage level analysis</xsl:when>
      <xsl:when test="$key = 'HtmlSoftwareUsageTrendFirst'">Usage trend analysis</xsl:when>
      <xsl:when test="$key = 'previousPage'">Previous</xsl:when>
      <xsl:when test="$key = 'nextPage'">Next</xsl:when>
      <xsl:when test="$key = 'goToPage'">Go to page</xsl:when>
      <!-- fields -->
      <xsl:when test="$key = 'UserId'">User ID</xsl:when>
      <xsl:when test="$key = 'Locale'">Language</xsl:when>
      <xsl:when test="$key = 'RoleId'">Profile</xsl:when>
      <xsl:when test="$key = 'Context'">Customer</xsl:when>
      <xsl:when test="$key = 'OldPassword'">Old password</xsl:when>
      <xsl:when test="$key = 'NewPassword'">New password</xsl:when>
      <xsl:when test="$key = 'Administrator'">Administrator</xsl:when>
      <xsl:when test="$key = 'SWVendor'">Software vendor</xsl:when>
      <xsl:when test="$key = 'Platform'">Platform</xsl:when>
      <xsl:when test="$key = 'ProductInitials'">Product name begins with</xsl:when>
      <xsl:when test="$key = 'Division'">Division</xsl:when>
      <xsl:when test="$key = 'AgentInitials'">Agent name begins with</xsl:when>
      <xsl:when test="$key = 'Product'">Product</xsl:when>
      <xsl:when test="$key = 'Agent'">Agent</xsl:when>
      <xsl:when test="$key = 'Date'">Date</xsl:when>
      <!-- results -->
      <xsl:when test="$key = 'UpdateOk'">changed.</xsl:when>
      <xsl:when test="$key = 'UpdateNotOk'">not changed.</xsl:when>
      <xsl:when test="$key = 'DeleteOk'">deleted.</xsl:when>
      <xsl:when test="$key = 'DeleteNotOk'">not deleted.</xsl:when>
      <xsl:when test="$key = 'CreateOk'">created.</xsl:when>
      <xsl:when test="$key = 'CreateNotOk'">not created.</xsl:when>
      <xsl:when test="$key = 'WrongOldPassword'">The old password is not correct.</xsl:when>
      <xsl:when test="$key = 'ObjectNotFound'">It has been removed in the meantime.</xsl:when>
      <xsl:when test="$key = 'ObjectLocked'">It is in use by another user; try again later.</xsl:when>
      <xsl:when test="$key = 'UnknownCause'">The cause is unknown.</xsl:when>
      <xsl:when test="$key = 'errorCode'">Error</xsl:when>
      <xsl:when test="$key = 'logonAgain'">Log on</xsl:when>
      <xsl:when test="$key = 'download'">Download</xsl:when>
      <!-- customers and administrators -->
      <xsl:when test="$key = 'CustomersFirst'">Customers</xsl:when>
      <xsl:when test="$key = 'CustomersSecond'">Customer</xsl:when>
      <xsl:when test="$key = 'CustomerCreateFirst'">New customer</xsl:when>
      <xsl:when test="$key = 'AdministratorsFirst'">Administrators</xsl:when>
      <xsl:when test="$key = 'AdministratorsSecond'">Administrator</xsl:when>
      <xsl:when test="$key = 'AdministratorCreateFirst'">New administrator</xsl:when>
      <xsl:when test="$key = 'HtmlCustomersSecond'">Show</xsl:when>
      <xsl:when test="$key = 'HtmlCustomersCreate'">New customer</xsl:when>
      <xsl:when test="$key = 'HtmlCustomerCreateSecond'">Create</xsl:when>
      <xsl:when test="$key = 'HtmlAdministratorsSecond'">Show</xsl:when>
      <xsl:when test="$key = 'HtmlAdministratorCreate'">New administrator</xsl:when>
      <xsl:when test="$key = 'HtmlAdministratorCreateSecond'">Create</xsl:when>
      <xsl:when test="$key = 'HtmlAdministratorAddCustomer'">Add</xsl:when>
      <xsl:when test="$key = 'HtmlAdministratorRemoveCustomer'">Remove</xsl:when>
      <xsl:when test="$key = 'HtmlAdministrationUpdate'">Change</xsl:when>
      <xsl:when test="$key = 'HtmlAdministrationDelete'">Delete</xsl:when>
      <xsl:when test="$key = 'Customer'">Customer</xsl:when>
      <xsl:when test="$key = 'Name'">Name</xsl:when>
      <xsl:when test="$key = 'Description'">Description</xsl:when>
      <xsl:when test="$key = 'LogonName'">Logon name</xsl:when>
      <xsl:when test="$key = 'FirstName'">First name</xsl:when>
      <xsl:when test="$key = 'MiddleName'">Middle name</xsl:when>
      <xsl:when test="$key = 'LastName'">Last name</xsl:when>
      <xsl:when test="$key = 'EmailAddress'">E-mail address</xsl:when>
      <xsl:when test="$key = 'Phone'">Phone</xsl:when>
      <xsl:when test="$key = 'AdministeredCustomers'">Administered customers</xsl:when>
      <xsl:when test="$key = 'NotAdministeredCustomers'">Customers that can be added</xsl:when>
      <xsl:when test="$key = 'AlreadyExists'">One with this name exists already.</xsl:when>
      <!-- inventory and inventory scheduling -->
      <xsl:when test="$key = 'InventoryFirst'">Installed software</xsl:when>
      <xsl:when test="$key = 'InventorySecond'">Installed software</xsl:when>
      <xsl:when test="$key = 'InventoryThird'">Installed software</xsl:when>
      <xsl:when test="$key = 'InventorySchedulingFirst'">Inventory scheduling</xsl:when>
      <xsl:when test="$key = 'InventorySchedulingSecond'">Inventory scheduling</xsl:when>
      <xsl:when test="$key = 'InventorySchedulingStatus'">Inventory scheduling</xsl:when>
      <xsl:when test="$key = 'HtmlSoftwareInventorySecond'">Next</xsl:when>
      <xsl:when test="$key = 'HtmlSoftwareInventoryThird'">Show</xsl:when>
      <xsl:when test="$key = 'HtmlSoftwareInventoryExport'">Export</xsl:when>
      <xsl:when test="$key = 'HtmlSoftwareInventorySchedulingSecond'">Next</xsl:when>
      <xsl:when test="$key = 'HtmlSoftwareInventorySchedulingThird'">Schedule</xsl:when>
      <xsl:when test="$key = 'OrderCriterion'">Order by product (else by agent)</xsl:when>
      <xsl:when test="$key = 'Version'">Version</xsl:when>
      <xsl:when test="$key = 'Since'">Installed since (GMT)</xsl:when>
      <xsl:when test="$key = 'exportCurrentPage'">This page</xsl:when>
      <xsl:when test="$key = 'exportAllPages'">All pages</xsl:when>
      <xsl:when test="$key = 'StartDate'">Start date</xsl:when>
      <xsl:when test="$key = 'Period'">Scan every (days)</xsl:when>
      <xsl:when test="$key = 'scheduleStored'">The inventory scans of the divisions are scheduled:</xsl:when>
      <!-- entitlements and licenses -->
      <xsl:when test="$key = 'EntitlementFirst'">Entitlements and licenses</xsl:when>
      <xsl:when test="$key = 'EntitlementSecond'">Entitlements: products</xsl:when>
      <xsl:when test="$key = 'EntitlementThird'">Entitlements</xsl:when>
      <xsl:when test="$key = 'EntitlementUpdateStatus'">Entitlement</xsl:when>
      <xsl:when test="$key = 'LicenseFirst'">License</xsl:when>
      <xsl:when test="$key = 'LicenseUpdateStatus'">License</xsl:when>
      <xsl:when test="$key = 'LicenseDeleteStatus'">License</xsl:when>
      <xsl:when test="$key = 'LicenseAddUsersFirst'">Allowed users to add</xsl:when>
      <xsl:when test="$key = 'LicenseAddUsersSecond'">Allowed users to add</xsl:when>
      <xsl:when test="$key = 'LicenseUpdateTargetsFirst'">Targets of the license</xsl:when>
      <xsl:when test="$key = 'LicenseUpdateTargetsSecond'">Targets of the license</xsl:when>
      <xsl:when test="$key = 'LicenseUpdateTargetsThird'">Targets of the license</xsl:when>
      <xsl:when test="$key = 'LicenseCreateFirst'">New license</xsl:when>
      <xsl:when test="$key = 'LicenseCreateSecond'">New license</xsl:when>
      <xsl:when test="$key = 'LicenseCreateShowTargets'">New license: targets</xsl:when>
      <xsl:when test="$key = 'LicenseCreateShowUserInitials'">New license: allowed users</xsl:when>
      <xsl:when test="$key = 'LicenseCreateShowUsers'">New license: allowed users</xsl:when>
      <xsl:when test="$key = 'LicenseCreateFinal'">New license</xsl:when>
      <xsl:when test="$key = 'HtmlEntitlementSecond'">Next</xsl:when>
      <xsl:when test="$key = 'HtmlEntitlementThird'">Show</xsl:when>
      <xsl:when test="$key = 'Entitled.true'">Entitle</xsl:when>
      <xsl:when test="$key = 'Entitled.false'">Remove the entitlement</xsl:when>
      <xsl:when test="$key = 'HtmlLicenseCreate'">New license</xsl:when>
      <xsl:when test="$key = 'HtmlLicenseFirst'">Show the license</xsl:when>
      <xsl:when test="$key = 'HtmlLicenseUpdate'">Update</xsl:when>
      <xsl:when test="$key = 'HtmlLicenseDelete'">Delete</xsl:when>
      <xsl:when test="$key = 'HtmlLicenseUsersRemove'">Remove</xsl:when>
      <xsl:when test="$key = 'HtmlLicenseTargetsRemove'">Remove</xsl:when>
      <xsl:when test="$key = 'HtmlLicenseAddUsersFirst'">Add users</xsl:when>
      <xsl:when test="$key = 'HtmlLicenseAddUsersSecond'">List users</xsl:when>
      <xsl:when test="$key = 'EveryoneIsAllowed'">Allow every user</xsl:when>
      <xsl:when test="$key = 'HtmlLicenseAddUsersThird'">Add</xsl:when>
      <xsl:when test="$key = 'HtmlLicenseUpdateTargetsFirst'">Change targets</xsl:when>
      <xsl:when test="$key = 'HtmlLicenseUpdateTargetsSecond'">Next</xsl:when>
      <xsl:when test="$key = 'HtmlLicenseUpdateTargetsThird'">List targets</xsl:when>
      <xsl:when test="$key = 'HtmlLicenseUpdateTargetsFourth'">Set targets</xsl:when>
      <xsl:when test="$key = 'HtmlLicenseCreateSecond'">Create</xsl:when>
      <xsl:when test="$key = 'HtmlLicenseCreateShowTargets'">List targets</xsl:when>
      <xsl:when test="$key = 'HtmlLicenseCreateShowUserInititials'">Allow users</xsl:when>
      <xsl:when test="$key = 'HtmlLicenseCreateShowUsers'">List users</xsl:when>
      <xsl:when test="$key = 'HtmlLicenseCreateFinal'">Finish</xsl:when>
      <xsl:when test="$key = 'HtmlExtendedBack'">Back</xsl:when>
      <xsl:when test="$key = 'EntitlementCriterion'">Only entitled products</xsl:when>
      <xsl:when test="$key = 'ExpirationCriterion'">Licenses</xsl:when>
      <xsl:when test="$key = 'ExpirationCriterion.0'">All</xsl:when>
      <xsl:when test="$key = 'ExpirationCriterion.1'">Active</xsl:when>
      <xsl:when test="$key = 'ExpirationCriterion.2'">Expired</xsl:when>
      <xsl:when test="$key = 'expiredLicenses'">expired</xsl:when>
      <xsl:when test="$key = 'Entitlement'">Entitlement to</xsl:when>
      <xsl:when test="$key = 'License'">License</xsl:when>
      <xsl:when test="$key = 'LicenseOid'">License</xsl:when>
      <xsl:when test="$key = 'CapacityType'">Capacity type</xsl:when>
      <xsl:when test="$key = 'HardStop'">Hard stop</xsl:when>
      <xsl:when test="$key = 'MultiInstance'">Multiple instances</xsl:when>
      <xsl:when test="$key = 'ExpirationDate'">Expiration date</xsl:when>
      <xsl:when test="$key = 'Quantity'">Quantity</xsl:when>
      <xsl:when test="$key = 'Threshold'">Threshold (%)</xsl:when>
      <xsl:when test="$key = 'TargetType'">Target type</xsl:when>
      <xsl:when test="$key = 'TargetType.1'">None (allowed users only)</xsl:when>
      <xsl:when test="$key = 'TargetType.2'">Divisions</xsl:when>
      <xsl:when test="$key = 'TargetType.3'">Nodes</xsl:when>
      <xsl:when test="$key = 'TargetType.4'">Agents</xsl:when>
      <xsl:when test="$key = 'LicenseCreateOption'">Choose users or targets now</xsl:when>
      <xsl:when test="$key = 'UserInitials'">User logon name begins with</xsl:when>
      <xsl:when test="$key = 'TargetInitials'">Target name begins with</xsl:when>
      <xsl:when test="$key = 'User'">Users</xsl:when>
      <xsl:when test="$key = 'Target'">Targets</xsl:when>
      <xsl:when test="$key = 'AllowedUsers'">Allowed users</xsl:when>
      <xsl:when test="$key = 'Targets'">Targets</xsl:when>
      <xsl:when test="$key = 'CreateResult'">Result</xsl:when>
      <xsl:when test="$key = 'CreateOption'">Users and targets</xsl:when>
      <xsl:when test="$key = 'AreUsersAvailable'">Users to allow</xsl:when>
      <xsl:when test="$key = 'AreTargetsAvailable'">Targets to choose</xsl:when>
      <xsl:when test="$key = 'NumberOfAllowedUsers'">Allowed users</xsl:when>
      <xsl:when test="$key = 'NumberOfTargets'">Targets</xsl:when>
      <xsl:when test="$key = 'LicenseFirstNote'">Update stores the fields with the allowed users and targets as they are listed below.</xsl:when>
      <!-- topology -->
      <xsl:when test="$key = 'TopologyAgentsFirst'">Agents</xsl:when>
      <xsl:when test="$key = 'TopologyAgentsSecond'">Agents</xsl:when>
      <xsl:when test="$key = 'TopologyAgentsThird'">Agent</xsl:when>
      <xsl:when test="$key = 'TopologyDivisionsFirst'">Divisions</xsl:when>
      <xsl:when test="$key = 'TopologyDivisionsSecond'">Division</xsl:when>
      <xsl:when test="$key = 'TopologyDivisionCreateFirst'">New division</xsl:when>
      <xsl:when test="$key = 'TopologyServersFirst'">Servers</xsl:when>
      <xsl:when test="$key = 'TopologyServersSecond'">Server</xsl:when>
      <xsl:when test="$key = 'TopologyServerCreateFirst'">New server</xsl:when>
      <xsl:when test="$key = 'TopologyNodesFirst'">Nodes</xsl:when>
      <xsl:when test="$key = 'TopologyNodesSecond'">Nodes</xsl:when>
      <xsl:when test="$key = 'TopologyNodesThird'">Node</xsl:when>
      <xsl:when test="$key = 'TopologyNodesCreateFirst'">New node</xsl:when>
      <xsl:when test="$key = 'TopologyUsersFirst'">Users</xsl:when>
      <xsl:when test="$key = 'TopologyUsersSecond'">Users</xsl:when>
      <xsl:when test="$key = 'TopologyUsersThird'">User</xsl:when>
      <xsl:when test="$key = 'TopologyUserCreateFirst'">New user</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyAgentsSecond'">Next</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyAgentsThird'">Show</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyDivisionsSecond'">Show</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyDivisionsThird'">Agents</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyDivisionsCreate'">New division</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyDivisionsCreateSecond'">Create</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyServersSecond'">Show</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyServersThird'">Agents</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyServersCreate'">New server</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyServersCreateSecond'">Create</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyNodesSecond'">Next</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyNodesThird'">Show</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyNodesCreate'">New node</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyNodesCreateSecond'">Create</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyUsersSecond'">Search</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyUsersThird'">Show</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyUsersCreate'">New user</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyUserCreateSecond'">Create</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyUpdate'">Change</xsl:when>
      <xsl:when test="$key = 'HtmlTopologyDelete'">Delete</xsl:when>
      <xsl:when test="$key = 'Server'">Server</xsl:when>
      <xsl:when test="$key = 'Node'">Node</xsl:when>
      <xsl:when test="$key = 'AgentsCriterion0'">All nodes</xsl:when>
      <xsl:when test="$key = 'AgentsCriterion1'">Nodes with agents</xsl:when>
      <xsl:when test="$key = 'AgentsCriterion2'">Nodes without agents</xsl:when>
      <xsl:when test="$key = 'Address'">Address</xsl:when>
      <xsl:when test="$key = 'Port'">Port</xsl:when>
      <xsl:when test="$key = 'TotalNumberOfAgents'">Agents</xsl:when>
      <xsl:when test="$key = 'Tag'">Tag</xsl:when>
      <xsl:when test="$key = 'SerialNumber'">Serial number</xsl:when>
      <xsl:when test="$key = 'Location'">Location</xsl:when>
      <xsl:when test="$key = 'IsActive'">Active</xsl:when>
      <xsl:when test="$key = 'OSName'">Operating system</xsl:when>
      <xsl:when test="$key = 'OSVersion'">Operating system version</xsl:when>
      <xsl:when test="$key = 'IPAddress'">IP address</xsl:when>
      <xsl:when test="$key = 'Memory'">Memory</xsl:when>
      <xsl:when test="$key = 'Disks'">Disks</xsl:when>
      <xsl:when test="$key = 'Storage'">Storage</xsl:when>
      <xsl:when test="$key = 'ConfigProcs'">Processors configured</xsl:when>
      <xsl:when test="$key = 'OnlineProcs'">Processors online</xsl:when>
      <xsl:when test="$key = 'LastScanTime'">Last scan</xsl:when>
      <xsl:when test="$key = 'EmployeeNumber'">Employee number</xsl:when>
      <xsl:when test="$key = 'UserSearchCriterion'">Search by</xsl:when>
      <xsl:when test="$key = 'NumberOfUsers'">Number of users</xsl:when>
      <!-- software usage -->
      <xsl:when test="$key = 'AdminSoftwareUsageFirst'">Usage snapshot</xsl:when>
      <xsl:when test="$key = 'AdminSoftwareUsageSecond'">Usage snapshot</xsl:when>
      <xsl:when test="$key = 'AdminSoftwareUsageThird'">Usage snapshot</xsl:when>
      <xsl:when test="$key = 'AdminSoftwareUsageTAFirst'">Usage trend analysis</xsl:when>
      <xsl:when test="$key = 'AdminSoftwareUsageTASecond'">Usage trend analysis</xsl:when>
      <xsl:when test="$key = 'AdminSoftwareUsageTAThird'">Usage trend analysis</xsl:when>
      <xsl:when test="$key = 'AdminSoftwareUsageTAChartD'">Usage trend chart</xsl:when>
      <xsl:when test="$key = 'AdminSoftwareUsageExport'">Software usage</xsl:when>
      <xsl:when test="$key = 'UsageThresholdFirst'">Usage level analysis</xsl:when>
      <xsl:when test="$key = 'UsageThresholdSecond'">Usage level analysis</xsl:when>
      <xsl:when test="$key = 'UsageThresholdThird'">Usage level analysis</xsl:when>
      <xsl:when test="$key = 'UsageThresholdFourth'">Usage level analysis</xsl:when>
      <xsl:when test="$key = 'HtmlSoftwareUsageSecond'">Next</xsl:when>
      <xsl:when test="$key = 'HtmlSoftwareUsageThird'">Show</xsl:when>
      <xsl:when test="$key = 'HtmlSoftwareUsageTrendSecond'">Next</xsl:when>
      <xsl:when test="$key = 'HtmlSoftwareUsageTrendThird'">Show</xsl:when>
      <xsl:when test="$key = 'HtmlSoftwareUsageTrendFourth'">Show</xsl:when>
      <xsl:when test="$key = 'HtmlSoftwareUsageTrendChartD'">Chart</xsl:when>
      <xsl:when test="$key = 'HtmlSoftwareUsageThresholdSecond'">Next</xsl:when>
      <xsl:when test="$key = 'HtmlSoftwareUsageThresholdThird'">Next</xsl:when>
      <xsl:when test="$key = 'HtmlSoftwareUsageThresholdFourth'">Show</xsl:when>
      <xsl:when test="$key = 'HtmlSoftwareUsageThresholdExport'">Export</xsl:when>
      <xsl:when test="$key = 'chcap'">Show</xsl:when>
      <xsl:when test="$key = 'chpg'">Go to page</xsl:when>
      <xsl:when test="$key = 'chpg_ta'">Go to page</xsl:when>
      <xsl:when test="$key = 'chchart_ta'">Change</xsl:when>
      <xsl:when test="$key = 'exp_swupg'">Export this page</xsl:when>
      <xsl:when test="$key = 'exp_swudoc'">Export all pages</xsl:when>
      <xsl:when test="$key = 'exp_swupg_ta'">Export this page</xsl:when>
      <xsl:when test="$key = 'previousRange'">Previous pages</xsl:when>
      <xsl:when test="$key = 'nextRange'">Next pages</xsl:when>
      <xsl:when test="$key = 'Vendor'">Software vendor</xsl:when>
      <xsl:when test="$key = 'ProductName'">Product name begins with</xsl:when>
      <xsl:when test="$key = 'AgentName'">Agent name begins with</xsl:when>
      <xsl:when test="$key = 'HWMTimeRange'">High-water mark of the last</xsl:when>
      <xsl:when test="$key = 'FromDate'">From</xsl:when>
      <xsl:when test="$key = 'ToDate'">To</xsl:when>
      <xsl:when test="$key = 'Timezone'">Time zone</xsl:when>
      <xsl:when test="$key = 'TimeRange'">Time range before the date</xsl:when>
      <xsl:when test="$key = 'Capacity'">Capacity</xsl:when>
      <xsl:when test="$key = 'userCapacityType'">Users</xsl:when>
      <xsl:when test="$key = 'memoryCapacityType'">Memory</xsl:when>
      <xsl:when test="$key = 'processorsOnlineCapacityType'">Online processors</xsl:when>
      <xsl:when test="$key = 'processorsConfiguredCapacityType'">Configured processors</xsl:when>
      <xsl:when test="$key = 'disksCapacityType'">Disks</xsl:when>
      <xsl:when test="$key = 'chart'">Chart type</xsl:when>
      <xsl:when test="$key = 'zEventChart'">Event</xsl:when>
      <xsl:when test="$key = 'Id'">Id</xsl:when>
      <xsl:when test="$key = 'InUse'">In use</xsl:when>
      <xsl:when test="$key = 'Licensed'">Licensed</xsl:when>
      <xsl:when test="$key = 'HWM'">High-water mark</xsl:when>
      <xsl:when test="$key = 'HWMTime'">Reached</xsl:when>
      <xsl:when test="$key = 'HighWaterMark'">High-water mark</xsl:when>
      <xsl:when test="$key = 'AverageUsage'">Average usage</xsl:when>
      <xsl:when test="$key = 'Percentage'">Percent of licensed</xsl:when>
      <xsl:when test="$key = 'ThresholdThresholdType'">Usage level</xsl:when>
      <xsl:when test="$key = 'ThresholdType.Yes'">High-water mark</xsl:when>
      <xsl:when test="$key = 'ThresholdType.No'">Average usage</xsl:when>
      <xsl:when test="$key = 'ThresholdThresholdCriterion'">Compared with the threshold</xsl:when>
      <xsl:when test="$key = 'ThresholdCriterion.Yes'">Greater</xsl:when>
      <xsl:when test="$key = 'ThresholdCriterion.No'">Lower</xsl:when>
      <xsl:when test="$key = 'ThresholdThreshold'">Threshold (%)</xsl:when>
      <xsl:when test="$key = 'ThresholdCapacityType'">Capacity type</xsl:when>
      <xsl:when test="$key = 'ThresholdOrderCriterion'">Order by product (else by usage level)</xsl:when>
      <xsl:when test="$key = 'EntitlementCriterion.0'">All products</xsl:when>
      <xsl:when test="$key = 'EntitlementCriterion.1'">Entitled products</xsl:when>
      <xsl:when test="$key = 'EntitlementCriterion.2'">Products not entitled</xsl:when>
      <xsl:when test="$key = 'Avg'">Average</xsl:when>
      <xsl:when test="$key = 'MaxX'">Last time</xsl:when>
      <xsl:when test="$key = 'MinX'">First time</xsl:when>
      <xsl:when test="$key = 'MaxY'">Highest</xsl:when>
      <xsl:when test="$key = 'MinY'">Lowest</xsl:when>
      <xsl:when test="$key = 'MaxPeak'">Highest reached</xsl:when>
      <xsl:when test="$key = 'MinPeak'">Lowest reached</xsl:when>
      <xsl:when test="$key = 'noData'">No product was used with this selection.</xsl:when>
      <xsl:when test="$key = 'listTruncated'">The list is cut.</xsl:when>
      <xsl:otherwise><xsl:value-of select="$key"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>
</xsl:stylesheet>
