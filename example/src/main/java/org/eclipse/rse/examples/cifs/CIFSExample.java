package org.eclipse.rse.examples.cifs;

import java.util.HashMap;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.internal.services.files.cifs.Activator;
import org.eclipse.rse.internal.subsystems.files.cifs.CIFSFileSubSystemConfiguration;
import org.eclipse.rse.internal.subsystems.files.cifs.connectorservice.CIFSConnectorService;
import org.eclipse.rse.services.files.IFileService;
import org.eclipse.rse.services.files.IHostFile;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.AbstractRemoteFile;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

/**
 * Does RSE's part for the CIFS plug-ins: starts the services bundle, creates the CIFS
 * subsystem for a host through its configuration, signs on, prints the shares and the
 * files of one folder, and disconnects. Arguments: host user password folder.
 */
public class CIFSExample {

    public static void main(String[] args) throws Exception {
        Framework framework = startFramework();
        NullProgressMonitor monitor = new NullProgressMonitor();
        // The arguments run host, user, password, folder. The cast holds only while this
        // configuration creates a FileServiceSubSystem.
        FileServiceSubSystem subSystem = (FileServiceSubSystem) new CIFSFileSubSystemConfiguration().createSubSystemInternal(host(args[0], args[1]));
        CIFSConnectorService connectorService = (CIFSConnectorService) subSystem.getConnectorService();
        // The password must be set before connect, which signs on with it. The host carries only
        // the user id.
        connectorService.setPassword(args[2]);
        connectorService.connect(monitor);
        try {
            IFileService fileService = subSystem.getFileService();
            for (IHostFile share : fileService.getRoots(monitor)) {
                System.out.println("share " + share.getName());
            }
            IHostFile[] files = fileService.list(args[3], "*", IFileService.FILE_TYPE_FILES_AND_FOLDERS, monitor);
            // No context or parent file is passed. Each host file becomes a remote file that can
            // report its classification.
            for (AbstractRemoteFile file : subSystem.getHostFileToRemoteFileAdapter().convertToRemoteFiles(subSystem, null, null, files)) {
                System.out.println(file.getClassification() + " " + file.getName());
            }
        } finally {
            // This sits in finally so the connection and the framework close even when listing
            // throws.
            connectorService.disconnect(monitor);
            framework.stop();
            // A timeout of 0 waits with no limit, so main returns only after the framework has
            // fully stopped.
            framework.waitForStop(0);
        }
    }

    /** Starts Felix with the services bundle, as Eclipse starts the plug-in. */
    public static Framework startFramework() throws Exception {
        Map<String, String> config = new HashMap<>();
        config.put(Constants.FRAMEWORK_STORAGE, "target/felix-cache");
        // The cache under target is wiped on the first init of each launch, so a bundle cached by
        // an earlier run is not reused.
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        // Every package goes to the loader that loaded Felix. The bundle and this class then share
        // one copy of each RSE and stub class, which the casts in main need.
        config.put(Constants.FRAMEWORK_BOOTDELEGATION, "*");
        config.put(Constants.FRAMEWORK_BUNDLE_PARENT, Constants.FRAMEWORK_BUNDLE_PARENT_FRAMEWORK);
        Framework framework = new Felix(config);
        framework.start();
        // The reference: prefix makes Felix use the jar or folder holding Activator in place
        // instead of copying it into the cache.
        framework.getBundleContext().installBundle("reference:" + Activator.class.getProtectionDomain().getCodeSource().getLocation()).start();
        return framework;
    }

    /** The connection that a user defines in RSE: a host name and a user id. */
    public static IHost host(String hostName, String userId) {
        // Each call returns a new object with Object's equality, so two calls with the same names
        // count as two different hosts.
        return new IHost() {
            public String getHostName() {
                return hostName;
            }

            public String getDefaultUserId() {
                return userId;
            }
        };
    }
}
