<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <xsl:variable name="page">TopologyNodesFirst</xsl:variable>
  <!-- The agents criterion of the nodes to list (0 all, 1 with agents, 2 without agents), and
       the creation of a node. -->
  <xsl:template name="content">
    <xsl:call-template name="form">
      <xsl:with-param name="next">HtmlTopologyNodesSecond</xsl:with-param>
      <xsl:with-param name="content">
        <select name="AgentsCriterion">
          <xsl:for-each select="/*/AgentsCriterion/Allowed">
            <option value="{Value}">
              <xsl:if test="Key = ../Default/Key"><xsl:attribute name="selected">selected</xsl:attribute></xsl:if>
              <xsl:call-template name="text"><xsl:with-param name="key" select="concat('AgentsCriterion', Value)"/></xsl:call-template>
            </option>
          </xsl:for-each>
        </select>
      </xsl:with-param>
    </xsl:call-template>
    <xsl:call-template name="form"><xsl:with-param name="next">HtmlTopologyNodesCreate</xsl:with-param></xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
