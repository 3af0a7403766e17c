/*
 * Wraps one jcifs SmbFile as an RSE host file. The name, size and permissions are captured once,
 * in the constructor. Directory, read, write, existence, hidden and modification state are queried
 * live from the SmbFile on every call, and a failed query reads as false or 0. renameTo rewrites
 * the parent and name, then rebuilds the SmbFile on the same server so that later live queries
 * reach the new location.
 */
package org.eclipse.rse.internal.services.files.cifs;

import java.io.IOException;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

import org.eclipse.rse.services.clientserver.PathUtility;
import org.eclipse.rse.services.files.HostFilePermissions;
import org.eclipse.rse.services.files.IHostFile;
import org.eclipse.rse.services.files.IHostFilePermissions;
import org.eclipse.rse.services.files.IHostFilePermissionsContainer;

public class CIFSHostFile implements IHostFile, IHostFilePermissionsContainer {

	private String parentPath;
	private String name;
	private long length;
	private IHostFilePermissions permissions;
	private SmbFile smbFile;

	public CIFSHostFile(String parentPath, SmbFile f) throws SmbException{
		this.parentPath = parentPath;
		this.smbFile = f;

		this.name = f.getName();
		// Size is taken once here and never refreshed, not even by renameTo. A name that does not
		// yet exist on the server reports 0.
		this.length = f.exists() ? f.length() : 0;
		initPermissions(f);
	}

	/**
	 * Only user read and user write come from the server; every other bit is false and both owners
	 * are empty. If canRead or canWrite throws, the remaining setPermission calls are skipped.
	 */
	private void initPermissions(SmbFile f) {
		permissions = new HostFilePermissions();
		try {
			permissions.setPermission(IHostFilePermissions.PERM_USER_READ, f.canRead());
			permissions.setPermission(IHostFilePermissions.PERM_USER_WRITE, f.canWrite());
			permissions.setPermission(IHostFilePermissions.PERM_USER_EXECUTE, false);
			permissions.setPermission(IHostFilePermissions.PERM_GROUP_READ, false);
			permissions.setPermission(IHostFilePermissions.PERM_GROUP_WRITE, false);
			permissions.setPermission(IHostFilePermissions.PERM_GROUP_EXECUTE, false);
			permissions.setPermission(IHostFilePermissions.PERM_OTHER_READ, false);
			permissions.setPermission(IHostFilePermissions.PERM_OTHER_WRITE, false);
			permissions.setPermission(IHostFilePermissions.PERM_OTHER_EXECUTE, false);
			permissions.setGroupOwner("");
			permissions.setUserOwner("");
		} catch (SmbException e) {
		}
	}

	protected boolean internalIsArchive() {
		return false;
	}

	public IHostFilePermissions getPermissions() {
		return permissions;
	}

	public void setPermissions(IHostFilePermissions permissions) {
		this.permissions = permissions;
	}

	public String getName() {
		// jcifs gives directory names a trailing slash, so a folder listed as "docs/" is reported
		// as "docs". CIFSService keys its cache by this stripped form.
		return name.replaceAll("/", "");
	}
	public String getParentPath() {
		return parentPath;
	}

	public String getAbsolutePath() {
		// isRoot is always false, so only a null parent, as given to the entries from getRoots,
		// yields the bare name.
		if (isRoot() || (parentPath == null)) {
			return getName();
		}
		String parentPath = getParentPath();
		StringBuffer path = new StringBuffer(parentPath);
		String sep = PathUtility.getSeparator(parentPath);
		// A separator is added only when the parent lacks one. For example, with a "/" separator,
		// parent "share/dir/" and file "a.txt" give "share/dir/a.txt"; a directory would also get
		// a trailing separator.
		if (!(parentPath.endsWith("/") || parentPath.endsWith("\\") || parentPath.endsWith(sep)))
			path.append(sep);
		path.append(getName());
		if (isDirectory())
			path.append(sep);

		return path.toString();
	}

	public boolean isHidden() {
		boolean isHidden = false;
		try {
			isHidden = smbFile.isHidden();
		} catch (SmbException e) {
		}
		if (isHidden || (getName().charAt(0) == '.'))
			return true;
		return false;
	}

	public boolean isDirectory() {
		try {
			return smbFile.isDirectory();
		} catch (SmbException e) {
			return false;
		}
	}

	public boolean isRoot() {
		return false;
	}

	public boolean isFile() {
		return !isDirectory() && !isRoot();
	}

	public boolean canWrite() {
		try {
			return smbFile.canWrite();
		} catch (SmbException e) {
			return false;
		}
	}

	public boolean canRead() {
		try {
			return smbFile.canRead();
		} catch (SmbException e) {
			return false;
		}
	}

	public boolean exists() {
		try {
			return smbFile.exists();
		} catch (SmbException e) {
			return false;
		}
	}

	public boolean isArchive() {
		return internalIsArchive();
	}

	public long getSize() {
		return length;
	}

	public long getModifiedDate() {
		try {
			return smbFile.lastModified();
		} catch (SmbException e) {
			return 0;
		}
	}

	public void renameTo(String newAbsolutePath) {
		// The search starts at length-2, so a trailing slash is ignored. "a/b/c" gives parent
		// "a/b" and name "c". "/x" gives parent "/" and name "x". "/" alone gives a null parent. A
		// bare "c" replaces only the name and keeps the old parent.
		int i = newAbsolutePath.lastIndexOf("/", Math.max(newAbsolutePath.length() - 2, 0));
		if (i == -1) {
			this.name = newAbsolutePath;
		}
		else if (i == 0) {
			if (newAbsolutePath.length() == 1) {
				this.parentPath = null;
				this.name = newAbsolutePath;
			} else {
				this.parentPath = "/";
				this.name = newAbsolutePath.substring(i+1);
			}
		}
		else {
			this.parentPath = newAbsolutePath.substring(0, i);
			this.name = newAbsolutePath.substring(i+1);
		}
		try {
			// The new URL is resolved with the old SmbFile as context. A trailing "/" is kept when
			// the old entry was a directory, which jcifs needs for directory URLs.
			smbFile = new SmbFile(smbFile, "smb://" + smbFile.getServer() + "/" + (parentPath == null ? "" : parentPath + "/") + getName() + (smbFile.getName().endsWith("/") ? "/" : ""));
		} catch (IOException e) {
		}
	}

	public SmbFile getSMBFile() {
		return smbFile;
	}
}
