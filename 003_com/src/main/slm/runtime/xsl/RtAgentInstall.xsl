<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- The agent installation properties of a division, server and node (Properties). -->
  <xsl:variable name="page">RtAgentInstall</xsl:variable>
  <xsl:template name="content"><xsl:call-template name="page-information"/></xsl:template>
</xsl:stylesheet>
