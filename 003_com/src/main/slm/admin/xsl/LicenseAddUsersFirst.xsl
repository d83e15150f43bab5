<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- The initials of the users to list, or every user allowed (UserInitials EveryoneIsAllowed). -->
  <xsl:variable name="page">LicenseAddUsersFirst</xsl:variable>
  <xsl:variable name="next">HtmlLicenseAddUsersSecond</xsl:variable>
  <xsl:template name="content">
    <xsl:call-template name="form">
      <xsl:with-param name="content">
        <table class="form"><xsl:for-each select="/*/*[Default]"><xsl:call-template name="field"/></xsl:for-each></table>
        <input type="hidden" name="LicenseOid" value="{$info/LicenseOid}"/>
      </xsl:with-param>
    </xsl:call-template>
    <xsl:call-template name="form">
      <xsl:with-param name="next" select="''"/>
      <xsl:with-param name="content">
        <input type="hidden" name="UserInitials" value="EveryoneIsAllowed"/>
        <input type="hidden" name="LicenseOid" value="{$info/LicenseOid}"/>
        <xsl:call-template name="button">
          <xsl:with-param name="reply" select="$next"/>
          <xsl:with-param name="key">EveryoneIsAllowed</xsl:with-param>
        </xsl:call-template>
      </xsl:with-param>
    </xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
