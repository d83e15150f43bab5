<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <xsl:variable name="page">TopologyServersFirst</xsl:variable>
  <!-- The servers to list, when there are any, and the creation of a server. -->
  <xsl:template name="content">
    <xsl:if test="/*/Server/Allowed">
      <xsl:call-template name="form">
        <xsl:with-param name="next">HtmlTopologyServersSecond</xsl:with-param>
        <xsl:with-param name="content"><table class="form"><xsl:for-each select="/*/Server"><xsl:call-template name="field"/></xsl:for-each></table></xsl:with-param>
      </xsl:call-template>
    </xsl:if>
    <xsl:call-template name="form"><xsl:with-param name="next">HtmlTopologyServersCreate</xsl:with-param></xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
