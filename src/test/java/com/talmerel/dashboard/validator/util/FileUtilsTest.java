/*
 * Tests the static path helpers: joining path parts with mixed slashes and spaces, turning a path
 * into a file URI or File, comparing paths, creating, detecting and deleting folders, and
 * left-padding text. Expected paths are built with new File(...).getPath(), so separators match
 * the host platform.
 */
package com.talmerel.dashboard.validator.util;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class FileUtilsTest {

    @TempDir
    Path tmp;

    @Test
    void joinsAndComparesPaths() {
        // Backslashes and stray spaces are normalised and the result is rooted with a leading
        // separator, so "\\C:/Development" plus "/talmerel\\" gives /C:/Development/talmerel.
        assertEquals(new File("/C:/Development/talmerel").getPath(), FileUtils.appendPath("\\C:/Development", "/talmerel\\"));
        assertEquals(new File("/home/u/x").getPath(), FileUtils.appendPath(" home\\u\\ ", "x"));
        // A null base yields the trimmed second part, and a blank second part leaves the base
        // unchanged.
        assertEquals("x", FileUtils.appendPath(null, " x "));
        assertEquals("base", FileUtils.appendPath("base", " "));

        // Backslashes become slashes and the space is encoded as %20, while an existing "file:"
        // prefix is not doubled.
        assertEquals("file:/C:/My%20Dev/x", FileUtils.pathToURIPath("C:\\My Dev\\x").toString());
        assertEquals("file:/C:/x", FileUtils.pathToURIPath("file:C:/x").toString());
        assertNull(FileUtils.pathToURIPath(null));
        assertEquals(new File("/home/u/x"), FileUtils.pathToURIToFile("home/u/x"));
        // "#" and "%41" come back as literal characters, not as a fragment or a decoded escape.
        assertEquals(new File("/home/u/a#b%41"), FileUtils.pathToURIToFile("home/u/a#b%41"));

        // The comparison ignores letter case and a trailing space, and a null side gives false
        // rather than an exception.
        assertTrue(FileUtils.pathsAreEqual(new File("/Home/U "), new File("/home/u")));
        assertFalse(FileUtils.pathsAreEqual(new File("/home/u"), new File("/home/v")));
        assertFalse(FileUtils.pathsAreEqual(new File("/home/u"), null));
    }

    @Test
    void managesDirectories() throws Exception {
        String made = tmp.resolve("a/b").toString();
        assertFalse(FileUtils.directoryExists(made));
        // makeDirectory creates missing parents and returns its argument unchanged, trailing slash
        // included.
        assertEquals(made, FileUtils.makeDirectory(made));
        assertTrue(FileUtils.directoryExists(made));
        assertEquals(made + "/", FileUtils.makeDirectory(made + "/"));

        Path file = Files.createFile(tmp.resolve("a/b/f.txt"));
        assertFalse(FileUtils.directoryExists(file.toString()));

        // Deletion is recursive and removes the starting folder itself.
        FileUtils.deleteAllFiles(tmp.resolve("a").toFile());
        assertFalse(Files.exists(tmp.resolve("a")));
    }

    @Test
    void prependsSpaces() {
        assertEquals("   ab", FileUtils.prependSpaces(3, "ab"));
        assertEquals("ab", FileUtils.prependSpaces(0, "ab"));
        assertEquals("", FileUtils.prependSpaces(0, ""));
        // Null text yields an empty string even when a count is given.
        assertEquals("", FileUtils.prependSpaces(2, null));
    }
}
