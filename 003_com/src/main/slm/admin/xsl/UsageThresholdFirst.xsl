<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <xsl:variable name="page">UsageThresholdFirst</xsl:variable>
  <xsl:variable name="next">HtmlSoftwareUsageThresholdSecond</xsl:variable>
</xsl:stylesheet>
