package org.eclipse.rse.core.model;

/** Stand-in for Eclipse's SystemSignonInformation: holds only what the CIFS plug-ins use. */
public class SystemSignonInformation {

    private String hostname, userId, password;

    public SystemSignonInformation(String hostname, String userId, String password) {
        this.hostname = hostname;
        this.userId = userId;
        this.password = password;
    }

    public String getHostname() {
        return hostname;
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }
}
