/*
 * Exercises UniversalPath's parsing of type-prefixed paths, its user-entry format check and its
 * equality and hash code. It also covers DataConverter's conversions to and from the server's path
 * and string-list forms, and Folder's parent and subfolder checks.
 */
package com.zendalix.fmslib.datatype;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.zendalix.util.DataConverter;

class UniversalPathTest {

	@Test
	void fullNameSplitsIntoTypePathAndName() {
		// The type is the text before the colon, the path runs through the last slash and the name
		// is what follows. The path elements are opt, Data, Databases and Sales, so index 4 - 1 =
		// 3 gives Sales.
		UniversalPath p = new UniversalPath("filelinux:/opt/Data/Databases/Sales/Orders.fmp12");
		assertEquals("filelinux", p.getType());
		assertEquals("/opt/Data/Databases/Sales/", p.getPath());
		assertEquals("Orders.fmp12", p.getName());
		assertEquals("filelinux:/opt/Data/Databases/Sales/", p.getDirectory());
		assertEquals("filelinux:/opt/Data/Databases/Sales/Orders.fmp12", p.getFQName());
		assertFalse(p.isDirectory());
		assertEquals(4, p.countPathElements());
		assertEquals("Sales", p.getPathElement(p.countPathElements() - 1));
	}

	@Test
	void folderAndBareNamesKeepTheirForm() {
		// A trailing slash marks a folder, and toString gives back the double slash unchanged.
		UniversalPath folder = new UniversalPath("filewin://server/share/Backups/");
		assertTrue(folder.isDirectory());
		assertEquals("filewin://server/share/Backups/", folder.toString());
		assertEquals("Backups", folder.getPathElement(folder.countPathElements() - 1));

		// With no slash after the type, all of the remaining text is the name.
		UniversalPath bare = new UniversalPath("file:Orders");
		assertEquals("file", bare.getType());
		assertEquals("Orders", bare.getName());
		assertEquals("file:Orders", bare.getFQName());

		assertEquals("Orders.fmp12", new UniversalPath("Orders.fmp12").getFQName());
		// A path built with no arguments has an empty fully qualified name.
		assertEquals("", new UniversalPath().getFQName());
	}

	@Test
	void onlyFullPathsOfTheServerTypesAreUserEntries() {
		assertTrue(UniversalPath.isUserEntryFormat("filemac:/Disk/Databases/"));
		assertTrue(UniversalPath.isUserEntryFormat("filewin:/C:/Data/"));
		assertTrue(UniversalPath.isUserEntryFormat("filelinux:/opt/Data/"));
		// Only the three platform types followed by a full path pass; a plain file type, an
		// untyped path and null all fail.
		assertFalse(UniversalPath.isUserEntryFormat("file:Orders"));
		assertFalse(UniversalPath.isUserEntryFormat("/opt/Data/"));
		assertFalse(UniversalPath.isUserEntryFormat(null));
	}

	@Test
	void eventPathRoundTripsThroughTheServerForm() {
		UniversalPath p = new UniversalPath("filemac:/Disk/Data/Orders.fmp12");
		UniversalPath back = DataConverter.fromEventPath(DataConverter.toEventPath(p, 7));
		assertEquals(p, back);
		assertEquals(p.hashCode(), back.hashCode());
		// The constructor also accepts the server form directly and yields an equal path.
		assertEquals(p, new UniversalPath(DataConverter.toEventPath(p, 7)));
	}

	@Test
	void stringListsSplitOnTheSeparator() {
		// The empty middle entry must survive the join and split, so three elements come back.
		String[] list = { "a", "", "b" };
		assertArrayEquals(list, DataConverter.convertToStringArray(DataConverter.convertFromStringArray(list)));
	}

	@Test
	void aFolderFindsItsParentByDirectory() {
		Folder parent = new Folder("filelinux:/opt/Data/Databases/");
		Folder child = new Folder("filelinux:/opt/Data/Databases/Sales/");
		assertTrue(child.getParentFolderPath().equalsIgnoreCase(parent.getFolderPath()));
		assertEquals("Sales", child.getFolderName());
		// The file's directory differs from the parent only in letter case, yet it still counts as
		// inside; the parent's own path does not count.
		assertTrue(parent.isInSubfolder(new UniversalPath("filelinux:/opt/data/databases/Sales/Orders.fmp12").getDirectory()));
		assertFalse(parent.isInSubfolder(parent.getFolderPath()));
	}
}
