package com.elrorio.inet.ftp;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.elrorio.inet.bsd.Rexec;
import com.elrorio.inet.http.Http;
import com.elrorio.inet.mime.MimeMessage;
import com.elrorio.zip.Zip;
import org.junit.jupiter.api.Test;

/** The library's licence check stays in force: its entry classes refuse to start. */
class LicenceTest {

  @Test
  void entryClassesRefuseWithoutLicence() {
    assertThrows(RuntimeException.class, () -> new Ftp("127.0.0.1", "u", "p", 21));
    assertThrows(RuntimeException.class, Http::new);
    assertThrows(RuntimeException.class, Zip::new);
    assertThrows(RuntimeException.class, () -> new Rexec(false));
    assertThrows(RuntimeException.class, MimeMessage::new);
  }
}
