<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- The session has ended (page information UserId). -->
  <xsl:variable name="page">RuntimeLogoff</xsl:variable>
  <xsl:variable name="menu" select="false()"/>
  <xsl:template name="content">
    <p><xsl:value-of select="/PageInformation/UserId"/>: the session has ended.</p>
    <p><a href="/webdoc/logon.html"><xsl:call-template name="text"><xsl:with-param name="key">logonAgain</xsl:with-param></xsl:call-template></a></p>
  </xsl:template>
</xsl:stylesheet>
