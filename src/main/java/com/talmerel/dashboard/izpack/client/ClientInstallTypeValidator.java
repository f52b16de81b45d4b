/*
 * Sets installer variables rather than checking input. It builds the Dashboard Projects path under
 * the user's home and marks the install as an update when that path already exists. validateData
 * always returns OK, because doValidate has no failing branch.
 */
package com.talmerel.dashboard.izpack.client;

import com.izforge.izpack.api.data.InstallData;
import com.izforge.izpack.api.installer.DataValidator;
import com.talmerel.dashboard.izpack.ValidatorUtils;
import com.talmerel.dashboard.validator.util.FileUtils;

import java.io.File;

public class ClientInstallTypeValidator implements DataValidator {

    private String errorMsg;
    private String warningMsg = "";

    private boolean doValidate(InstallData adata) {

        // Both messages are reset on each call, so the getters never return text from an earlier
        // run.
        errorMsg = "";
        warningMsg = "";

        // For a home of /home/u this gives /home/u/Talmerel_Data/Dashboard/Projects, with
        // platform separators.
        String dashboardDir = FileUtils.appendPath(ValidatorUtils.getUserHomeDirectory(), "Talmerel_Data");

        dashboardDir = FileUtils.appendPath(dashboardDir, "Dashboard");
        dashboardDir = FileUtils.appendPath(dashboardDir, "Projects");

        String isForUpdate = "false";

        File dashboardInstallDir = new File(dashboardDir);

        // exists() is also true when a plain file sits at that path, so a file there still marks
        // the install as an update.
        if (dashboardInstallDir.exists()) {
            isForUpdate = "true";
        }

        adata.setVariable("is.for.update", isForUpdate);

        // The built path is stored even when it does not exist yet, so later steps always have it.
        adata.setVariable("DASHBOARD_PROJECTS_PATH", dashboardDir);

        return true;
    }

    @Override
    public boolean getDefaultAnswer() {
        return false;
    }

    @Override
    public String getErrorMessageId() {
        return errorMsg;
    }

    @Override
    public String getWarningMessageId() {
        return warningMsg;
    }

    @Override
    public Status validateData(InstallData adata) {
        return (doValidate(adata)) ? Status.OK : Status.ERROR;
    }
}
