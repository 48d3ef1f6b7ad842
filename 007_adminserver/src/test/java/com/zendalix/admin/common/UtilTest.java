/*
 * These tests check the shared Util helpers. They cover signing requests by checksum and the
 * session-key round trip between the admin server and a worker. They also cover pairing a master
 * key under a setup code, reading CLI output, GUID matching, install paths, encrypted and
 * rewritten XML files, and line replacement. Each test points the fms.home system property at a
 * fresh temporary directory and restores the old value afterwards. Paths, key files and the admin
 * tool location that Util derives from that property therefore all fall inside the temporary
 * directory.
 */
package com.zendalix.admin.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

/** The rules of the shared helpers that the admin server and the helper web app both rely on. */
class UtilTest {
    /**
     * JUnit makes a new empty directory for each test and deletes it afterwards; it serves as the
     * install home.
     */
    @TempDir
    Path home;
    /**
     * The fms.home value from before the test, or null when it was unset. resetHome needs the null
     * case because System.setProperty rejects a null value, so the property has to be cleared
     * instead.
     */
    private String oldHome;

    @BeforeEach
    void setHome() {
        oldHome = System.getProperty("fms.home");
        System.setProperty("fms.home", home.toString());
    }

    @AfterEach
    void resetHome() {
        if (oldHome == null) {
            System.clearProperty("fms.home");
        } else {
            System.setProperty("fms.home", oldHome);
        }
    }

    @Test
    void requestSignatureIsTheChecksumOfTheQueryWithoutTheSessionKey() {
        // removeSessionKey returns two elements: first the key value, then the query with the
        // -session_key parameter and its leading & taken out. Here that gives k1 and
        // -start&-guid=G.
        String[] split = Util.removeSessionKey("-start&-session_key=k1&-guid=G");
        assertArrayEquals(new String[] { "k1", "-start&-guid=G" }, split);
        // the helper recomputes the signature from the query it receives and its own key
        assertEquals(Util.getCheckSum("-start&-guid=G" + "k1"), Util.getCheckSum(split[1] + split[0]));
        // The same query with another key gives another checksum, so the signature depends on the
        // key as well as the query.
        assertNotEquals(Util.getCheckSum("-start&-guid=G" + "k2"), Util.getCheckSum(split[1] + split[0]));
        // When the query has no -session_key parameter, the key slot is null.
        assertNull(Util.removeSessionKey("-status&-guid=G")[0]);
    }

    @Test
    void sessionKeyTravelsToTheWorkerAndBack() {
        String key = Util.generateSessionKey();
        // A session key is 32 characters long, and two calls give different keys.
        assertEquals(32, key.length());
        assertNotEquals(key, Util.generateSessionKey());
        // admin server -> worker (worker's public key), worker -> admin server (master's public key)
        String toWorker = Util.encryptWorkerSessionKey(key);
        assertFalse(Util.isCLIError(toWorker));
        String onWorker = Util.decryptWorkerSessionKey(toWorker);
        assertEquals(key, onWorker);
        String back = Util.encryptMasterSessionKey(onWorker);
        assertEquals(key, Util.decryptMasterSessionKey(back));
        // Decrypting text that was never encrypted returns a CLI error string instead of throwing.
        assertTrue(Util.isCLIError(Util.decryptMasterSessionKey("not encrypted")));
    }

    @Test
    void pairingNeedsTheWorkersSetupCode() {
        String masterKey = Util.exportMasterKey();
        // The master key is wrapped with the setup code before it is sent; decoding with any other
        // code fails.
        String sent = Util.encodeString("code" + "code", masterKey);
        assertTrue(Util.isCLIError(Util.decodeString("other" + "other", sent)));
        String received = Util.decodeString("code" + "code", sent);
        assertEquals(masterKey, received);
        // An empty string is the success result of each import.
        assertEquals("", Util.importMasterKey(received));
        // Importing the master key alone writes no key pair file; the file appears only once the
        // worker key is imported too.
        assertFalse(new File(Util.getKeypairFile()).exists());
        assertEquals("", Util.importWorkerKey(Util.exportWorkerKey()));
        assertTrue(new File(Util.getKeypairFile()).exists());
        assertTrue(Util.isCLIError(Util.importMasterKey("garbage")));
    }

    @Test
    void cliOutputErrors() {
        // The result is 0 when the output has no Error: line, and otherwise the number after
        // Error:, here 20630.
        assertEquals(0, Util.parseFmsadminOutput("Certificate deleted."));
        assertEquals(20630, Util.parseFmsadminOutput("Error: 20630 (Certificate is invalid)"));
        assertTrue(Util.isCLIError("Error: -1 (cannot run)"));
        // A null output counts as an error.
        assertTrue(Util.isCLIError(null));
        assertFalse(Util.isCLIError("ok"));
        // a command that cannot start gives a CLI error line instead of throwing
        String out = Util.executeCLI(new String[] { Util.getFMSAdminFilePath(), "LIST", "FILES" });
        assertTrue(Util.isCLIError(out), out);
    }

    @Test
    void guidsMatchOnlyWhenBothAreValid() {
        String guid = new RandomGUID().toString();
        assertTrue(Util.isValidGUID(guid));
        // Matching ignores case.
        assertTrue(Util.isGUIDMatches(guid, guid.toLowerCase()));
        assertFalse(Util.isGUIDMatches(guid, new RandomGUID().toString()));
        // Two equal empty strings still do not match, because neither one is a valid GUID.
        assertFalse(Util.isGUIDMatches("", ""));
        assertFalse(Util.isValidGUID("1234"));
    }

    @Test
    void installPathComesFromTheSetting() {
        // The install path is exactly the fms.home value, and the database and storage paths are
        // built beneath it.
        assertEquals(home.toString(), Util.getInstallPath());
        assertTrue(Util.getDBSPath().startsWith(home.toString()));
        assertTrue(Util.getCStorePath().startsWith(home.toString()));
    }

    @Test
    void encryptedFilesAreReadBack() throws Exception {
        String path = home.resolve("conf.xml").toString();
        Util.createNewEncryptedFile(path, new StringBuilder("<adminhelper guid=\"g\"/>"));
        // No plain text of the XML is left on disk, yet parseXMLDocument reads the file back and
        // parses it.
        assertFalse(new String(Files.readAllBytes(home.resolve("conf.xml"))).contains("adminhelper"));
        Document doc = Util.parseXMLDocument(Util.getDocumentBuilder(), path);
        assertEquals("g", doc.getDocumentElement().getAttribute("guid"));
        // A file that does not exist parses to null instead of throwing.
        assertNull(Util.parseXMLDocument(Util.getDocumentBuilder(), home.resolve("missing.xml").toString()));
    }

    @Test
    void documentsKeepTheirLayoutWhenWrittenAgain() throws Exception {
        String path = home.resolve("deployment.xml").toString();
        // The input has indentation and newlines between elements. A second parse and write must
        // give the same bytes as the first.
        Files.write(home.resolve("deployment.xml"), "<a>\n  <b x=\"1\"/>\n  <c>t</c>\n</a>\n".getBytes());
        Util.serializeXMLDocument(Util.parseXMLDocument(Util.getDocumentBuilder(), path), path);
        byte[] once = Files.readAllBytes(home.resolve("deployment.xml"));
        Util.serializeXMLDocument(Util.parseXMLDocument(Util.getDocumentBuilder(), path), path);
        assertArrayEquals(once, Files.readAllBytes(home.resolve("deployment.xml")));
        assertEquals("t", Util.parseXMLDocument(Util.getDocumentBuilder(), path).getElementsByTagName("c").item(0)
                .getTextContent());
    }

    @Test
    void linesAreReplacedByTheirIndex() throws Exception {
        BufferedReader in = new BufferedReader(new StringReader("a=1\nJAVA_OPTS=-Xmx1g\nb=2\n"));
        // Each line that contains the i-th substring is replaced by the i-th replacement, and all
        // other lines pass through unchanged.
        StringBuffer out = Util.replaceLineContainingSubStrings(new String[] { "JAVA_OPTS" },
                new String[] { "JAVA_OPTS=-Xmx2g" }, in);
        // Every output line, including the last, ends with the platform line separator, so the
        // expected text is built from it.
        String ls = System.getProperty("line.separator");
        assertEquals("a=1" + ls + "JAVA_OPTS=-Xmx2g" + ls + "b=2" + ls, out.toString());
    }
}
