/*
 * Each test works on the one connection that connect() opens: the services bundle starts under
 * OSGi, the subsystem is built and signed on, and its file service is kept in static fields for
 * all tests. Every test first makes its own subfolder of a per-run folder, so tests do not see
 * each other's files and their order does not matter. The small helpers wrap upload,
 * getInputStream and list so that assertions compare plain strings and sorted name lists.
 * disconnect() signs off and stops the framework after the last test.
 */
package org.eclipse.rse.examples.cifs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.services.files.cifs.CIFSHostFile;
import org.eclipse.rse.internal.subsystems.files.cifs.CIFSFileSubSystem;
import org.eclipse.rse.internal.subsystems.files.cifs.CIFSFileSubSystemConfiguration;
import org.eclipse.rse.internal.subsystems.files.cifs.connectorservice.CIFSConnectorService;
import org.eclipse.rse.internal.subsystems.files.cifs.connectorservice.CIFSConnectorServiceManager;
import org.eclipse.rse.internal.subsystems.files.cifs.model.CIFSRemoteFile;
import org.eclipse.rse.services.clientserver.messages.SystemElementNotFoundException;
import org.eclipse.rse.services.clientserver.messages.SystemOperationCancelledException;
import org.eclipse.rse.services.clientserver.messages.SystemRemoteSecurityException;
import org.eclipse.rse.services.clientserver.messages.SystemUnsupportedOperationException;
import org.eclipse.rse.services.files.IFilePermissionsService;
import org.eclipse.rse.services.files.IFileService;
import org.eclipse.rse.services.files.IHostFile;
import org.eclipse.rse.services.files.IHostFilePermissions;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.AbstractRemoteFile;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.launch.Framework;

/** The CIFS subsystem's jobs, through the subsystem that its configuration creates, on the Samba host of stubs/cifs-host.sh. */
class CIFSSubsystemTest {

    /**
     * Must match the account on the test host. BUNDLE is the services plug-in id, and the tests
     * check that refused sign-ons and unsupported operations name it in their messages.
     */
    static final String HOST = "localhost", USER = "cifsuser", PASSWORD = "cifs@pass", BUNDLE = "org.eclipse.rse.services.files.cifs";
    /**
     * Value 0 in IFileService: list both files and folders.
     */
    static final int ALL = IFileService.FILE_TYPE_FILES_AND_FOLDERS;
    /**
     * Shared by every call and never cancelled; the cancellation test uses its own monitor.
     */
    static NullProgressMonitor monitor = new NullProgressMonitor();
    /**
     * Set once by connect() and read by every test and helper; tests must not disconnect
     * subSystem's connector service.
     */
    static Framework framework;
    static CIFSFileSubSystem subSystem;
    static IFileService service;
    /**
     * Absolute path of this run's folder; the millisecond suffix keeps runs from meeting leftovers
     * of earlier runs. Folder paths end in "/", and later tests build paths as folder + name +
     * "/".
     */
    static String runFolder;

    @BeforeAll
    static void connect() throws Exception {
        // The services bundle is installed and started before the subsystem is created, in the
        // same order as CIFSExample.main.
        framework = CIFSExample.startFramework();
        // The configuration returns an ISubSystem, so the cast is needed to reach the file service
        // and the remote-file cache.
        subSystem = (CIFSFileSubSystem) new CIFSFileSubSystemConfiguration().createSubSystemInternal(CIFSExample.host(HOST, USER));
        ((CIFSConnectorService) subSystem.getConnectorService()).setPassword(PASSWORD);
        // The password is set on the connector service just above; connect() must come before any
        // file-service call.
        subSystem.getConnectorService().connect(monitor);
        service = subSystem.getFileService();
        // Made in the "cifstest" share; the returned file's absolute path is the parent for every
        // folder() call.
        runFolder = service.createFolder("cifstest", "run" + System.currentTimeMillis(), monitor).getAbsolutePath();
    }

    @AfterAll
    static void disconnect() throws Exception {
        // Signs off first, while the bundle is still running, and only then stops the framework;
        // unlike CIFSExample.main this does not wait for the stop.
        subSystem.getConnectorService().disconnect(monitor);
        framework.stop();
    }

    /**
     * Makes a subfolder of the run folder and returns its absolute path; each test passes a
     * different name.
     */
    static String folder(String name) throws Exception {
        return service.createFolder(runFolder, name, monitor).getAbsolutePath();
    }

    /**
     * Uploads the string's bytes as binary with no host encoding; getBytes and read() both use the
     * platform charset, so text round-trips unchanged.
     */
    static void write(String folder, String name, String text) throws Exception {
        service.upload(new ByteArrayInputStream(text.getBytes()), folder, name, true, null, monitor);
    }

    /**
     * try-with-resources closes the remote stream even when reading fails.
     */
    static String read(String folder, String name) throws Exception {
        try (InputStream in = service.getInputStream(folder, name, true, monitor)) {
            return new String(in.readAllBytes());
        }
    }

    static List<String> names(String folder, String filter, int fileType) throws Exception {
        List<String> names = new ArrayList<>();
        for (IHostFile file : service.list(folder, filter, fileType, monitor)) {
            names.add(file.getName());
        }
        // Sorted so assertions do not depend on the order the server lists entries in.
        Collections.sort(names);
        return names;
    }

    @Test
    void connectsDisconnectsAndRefusesAWrongPassword() throws Exception {
        CIFSConnectorService connectorService = (CIFSConnectorService) new CIFSFileSubSystemConfiguration()
                .createSubSystemInternal(CIFSExample.host(HOST, USER)).getConnectorService();
        assertFalse(connectorService.isConnected());
        connectorService.setPassword(PASSWORD);
        connectorService.connect(monitor);
        assertTrue(connectorService.isConnected());
        connectorService.disconnect(monitor);
        assertFalse(connectorService.isConnected());
        connectorService.setPassword("wrong");
        // A wrong password must surface as SystemRemoteSecurityException, and its message must
        // carry the plug-in id.
        assertTrue(assertThrows(SystemRemoteSecurityException.class, () -> connectorService.connect(monitor)).getMessage().contains(BUNDLE));
        // A failed sign-on must leave the service disconnected, not half connected.
        assertFalse(connectorService.isConnected());
        assertEquals("CIFS Connector Service", connectorService.getName());
        assertEquals("CIFS File Service", service.getName());
    }

    @Test
    void listsTheSharesAsRoots() throws Exception {
        List<String> shares = new ArrayList<>();
        for (IHostFile share : service.getRoots(monitor)) {
            shares.add(share.getName());
        }
        // containsAll lets the host offer extra shares; the list is printed if the check fails.
        assertTrue(shares.containsAll(List.of("cifstest", "C$")), shares.toString());
    }

    @Test
    void listsAFolderByPatternTypesAndKind() throws Exception {
        String folder = folder("list");
        write(folder, "a.txt", "a");
        write(folder, "b.java", "b");
        service.createFolder(folder, "sub", monitor);
        // The name pattern limits files only: "sub" does not match "*.txt" but is listed, while
        // b.java is dropped.
        assertEquals(List.of("a.txt", "sub"), names(folder, "*.txt", ALL));
        // A filter ending in a comma is taken as a list of file types and matched on the
        // extension: "a.txt" has type "txt", "b.java" has "java".
        assertEquals(List.of("a.txt"), names(folder, "txt,", IFileService.FILE_TYPE_FILES));
        assertEquals(List.of("a.txt", "b.java"), names(folder, "*", IFileService.FILE_TYPE_FILES));
        assertEquals(List.of("sub"), names(folder, "*", IFileService.FILE_TYPE_FOLDERS));
        NullProgressMonitor cancelled = new NullProgressMonitor();
        cancelled.setCanceled(true);
        // A monitor that is already cancelled makes list throw rather than return a partial
        // result.
        assertThrows(SystemOperationCancelledException.class, () -> service.list(folder, "*", ALL, cancelled));
    }

    @Test
    void getsFilesAndTheUserHome() throws Exception {
        String folder = folder("get");
        write(folder, "there.txt", "x");
        IHostFile there = service.getFile(folder, "there.txt", monitor);
        assertTrue(there.exists());
        // The SMB file's string form must not reveal the password used to sign on.
        assertFalse(((CIFSHostFile) there).getSMBFile().toString().contains(PASSWORD));
        // A missing name gives a handle whose exists() is false instead of an exception.
        assertFalse(service.getFile(folder, "missing.txt", monitor).exists());
        // The home folder lies under the "C$" share and, like other folder paths, ends with "/".
        assertEquals("C$/Users/" + USER + "/", service.getUserHome().getAbsolutePath());
    }

    @Test
    void createsFilesAndFolders() throws Exception {
        String folder = folder("create");
        assertTrue(service.createFile(folder, "new.txt", monitor).isFile());
        assertTrue(service.createFolder(folder, "new", monitor).isDirectory());
        // After sorting, "new" comes before "new.txt" because it is a prefix of it.
        assertEquals(List.of("new", "new.txt"), names(folder, "*", ALL));
    }

    @Test
    void uploadsAndDownloads(@TempDir File local) throws Exception {
        String folder = folder("transfer");
        write(folder, "stream.txt", "from a stream");
        File localFile = new File(local, "local.txt");
        Files.writeString(localFile.toPath(), "from a file");
        service.upload(localFile, folder, "file.txt", true, null, null, monitor);
        assertEquals("from a file", read(folder, "file.txt"));
        // A local file that does not exist must be reported as SystemElementNotFoundException.
        assertThrows(SystemElementNotFoundException.class, () -> service.upload(new File(local, "missing"), folder, "m.txt", true, null, null, monitor));
        // The "new" folder does not exist yet, so download has to create the local parent folders.
        File downloaded = new File(local, "new/stream.txt");
        service.download(folder, "stream.txt", downloaded, true, null, monitor);
        assertEquals("from a stream", Files.readString(downloaded.toPath()));
        // The content is only checked after the stream is closed by try-with-resources.
        try (OutputStream out = service.getOutputStream(folder, "out.txt", true, monitor)) {
            out.write("round trip".getBytes());
        }
        assertEquals("round trip", read(folder, "out.txt"));
    }

    @Test
    void copiesMovesRenamesAndDeletes() throws Exception {
        String folder = folder("manage"), other = folder("other");
        write(folder, "a.txt", "a");
        write(folder, "b.txt", "b");
        service.copy(folder, "a.txt", folder, "c.txt", monitor);
        assertEquals("a", read(folder, "c.txt"));
        // Copies both files into "other" under their own names.
        service.copyBatch(new String[] {folder, folder}, new String[] {"a.txt", "b.txt"}, other, monitor);
        service.move(folder, "c.txt", other, "d.txt", monitor);
        service.rename(folder, "a.txt", "e.txt", monitor);
        IHostFile b = service.getFile(folder, "b.txt", monitor);
        // The overload that takes the old handle also updates that handle, as the next two
        // assertions check.
        service.rename(folder, "b.txt", "f.txt", b, monitor);
        assertEquals("f.txt", b.getName());
        assertTrue(b.exists());
        IHostFile sub = service.createFolder(folder, "sub", monitor);
        service.rename(folder, "sub", "sub2", monitor);
        // Renaming through the service leaves the handle holding the old path, so it is updated by
        // hand; folder paths end with "/".
        sub.renameTo(folder + "sub2/");
        assertFalse(sub.isHidden());
        assertEquals(folder + "sub2/", sub.getAbsolutePath());
        service.delete(other, "a.txt", monitor);
        // Trace: a.txt became e.txt, b.txt became f.txt, c.txt moved out as d.txt, and sub became
        // sub2.
        assertEquals(List.of("e.txt", "f.txt", "sub2"), names(folder, "*", ALL));
        // other got a.txt and b.txt from copyBatch and d.txt from the move; a.txt was then
        // deleted.
        assertEquals(List.of("b.txt", "d.txt"), names(other, "*", ALL));
    }

    @Test
    void setsReadOnlyAndRefusesUnsupportedChanges() throws Exception {
        String folder = folder("permissions");
        write(folder, "p.txt", "p");
        // The file service also implements the permissions interface, so the cast is expected to
        // succeed.
        IFilePermissionsService permissionsService = (IFilePermissionsService) service;
        service.setReadOnly(folder, "p.txt", true, monitor);
        IHostFile file = service.getFile(folder, "p.txt", monitor);
        IHostFilePermissions permissions = permissionsService.getFilePermissions(file, monitor);
        assertTrue(permissions.getPermission(IHostFilePermissions.PERM_USER_READ));
        // Read-only shows as user read kept and user write cleared.
        assertFalse(permissions.getPermission(IHostFilePermissions.PERM_USER_WRITE));
        service.setReadOnly(folder, "p.txt", false, monitor);
        // Clearing read-only must give user write back.
        assertTrue(permissionsService.getFilePermissions(service.getFile(folder, "p.txt", monitor), monitor).getPermission(IHostFilePermissions.PERM_USER_WRITE));
        // Only the read-only flag can be changed; setting full permissions or the modified time
        // must throw with the plug-in id in the message.
        assertTrue(assertThrows(SystemUnsupportedOperationException.class, () -> permissionsService.setFilePermissions(file, permissions, monitor)).getMessage().contains(BUNDLE));
        assertTrue(assertThrows(SystemUnsupportedOperationException.class, () -> service.setLastModified(folder, "p.txt", 0, monitor)).getMessage().contains(BUNDLE));
    }

    @Test
    void adaptsHostFilesToCachedRemoteFiles() throws Exception {
        String folder = folder("adapter");
        write(folder, "r.txt", "r");
        service.createFolder(folder, "d", monitor);
        IHostFile[] files = service.list(folder, "*", ALL, monitor);
        // Each converted file must be a CIFSRemoteFile, be classified by kind, have its canonical
        // path equal its absolute path, and be stored in the subsystem's cache under its absolute
        // path.
        for (AbstractRemoteFile remoteFile : subSystem.getHostFileToRemoteFileAdapter().convertToRemoteFiles(subSystem, null, null, files)) {
            assertInstanceOf(CIFSRemoteFile.class, remoteFile);
            assertEquals(remoteFile.getName().equals("d") ? "directory" : "file", remoteFile.getClassification());
            assertEquals(remoteFile.getAbsolutePath(), remoteFile.getCanonicalPath());
            assertSame(remoteFile, subSystem.getCachedRemoteFile(remoteFile.getAbsolutePath()));
        }
        // Converting a node that is already cached must leave the cache holding the object from
        // this latest conversion.
        AbstractRemoteFile single = subSystem.getHostFileToRemoteFileAdapter().convertToRemoteFile(subSystem, null, null, files[0]);
        assertSame(single, subSystem.getCachedRemoteFile(files[0].getAbsolutePath()));
    }

    @Test
    void sharesOneConnectorServicePerHost() {
        IHost host = CIFSExample.host(HOST, USER);
        CIFSFileSubSystemConfiguration configuration = new CIFSFileSubSystemConfiguration();
        // Both subsystems use the same IHost object, so they must get the same connector service.
        ISubSystem first = configuration.createSubSystemInternal(host), second = configuration.createSubSystemInternal(host);
        assertSame(first.getConnectorService(), second.getConnectorService());
        // subSystem was built for a different IHost object with the same host name and user, so it
        // has its own connector service.
        assertNotSame(first.getConnectorService(), subSystem.getConnectorService());
        CIFSConnectorServiceManager manager = CIFSConnectorServiceManager.getInstance();
        assertTrue(manager.sharesSystem(first));
        // A plain FileServiceSubSystem is not counted as sharing, even with the same connector
        // service, so sharing is not judged by the connector service alone.
        assertFalse(manager.sharesSystem(new FileServiceSubSystem(host, first.getConnectorService(), null, null)));
    }
}
