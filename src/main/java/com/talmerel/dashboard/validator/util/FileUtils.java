package com.talmerel.dashboard.validator.util;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public class FileUtils {

    private final static String PATH_SEPARATOR = "/";

    /**
     * Appends /pathToAppend to basePath.
     * 
     * E.g. If basePath=\C:/Development and pathToAppend=/talmerel\ then the result will be C:/Development/talmerel
     * 
     * If basePath is NULL or empty then pathToAppend will be returned trimmed
     * 
     * If pathToAppend is NULL or blank then basePath will be returned, or an empty string if basePath is NULL
     */
    public static String appendPath(String basePath, String pathToAppend) {

        if ((pathToAppend == null) || (pathToAppend.trim().length() == 0)) {
            return (basePath == null) ? "" : basePath;
        } else if ((basePath == null) || (basePath.length() == 0)) {
            return pathToAppend.trim();
        } else {
            // Both parts are trimmed, turned to forward slashes and stripped of one outer slash
            // each, so "C:\Dev\" and "/talmerel" join as "C:/Dev/talmerel".
            basePath = basePath.trim();
            pathToAppend = pathToAppend.trim();

            // Only / allowed
            basePath = replaceWindowsFileSeparator(basePath);
            basePath = removeStartAndEndSeparator(basePath);
            pathToAppend = replaceWindowsFileSeparator(pathToAppend);
            pathToAppend = removeStartAndEndSeparator(pathToAppend);

            final StringBuilder sb = new StringBuilder();

            sb.append(basePath);
            sb.append(PATH_SEPARATOR);
            sb.append(pathToAppend);

            // Going through a file URI makes the result rooted and platform-native. For example,
            // "home/u/x" comes back as "/home/u/x" on Unix.
            final File fileFromURI = pathToURIToFile(sb.toString());

            return fileFromURI.getPath();
        }
    }

    /**
     * Prepends numOfSpaces spaces to output.
     */
    public static String prependSpaces(int numOfSpaces, String output) {
        String newOutput = "";

        if (output != null) {
            // The width is spaces plus length, so (3, "ab") formats with "%1$5s" and gives "   ab".
            final int totalLen = numOfSpaces + output.length();

            // A width of 0 is not a valid format, and there is nothing to pad then.
            newOutput = (totalLen == 0) ? output : String.format("%1$" + totalLen + "s", output);
        }

        return newOutput;
    }

    private static String replaceWindowsFileSeparator(String filePath) {
        String newPath = "";

        // Empty pieces are dropped, so runs of backslashes collapse and leading or trailing ones
        // vanish: "\\a\\b\" becomes "a/b".
        final String[] splitPaths = filePath.split("\\\\");

        if (splitPaths != null) {
            for (String splitPath : splitPaths) {
                if (!splitPath.isEmpty()) {
                    if (newPath.isEmpty()) {
                        newPath = splitPath;
                    } else {
                        newPath = newPath + PATH_SEPARATOR + splitPath;
                    }
                }
            }
        }

        return newPath;
    }

    /**
     * Removes at most one slash from each end.
     */
    private static String removeStartAndEndSeparator(String filePath) {

        String newPath = null;

        if (filePath != null) {
            newPath = filePath;

            if (newPath.startsWith(PATH_SEPARATOR)) {
                newPath = newPath.substring(1);
            }

            if (newPath.endsWith(PATH_SEPARATOR)) {
                newPath = newPath.substring(0, newPath.length() - 1);
            }
        }

        return newPath;
    }

    public static boolean pathsAreEqual(File file1, File file2) {
        if (file1 == null && file2 == null) {
            return true;
        } else if (file1 == null) {
            return false;
        } else if (file2 == null) {
            return false;
        }

        // Lower-casing makes the comparison case-insensitive on every platform.
        final File file1FromURI = pathToURIToFile(file1.getPath().trim().toLowerCase());
        final File file2FromURI = pathToURIToFile(file2.getPath().trim().toLowerCase());

        if (file2FromURI.getPath().equals(file1FromURI.getPath())) {
            return true;
        } else {
            return false;
        }
    }

    public static File pathToURIToFile(String filePath) {
        return pathToURIToFile(filePath, true);
    }

    public static File pathToURIToFile(String filePath, boolean useLogger) {
        final URI outputUri = pathToURIPath(filePath);

        // The URI is null only when filePath is null.
        if (outputUri == null) {
            return null;
        } else {
            return new File(outputUri);
        }
    }

    /**
     * Converts path to a file URI. The path does not need to exist.
     */
    public static URI pathToURIPath(String filePath) {
        URI outputURI = null;

        if (filePath != null) {

            String newPath = "";

            final String[] splitPaths = filePath.split("\\\\");

            if (splitPaths != null) {
                for (String splitPath : splitPaths) {
                    if (!splitPath.isEmpty()) {
                        if (newPath.isEmpty()) {
                            newPath = splitPath;
                        } else {
                            newPath = newPath + PATH_SEPARATOR + splitPath;
                        }
                    }
                }
            }

            // Remove the leading / before adding the file:/ prefix
            if (newPath.startsWith(PATH_SEPARATOR)) {
                newPath = newPath.substring(1);
            }

            if (!newPath.startsWith("file:/")) {
                // Input already carrying a prefix is accepted: "file:C:/x" becomes "file:/C:/x".
                if (newPath.startsWith("file:") && newPath.length() >= 6) {
                    newPath = "file:/" + newPath.substring(5);
                } else {
                    newPath = "file:/" + newPath;
                }
            }

            // The path after "file:" is quoted by the URI constructor, so spaces, '#' and '%' stay
            // part of the path.
            try {
                outputURI = new URI("file", null, newPath.substring(5), null);
            } catch (URISyntaxException e) {
                // Syntax errors reach the caller as unchecked exceptions.
                throw new RuntimeException(e);
            }
        }

        return outputURI;
    }

    public static boolean directoryExists(String filePath) {

        boolean isExists = false;

        if (filePath != null) {

            final File file = pathToURIToFile(filePath);

            if (file != null) {
                isExists = file.exists();

                // An existing path that is not a directory does not count.
                if (isExists) {
                    if (!file.isDirectory()) {
                        isExists = false;
                    }
                }
            }
        }

        return isExists;
    }

    public static String makeDirectory(String reportPath) {

        if (reportPath != null) {
            // Existing or null paths are returned unchanged. Only a path that had to be created
            // comes back absolute.
            if (!directoryExists(reportPath)) {
                final File file = pathToURIToFile(reportPath);

                file.mkdirs();

                reportPath = file.getAbsolutePath();
            }
        }

        return reportPath;
    }

    public static void deleteAllFiles(File fileToDelete) {
        if (fileToDelete != null) {
            // Children go first because File.delete cannot remove a non-empty directory.
            if (fileToDelete.isDirectory()) {
                final File[] filesToDelete = fileToDelete.listFiles();

                // listFiles gives null when the directory cannot be read.
                if (filesToDelete != null) {
                    for (final File file: filesToDelete) {
                        deleteAllFiles(file);
                    }
                }
            }

            fileToDelete.delete();
        }
    }
}
