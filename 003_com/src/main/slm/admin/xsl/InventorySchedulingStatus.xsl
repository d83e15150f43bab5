<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- The stored scan schedule (page information Division, StartDate, Period). -->
  <xsl:variable name="page">InventorySchedulingStatus</xsl:variable>
  <xsl:template name="content">
    <p><xsl:call-template name="text"><xsl:with-param name="key">scheduleStored</xsl:with-param></xsl:call-template></p>
    <xsl:call-template name="page-information"/>
  </xsl:template>
</xsl:stylesheet>
