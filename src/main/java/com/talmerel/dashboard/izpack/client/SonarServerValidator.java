/*
 * Checks that the dashboardURL installer variable parses as a java.net.URL, after adding a
 * trailing slash when one is missing. Only the syntax is tested; no connection is made. Any
 * exception turns into an error message and ERROR status.
 */
package com.talmerel.dashboard.izpack.client;

import com.izforge.izpack.api.data.InstallData;
import com.izforge.izpack.api.installer.DataValidator;
import com.talmerel.dashboard.izpack.ValidatorUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class SonarServerValidator implements DataValidator {

    private String errorMsg;
    private String warningMsg = "";

    private boolean doValidate(InstallData adata) {

        errorMsg = "";
        warningMsg = "";

        try {
            // A null value makes trim throw, and the general catch below turns that into an
            // "Unexpected error" message.
            String connectionStr = adata.getVariable("dashboardURL");

            // Ensure a trailing / before checking the URL
            if (!connectionStr.trim().endsWith("/")) {
                connectionStr = connectionStr + "/";
            }

            // The URL object is discarded; only whether the constructor throws matters. For
            // example, "server/" has no protocol and fails.
            new URL(connectionStr);

        } catch (MalformedURLException e) {
            errorMsg = "Malformed URL (" + ValidatorUtils.formatErrorMsg(e.getMessage()) + " )";
            return false;
        } catch (Exception e2) {
            errorMsg = "Unexpected error. (" + ValidatorUtils.formatErrorMsg(e2.getMessage()) + " )";
            return false;
        }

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
