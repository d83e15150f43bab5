<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- The usage report: a row for each component in use, with its sessions and the reset of its
       high-water mark. -->
  <xsl:variable name="page">RuntimeSoftwareUsageThird</xsl:variable>
  <xsl:template name="content">
    <xsl:call-template name="document"><xsl:with-param name="rowReplies">swu_s clrhwm</xsl:with-param></xsl:call-template>
    <xsl:call-template name="form"><xsl:with-param name="next">hwmall</xsl:with-param></xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
