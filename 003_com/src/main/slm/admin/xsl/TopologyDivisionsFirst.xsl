<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <xsl:variable name="page">TopologyDivisionsFirst</xsl:variable>
  <!-- The divisions to list, when there are any, and the creation of a division. -->
  <xsl:template name="content">
    <xsl:if test="/*/Division/Allowed">
      <xsl:call-template name="form">
        <xsl:with-param name="next">HtmlTopologyDivisionsSecond</xsl:with-param>
        <xsl:with-param name="content"><table class="form"><xsl:for-each select="/*/Division"><xsl:call-template name="field"/></xsl:for-each></table></xsl:with-param>
      </xsl:call-template>
    </xsl:if>
    <xsl:call-template name="form"><xsl:with-param name="next">HtmlTopologyDivisionsCreate</xsl:with-param></xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
