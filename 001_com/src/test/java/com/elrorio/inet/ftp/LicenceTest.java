/*
 * Checks that each of the library's entry classes fails at construction without a licence, while
 * the NT listing parser still works on its own. The first test builds each entry class directly
 * and expects a RuntimeException from each one; the second feeds the parser a three-line listing
 * and reads back its enumeration.
 */
package com.elrorio.inet.ftp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.elrorio.inet.bsd.Rexec;
import com.elrorio.inet.http.Http;
import com.elrorio.inet.mime.MimeMessage;
import com.elrorio.zip.Zip;
import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Enumeration;
import org.junit.jupiter.api.Test;

/** The library's licence check stays in force: its entry classes refuse to start; the listing parsers run without it. */
class LicenceTest {

  @Test
  void entryClassesRefuseWithoutLicence() {
    // assertThrows accepts any subclass, so these checks hold whichever unchecked exception the
    // constructors raise.
    assertThrows(RuntimeException.class, () -> new Ftp("127.0.0.1", "u", "p", 21));
    assertThrows(RuntimeException.class, Http::new);
    assertThrows(RuntimeException.class, Zip::new);
    assertThrows(RuntimeException.class, () -> new Rexec(false));
    assertThrows(RuntimeException.class, MimeMessage::new);
  }

  @Test
  void ntParserSkipsBlankAndShortLines() throws Exception {
    // Only the first line has a date, time, size and name; the empty line and the line holding
    // just a date must be skipped, so exactly one entry comes out.
    Enumeration<?> files = new NTParser().parse(new BufferedReader(new StringReader("01-02-20  10:00AM  12 a.txt\n\n01-02-20\n")));
    assertEquals("a.txt", ((FtpFile) files.nextElement()).getFilename());
    assertFalse(files.hasMoreElements());
  }
}
