/*
 * Implements RSE file operations over SMB through jcifs. connect logs on with the NTLM credentials
 * given to the setters, and each parent and name is turned into an smb URL under the host. One
 * directory listing at a time is cached in prevFiles, together with the directory it came from and
 * the time it was filled. Lookups reuse that listing for up to CACHE_TIMEOUT milliseconds, and
 * each mutating operation clears it when its parent matches. The cache and its companion fields
 * are read and written under the prevFiles monitor. Transfers go through copyStream, and SMB and
 * I/O failures surface as RemoteFileIOException.
 */
package org.eclipse.rse.internal.services.files.cifs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jcifs.UniAddress;
import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbSession;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.clientserver.FileTypeMatcher;
import org.eclipse.rse.services.clientserver.IMatcher;
import org.eclipse.rse.services.clientserver.NamePatternMatcher;
import org.eclipse.rse.services.clientserver.messages.SystemElementNotFoundException;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.clientserver.messages.SystemOperationCancelledException;
import org.eclipse.rse.services.clientserver.messages.SystemRemoteSecurityException;
import org.eclipse.rse.services.clientserver.messages.SystemUnsupportedOperationException;
import org.eclipse.rse.services.files.AbstractFileService;
import org.eclipse.rse.services.files.IFilePermissionsService;
import org.eclipse.rse.services.files.IHostFile;
import org.eclipse.rse.services.files.IHostFilePermissions;
import org.eclipse.rse.services.files.IHostFilePermissionsContainer;
import org.eclipse.rse.services.files.RemoteFileIOException;

public class CIFSService extends AbstractFileService implements ICIFSService, IFilePermissionsService {

	/**
	 * Set by connect to "C$/Users/" plus the user id; until then getUserHome returns null.
	 */
	private transient String userHome;
	private transient String hostname,userId,password;
	/**
	 * Null until connect succeeds; every SmbFile this service builds is given this object.
	 */
	private transient NtlmPasswordAuthentication auth;
	private boolean connected;
	private String baseUrl;
	/**
	 * The directory whose listing is in prevFiles. It is compared against parents already
	 * normalised by fixDir.
	 */
	private String prevParentDir;
	private Map<String, CIFSHostFile> prevFiles = new HashMap<String, CIFSHostFile>();
	private long prevTimestamp;
	private static final int BUFFER_SIZE = 4096;
	/**
	 * Age limit in milliseconds for the fast path in getFileInternal; 1000 is one second.
	 */
	private static long CACHE_TIMEOUT = 1000;

	public void upload(InputStream in, String remoteParent, String remoteFile,
			boolean isBinary, String hostEncoding, IProgressMonitor monitor)
			throws SystemMessageException {

		try {
			remoteParent = fixDir(remoteParent);
			SmbFile file = getSmbFile(remoteParent, remoteFile);
			// in.available() serves as the progress total, so a stream that cannot report its size
			// gives a total of 0. The cache is cleared afterwards so the next listing shows the
			// new size.
			copyStream(in, file.getOutputStream(), remoteFile, in.available(), monitor);
			clearCache(remoteParent);
		} catch(SmbException e) {
			throw new RemoteFileIOException(e);
		} catch(IOException e) {
			throw new RemoteFileIOException(e);
		} finally {
			monitor.done();
		}
	}

	public void upload(File localFile, String remoteParent, String remoteFile,
			boolean isBinary, String srcEncoding, String hostEncoding,
			IProgressMonitor monitor) throws SystemMessageException {
		try {
		    // copyStream closes this stream as well. The finally still closes it when upload
		    // throws before reaching copyStream.
		    InputStream in = new FileInputStream(localFile);
		    try {
		    	upload(in, remoteParent, remoteFile,  isBinary, hostEncoding, monitor);
		    } finally {
		    	in.close();
		    }
		} catch (FileNotFoundException e) {
			throw new SystemElementNotFoundException(localFile.getAbsolutePath(), "upload");
		} catch (IOException e) {
			throw new RemoteFileIOException(e);
		}
	}

	public InputStream getInputStream(String remoteParent, String remoteFile,
			boolean isBinary, IProgressMonitor monitor)
			throws SystemMessageException {
		try {
			SmbFile file = getSmbFile(fixDir(remoteParent), remoteFile);
			// The caller owns the returned stream and must close it. The cache is left alone
			// because reading changes nothing.
			return file.getInputStream();
		} catch (Exception e) {
			throw new RemoteFileIOException(e);
		} finally {
			monitor.done();
		}
	}

	public OutputStream getOutputStream(String remoteParent, String remoteFile,
			boolean isBinary, IProgressMonitor monitor)
			throws SystemMessageException {
		try {
			remoteParent = fixDir(remoteParent);
			SmbFile file = getSmbFile(remoteParent, remoteFile);
			// The cache is cleared before the stream is handed back, since the caller's writes
			// will change this entry.
			clearCache(remoteParent);
			return file.getOutputStream();
		} catch (Exception e) {
			throw new RemoteFileIOException(e);
		} finally {
			monitor.done();
		}
	}

	public void download(String remoteParent, String remoteFile,
			File localFile, boolean isBinary, String hostEncoding,
			IProgressMonitor monitor) throws SystemMessageException {
		try {
			// The local file and its parent folders are created before the remote file is opened.
			// The remote length is the progress total.
			if (!localFile.exists()) {
				File localParentFile = localFile.getParentFile();
				if (!localParentFile.exists())
					localParentFile.mkdirs();
				localFile.createNewFile();
			}
			remoteParent = fixDir(remoteParent);
			SmbFile file = getSmbFile(remoteParent, remoteFile);
			copyStream(file.getInputStream(), new FileOutputStream(localFile), remoteFile, file.length(), monitor);
		} catch(SmbException e) {
			throw new RemoteFileIOException(e);
		} catch(IOException e) {
			throw new RemoteFileIOException(e);
		} finally {
			monitor.done();
		}
	}

	public String getDescription() {
		return CIFSServiceResources.CIFS_File_Service_Description;
	}

	public String getName() {
		return CIFSServiceResources.CIFS_File_Service_Name;
	}

	public IHostFile getFile(String remoteParent, String fileName,
			IProgressMonitor monitor) throws SystemMessageException {
		return getFileInternal(remoteParent, fileName, monitor);
	}

	/**
	 * Works in three stages. First, a cached entry for the same parent is returned if the listing
	 * is younger than CACHE_TIMEOUT: filled at 5000 ms and asked at 5800, the age of 800 is a hit;
	 * asked at 6200, it is a miss. Second, the parent is listed again, replacing the cache. Third,
	 * a name absent from the listing is built directly, so its exists() reports false; "*" yields
	 * null.
	 */
	protected CIFSHostFile getFileInternal(String remoteParent, String fileName, IProgressMonitor monitor) throws SystemMessageException {
		if ((monitor != null) && monitor.isCanceled())
			throw new SystemOperationCancelledException();

		remoteParent = fixDir(remoteParent);

		synchronized(prevFiles) {
			if ((prevParentDir == null) ? remoteParent == null : prevParentDir.equals(remoteParent)) {
				CIFSHostFile result = prevFiles.get(fileName);
				if (result != null) {
					long diff = System.currentTimeMillis() - prevTimestamp;
					if (diff < CACHE_TIMEOUT) {
						return result;
					}
				}
			}
		}

		try {
			// The lock is released between the fast path and here, so another thread may have
			// refilled the cache in between. cacheFiles replaces it again either way.
			synchronized(prevFiles) {
				cacheFiles(remoteParent);
				CIFSHostFile cached = prevFiles.get(fileName);
				if (cached != null) {
					return cached;
				}
			}

			if (!"*".equals(fileName)) {
				return new CIFSHostFile(remoteParent, new SmbFile(getUrl(remoteParent, fileName), auth));
			}
			return null;
		}
		catch(Exception e) {
			throw new RemoteFileIOException(e);
		}
	}

	/**
	 * "share/dir" becomes "share/dir/", and a path already ending in "/" is unchanged. Cache
	 * comparisons rely on every caller passing parents through here.
	 */
	private String fixDir(String dir) {
		String result = dir;
		if (!dir.endsWith("/")) {
			result = result+"/";
		}
		return result;
	}

	public IHostFile[] getRoots(IProgressMonitor monitor)
			throws SystemMessageException {
		List<IHostFile> result = new ArrayList<IHostFile>();
		try {
			// Lists the entries directly under the base URL. They get a null parent, so their
			// absolute path is the bare name.
			SmbFile files = new SmbFile(getUrl(), auth);
			SmbFile[] children = files.listFiles();
			for (SmbFile f: children) {
				result.add(new CIFSHostFile(null, f));
			}
		}
		catch (Exception e)
		{
			throw new RemoteFileIOException(e);
		}
		return result.toArray(new IHostFile[0]);
	}

	public IHostFile getUserHome() {
		if (userHome != null) {
			// Splits at the last slash: "C$/Users/bob" gives parent "C$/Users/" and name "bob". A
			// leading slash gives parent "/", and no slash gives "". Failures are swallowed and
			// end in null.
			int lastSlash = userHome.lastIndexOf('/');
			String name = userHome.substring(lastSlash+1);
			String parent = lastSlash > 0 ? userHome.substring(0, lastSlash+1) :
				lastSlash == 0 ? "/" : "";
			try {
				return getFile(parent, name, null);
			} catch (SystemMessageException e) {
			}
		}
		return null;
	}

	public IHostFile createFile(String remoteParent, String fileName,
			IProgressMonitor monitor) throws SystemMessageException {
		try {
			remoteParent = fixDir(remoteParent);
			SmbFile file = getSmbFile(remoteParent, fileName);
			// An existing file is left untouched and returned as is. The cache is cleared so that
			// getFile lists the parent again and sees the new entry.
			if (!file.exists())
				file.createNewFile();
			clearCache(remoteParent);
		} catch (Exception e) {
			throw new RemoteFileIOException(e);
		}
		return getFile(remoteParent, fileName, monitor);
	}

	public IHostFile createFolder(String remoteParent, String folderName,
			IProgressMonitor monitor) throws SystemMessageException {
		try {
			remoteParent = fixDir(remoteParent);
			SmbFile file = getSmbFile(remoteParent, folderName);
			if (!file.exists())
				file.mkdir();
			clearCache(remoteParent);
		} catch (Exception e) {
			throw new RemoteFileIOException(e);
		}
		return getFile(remoteParent, folderName, monitor);
	}

	public void delete(String remoteParent, String fileName,
			IProgressMonitor monitor) throws SystemMessageException {
		// delete begins its own task, and the finally ends it whether or not the delete succeeds.
		monitor.beginTask(CIFSServiceResources.CIFS_File_Service_Deleting_Task + " " + fileName, IProgressMonitor.UNKNOWN);
		try {
			remoteParent = fixDir(remoteParent);
			SmbFile file = getSmbFile(remoteParent, fileName);
			file.delete();
			clearCache(remoteParent);
		}
		catch (Exception e) {
			throw new RemoteFileIOException(e);
		} finally {
			monitor.done();
		}
	}

	public void rename(String remoteParent, String oldName, String newName,
			IProgressMonitor monitor) throws SystemMessageException {
		move(remoteParent, oldName, remoteParent, newName, monitor);
	}

	public void rename(String remoteParent, String oldName, String newName,
			IHostFile oldFile, IProgressMonitor monitor)
			throws SystemMessageException {
		rename(remoteParent, oldName, newName, monitor);
		// newName is a bare name, so the host file's renameTo finds no "/", replaces only the name
		// and keeps its parent.
		oldFile.renameTo(newName);
	}

	public void move(String srcParent, String srcName, String tgtParent,
			String tgtName, IProgressMonitor monitor)
			throws SystemMessageException {
		try {
			srcParent = fixDir(srcParent);
			tgtParent = fixDir(tgtParent);
			SmbFile src = getSmbFile(srcParent, srcName);
			SmbFile tgt = getSmbFile(tgtParent, tgtName);
			// Either SmbFile may come from the cache. Both parents are cleared, but only one
			// directory is cached at a time, so at most one clear has an effect.
			src.renameTo(tgt);
			clearCache(srcParent);
			clearCache(tgtParent);
		} catch(Exception e) {
			throw new RemoteFileIOException(e);
		}
	}

	public void copy(String srcParent, String srcName, String tgtParent,
			String tgtName, IProgressMonitor monitor)
			throws SystemMessageException {
		try {
			srcParent = fixDir(srcParent);
			tgtParent = fixDir(tgtParent);
			SmbFile src = getSmbFile(srcParent, srcName);
			SmbFile tgt = getSmbFile(tgtParent, tgtName);
			// Content is streamed through this client, from the source input to the target output,
			// using the source length as the progress total.
			copyStream(src.getInputStream(), tgt.getOutputStream(), tgtName,
					src.length(), monitor);
			clearCache(srcParent);
			clearCache(tgtParent);
		} catch(SmbException e) {
			throw new RemoteFileIOException(e);
		} catch(IOException e) {
			throw new RemoteFileIOException(e);
		} finally {
			monitor.done();
		}

	}

	public void copyBatch(String[] srcParent, String[] srcNames,
			String tgtParent, IProgressMonitor monitor)
			throws SystemMessageException {
		// srcParent and srcNames are parallel arrays read by the same index, and each copy keeps
		// its source name. The one monitor is begun and ended again by each copy.
		for (int i = 0; i < srcNames.length; i++) {
			copy(srcParent[i], srcNames[i], tgtParent, srcNames[i], monitor);
		}
	}

	public boolean isCaseSensitive() {
		return false;
	}

	public void setLastModified(String parent, String name, long timestamp, IProgressMonitor monitor) throws SystemMessageException {
		throw new SystemUnsupportedOperationException(Activator.getContext().getBundle().getSymbolicName(), "setLastModified");
	}

	public void setReadOnly(String parent, String name, boolean readOnly, IProgressMonitor monitor) throws SystemMessageException {
		try {
			parent = fixDir(parent);
			// The cache is cleared before the attribute changes, so the next lookup lists the
			// directory again.
			clearCache(parent);
			SmbFile file = getSmbFile(parent, name);
			if (readOnly) {
				file.setReadOnly();
			} else {
				file.setReadWrite();
			}
		} catch (Exception e) {
			throw new RemoteFileIOException(e);
		}
	}

	public IHostFilePermissions getFilePermissions(IHostFile file, IProgressMonitor monitor) throws SystemMessageException {
		if (file instanceof IHostFilePermissionsContainer) {
			// Returns the snapshot taken when the host file was built; the server is not asked
			// again.
			return ((IHostFilePermissionsContainer)file).getPermissions();
		}
		return null;
	}

	public void setFilePermissions(IHostFile file, IHostFilePermissions permissions, IProgressMonitor monitor) throws SystemMessageException {
		 throw new SystemUnsupportedOperationException(Activator.getContext().getBundle().getSymbolicName(), "setFilePermissions");
	}

	public int getCapabilities(IHostFile file) {
		return IFilePermissionsService.FS_CAN_GET_ALL | IFilePermissionsService.FS_CAN_SET_PERMISSIONS;
	}

	protected IHostFile[] internalFetch(String parentPath, String fileFilter,
			int fileType, IProgressMonitor monitor)
			throws SystemMessageException {
		if ((monitor != null) && monitor.isCanceled())
			throw new SystemOperationCancelledException();

		parentPath = fixDir(parentPath);
		List<IHostFile> results = new ArrayList<IHostFile>();

		try {
			// A null filter means everything. A filter ending in "," lists file types: "java,txt,"
			// splits into "java" and "txt", since String.split drops the trailing empty field. Any
			// other filter is a name pattern.
			if (fileFilter == null) {
				fileFilter = "*";
			}

			IMatcher matcher;
			if (fileFilter.endsWith(",")) {
				String[] types = fileFilter.split(",");
				matcher = new FileTypeMatcher(types, true);
			} else {
				matcher = new NamePatternMatcher(fileFilter, true, true);
			}

			// The listing is walked under the lock so that a concurrent clear cannot change the
			// map during iteration. The results follow HashMap order.
			synchronized(prevFiles) {
				cacheFiles(parentPath);

				for( CIFSHostFile f : prevFiles.values() ) {
					String name = f.getName();
					if ((isRightType(fileType,f)) && !(name.equals(".")) && !(name.equals(".."))) {
						// Directories skip the name filter unless only folders are requested, in
						// which case they must match it. "." and ".." are always left out.
						if (f.isDirectory() && (fileType != FILE_TYPE_FOLDERS)) {
							results.add(f);
						}
						else if (matcher.matches(name)) {
							results.add(f);
						}
					}
				}
			}
		} catch (Exception e) {
			throw new RemoteFileIOException(e);
		}

		return results.toArray(new IHostFile[results.size()]);
	}

	public boolean isConnected() {
		return connected;
	}

	public void disconnect() {
		connected = false;
		clearCache(null);
	}

	public void connect() throws SystemRemoteSecurityException {
		try {
			// The hostname serves both as the NTLM domain and as the address to log on to. A
			// rejected logon is reported as a security exception. The setters must be called
			// before this method.
			auth = new NtlmPasswordAuthentication(hostname,userId,password);
			UniAddress domain = UniAddress.getByName(hostname);
			SmbSession.logon(domain, auth);
			this.userHome = "C$/Users/"+userId;
			this.baseUrl = "smb://"+hostname;
			connected = true;
			// Clears the whole cache so that no entry from an earlier session survives.
			clearCache(null);
		} catch (Exception e) {
			throw new SystemRemoteSecurityException(Activator.getContext().getBundle().getSymbolicName(), "authentication", e);
		}
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPassword(String password) {
		this.password = password;
	}


	private void cacheFiles(String parentPath) throws SmbException, MalformedURLException {
		synchronized(prevFiles) {
			// The directory and timestamp are recorded before listing, so the one-second window
			// counts from the start of the listing. If listFiles throws, the cache stays empty
			// under the new directory.
			prevFiles.clear();
			prevTimestamp = System.currentTimeMillis();
			prevParentDir = parentPath;

			SmbFile files = new SmbFile(getUrl(parentPath), auth);
			SmbFile[] children = files.listFiles();
			for (SmbFile f: children) {
				CIFSHostFile file = new CIFSHostFile(parentPath, f);
				// Keys are the slash-stripped names from getName, so a lookup for "docs" finds the
				// directory listed as "docs/".
				prevFiles.put(file.getName(), file);
			}
		}
	}

	private void clearCache(String parentPath) {
		synchronized(prevFiles) {
			// Null clears the cache whatever directory it holds. Any other parent clears it only
			// when that parent is the directory now cached.
			if ((parentPath == null) || parentPath.equals(prevParentDir))
				prevFiles.clear();
		}
	}

	private String getUrl() {
		return baseUrl;
	}

	private String getUrl(String parentPath) {
		return getUrl()+"/"+parentPath;
	}

	private String getUrl(String parentPath, String fileName) {
		return getUrl(parentPath)+"/"+fileName;
	}

	private SmbFile getSmbFile(String parentDir, String fileName) throws MalformedURLException {
		SmbFile f = null;
		synchronized(prevFiles) {
			// A cached SmbFile is reused whatever its age, as long as the parent matches.
			// Otherwise a new one is built with the current credentials.
			if ((prevParentDir == null) ? parentDir == null : prevParentDir.equals(parentDir)) {
				CIFSHostFile hostFile = prevFiles.get(fileName);
				if (hostFile != null)
					f = hostFile.getSMBFile();
			}
		}
		if (f == null) {
			f = new SmbFile(getUrl(parentDir, fileName), auth);
		}
		return f;
	}

	private void copyStream(InputStream in, OutputStream out, String fileName, long fileLength, IProgressMonitor monitor) throws IOException, SystemOperationCancelledException {
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			int written = 0;
			// Progress is reported in steps of 409600 bytes, which is 100 buffers. worked fires
			// each time the running total crosses a multiple of that: 405504 to 409600 moves the
			// quotient from 0 to 1.
			int inc = 100*BUFFER_SIZE;
			int bytesRead;

			monitor.beginTask(fileName, (int)fileLength);
			while (true) {
				if ((bytesRead = in.read(buffer)) > 0) {
					out.write(buffer, 0, bytesRead);
					written += bytesRead;
					if ((written / inc) != ((written - bytesRead) / inc)) {
						monitor.worked(inc);
					}
				} else {
					break;
				}
				// Cancellation is checked after each chunk is written, so a cancelled transfer
				// leaves behind the bytes already written.
				if (monitor.isCanceled())
					throw new SystemOperationCancelledException();
			}
		} finally {
			try {
				// The nested finally closes the input and ends the monitor even when closing the
				// output throws.
				out.close();
			} finally {
				in.close();
				monitor.done();
			}
		}
	}
}
