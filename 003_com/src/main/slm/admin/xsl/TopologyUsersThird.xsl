<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <xsl:variable name="page">TopologyUsersThird</xsl:variable>
  <!-- The user and its update form. -->
  <xsl:template name="content">
    <xsl:for-each select="/*/User">
      <xsl:choose>
        <xsl:when test="IsRemoved = 'true'"><p class="error"><xsl:call-template name="text"><xsl:with-param name="key">ObjectNotFound</xsl:with-param></xsl:call-template></p></xsl:when>
        <xsl:otherwise>
          <xsl:call-template name="form">
            <xsl:with-param name="content">
              <table class="form">
                <tr><td><xsl:call-template name="text"><xsl:with-param name="key">LogonName</xsl:with-param></xsl:call-template></td><td><xsl:value-of select="LogonName"/></td></tr>
                <xsl:for-each select="LastName | EmployeeNumber">
                  <tr><td><xsl:call-template name="text"><xsl:with-param name="key" select="name()"/></xsl:call-template></td><td><input type="text" name="{name()}" value="{.}"/></td></tr>
                </xsl:for-each>
              </table>
              <input type="hidden" name="ReportType" value="{$info/ReportType}"/>
              <input type="hidden" name="ObjectType" value="{$info/ObjectType}"/>
              <input type="hidden" name="ObjectOid" value="{Oid}"/>
              <xsl:call-template name="buttons"><xsl:with-param name="replies">HtmlTopologyUpdate HtmlTopologyDelete</xsl:with-param></xsl:call-template>
            </xsl:with-param>
          </xsl:call-template>
        </xsl:otherwise>
      </xsl:choose>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
