<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- A page of the products past the threshold, its pager and the export of the page or of all
       pages. -->
  <xsl:variable name="page">UsageThresholdFourth</xsl:variable>
  <xsl:variable name="changePage">HtmlSoftwareUsageThresholdChangePage</xsl:variable>
  <xsl:variable name="reportType">UsageThreshold</xsl:variable>
  <xsl:template name="content">
    <xsl:call-template name="report"><xsl:with-param name="rows" select="/*/*[not(self::Properties)]"/></xsl:call-template>
    <xsl:call-template name="form">
      <xsl:with-param name="next">HtmlSoftwareUsageThresholdExport</xsl:with-param>
      <xsl:with-param name="content">
        <input type="hidden" name="CurrentPage" value="{$info/PageNumber}"/>
        <select name="ExportSelection">
          <option value="1"><xsl:call-template name="text"><xsl:with-param name="key">exportCurrentPage</xsl:with-param></xsl:call-template></option>
          <option value="2"><xsl:call-template name="text"><xsl:with-param name="key">exportAllPages</xsl:with-param></xsl:call-template></option>
        </select>
      </xsl:with-param>
    </xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
