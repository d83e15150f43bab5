<?xml version="1.0" encoding="UTF-8"?>
<!-- English texts of the runtime server's pages: template "text" gives the text of a key (a page
     context, a reply id, an argument or element name, a result); a key without a text is shown as it is. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template name="text">
    <xsl:param name="key"/>
    <xsl:choose>
      <!-- pages -->
      <xsl:when test="$key = 'RuntimeHome'">Runtime server</xsl:when>
      <xsl:when test="$key = 'RuntimeLogoff'">Logged off</xsl:when>
      <xsl:when test="$key = 'RuntimeSoftwareUsageFirst'">Software usage</xsl:when>
      <xsl:when test="$key = 'RuntimeSoftwareUsageSecond'">Software usage: agents and components</xsl:when>
      <xsl:when test="$key = 'RuntimeSoftwareUsageThird'">Software usage</xsl:when>
      <xsl:when test="$key = 'RuntimeSoftwareUsageSession'">Sessions</xsl:when>
      <xsl:when test="$key = 'RtChangePassword'">Change password</xsl:when>
      <xsl:when test="$key = 'RtChangePasswordStatus'">Change password</xsl:when>
      <xsl:when test="$key = 'RtAdministratorsFirst'">Administrators</xsl:when>
      <xsl:when test="$key = 'RtAdministratorsSecond'">Administrator</xsl:when>
      <xsl:when test="$key = 'RtAdministratorCreateFirst'">New administrator</xsl:when>
      <xsl:when test="$key = 'RtAdministrationUpdateStatus'">Administrators</xsl:when>
      <xsl:when test="$key = 'RtAgentInstall'">Agent installation</xsl:when>
      <xsl:when test="$key = 'RtAboutContents'">About</xsl:when>
      <xsl:when test="$key = 'RtAccessibilityContents'">Accessibility</xsl:when>
      <xsl:when test="$key = 'RtAccessDenied'">Access denied</xsl:when>
      <xsl:when test="$key = 'RtBusinessError'">The request cannot be completed</xsl:when>
      <xsl:when test="$key = 'RtTechnicalError'">Technical error</xsl:when>
      <xsl:when test="$key = 'RtInputError'">Input error</xsl:when>
      <xsl:when test="$key = 'RtUnexpectedError'">Unexpected error</xsl:when>
      <!-- buttons -->
      <xsl:when test="$key = 'home'">Home</xsl:when>
      <xsl:when test="$key = 'HtmlRuntimeSoftwareUsageFirst'">Usage</xsl:when>
      <xsl:when test="$key = 'HtmlAdministrators'">Administrators</xsl:when>
      <xsl:when test="$key = 'HtmlChangePassword'">Password</xsl:when>
      <xsl:when test="$key = 'HtmlBack'">Back</xsl:when>
      <xsl:when test="$key = 'HtmlReload'">Reload</xsl:when>
      <xsl:when test="$key = 'HtmlAbout'">About</xsl:when>
      <xsl:when test="$key = 'HtmlAccessibilityInfo'">Accessibility</xsl:when>
      <xsl:when test="$key = 'logoff'">Log off</xsl:when>
      <xsl:when test="$key = 'HtmlRuntimeSoftwareUsageSecond'">Next</xsl:when>
      <xsl:when test="$key = 'HtmlRuntimeSoftwareUsageThird'">Show usage</xsl:when>
      <xsl:when test="$key = 'chcap'">Show</xsl:when>
      <xsl:when test="$key = 'chcap_s'">Show</xsl:when>
      <xsl:when test="$key = 'swu_s'">Sessions</xsl:when>
      <xsl:when test="$key = 'clrhwm'">Reset high-water mark</xsl:when>
      <xsl:when test="$key = 'hwmall'">Reset all high-water marks</xsl:when>
      <xsl:when test="$key = 'chpg'">Go to page</xsl:when>
      <xsl:when test="$key = 'chpg_s'">Go to page</xsl:when>
      <xsl:when test="$key = 'previousPage'">Previous</xsl:when>
      <xsl:when test="$key = 'nextPage'">Next</xsl:when>
      <xsl:when test="$key = 'previousRange'">Previous pages</xsl:when>
      <xsl:when test="$key = 'nextRange'">Next pages</xsl:when>
      <xsl:when test="$key = 'HtmlSubmitPassword'">Change</xsl:when>
      <xsl:when test="$key = 'HtmlAdministratorsSecond'">Details</xsl:when>
      <xsl:when test="$key = 'HtmlAdministratorCreate'">New administrator</xsl:when>
      <xsl:when test="$key = 'HtmlAdministratorCreateSecond'">Create</xsl:when>
      <xsl:when test="$key = 'HtmlAdministrationUpdate'">Change</xsl:when>
      <xsl:when test="$key = 'HtmlAdministrationDelete'">Delete</xsl:when>
      <xsl:when test="$key = 'HtmlAgentInstall'">Agent installation properties</xsl:when>
      <!-- fields -->
      <xsl:when test="$key = 'UserId'">User ID</xsl:when>
      <xsl:when test="$key = 'Locale'">Language</xsl:when>
      <xsl:when test="$key = 'Vendor'">Software vendor</xsl:when>
      <xsl:when test="$key = 'Platform'">Platform</xsl:when>
      <xsl:when test="$key = 'Division'">Division</xsl:when>
      <xsl:when test="$key = 'ProductNames'">Product name begins with</xsl:when>
      <xsl:when test="$key = 'AgentNames'">Agent name begins with</xsl:when>
      <xsl:when test="$key = 'Agent'">Agent</xsl:when>
      <xsl:when test="$key = 'Component'">Component</xsl:when>
      <xsl:when test="$key = 'Capacity'">Capacity</xsl:when>
      <xsl:when test="$key = 'userCapacityType'">Users</xsl:when>
      <xsl:when test="$key = 'memoryCapacityType'">Memory</xsl:when>
      <xsl:when test="$key = 'processorsOnlineCapacityType'">Online processors</xsl:when>
      <xsl:when test="$key = 'processorsConfiguredCapacityType'">Configured processors</xsl:when>
      <xsl:when test="$key = 'disksCapacityType'">Disks</xsl:when>
      <xsl:when test="$key = 'Name'">Name</xsl:when>
      <xsl:when test="$key = 'InUse'">In use</xsl:when>
      <xsl:when test="$key = 'Licensed'">Licensed</xsl:when>
      <xsl:when test="$key = 'HWM'">High-water mark</xsl:when>
      <xsl:when test="$key = 'HWMTime'">Reached</xsl:when>
      <xsl:when test="$key = 'User'">User</xsl:when>
      <xsl:when test="$key = 'Group'">Group</xsl:when>
      <xsl:when test="$key = 'Node'">Node</xsl:when>
      <xsl:when test="$key = 'Start'">Since</xsl:when>
      <xsl:when test="$key = 'Units'">Units</xsl:when>
      <xsl:when test="$key = 'Overuse'">Over quantity</xsl:when>
      <xsl:when test="$key = 'LogonName'">Logon name</xsl:when>
      <xsl:when test="$key = 'Password'">Password</xsl:when>
      <xsl:when test="$key = 'LastName'">Last name</xsl:when>
      <xsl:when test="$key = 'FirstName'">First name</xsl:when>
      <xsl:when test="$key = 'MiddleName'">Middle name</xsl:when>
      <xsl:when test="$key = 'Email'">E-mail address</xsl:when>
      <xsl:when test="$key = 'Phone'">Phone</xsl:when>
      <xsl:when test="$key = 'Notification'">Notify of events</xsl:when>
      <xsl:when test="$key = 'OldPassword'">Old password</xsl:when>
      <xsl:when test="$key = 'NewPassword'">New password</xsl:when>
      <xsl:when test="$key = 'Administrator' or $key = 'RtAdministrator'">Administrator</xsl:when>
      <!-- results -->
      <xsl:when test="$key = 'UpdateOk'">changed.</xsl:when>
      <xsl:when test="$key = 'UpdateNotOk'">not changed.</xsl:when>
      <xsl:when test="$key = 'DeleteOk'">deleted.</xsl:when>
      <xsl:when test="$key = 'DeleteNotOk'">not deleted.</xsl:when>
      <xsl:when test="$key = 'CreateOk'">created.</xsl:when>
      <xsl:when test="$key = 'CreateNotOk'">not created.</xsl:when>
      <xsl:when test="$key = 'AlreadyExists'">Another administrator has this logon name.</xsl:when>
      <xsl:when test="$key = 'WrongOldPassword'">The old password is not correct.</xsl:when>
      <xsl:when test="$key = 'ObjectNotFound'">It has been removed in the meantime.</xsl:when>
      <xsl:when test="$key = 'ObjectLocked'">It is in use by another user; try again later.</xsl:when>
      <xsl:when test="$key = 'UnknownCause'">The cause is unknown.</xsl:when>
      <xsl:when test="$key = 'noData'">No license is in use for this selection.</xsl:when>
      <xsl:when test="$key = 'errorCode'">Error</xsl:when>
      <xsl:when test="$key = 'logonAgain'">Log on</xsl:when>
      <xsl:otherwise><xsl:value-of select="$key"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>
</xsl:stylesheet>
