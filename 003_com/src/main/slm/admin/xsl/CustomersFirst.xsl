<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- The customers of the administrator: show one, or create one. -->
  <xsl:variable name="page">CustomersFirst</xsl:variable>
  <xsl:variable name="next">HtmlCustomersSecond</xsl:variable>
  <xsl:template name="content">
    <xsl:call-template name="form">
      <xsl:with-param name="content"><table class="form"><xsl:for-each select="/*/Customer"><xsl:call-template name="field"/></xsl:for-each></table></xsl:with-param>
    </xsl:call-template>
    <xsl:call-template name="form"><xsl:with-param name="next">HtmlCustomersCreate</xsl:with-param></xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
