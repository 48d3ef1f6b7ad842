<?xml version="1.0" encoding="UTF-8"?>
<!-- The group page: the group's title and message, and its open databases with links to open them.
     Input: the document GroupPage builds (group/title, group/message, group/databases/db). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8" indent="yes"/>
  <xsl:param name="admin_webserver"/>
  <xsl:param name="wpe_webserver"/>
  <xsl:param name="text.start"/>
  <xsl:param name="text.heading.db"/>
  <xsl:param name="text.heading.launch"/>

  <xsl:template match="/group">
    <html>
      <head>
        <title><xsl:value-of select="title"/></title>
      </head>
      <body>
        <h1><xsl:value-of select="title"/></h1>
        <p class="message"><xsl:value-of select="message"/></p>
        <table class="databases">
          <tr><th><xsl:value-of select="$text.heading.db"/></th><th><xsl:value-of select="$text.heading.launch"/></th></tr>
          <xsl:for-each select="databases/db">
            <tr>
              <td class="name"><xsl:value-of select="name"/></td>
              <td>
                <xsl:if test="@pro = 'true' or @go = 'true'">
                  <a class="app" href="fmp://{$admin_webserver}/{encname}"><xsl:value-of select="$text.start"/> (app)</a>
                  <xsl:text> </xsl:text>
                </xsl:if>
                <xsl:if test="@iwp = 'true' and $wpe_webserver != ''">
                  <a class="iwp" href="http://{$wpe_webserver}/fmi/webd/{encname}"><xsl:value-of select="$text.start"/> (web)</a>
                </xsl:if>
              </td>
            </tr>
          </xsl:for-each>
        </table>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
