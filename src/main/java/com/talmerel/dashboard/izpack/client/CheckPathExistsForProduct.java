/*
 * Checks that a product's install home is an existing directory and, optionally, that a named
 * check file sits in it. It returns an error text, or an empty string on success. The constructor
 * fixes the product, which picks the pair of installer variables that doValidate reads. When
 * installer.is.gui is "false", a failure is also printed to standard output.
 */
package com.talmerel.dashboard.izpack.client;

import com.izforge.izpack.api.data.InstallData;
import com.talmerel.dashboard.validator.util.FileUtils;

import java.io.File;
import java.nio.file.Paths;

public class CheckPathExistsForProduct {

    public enum Talmerel_Product {
        LRM,
        GYZR
    };

    final Talmerel_Product product;

    public CheckPathExistsForProduct(Talmerel_Product product) {
        this.product = product;
    }

    public String doValidate(InstallData adata) {

        String errorMsg= "";

        String isGui = adata.getVariable("installer.is.gui");

        String path = "";
        String fileName = "";

        switch (product) {
            case LRM:
                path = adata.getVariable("lrmHome");
                fileName = adata.getVariable("lrm.check.file.name");
                break;
            case GYZR:
                path = adata.getVariable("gzcliHome");
                fileName = adata.getVariable("gyzr.check.file.name");
                break;
        }

        // A home that exists as a regular file fails here too, as it is not a directory.
        if ((path == null) || (path.trim().isEmpty()) || !FileUtils.directoryExists(path.trim())) {
            errorMsg = "Path is empty or does not exist. Enter a valid path or bypass setting.";
        } else {
            // A null or empty check-file name skips the file test, so only the directory must
            // exist.
            if (fileName != null && !(fileName.isEmpty())) {
                try {
                    // Paths.get joins the untrimmed home and the name, so /opt/gz and bin/tool
                    // give /opt/gz/bin/tool. Any exception here leaves errorMsg empty, so the
                    // check passes.
                    final File file = Paths.get( path, fileName ).toFile();

                    if (!file.exists()) {
                        errorMsg = "File name " + file.getAbsolutePath() + " does not exist. Enter a valid path where " + fileName + " is located.";
                    }
                } catch (Exception e) {
                    // Do nothing
                }

            }
        }

        // The "false" test is case-insensitive, and a missing flag counts as GUI, so nothing is
        // printed then.
        if (!(errorMsg.isEmpty()) && ("false".equalsIgnoreCase(isGui))) {
            System.out.println(errorMsg + " Force close and restart install to bypass setting.");
        }

        return errorMsg;
    }
}
