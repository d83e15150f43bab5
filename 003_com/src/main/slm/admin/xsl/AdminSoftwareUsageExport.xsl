<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- The export of a usage report (its entries, in the capacity shown): a page of its own, to be
       saved or printed. -->
  <xsl:variable name="page">AdminSoftwareUsageExport</xsl:variable>
  <xsl:variable name="menu" select="false()"/>
  <xsl:template name="content">
    <xsl:variable name="rows" select="/*/Entries/*"/>
    <p><xsl:call-template name="text"><xsl:with-param name="key">Capacity</xsl:with-param></xsl:call-template>:
      <xsl:call-template name="text"><xsl:with-param name="key" select="/*/Entries/@Capacity"/></xsl:call-template></p>
    <table class="report">
      <tr><xsl:for-each select="$rows[1]/*"><th><xsl:call-template name="text"><xsl:with-param name="key" select="name()"/></xsl:call-template></th></xsl:for-each></tr>
      <xsl:for-each select="$rows"><tr><xsl:for-each select="*"><td><xsl:value-of select="."/></td></xsl:for-each></tr></xsl:for-each>
    </table>
  </xsl:template>
</xsl:stylesheet>
