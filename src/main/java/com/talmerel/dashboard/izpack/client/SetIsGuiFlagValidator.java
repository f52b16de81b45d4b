/*
 * Works out whether the installer runs in GUI mode and stores the answer as installer.is.gui,
 * which CheckPathExistsForProduct reads. It scans the current thread's stack for a class whose
 * name ends with the console or automated installer class name held in installer variables. A
 * match means the run is not GUI. validateData always returns OK.
 */
package com.talmerel.dashboard.izpack.client;

import com.izforge.izpack.api.data.InstallData;
import com.izforge.izpack.api.installer.DataValidator;

public class SetIsGuiFlagValidator implements DataValidator {

    private String errorMsg;
    private String warningMsg = "";

    private boolean doValidate(InstallData adata) {

        errorMsg = "";
        warningMsg = "";

        boolean isGui = true;

        String consoleClassName = adata.getVariable("console.installer.class.name");
        String automatedClassName = adata.getVariable("automated.installer.class.name");
        
        // If either class-name variable is unset, the stack is not scanned and the flag stays
        // "true".
        if ((consoleClassName != null) && (automatedClassName != null)) {
	        StackTraceElement[] list = Thread.currentThread().getStackTrace();
	
	        for (StackTraceElement ste : list) {
	            if ((ste == null) || (ste.getClassName() == null)) {
	                continue;
	            }

	            // Matching by suffix lets a variable holding ConsoleInstaller match a frame whose
	            // class is a.b.ConsoleInstaller; the first matching frame ends the scan.
	            if (ste.getClassName().trim().endsWith(consoleClassName.trim())) {
	                isGui = false;
	                break;
	            } else if (ste.getClassName().trim().endsWith(automatedClassName.trim())) {
	                isGui = false;
	                break;
	            }
	        }
        }

        adata.setVariable("installer.is.gui", ((isGui) ? "true" : "false"));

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
