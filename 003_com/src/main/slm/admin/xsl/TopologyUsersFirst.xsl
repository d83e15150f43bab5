<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <xsl:variable name="page">TopologyUsersFirst</xsl:variable>
  <!-- The number of users, the search of users, and the creation of a user. -->
  <xsl:template name="content">
    <xsl:call-template name="page-information"/>
    <xsl:call-template name="form">
      <xsl:with-param name="next">HtmlTopologyUsersSecond</xsl:with-param>
      <xsl:with-param name="content"><table class="form"><xsl:for-each select="/*/*[Default]"><xsl:call-template name="field"/></xsl:for-each></table></xsl:with-param>
    </xsl:call-template>
    <xsl:call-template name="form"><xsl:with-param name="next">HtmlTopologyUsersCreate</xsl:with-param></xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
