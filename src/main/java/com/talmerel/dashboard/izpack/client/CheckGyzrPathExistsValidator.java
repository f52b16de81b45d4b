/*
 * Validates, as an IzPack data validator, that the directory in the gzcliHome variable exists and,
 * when gyzr.check.file.name is set, holds that file. The work is done by CheckPathExistsForProduct
 * for GYZR, and its text becomes the error message.
 */
package com.talmerel.dashboard.izpack.client;

import com.izforge.izpack.api.data.InstallData;
import com.izforge.izpack.api.installer.DataValidator;

public class CheckGyzrPathExistsValidator implements DataValidator {

    private String errorMsg;
    private String warningMsg = "";

    private boolean doValidate(InstallData adata) {

        warningMsg = "";

        errorMsg = new CheckPathExistsForProduct(CheckPathExistsForProduct.Talmerel_Product.GYZR).doValidate(adata);

        // A blank or whitespace-only message means success, so OK comes back with a blank error
        // message.
        return errorMsg.trim().isEmpty();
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
