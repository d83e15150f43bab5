<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- The file of an export (page information RelativeURLPath, FileDisplayName, FileSize): its
       name, its size and the link that downloads it. -->
  <xsl:variable name="page">XmlDownload</xsl:variable>
  <xsl:template name="content">
    <xsl:variable name="path" select="/PageInformation/RelativeURLPath"/>
    <p><xsl:value-of select="/PageInformation/FileDisplayName"/>: <b><xsl:value-of select="substring-after(substring-after($path, '/webdoc/'), '/')"/></b>
      (<xsl:value-of select="/PageInformation/FileSize"/>)</p>
    <p><a href="{$path}"><xsl:call-template name="text"><xsl:with-param name="key">download</xsl:with-param></xsl:call-template></a></p>
  </xsl:template>
</xsl:stylesheet>
