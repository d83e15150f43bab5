<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <xsl:variable name="page">TopologyDivisionsSecond</xsl:variable>
  <xsl:variable name="changePage">HtmlTopologyDivisionsChangePage</xsl:variable>
  <xsl:variable name="pageOffset">1</xsl:variable>
  <!-- A page is a division (its update form, and the button to its agents) or a part of its
       agents (a table counted from the second page on). -->
  <xsl:template name="content">
    <xsl:for-each select="/*/Division">
      <xsl:choose>
        <xsl:when test="IsRemoved = 'true'"><p class="error"><xsl:call-template name="text"><xsl:with-param name="key">ObjectNotFound</xsl:with-param></xsl:call-template></p></xsl:when>
        <xsl:when test="IsClone = 'true'"><xsl:call-template name="report"><xsl:with-param name="rows" select="AgentsList/Agent"/></xsl:call-template></xsl:when>
        <xsl:otherwise>
          <xsl:call-template name="form">
            <xsl:with-param name="content">
              <table class="form">
                <tr><td><xsl:call-template name="text"><xsl:with-param name="key">Name</xsl:with-param></xsl:call-template></td><td><xsl:value-of select="Name"/></td></tr>
                <tr><td><xsl:call-template name="text"><xsl:with-param name="key">Description</xsl:with-param></xsl:call-template></td><td><input type="text" name="Description" value="{Description}"/></td></tr>
                <tr><td><xsl:call-template name="text"><xsl:with-param name="key">TotalNumberOfAgents</xsl:with-param></xsl:call-template></td><td><xsl:value-of select="TotalNumberOfAgents"/></td></tr>
              </table>
              <input type="hidden" name="ReportType" value="{$info/ReportType}"/>
              <input type="hidden" name="ObjectType" value="{$info/ObjectType}"/>
              <input type="hidden" name="ObjectOid" value="{Oid}"/>
              <xsl:call-template name="buttons"><xsl:with-param name="replies">HtmlTopologyUpdate HtmlTopologyDelete</xsl:with-param></xsl:call-template>
              <xsl:if test="TotalNumberOfAgents &gt; 0 and $info/PageNumber = 1"><xsl:call-template name="button"><xsl:with-param name="reply">HtmlTopologyDivisionsThird</xsl:with-param></xsl:call-template></xsl:if>
            </xsl:with-param>
          </xsl:call-template>
          <xsl:if test="$info/NumberOfPages &gt; 1"><xsl:call-template name="pager"/></xsl:if>
        </xsl:otherwise>
      </xsl:choose>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
