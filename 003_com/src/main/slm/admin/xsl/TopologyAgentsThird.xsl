<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <xsl:variable name="page">TopologyAgentsThird</xsl:variable>
  <xsl:variable name="changePage">HtmlTopologyAgentsChangePage</xsl:variable>
  <!-- One agent a page: its values, then the footer and the pager. -->
  <xsl:template name="content">
    <xsl:for-each select="/*/Agent">
      <table class="form">
        <xsl:for-each select="*[not(self::IsRemoved or self::Oid)]">
          <tr>
            <td><xsl:call-template name="text"><xsl:with-param name="key" select="name()"/></xsl:call-template></td>
            <td><xsl:for-each select="descendant-or-self::*[not(*)]"><xsl:value-of select="."/><xsl:text> </xsl:text></xsl:for-each></td>
          </tr>
        </xsl:for-each>
      </table>
      <xsl:if test="IsRemoved = 'true'"><p class="error"><xsl:call-template name="text"><xsl:with-param name="key">ObjectNotFound</xsl:with-param></xsl:call-template></p></xsl:if>
    </xsl:for-each>
    <p class="note"><xsl:value-of select="$info/TableFooterPageInfo"/></p>
    <xsl:if test="$info/NumberOfPages &gt; 1"><xsl:call-template name="pager"/></xsl:if>
  </xsl:template>
</xsl:stylesheet>
