package com.elrorio.util;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * Relative paths between local files, and recursive listings of a folder.
 */
public final class PathUtil {

  private PathUtil() {
  }

  /** Returns the paths of all files below the folder, at any depth. */
  public static Vector listFiles(File dir) {
    Vector result = new Vector();
    collect(dir, result, false);
    return result;
  }

  /** Returns the paths of all folders below the folder, at any depth, parents first. */
  public static Vector listDirectories(File dir) {
    Vector result = new Vector();
    collect(dir, result, true);
    return result;
  }

  private static void collect(File dir, Vector result, boolean directories) {
    File[] children = dir.listFiles();
    if (children == null) {
      return;
    }
    java.util.Arrays.sort(children);
    for (int i = 0; i < children.length; i++) {
      if (children[i].isDirectory()) {
        if (directories) {
          result.addElement(children[i].getPath());
        }
        collect(children[i], result, directories);
      } else if (!directories) {
        result.addElement(children[i].getPath());
      }
    }
  }

  /**
   * Returns the path of the file relative to the base folder, with '/' between
   * names; with includeBase, the base folder's own name leads it.
   */
  public static String getRelativePath(File base, File file, boolean includeBase) throws IOException {
    String basePath = base.getAbsoluteFile().toPath().normalize().toString();
    String filePath = file.getAbsoluteFile().toPath().normalize().toString();
    String relative;
    if (filePath.equals(basePath)) {
      relative = "";
    } else if (filePath.startsWith(basePath + File.separator)) {
      relative = filePath.substring(basePath.length() + 1);
    } else {
      throw new IOException(file + " is not below " + base);
    }
    relative = relative.replace(File.separatorChar, '/');
    if (includeBase) {
      relative = relative.length() == 0 ? base.getName() : base.getName() + "/" + relative;
    }
    return relative;
  }

  /** Returns the path of the file's folder relative to the base folder ("" for the base itself). */
  public static String getRelativeParentPath(File base, File file) {
    File parent = file.getAbsoluteFile().getParentFile();
    try {
      return parent == null ? null : getRelativePath(base, parent, false);
    } catch (IOException e) {
      return null;
    }
  }
}
