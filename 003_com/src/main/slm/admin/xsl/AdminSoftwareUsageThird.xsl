<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- The usage snapshot: a row for each product used, in the capacity chosen, and the export of
       the page or of the whole snapshot. -->
  <xsl:variable name="page">AdminSoftwareUsageThird</xsl:variable>
  <xsl:template name="content">
    <xsl:call-template name="document"/>
    <xsl:call-template name="form">
      <xsl:with-param name="content"><xsl:call-template name="buttons"><xsl:with-param name="replies">exp_swupg exp_swudoc</xsl:with-param></xsl:call-template></xsl:with-param>
    </xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
