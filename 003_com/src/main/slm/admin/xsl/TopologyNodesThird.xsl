<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <xsl:variable name="page">TopologyNodesThird</xsl:variable>
  <!-- The node: its update form, then its agents. -->
  <xsl:template name="content">
    <xsl:for-each select="/*/Node">
      <xsl:choose>
        <xsl:when test="IsRemoved = 'true'"><p class="error"><xsl:call-template name="text"><xsl:with-param name="key">ObjectNotFound</xsl:with-param></xsl:call-template></p></xsl:when>
        <xsl:otherwise>
          <xsl:call-template name="form">
            <xsl:with-param name="content">
              <table class="form">
                <tr><td><xsl:call-template name="text"><xsl:with-param name="key">Tag</xsl:with-param></xsl:call-template></td><td><xsl:value-of select="Tag"/></td></tr>
                <xsl:for-each select="SerialNumber | Platform | Location | Description">
                  <tr><td><xsl:call-template name="text"><xsl:with-param name="key" select="name()"/></xsl:call-template></td><td><input type="text" name="{name()}" value="{.}"/></td></tr>
                </xsl:for-each>
                <tr><td><xsl:call-template name="text"><xsl:with-param name="key">TotalNumberOfAgents</xsl:with-param></xsl:call-template></td><td><xsl:value-of select="TotalNumberOfAgents"/></td></tr>
              </table>
              <input type="hidden" name="ReportType" value="{$info/ReportType}"/>
              <input type="hidden" name="ObjectType" value="{$info/ObjectType}"/>
              <input type="hidden" name="ObjectOid" value="{Oid}"/>
              <xsl:call-template name="buttons"><xsl:with-param name="replies">HtmlTopologyUpdate HtmlTopologyDelete</xsl:with-param></xsl:call-template>
            </xsl:with-param>
          </xsl:call-template>
          <xsl:if test="AgentsList/Agent">
            <xsl:call-template name="report"><xsl:with-param name="rows" select="AgentsList/Agent"/><xsl:with-param name="info" select="/.."/></xsl:call-template>
          </xsl:if>
        </xsl:otherwise>
      </xsl:choose>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
