/*
 * Checks the name matchers and filters built from wildcard, literal and regex patterns, the file
 * tree enumerator's walk over a temporary folder, and the helpers for slash-separated paths. The
 * walk tests build real folders, a symbolic link and a folder removed during the walk. They then
 * drain the enumeration with hasMoreElements and nextElement.
 */
package com.elrorio.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrorio.inet.file.RegexFileFilter;
import com.elrorio.inet.file.WildcardFileFilter;
import com.elrorio.util.filter.DefaultNameFilterFactory;
import com.elrorio.util.filter.NameFilter;
import com.elrorio.util.matcher.Matcher;
import com.elrorio.util.matcher.PatternCompiler;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MatcherAndFilterTest {

  @Test
  void wildcardMatcherMatchesWholeNames() throws Exception {
    // '*' matches any run of characters, '?' exactly one, and the whole name has to match.
    // "ab1.txt.bak" fails on its trailing ".bak"; "b1.txt" fails because the pattern needs a
    // leading 'a'.
    Matcher m = new PatternCompiler().useWildcard().compile("a*b?.txt");
    assertTrue(m.matches("ab1.txt"));
    assertTrue(m.matches("axxxb2.txt"));
    assertFalse(m.matches("ab1.txt.bak"));
    assertFalse(m.matches("b1.txt"));
    // A lone '*' matches the empty name too.
    assertTrue(new PatternCompiler().useWildcard().compile("*").matches(""));
  }

  @Test
  void literalMatcherTakesWildcardsAsCharacters() throws Exception {
    Matcher m = new PatternCompiler().useLiteral().compile("a*b");
    assertTrue(m.matches("a*b"));
    assertFalse(m.matches("axb"));
  }

  @Test
  void nameAndFileFiltersAcceptByPattern() {
    NameFilter f = new DefaultNameFilterFactory().create("*.txt");
    assertTrue(f.accept("notes.txt"));
    assertFalse(f.accept("notes.png"));
    assertTrue(new WildcardFileFilter("*.png").accepts("image.png"));
    // "*?" needs at least one character before ".png", and "image" supplies five.
    assertTrue(new WildcardFileFilter("*?.png").accepts("image.png"));
    // [a-z] takes only lowercase letters, so the capital N makes the name fail.
    assertFalse(new RegexFileFilter("[a-z]+\\.txt").accepts("Notes.txt"));
  }

  @Test
  void fileTreeWalkFindsMatchingFilesBelowTheRoot(@TempDir Path dir) throws Exception {
    Files.createDirectories(dir.resolve("sub"));
    Files.write(dir.resolve("a.txt"), new byte[0]);
    Files.write(dir.resolve("sub/b.txt"), new byte[0]);
    Files.write(dir.resolve("sub/c.png"), new byte[0]);
    List<String> found = new ArrayList<>();
    // A walk from the folder's root with the pattern "*.txt"; these flags take it into sub, where
    // b.txt is found and c.png is left out by the pattern.
    FileTreeEnumerator e = new FileTreeEnumerator(dir.toString(), "*.txt", true, false, false);
    while (e.hasMoreElements()) {
      found.add(new File(e.nextElement().toString()).getName());
    }
    // Sorted, so the check doesn't depend on the order the walk lists files in.
    found.sort(null);
    assertEquals(List.of("a.txt", "b.txt"), found);
    // Whether or not '|' separates alternatives, "ab" matches neither "*.txt" nor "b" as a whole
    // name.
    assertFalse(e.matchesPattern("*.txt|b", "ab"));
  }

  @Test
  void fileTreeWalkGoesBackUpFromALinkedFolder(@TempDir Path dir) throws Exception {
    // toRealPath resolves any link in the temporary folder's own path, so the expected strings
    // start from the same root the walk is given.
    Path root = Files.createDirectories(dir.resolve("root")).toRealPath();
    Files.write(root.resolve("a.txt"), new byte[0]);
    Files.write(Files.createDirectories(dir.resolve("x/y")).resolve("b.txt"), new byte[0]);
    // The link points outside the root, at x/y; the walk has to go into it and then come back to
    // finish the root.
    Files.createSymbolicLink(root.resolve("link"), dir.resolve("x/y"));
    List<String> found = new ArrayList<>();
    FileTreeEnumerator e = new FileTreeEnumerator(root.toString(), "*.txt", true, false, false);
    while (e.hasMoreElements()) {
      found.add(e.nextElement().toString());
    }
    found.sort(null);
    // Both files are reported under root: the linked one as root/link/b.txt, not under x/y.
    assertEquals(List.of(root.resolve("a.txt").toString(), root.resolve("link/b.txt").toString()), found);
  }

  @Test
  void fileTreeWalkEndsWhenAFolderIsRemovedDuringIt(@TempDir Path dir) throws Exception {
    Files.write(Files.createDirectories(dir.resolve("a/b")).resolve("x.txt"), new byte[0]);
    FileTreeEnumerator e = new FileTreeEnumerator(dir.toString(), "*.txt", true, false, false);
    // The first element is taken before anything is deleted, which leaves the walk inside a/b.
    assertEquals("x.txt", new File(e.nextElement().toString()).getName());
    // going back up, the removed folder can't be listed
    Files.delete(dir.resolve("a/b/x.txt"));
    Files.delete(dir.resolve("a/b"));
    Files.delete(dir.resolve("a"));
    // hasMoreElements must answer false, not throw, when the folder it returns to is gone.
    assertFalse(e.hasMoreElements());
    // a walk from a root that is gone finds nothing
    assertFalse(new FileTreeEnumerator(dir.resolve("a").toString(), "*.txt", true, false, false).hasMoreElements());
  }

  @Test
  void pathSystemCombinesAndResolvesPaths() {
    // combine joins the two parts with one slash.
    assertEquals("/home/user/docs", com.elrorio.inet.vfs.PathSystem.combine("/home/user", "docs"));
    // resolve drops the "." segment and collapses the double slash.
    assertEquals("/home/user/docs/x", com.elrorio.inet.vfs.PathSystem.resolve("/home/user", "./docs//x"));
    // An absolute second path replaces the base.
    assertEquals("/etc", com.elrorio.inet.vfs.PathSystem.resolve("/home/user", "/etc"));
    assertEquals("/home", com.elrorio.inet.vfs.PathSystem.getParent("/home/user"));
    assertEquals("user", com.elrorio.inet.vfs.PathSystem.getName("/home/user"));
    // A name of "." gives the empty string.
    assertEquals("", com.elrorio.inet.vfs.PathSystem.getName("."));
  }

  @Test
  void pathUtilGivesRelativePaths(@TempDir Path dir) throws Exception {
    File base = dir.toFile();
    File file = new File(base, "x/y/z.txt");
    // Neither x/y nor z.txt exists; the relative parent leaves out the file name, giving x/y for
    // x/y/z.txt.
    assertEquals("x/y", PathUtil.getRelativeParentPath(base, file));
    assertEquals("x/y/z.txt", PathUtil.getRelativePath(base, file, false));
  }
}
