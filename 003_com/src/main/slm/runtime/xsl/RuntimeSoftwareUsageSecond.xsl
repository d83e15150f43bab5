<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- Second step: the agents and components to report on. -->
  <xsl:variable name="page">RuntimeSoftwareUsageSecond</xsl:variable>
  <xsl:variable name="next">HtmlRuntimeSoftwareUsageThird</xsl:variable>
</xsl:stylesheet>
