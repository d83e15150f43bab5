<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- The file of an export (page information RelativeURLPath, FileDisplayName, FileSize). -->
  <xsl:variable name="page">XmlDownload</xsl:variable>
  <xsl:template name="content">
    <p><a href="{/PageInformation/RelativeURLPath}"><xsl:value-of select="/PageInformation/FileDisplayName"/></a>
      (<xsl:value-of select="/PageInformation/FileSize"/>)</p>
  </xsl:template>
</xsl:stylesheet>
