<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- A license: its fields (Update stores them with its users and targets), its allowed users and
       its targets. Template "license" is also used by LicenseAddUsersSecond. -->
  <xsl:variable name="page">LicenseFirst</xsl:variable>
  <xsl:template name="content"><xsl:call-template name="license"/></xsl:template>

  <xsl:template name="license">
    <xsl:variable name="license" select="/*/License"/>
    <xsl:choose>
      <xsl:when test="$license/IsRemoved = 'true'">
        <p class="error"><xsl:call-template name="text"><xsl:with-param name="key">ObjectNotFound</xsl:with-param></xsl:call-template></p>
        <xsl:call-template name="form">
          <xsl:with-param name="next">HtmlExtendedBack</xsl:with-param>
          <xsl:with-param name="content"><input type="hidden" name="BackDegree" value="{$info/BackDegree}"/></xsl:with-param>
        </xsl:call-template>
      </xsl:when>
      <xsl:otherwise>
        <xsl:call-template name="form">
          <xsl:with-param name="next" select="''"/>
          <xsl:with-param name="content">
            <input type="hidden" name="LicenseOid" value="{$license/Oid}"/>
            <table class="form">
              <xsl:for-each select="$license/*[Default]"><xsl:call-template name="field"/></xsl:for-each>
              <tr><td><xsl:call-template name="text"><xsl:with-param name="key">TargetType</xsl:with-param></xsl:call-template></td>
                <td><xsl:value-of select="$license/TargetTypeName"/></td></tr>
            </table>
            <p class="note"><xsl:call-template name="text"><xsl:with-param name="key">LicenseFirstNote</xsl:with-param></xsl:call-template></p>
            <xsl:call-template name="buttons"><xsl:with-param name="replies">HtmlLicenseUpdate HtmlLicenseDelete</xsl:with-param></xsl:call-template>
          </xsl:with-param>
        </xsl:call-template>
        <xsl:call-template name="selections">
          <xsl:with-param name="list" select="$license/AllowedUsers"/>
          <xsl:with-param name="replies">HtmlLicenseUsersRemove HtmlLicenseAddUsersFirst</xsl:with-param>
        </xsl:call-template>
        <xsl:call-template name="selections">
          <xsl:with-param name="list" select="$license/Targets"/>
          <xsl:with-param name="replies">HtmlLicenseTargetsRemove HtmlLicenseUpdateTargetsFirst</xsl:with-param>
        </xsl:call-template>
      </xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <!-- A list of the license (AllowedUsers or Targets) to choose entries of for the first reply
       (the remove; only when the list has entries), and the second reply. -->
  <xsl:template name="selections">
    <xsl:param name="list"/>
    <xsl:param name="replies"/>
    <xsl:call-template name="form">
      <xsl:with-param name="next" select="''"/>
      <xsl:with-param name="content">
        <h2><xsl:call-template name="text"><xsl:with-param name="key" select="name($list)"/></xsl:call-template> (<xsl:value-of select="count($list/Allowed)"/>)</h2>
        <input type="hidden" name="LicenseOid" value="{/*/License/Oid}"/>
        <xsl:choose>
          <xsl:when test="$list/Allowed">
            <select name="{name($list)}" multiple="multiple" size="5">
              <xsl:for-each select="$list/Allowed"><option value="{Key}"><xsl:value-of select="Value"/></option></xsl:for-each>
            </select>
            <xsl:call-template name="buttons"><xsl:with-param name="replies" select="$replies"/></xsl:call-template>
          </xsl:when>
          <xsl:otherwise>
            <xsl:call-template name="button"><xsl:with-param name="reply" select="substring-after($replies, ' ')"/></xsl:call-template>
          </xsl:otherwise>
        </xsl:choose>
      </xsl:with-param>
    </xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
