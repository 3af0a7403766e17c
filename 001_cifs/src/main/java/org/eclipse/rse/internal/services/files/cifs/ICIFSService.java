/*
 * Declares no members, so implementing it requires no methods.
 */
package org.eclipse.rse.internal.services.files.cifs;

public interface ICIFSService {

}
