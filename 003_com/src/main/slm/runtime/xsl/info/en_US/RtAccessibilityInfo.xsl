<?xml version="1.0" encoding="UTF-8"?>
<!-- English text of the Accessibility page. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template name="info">
    <p>The pages are plain HTML forms: every function is reached with the keyboard (Tab moves to
      the next field or button, Enter submits), every field has its label, and the text follows
      the size set in the browser.</p>
  </xsl:template>
</xsl:stylesheet>
