/*
 * Builds an automated-install XML in a temp folder and runs the packaged installer jar on it in a
 * child JVM whose user.home points at a temp home. It then checks the exit code, the captured
 * console output and the settings file the install leaves behind. The install helper creates a
 * gyzr home holding one empty gz.cfg. Passing "gz.cfg" as the check file name should therefore
 * pass validation, and any other name should stop it. The child's output goes to out.txt, which
 * each test reads after the helper returns.
 */
package com.talmerel.dashboard;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Runs the installer that the package phase built, in automated mode, in a child java process.
 */
class InstallerIT {

    @TempDir
    Path tmp;

    private int install(String checkFileName) throws Exception {
        // The empty gz.cfg makes the check file "gz.cfg" exist in the gyzr home while any other
        // name, such as "nope.cfg", does not.
        Path gyzrHome = Files.createDirectories(tmp.resolve("gyzr"));
        Files.write(gyzrHome.resolve("gz.cfg"), new byte[0]);
        // A separate home passed as -Duser.home keeps the derived projects path under tmp instead
        // of the real home folder.
        Path home = Files.createDirectories(tmp.resolve("home"));
        // Supplies the answers the user-input panel would ask for, an install path under tmp, and
        // the install panel step, in the panel order the installer walks.
        String auto = "<AutomatedInstallation langpack=\"eng\">\n"
                + "<com.izforge.izpack.panels.userinput.UserInputPanel id=\"dashboard.settings\">\n"
                + "<entry key=\"dashboardURL\" value=\"http://localhost:9000\"/>\n"
                + "<entry key=\"gzcliHome\" value=\"" + gyzrHome + "\"/>\n"
                + "<entry key=\"gyzr.check.file.name\" value=\"" + checkFileName + "\"/>\n"
                + "</com.izforge.izpack.panels.userinput.UserInputPanel>\n"
                + "<com.izforge.izpack.panels.target.TargetPanel id=\"target\">\n"
                + "<installpath>" + tmp.resolve("installed") + "</installpath>\n"
                + "</com.izforge.izpack.panels.target.TargetPanel>\n"
                + "<com.izforge.izpack.panels.install.InstallPanel id=\"install\"/>\n"
                + "</AutomatedInstallation>\n";
        Path autoFile = Files.write(tmp.resolve("auto-install.xml"), auto.getBytes(StandardCharsets.UTF_8));

        // Looks in the working directory's target folder and requires the package phase to have
        // left exactly one installer jar there, so the test cannot pick the wrong one.
        File[] installers = new File("target").listFiles((dir, name) -> name.endsWith("-installer.jar"));
        assertEquals(1, installers.length);
        // Uses the same Java home as the test JVM and merges stderr into stdout, so out.txt holds
        // the whole log for failure messages.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Duser.home=" + home, "-jar", installers[0].getPath(), autoFile.toString())
                .redirectErrorStream(true).redirectOutput(tmp.resolve("out.txt").toFile()).start();
        // waitFor returns false on timeout, which fails the test instead of hanging it, and
        // exitValue is only read once the process has ended.
        assertTrue(process.waitFor(2, TimeUnit.MINUTES));
        return process.exitValue();
    }

    @Test
    void installsAndRecordsWhatTheValidatorsSet() throws Exception {
        assertEquals(0, install("gz.cfg"), new String(Files.readAllBytes(tmp.resolve("out.txt"))));
        String settings = new String(Files.readAllBytes(tmp.resolve("installed/dashboard-settings.txt")), StandardCharsets.UTF_8);
        assertTrue(settings.contains("installer.is.gui=false"), settings);
        assertTrue(settings.contains("is.for.update=false"), settings);
        // The expected path is the child's user.home, tmp/home, joined with
        // Talmerel_Data/Dashboard/Projects.
        assertTrue(settings.contains("DASHBOARD_PROJECTS_PATH=" + tmp.resolve("home/Talmerel_Data/Dashboard/Projects")), settings);
    }

    @Test
    void aMissingCheckFileStopsTheInstallation() throws Exception {
        assertNotEquals(0, install("nope.cfg"));
        String output = new String(Files.readAllBytes(tmp.resolve("out.txt")), StandardCharsets.UTF_8);
        // The message names the full joined path tmp/gyzr/nope.cfg, not just the file name.
        assertTrue(output.contains("File name " + tmp.resolve("gyzr/nope.cfg") + " does not exist"), output);
        // No settings file means the failed validation stopped the run before anything was
        // installed.
        assertFalse(Files.exists(tmp.resolve("installed/dashboard-settings.txt")));
    }
}
