<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- Second step of the usage trend analysis: products, agents and the time from one date to
       another. -->
  <xsl:variable name="page">AdminSoftwareUsageTASecond</xsl:variable>
  <xsl:variable name="next">HtmlSoftwareUsageTrendThird</xsl:variable>
  <xsl:template name="content">
    <xsl:call-template name="form">
      <xsl:with-param name="content">
        <table class="form">
          <xsl:call-template name="selection-fields"/>
          <xsl:for-each select="//DateTime[1]"><xsl:call-template name="date-time"><xsl:with-param name="prefix">From</xsl:with-param></xsl:call-template></xsl:for-each>
          <xsl:for-each select="//DateTime[2]"><xsl:call-template name="date-time"><xsl:with-param name="prefix">To</xsl:with-param></xsl:call-template></xsl:for-each>
          <xsl:for-each select="//DateTime[1]"><xsl:call-template name="time-zone"/></xsl:for-each>
        </table>
      </xsl:with-param>
    </xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
