/*
 * Builds zip archives from a single file, a directory tree or a list of files, and extracts
 * archives into a directory, notifying registered listeners after each file is written in either
 * direction. The public compress methods open a ZipOutputStream and pass directories to the
 * recursive addToArchive, which keeps the current entry prefix in the shared entryPath field, so
 * concurrent compressions on one instance would share that prefix. decompress reads entries in
 * order, rejects any whose canonical path falls outside the target directory, and creates parent
 * folders on demand. Failures are rethrown as ArchiveException wrapping the cause.
 */
package com.elrorio.zip;

import com.elrorio.util.LicenseCheck;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * This class supports archiving and unarchiving of single file, multiple file and a directory
 * archive format:
 * if the file to be archived is a directory then the archive is placed inside that directory
 * and named after it.
 */
public class Zip implements Archive
{
	/**
	 * Chunk size in bytes for every copy loop and for the output buffer in decompress.
	 */
	public static final int BUF_SIZE = 1024;
	/**
	 * Entry-name prefix for the directory being added. addToArchive appends a segment on entering
	 * a directory and the recursive caller strips it on return. The list form of compress resets
	 * it before each top-level item.
	 */
	private String entryPath = "";
	/**
	 * Listeners are held in a Vector, whose synchronized add and remove work alongside the fire
	 * methods, which iterate over a cloned copy.
	 */
	private final transient Vector listeners = new Vector();

	public Zip()
	{
		// Construction throws a RuntimeException carrying the validator's message when the check
		// reports invalid, so no instance exists without a passing check.
		LicenseCheck validator = new LicenseCheck();
		if (!validator.isValid()) {
			throw new RuntimeException(validator.getMessage());
		}
	}

    public void compress(File fileName) throws ArchiveException
    {
        try
        {
        	// A directory's archive goes inside the directory itself, named after it plus the
        	// strings[2] suffix. For a directory /data/logs, the target is /data/logs/logs
        	// followed by that suffix. A file's archive sits next to it, with the suffix appended
        	// to its full path.
        	if(fileName.isDirectory()) {
        		File target = new File(fileName.getAbsolutePath() + File.separator + fileName.getName()+ strings[2]);
        		compress(fileName, target);
        	}
        	else {
        		File newFilename = new File(fileName.getAbsolutePath() + strings[2]);
        		compress(fileName, newFilename);
        	}
        }
        catch (Exception e)
        {
            throw new ArchiveException(e.getMessage(), e);
        }
	}

    public void compress(File fileName, File target) throws ArchiveException
    {
    	ZipOutputStream outputStream = null;
    	try
        {
        	// A directory target gets an archive named after the source. Otherwise the suffix is
        	// appended unless it already occurs anywhere in the name, since indexOf is used rather
        	// than endsWith.
        	boolean isDirectory = target.isDirectory();
            String fName;
            // if target is dir then the archive is created inside it
            if (isDirectory) {
            	fName = target.getAbsolutePath() + File.separator + fileName.getName() + strings[2];
            }
            else if(target.getName().indexOf(strings[2]) == -1) 
            	fName = target.getName() + strings[2];
            else fName = target.getName();

            // target is replaced only when the computed name differs, and addToArchive later
            // compares against it to leave the archive out of its own contents.
            if(!target.getName().equals(fName)) target = new File(fName);
            outputStream = new ZipOutputStream(new FileOutputStream(target));

            // Starting with an empty prefix makes the top directory's own name the first segment
            // of every entry.
            this.addToArchive(outputStream, fileName, "", target);
	    }
        catch (Exception e)
        {
            throw new ArchiveException(e.getMessage(), e);
        }
        finally
        {
            // Close errors are swallowed so they cannot replace an ArchiveException already thrown
            // from the try block.
            if (outputStream != null)
            {
                try
                {
                    outputStream.close();
                }
                catch (Exception e)
                {
                }
            }
        }

    }

    private void addToArchive(ZipOutputStream outputStream, File fileName, String directory, File target) throws ArchiveException
    {
        	FileInputStream stream=null;
        	File [] file = null;
        	// A directory contributes its children and pushes its name onto entryPath. A plain
        	// file is wrapped in a one-element array so the same loop handles both.
        	if(fileName.isDirectory()) {
        		if(directory.length() == 0) {
               		this.entryPath = fileName.getName();
        		} else {
        			this.entryPath = directory + File.separator + fileName.getName();
        		}
        		file = fileName.listFiles();
        	}
        	else {
        		file = new File[1];
        		file[0] = fileName;
        	}
			int len;
			byte buf[] = new byte[BUF_SIZE];
			// A directory with no children still gets an entry, written in the else branch.
			if(file.length != 0)
			{
				for(int i=0; i<file.length; i++)
				{
					try {
						// skip the archive itself
						if(file[i].getAbsolutePath().equals(target.getAbsolutePath()))
						{
							continue;
						}

						// Recursion extends entryPath, and afterwards the text after the last
						// separator is cut off so the next sibling sees the parent prefix again.
						// For example, "logs/old" returns to "logs".
						if(file[i].isDirectory()){
							this.addToArchive(outputStream, file[i], this.entryPath, target);
							this.entryPath = this.entryPath.substring(0,this.entryPath.lastIndexOf(File.separator));
							continue;
						}

						stream = new FileInputStream(file[i]);

						// A lone file passed in directly is stored under its bare name. Files
						// found while walking a directory get the prefix.
						if(file.length == 1 && fileName.isFile()) {
							outputStream.putNextEntry(new ZipEntry(file[i].getName()));
						}
						else {
							outputStream.putNextEntry(new ZipEntry(this.entryPath + File.separator + file[i].getName()));
						}

						// read returns -1 at end of file, so the loop stops when nothing more is
						// copied.
						while((len = stream.read(buf))>0)
						{
							outputStream.write(buf, 0, len);
						}

						//fire compressedEvent
						fireCompressedEvent(new ArchiveCompressedEvent(this, file[i]));

						outputStream.closeEntry();
						stream.close();
					}
					catch (Exception e)
					{
						throw new ArchiveException(e.getMessage(), e);
					}
					finally
					{
						// This runs after every child, including one that failed, and ignores
						// errors so that the wrapped exception from the catch propagates.
						try
						{
							outputStream.closeEntry();
							stream.close();
						}
						catch (Exception e)
						{
						}
					}
				}
			}
			else
			{
				try {
                	// A trailing separator marks the entry as a directory in the zip format.
                	outputStream.putNextEntry(new ZipEntry(this.entryPath + File.separator));
            	}
            	catch(IOException e){
            		throw new ArchiveException(e.getMessage(), e);
            	}
			}
	}



    public void compress(File archivePath, Vector fileList) throws ArchiveException
    {
    	FileInputStream in = null;
    	ZipOutputStream outputStream = null;

        try
        {
			// If the archive cannot be opened, the call ends before any entry is written.
			outputStream = new ZipOutputStream(new FileOutputStream(archivePath));
        }
        catch (Exception e)
        {
            throw new ArchiveException(e.getMessage(), e);
        }

		int len;
		byte buf[] = new byte[BUF_SIZE];

        for (int i = 0; i < fileList.size(); i++)
        {
        	try
            {
        		File fileName = (File) fileList.get(i);
        		// The archive file is skipped if it appears in its own input list.
        		if(fileName.getAbsolutePath().equals(archivePath.getAbsolutePath()))
            		continue;

            	//required to be set for every new file entry
            	entryPath = "";

        		// Directories go through addToArchive with an empty prefix. A plain file's entry
        		// name is the empty prefix, a separator and its name, so "report.txt" becomes
        		// "/report.txt" where the separator is a slash.
        		if(fileName.isDirectory())
        			addToArchive(outputStream, fileName, entryPath, archivePath);
        		else {
        			in = new FileInputStream(fileName);
            		outputStream.putNextEntry(new ZipEntry(this.entryPath + File.separator + fileName.getName()));
            		while ((len = in.read(buf)) > 0)
            		{
					outputStream.write(buf, 0, len);
			                }
		
					//fire compressedEvent
					fireCompressedEvent(new ArchiveCompressedEvent(this, fileName));

					outputStream.closeEntry();
					in.close();
                }
            }
            catch (Exception e)
            {
                throw new ArchiveException(e.getMessage(), e);
            }
        }
        try
        {
            // finish writes the zip central directory. Errors here and on close are ignored.
            outputStream.finish();
            outputStream.close();
        }
        catch (Exception e)
        {
        }
	}

	public void decompress(File fileName) throws ArchiveException
	{
		//Default location of decompression is same location as Archive
		decompress(fileName, new File(fileName.getParent()));
	}

	/**
	 *Decompress from archive to specified location
	 */
	public void decompress(File fileName, File location) throws ArchiveException
	{
		FileInputStream fis;
		ZipInputStream inputStream = null;
		try
		{
			fis = new FileInputStream(fileName);
			inputStream = new ZipInputStream(new BufferedInputStream(fis));
			ZipEntry entry;
			int count;
			byte[] data = new byte[BUF_SIZE];
			// Directory entries are skipped because each file's parent folders are created from
			// its own path.
			while ((entry = inputStream.getNextEntry()) != null)
			{
				if(!entry.isDirectory())
				{
					String entryLocation = "";
					//location has to be a directory
					if(location.isDirectory())
						entryLocation = location.getAbsolutePath() + File.separator + entry.getName();
					else
						entryLocation = null;
					if(entryLocation != null)
					{
						// Both paths are canonicalised before comparing. An entry "../x" under
						// /out resolves to /x, which does not start with "/out/", so it is
						// rejected. The added separator keeps "/outside" from matching "/out".
						String basePath = location.getCanonicalPath();
						if(!basePath.endsWith(File.separator))
							basePath = basePath + File.separator;
						String targetPath = new File(entryLocation).getCanonicalPath();
						if(!targetPath.startsWith(basePath))
							throw new ArchiveException("Entry is outside of the target directory: " + entry.getName());
						// The parent folder is cut at the last separator of the entry path and
						// created first, so the FileOutputStream can open.
						ensureDirectory(entryLocation.substring(0,entryLocation.lastIndexOf(File.separator)));
						FileOutputStream fos = new FileOutputStream(entryLocation);
						BufferedOutputStream dest = new BufferedOutputStream(fos, BUF_SIZE);
						// ZipInputStream.read returns -1 at the end of the current entry, so this
						// loop copies exactly one entry.
						while ((count = inputStream.read(data, 0, BUF_SIZE)) != -1)
						{
							dest.write(data, 0, count);
						}
						dest.flush();
						dest.close();
						//fire decompressedEvent
						fireDecompressedEvent(new ArchiveDecompressedEvent(this, new File(entryLocation)));
					}
					else
						throw new ArchiveException(strings[1] + location.getName() + strings[0]);
				}
			}
		}
		catch (Exception e)
		{
			// This also rewraps ArchiveExceptions thrown inside the loop, so the caller sees them
			// nested one level deeper.
			throw new ArchiveException(e.getMessage(), e);
		}
		finally
		{
			try
			{
				// inputStream is null if opening failed, and the resulting exception is swallowed
				// like any close error.
				inputStream.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	private void ensureDirectory(String location)
	{
		File temp = new File(location);
		boolean exists = temp.exists();
		if(!exists){
			// The mkdirs result is not checked. A failure shows up when the FileOutputStream
			// opens.
			temp.mkdirs();
		}
	}

	//add listener
	public void addArchiveListener(ArchiveListener listener)
	{
		listeners.addElement(listener);

	}

	//remove listener
	public void removeArchiveListener(ArchiveListener listener)
	{
		listeners.removeElement(listener);
	}

	//compressedEvent
	protected synchronized void fireCompressedEvent(ArchiveCompressedEvent ace)
    {
        // Listeners are called on a clone, so one that registers or removes listeners inside its
        // callback does not disturb the iteration. synchronized makes deliveries from one instance
        // one at a time.
        Vector targets = listeners;
        if (targets.size() <= 0) 
	        return;
        else targets = (Vector)listeners.clone();
		Enumeration enumeration = targets.elements();
		while(enumeration.hasMoreElements()) {
			ArchiveListener listener = (ArchiveListener)enumeration.nextElement();
			listener.compressed(ace);
		}
	}

	//decompressedEvent
	protected synchronized void fireDecompressedEvent(ArchiveDecompressedEvent ade)
    {
        // Uses the same snapshot and early return on an empty list as fireCompressedEvent.
        Vector targets = listeners;
        if (targets.size() <= 0) return;
        else targets = (Vector)listeners.clone();
		Enumeration enumeration = targets.elements();
		while(enumeration.hasMoreElements()) {
			ArchiveListener listener = (ArchiveListener)enumeration.nextElement();
			listener.decompressed(ade);
		}
	}
	/**
	 * Three text constants filled by the static block. [2] is the archive name suffix, and [0] and
	 * [1] surround the location name in the decompress error.
	 */
	private static String[] strings = new String[3];

	static {
		char[] data;
		data = "".toCharArray();
		// Each character is XOR-ed with a key that cycles every five positions through 125, 64,
		// 63, 96 and 78. The result is then interned.
		for(int cc=0,lim=data.length;lim>cc;cc++)
			data[cc] ^= (0==(cc%5))?125:
									((1==(cc%5))?64:
												((2==(cc%5))?63:
															((3==(cc%5))?96:
																		78)));
		strings[0] = new String(data).intern();

		data = "".toCharArray();
		for(int cc=0,lim=data.length;lim>cc;cc++)
			data[cc] ^= (0==(cc%5))?125:
									((1==(cc%5))?64:
												((2==(cc%5))?63:
															((3==(cc%5))?96:
																		78)));
		strings[1] = new String(data).intern();

		data = "".toCharArray();
		for(int cc=0,lim=data.length;lim>cc;cc++)
			data[cc] ^= (0==(cc%5))?125:
									((1==(cc%5))?64:
												((2==(cc%5))?63:
															((3==(cc%5))?96:
																		78)));
		strings[2] = new String(data).intern();
	}
}
