/*
 * Calls the installer's data validators directly, each against an AutomatedInstallData for Linux
 * filled by a small helper. Each test checks the Status a validator returns, the variables it
 * sets, and the error text from getErrorMessageId or doValidate. Two tests change JVM-wide state,
 * user.home and System.out, and restore it in finally blocks so later tests see the originals.
 */
package com.talmerel.dashboard.izpack.client;

import com.izforge.izpack.api.data.AutomatedInstallData;
import com.izforge.izpack.api.data.InstallData;
import com.izforge.izpack.api.installer.DataValidator;
import com.izforge.izpack.api.installer.DataValidator.Status;
import com.izforge.izpack.core.data.DefaultVariables;
import com.izforge.izpack.util.Platforms;
import com.talmerel.dashboard.izpack.client.CheckPathExistsForProduct.Talmerel_Product;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class ValidatorsTest {

    /**
     * The message the path checks are expected to give when a home is blank, unset, or not a
     * folder.
     */
    private static final String NO_PATH = "Path is empty or does not exist. Enter a valid path or bypass setting.";

    @TempDir
    Path tmp;

    /**
     * Reads arguments as name/value pairs, so ("a","1","b","2") sets a=1 and b=2, and an odd count
     * would fail on namesAndValues[i + 1].
     */
    private static InstallData installData(String... namesAndValues) {
        InstallData data = new AutomatedInstallData(new DefaultVariables(), Platforms.LINUX);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            data.setVariable(namesAndValues[i], namesAndValues[i + 1]);
        }
        return data;
    }

    /**
     * A null name leaves that variable unset, which lets the tests cover the case where only one
     * installer class name is known.
     */
    private static String isGuiFor(String consoleClassName, String automatedClassName) {
        InstallData data = installData();
        if (consoleClassName != null) data.setVariable("console.installer.class.name", consoleClassName);
        if (automatedClassName != null) data.setVariable("automated.installer.class.name", automatedClassName);
        assertEquals(Status.OK, new SetIsGuiFlagValidator().validateData(data));
        return data.getVariable("installer.is.gui");
    }

    @Test
    void isGuiFlagFollowsTheInstallerClassOnTheCallStack() {
        // This test class stands on the call stack in place of the installer's own.
        assertEquals("false", isGuiFor("ValidatorsTest", "AutomatedInstaller"));
        // A partly qualified name such as "client.ValidatorsTest" still matches this class, and
        // the third case, with neither name on the stack, yields "true". The last case expects
        // "true" even though the automated name matches, so the flag stays true when no console
        // class name is set.
        assertEquals("false", isGuiFor("ConsoleInstaller", "client.ValidatorsTest"));
        assertEquals("true", isGuiFor("ConsoleInstaller", "AutomatedInstaller"));
        assertEquals("true", isGuiFor(null, "ValidatorsTest"));
    }

    @Test
    void installTypeIsUpdateOnlyWhenTheProjectsDirectoryExists() {
        String home = System.getProperty("user.home");
        // Points user.home at tmp so the projects path the validator derives lands in the temp
        // folder, and the finally block puts the real value back.
        System.setProperty("user.home", tmp.toString());
        try {
            File projects = tmp.resolve("Talmerel_Data/Dashboard/Projects").toFile();
            InstallData data = installData();
            assertEquals(Status.OK, new ClientInstallTypeValidator().validateData(data));
            assertEquals("false", data.getVariable("is.for.update"));
            // The projects path is recorded even when the folder does not exist yet.
            assertEquals(projects.getPath(), data.getVariable("DASHBOARD_PROJECTS_PATH"));

            // Creating the folder and reusing the same data shows the second run overwrites
            // is.for.update with "true".
            assertTrue(projects.mkdirs());
            new ClientInstallTypeValidator().validateData(data);
            assertEquals("true", data.getVariable("is.for.update"));
        } finally {
            System.setProperty("user.home", home);
        }
    }

    @Test
    void serverUrlMustParse() {
        SonarServerValidator validator = new SonarServerValidator();
        assertEquals(Status.OK, validator.validateData(installData("dashboardURL", "http://localhost:9000")));

        assertEquals(Status.ERROR, validator.validateData(installData("dashboardURL", "localhost:9000")));
        // Without a scheme the expected text wraps the parser's own message, and there is a space
        // before the closing parenthesis.
        assertEquals("Malformed URL (unknown protocol: localhost )", validator.getErrorMessageId());

        // With no dashboardURL at all the validator is expected to report ERROR with an
        // "Unexpected error." message rather than throw.
        assertEquals(Status.ERROR, validator.validateData(installData()));
        assertTrue(validator.getErrorMessageId().startsWith("Unexpected error. ("), validator.getErrorMessageId());
    }

    @Test
    void gyzrHomeMustHoldTheCheckFile() throws Exception {
        Files.createFile(tmp.resolve("gz.cfg"));
        DataValidator validator = new CheckGyzrPathExistsValidator();
        // The first call sets no check file name and still expects OK.
        assertEquals(Status.OK, validator.validateData(installData("gzcliHome", tmp.toString())));
        assertEquals(Status.OK, validator.validateData(
                installData("gzcliHome", tmp.toString(), "gyzr.check.file.name", "gz.cfg")));

        // The error is expected to name the full path built from the home and the missing file
        // name.
        String missing = tmp.resolve("nope.cfg").toString();
        assertEquals(Status.ERROR, validator.validateData(
                installData("gzcliHome", tmp.toString(), "gyzr.check.file.name", "nope.cfg")));
        assertEquals("File name " + missing + " does not exist. Enter a valid path where nope.cfg is located.",
                validator.getErrorMessageId());

        // An unset gzcliHome gives the generic message rather than a file-name one.
        assertEquals(Status.ERROR, validator.validateData(installData()));
        assertEquals(NO_PATH, validator.getErrorMessageId());
    }

    @Test
    void gyzrErrorIsEchoedOnlyOutsideTheGui() {
        PrintStream out = System.out;
        ByteArrayOutputStream echoed = new ByteArrayOutputStream();
        // Autoflush makes every println reach the buffer at once, so the string checks below see
        // all output.
        System.setOut(new PrintStream(echoed, true));
        try {
            DataValidator validator = new CheckGyzrPathExistsValidator();
            // A home of one space counts as empty, and with the GUI flag "true" nothing is printed
            // to the console.
            assertEquals(Status.ERROR, validator.validateData(installData("gzcliHome", " ", "installer.is.gui", "true")));
            assertEquals("", echoed.toString());
            assertEquals(Status.ERROR, validator.validateData(installData("gzcliHome", " ", "installer.is.gui", "false")));
            // Outside the GUI the same message is printed with a restart hint appended, and trim
            // drops the line ending.
            assertEquals(NO_PATH + " Force close and restart install to bypass setting.", echoed.toString().trim());
        } finally {
            System.setOut(out);
        }
    }

    @Test
    void productHomeChecks() throws Exception {
        // The one file serves both as the check file in a valid home and as a home path that is
        // not a folder.
        Path file = Files.createFile(tmp.resolve("lrm.cfg"));
        // doValidate returns an empty string on success and the message text otherwise.
        assertEquals("", new CheckPathExistsForProduct(Talmerel_Product.LRM).doValidate(
                installData("lrmHome", tmp.toString(), "lrm.check.file.name", "lrm.cfg")));
        assertTrue(new CheckPathExistsForProduct(Talmerel_Product.LRM).doValidate(
                installData("lrmHome", tmp.toString(), "lrm.check.file.name", "nope.cfg")).startsWith("File name "));

        // A home that is a regular file is not a folder.
        assertEquals(NO_PATH, new CheckPathExistsForProduct(Talmerel_Product.LRM).doValidate(
                installData("lrmHome", file.toString())));
        // GYZR reads its home from gzcliHome while LRM reads lrmHome, and both reject a regular
        // file the same way.
        assertEquals(NO_PATH, new CheckPathExistsForProduct(Talmerel_Product.GYZR).doValidate(
                installData("gzcliHome", file.toString())));
    }
}
