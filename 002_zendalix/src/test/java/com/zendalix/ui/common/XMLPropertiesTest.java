package com.zendalix.ui.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The console's strings come from these resources; one that can't be parsed leaves each key as itself. */
class XMLPropertiesTest {

	@Test
	void keysOfAResourceThatCantBeParsedComeBackAsThemselves(@TempDir Path dir) throws Exception {
		Files.write(dir.resolve("broken_en.xml"), "<PROPERTIES".getBytes("UTF-8"));
		try (URLClassLoader loader = new URLClassLoader(new URL[] { dir.toUri().toURL() })) {
			assertEquals("Common_OK", new XMLProperties("broken", loader).getProperty("Common_OK"));
		}
	}
}
