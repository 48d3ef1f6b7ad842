package com.zendalix.fmslib.datatype;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.zendalix.idl.FMSTypes.EventPath;
import com.zendalix.util.DataConverter;

/**
 * A path as the database server names it: a type ("filemac", "filewin", "filelinux", or "file"
 * for a bare file name), a directory path ending in '/' and a file name, which is empty for a
 * folder. Its text form, the fully qualified name, is type:path+name, for example
 * "filelinux:/opt/Data/Databases/Sales.fmp12"; a path without a type is path+name.
 */
public class UniversalPath implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Separates the elements of a list of strings sent to the server (\177), used as a regex. */
	public static final String uniStringSeparatorStr = "\177";

	/** The types whose paths a user enters in full. */
	private static final String[] userEntryTypes = { "filemac", "filewin", "filelinux" };

	private String mType = "";
	private String mPath = "";
	private String mName = "";

	public UniversalPath() {
	}

	public UniversalPath(String fqName) {
		setFQName(fqName);
	}

	public UniversalPath(String type, String path, String name) {
		mType = (type != null) ? type : "";
		mPath = (path != null) ? path : "";
		mName = (name != null) ? name : "";
	}

	public UniversalPath(EventPath path) {
		this(DataConverter.fromCompressedString(path.mType),
			DataConverter.fromCompressedString(path.mPath),
			DataConverter.fromCompressedString(path.mName));
	}

	public UniversalPath(UniversalPath that) {
		this(that.mType, that.mPath, that.mName);
	}

	/**
	 * True for a full path that a user enters: one of the types filemac, filewin or filelinux,
	 * then ":/". A bare "file:" name or a path without a type is not.
	 */
	public static boolean isUserEntryFormat(String path) {
		if (path == null)
			return false;
		for (String type : userEntryTypes) {
			if (path.startsWith(type + ":/"))
				return true;
		}
		return false;
	}

	/**
	 * Splits the text into type, path and name: the type is what stands before the first ':' when
	 * it begins with "file"; the path runs to the last '/' and the name is the rest. Null gives an
	 * empty path.
	 */
	public void setFQName(String fqName) {
		mType = "";
		mPath = "";
		mName = "";
		if (fqName == null)
			return;
		String rest = fqName;
		int colon = rest.indexOf(':');
		if (colon > 0 && rest.substring(0, colon).startsWith("file") && rest.lastIndexOf('/', colon) < 0) {
			mType = rest.substring(0, colon);
			rest = rest.substring(colon + 1);
		}
		int slash = rest.lastIndexOf('/');
		mPath = rest.substring(0, slash + 1);
		mName = rest.substring(slash + 1);
	}

	public String getFQName() {
		return getDirectory() + mName;
	}

	/** The type and the path without the name; for a folder, the same as getFQName(). */
	public String getDirectory() {
		return (mType.length() > 0) ? mType + ":" + mPath : mPath;
	}

	public String getType() {
		return mType;
	}

	public String getPath() {
		return mPath;
	}

	public String getName() {
		return mName;
	}

	/** A path without a file name names a folder. */
	public boolean isDirectory() {
		return mName.length() == 0;
	}

	/** The folder names in the path, leaving out empty ones ("//server/a/" has two). */
	private String[] getPathElements() {
		List<String> elements = new ArrayList<String>();
		for (String e : mPath.split("/")) {
			if (e.length() > 0)
				elements.add(e);
		}
		return elements.toArray(new String[elements.size()]);
	}

	public int countPathElements() {
		return getPathElements().length;
	}

	/** The folder name at this index, 0 for the outermost. */
	public String getPathElement(int index) {
		return getPathElements()[index];
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof UniversalPath))
			return false;
		UniversalPath that = (UniversalPath) obj;
		return mType.equals(that.mType) && mPath.equals(that.mPath) && mName.equals(that.mName);
	}

	@Override
	public int hashCode() {
		return getFQName().hashCode();
	}

	@Override
	public String toString() {
		return getFQName();
	}
}
