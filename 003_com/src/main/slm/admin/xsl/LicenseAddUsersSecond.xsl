<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="LicenseFirst.xsl"/>
  <!-- The users to add, or, when every user is allowed now, the license. -->
  <xsl:variable name="page">LicenseAddUsersSecond</xsl:variable>
  <xsl:variable name="next">HtmlLicenseAddUsersThird</xsl:variable>
  <xsl:template name="content">
    <xsl:choose>
      <xsl:when test="$info/EveryoneIsAllowed = 'true'"><xsl:call-template name="license"/></xsl:when>
      <xsl:otherwise>
        <xsl:call-template name="form">
          <xsl:with-param name="content">
            <table class="form"><xsl:for-each select="/*/*[Default]"><xsl:call-template name="field"/></xsl:for-each></table>
            <input type="hidden" name="LicenseOid" value="{$info/LicenseOid}"/>
          </xsl:with-param>
        </xsl:call-template>
      </xsl:otherwise>
    </xsl:choose>
  </xsl:template>
</xsl:stylesheet>
