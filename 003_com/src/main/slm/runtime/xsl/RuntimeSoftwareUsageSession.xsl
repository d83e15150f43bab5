<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- The sessions (license uses) of a component. -->
  <xsl:variable name="page">RuntimeSoftwareUsageSession</xsl:variable>
  <xsl:template name="content">
    <xsl:call-template name="document"><xsl:with-param name="suffix">_s</xsl:with-param></xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
