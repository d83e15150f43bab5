<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- Second step of the usage snapshot: products, agents, the date of the snapshot and the time
       range of the high-water mark before it. -->
  <xsl:variable name="page">AdminSoftwareUsageSecond</xsl:variable>
  <xsl:variable name="next">HtmlSoftwareUsageThird</xsl:variable>
  <xsl:template name="content">
    <xsl:call-template name="form">
      <xsl:with-param name="content">
        <table class="form">
          <xsl:call-template name="selection-fields"/>
          <xsl:for-each select="//DateTime">
            <xsl:call-template name="date-time"/>
            <xsl:call-template name="time-zone"/>
          </xsl:for-each>
        </table>
      </xsl:with-param>
    </xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
