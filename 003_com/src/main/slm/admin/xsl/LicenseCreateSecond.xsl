<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- The new license, then the initials of its users or targets to list when they are chosen now. -->
  <xsl:variable name="page">LicenseCreateSecond</xsl:variable>
  <xsl:template name="content">
    <xsl:call-template name="page-information"/>
    <xsl:if test="$info/CreateFailureCause">
      <p class="error"><xsl:call-template name="text"><xsl:with-param name="key" select="$info/CreateFailureCause"/></xsl:call-template></p>
    </xsl:if>
    <xsl:if test="$info/LicenseOid">
      <xsl:call-template name="form">
        <xsl:with-param name="next" select="''"/>
        <xsl:with-param name="content">
          <table class="form"><xsl:for-each select="/*/*[Default]"><xsl:call-template name="field"/></xsl:for-each></table>
          <input type="hidden" name="LicenseOid" value="{$info/LicenseOid}"/>
          <xsl:if test="/*/UserInitials"><xsl:call-template name="button"><xsl:with-param name="reply">HtmlLicenseCreateShowUsers</xsl:with-param></xsl:call-template></xsl:if>
          <xsl:if test="/*/TargetInitials"><xsl:call-template name="button"><xsl:with-param name="reply">HtmlLicenseCreateShowTargets</xsl:with-param></xsl:call-template></xsl:if>
          <xsl:if test="$info/AreTargetsAvailable = 'false' and $info/AreUsersAvailable = 'true'">
            <xsl:call-template name="button"><xsl:with-param name="reply">HtmlLicenseCreateShowUserInititials</xsl:with-param></xsl:call-template>
          </xsl:if>
          <xsl:call-template name="button"><xsl:with-param name="reply">HtmlLicenseFirst</xsl:with-param></xsl:call-template>
        </xsl:with-param>
      </xsl:call-template>
    </xsl:if>
  </xsl:template>
</xsl:stylesheet>
