/*
 * Gives access to the files and event data recorded for one native crash session. The empty
 * implementation in NativeCrashController returns null from each getter.
 */
package crash;

import reports.CrashReport;

import java.io.File;

public interface NativeSessionFiles {

    File getMetadataFile();

    File getSessionFile();

    File getAppDataFile();

    File getDeviceFile();

    File getMinidumpFile();

    CrashReport.EventData getEventData();

    File getBinaryImagesFile();
}
