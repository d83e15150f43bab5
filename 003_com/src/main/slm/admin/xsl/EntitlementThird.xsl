<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- The products with their licenses: open a license, create one, entitle or not. -->
  <xsl:variable name="page">EntitlementThird</xsl:variable>
  <xsl:template name="content">
    <table class="report">
      <caption><xsl:value-of select="$info/TableTitle"/></caption>
      <xsl:for-each select="/*/Entitlement">
        <tr>
          <th><xsl:value-of select="Name"/></th>
          <td>
            <xsl:call-template name="form">
              <xsl:with-param name="next" select="''"/>
              <xsl:with-param name="content">
                <input type="hidden" name="ReportType" value="{$info/ReportType}"/>
                <input type="hidden" name="ObjectType" value="{$info/ObjectType}"/>
                <input type="hidden" name="ObjectOid" value="{Oid}"/>
                <input type="hidden" name="Entitled" value="{IsEntitled = 'false'}"/>
                <xsl:call-template name="button">
                  <xsl:with-param name="reply">HtmlEntitlementUpdate</xsl:with-param>
                  <xsl:with-param name="key" select="concat('Entitled.', IsEntitled = 'false')"/>
                </xsl:call-template>
              </xsl:with-param>
            </xsl:call-template>
          </td>
          <td>
            <xsl:call-template name="form">
              <xsl:with-param name="next">HtmlLicenseCreate</xsl:with-param>
              <xsl:with-param name="content">
                <input type="hidden" name="EntitlementId" value="{EntitlementOid}"/>
                <input type="hidden" name="ProductId" value="{Oid}"/>
              </xsl:with-param>
            </xsl:call-template>
          </td>
        </tr>
        <xsl:for-each select="Licenses/License">
          <tr>
            <td><xsl:value-of select="Description"/></td>
            <td><xsl:value-of select="CapacityType"/>: <xsl:value-of select="Quantity"/></td>
            <td><xsl:value-of select="StartDate"/> - <xsl:value-of select="ExpirationDate"/>
              <xsl:if test="IsExpired = 'true'"> (<xsl:call-template name="text"><xsl:with-param name="key">expiredLicenses</xsl:with-param></xsl:call-template>)</xsl:if></td>
            <td>
              <xsl:call-template name="form">
                <xsl:with-param name="next">HtmlLicenseFirst</xsl:with-param>
                <xsl:with-param name="content"><input type="hidden" name="LicenseOid" value="{Oid}"/></xsl:with-param>
              </xsl:call-template>
            </td>
          </tr>
        </xsl:for-each>
      </xsl:for-each>
    </table>
  </xsl:template>
</xsl:stylesheet>
