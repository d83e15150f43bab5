<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <xsl:variable name="page">RtInputError</xsl:variable>
  <xsl:template name="content"><xsl:call-template name="error"/></xsl:template>
</xsl:stylesheet>
