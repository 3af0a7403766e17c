package org.eclipse.rse.services.files;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

/** Stand-in for Eclipse's IFileService: holds only what the CIFS plug-ins use. */
public interface IFileService {

    int FILE_TYPE_FILES_AND_FOLDERS = 0;
    int FILE_TYPE_FILES = 1;
    int FILE_TYPE_FOLDERS = 2;

    String getName();

    String getDescription();

    IHostFile[] list(String remoteParent, String fileFilter, int fileType, IProgressMonitor monitor) throws SystemMessageException;

    IHostFile[] getRoots(IProgressMonitor monitor) throws SystemMessageException;

    IHostFile getUserHome();

    IHostFile getFile(String remoteParent, String name, IProgressMonitor monitor) throws SystemMessageException;

    IHostFile createFile(String remoteParent, String fileName, IProgressMonitor monitor) throws SystemMessageException;

    IHostFile createFolder(String remoteParent, String folderName, IProgressMonitor monitor) throws SystemMessageException;

    void upload(InputStream stream, String remoteParent, String remoteFile, boolean isBinary, String hostEncoding, IProgressMonitor monitor) throws SystemMessageException;

    void upload(File localFile, String remoteParent, String remoteFile, boolean isBinary, String srcEncoding, String hostEncoding, IProgressMonitor monitor) throws SystemMessageException;

    void download(String remoteParent, String remoteFile, File localFile, boolean isBinary, String hostEncoding, IProgressMonitor monitor) throws SystemMessageException;

    InputStream getInputStream(String remoteParent, String remoteFile, boolean isBinary, IProgressMonitor monitor) throws SystemMessageException;

    OutputStream getOutputStream(String remoteParent, String remoteFile, boolean isBinary, IProgressMonitor monitor) throws SystemMessageException;

    void copy(String srcParent, String srcName, String tgtParent, String tgtName, IProgressMonitor monitor) throws SystemMessageException;

    void copyBatch(String[] srcParents, String[] srcNames, String tgtParent, IProgressMonitor monitor) throws SystemMessageException;

    void move(String srcParent, String srcName, String tgtParent, String tgtName, IProgressMonitor monitor) throws SystemMessageException;

    void rename(String remoteParent, String oldName, String newName, IProgressMonitor monitor) throws SystemMessageException;

    void rename(String remoteParent, String oldName, String newName, IHostFile oldFile, IProgressMonitor monitor) throws SystemMessageException;

    void delete(String remoteParent, String fileName, IProgressMonitor monitor) throws SystemMessageException;

    void setReadOnly(String parent, String name, boolean readOnly, IProgressMonitor monitor) throws SystemMessageException;

    void setLastModified(String parent, String name, long timestamp, IProgressMonitor monitor) throws SystemMessageException;
}
