<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <xsl:variable name="page">TopologySubmenu</xsl:variable>
  <xsl:template name="content">
    <xsl:call-template name="form">
      <xsl:with-param name="content"><xsl:call-template name="buttons"><xsl:with-param name="replies">HtmlTopologyAgents HtmlTopologyDivisions HtmlTopologyServers HtmlTopologyNodes HtmlTopologyUsers</xsl:with-param></xsl:call-template></xsl:with-param>
    </xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
