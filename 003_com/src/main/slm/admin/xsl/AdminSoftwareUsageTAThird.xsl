<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- The usage trend analysis: a row for each product used, in the capacity chosen, with the
       button of its chart; the chart type and the export of the page. -->
  <xsl:variable name="page">AdminSoftwareUsageTAThird</xsl:variable>
  <xsl:template name="content">
    <xsl:call-template name="document">
      <xsl:with-param name="capacityReply">HtmlSoftwareUsageTrendFourth</xsl:with-param>
      <xsl:with-param name="suffix">_ta</xsl:with-param>
      <xsl:with-param name="rowReplies">HtmlSoftwareUsageTrendChartD</xsl:with-param>
    </xsl:call-template>
    <xsl:call-template name="form">
      <xsl:with-param name="next">chchart_ta</xsl:with-param>
      <xsl:with-param name="content">
        <label><xsl:call-template name="text"><xsl:with-param name="key">chart</xsl:with-param></xsl:call-template></label>
        <xsl:text> </xsl:text>
        <select name="chart"><xsl:call-template name="options"><xsl:with-param name="keys">zEventChart</xsl:with-param></xsl:call-template></select>
      </xsl:with-param>
    </xsl:call-template>
    <xsl:call-template name="form"><xsl:with-param name="next">exp_swupg_ta</xsl:with-param></xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
