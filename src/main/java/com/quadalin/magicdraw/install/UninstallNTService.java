package com.quadalin.magicdraw.install;

import com.quadalin.utils.JavaNTService;

import java.io.File;

/**
 * This class can be extended to create action for removing an NT Service.
 */
public abstract class UninstallNTService implements UninstallAction {

	private String mServiceName;

	protected UninstallNTService(String serviceName) {
		mServiceName = serviceName;
	}

    /**
     * Stop and removal are tried separately, so a failed stop still attempts removal; all failures
     * are ignored.
     */
    public void uninstall(String installRoot) {
        try {
            JavaNTService.stopNTService(mServiceName);
        } catch (Throwable t) {//ignore
        }
        try {
            // The service is removed using the lib directory under the install root.
            JavaNTService.removeNTService(installRoot + File.separator + "lib", mServiceName);
        } catch (Exception e) {//ignore
        }
    }
}
