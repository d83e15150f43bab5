<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <xsl:variable name="page">TopologyUsersSecond</xsl:variable>
  <xsl:variable name="changePage">HtmlTopologyUsersChangePage</xsl:variable>
  <!-- A page of users, each with the button to its own page. The first page does not name its
       report: the pager names it. -->
  <xsl:template name="content">
    <table class="report">
      <caption><xsl:value-of select="$info/TableTitle"/></caption>
      <tr>
        <xsl:for-each select="/*/User[1]/*[not(self::IsRemoved or self::Oid)]"><th><xsl:call-template name="text"><xsl:with-param name="key" select="name()"/></xsl:call-template></th></xsl:for-each>
      </tr>
      <xsl:for-each select="/*/User[IsRemoved = 'false']">
        <tr>
          <xsl:for-each select="*[not(self::IsRemoved or self::Oid)]"><td><xsl:value-of select="."/></td></xsl:for-each>
          <td>
            <xsl:call-template name="form">
              <xsl:with-param name="next">HtmlTopologyUsersThird</xsl:with-param>
              <xsl:with-param name="content"><input type="hidden" name="ObjectOid" value="{Oid}"/></xsl:with-param>
            </xsl:call-template>
          </td>
        </tr>
      </xsl:for-each>
    </table>
    <p class="note"><xsl:value-of select="$info/TableFooterPageInfo"/></p>
    <xsl:if test="$info/NumberOfPages &gt; 1"><xsl:call-template name="pager"><xsl:with-param name="reportType">TopologyUser</xsl:with-param><xsl:with-param name="objectType">User</xsl:with-param></xsl:call-template></xsl:if>
  </xsl:template>
</xsl:stylesheet>
