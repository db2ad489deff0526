/*
 * Asks the update server for the newest release of one fixed resource and sorts the answer into an
 * UpdateResult. checkForUpdates is static and blocking: it posts the key and resource ID, waits up
 * to five seconds each to connect and to read, takes one reply line as the version and compares it
 * with the plugin's own. The join handler runs it off the server thread and messages the player
 * only on NEW_UPDATE.
 */
package me.calnonix.compassarrow.updater;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import me.calnonix.compassarrow.CompassArrow;
import me.calnonix.compassarrow.Utils;
import me.calnonix.compassarrow.config.Config;

public class Updater {

    private static CompassArrow plugin = CompassArrow.getPlugin();
    private static final String urlBase = "http://www.spigotmc.org/api/general.php";
    private static final String APIKey = "YOUR_API_KEY";
    private static final String currentVersion = plugin.getDescription().getVersion();
    private static final int resourceID = 49141;

    public static UpdateResult checkForUpdates() {
        if (Config.checkForUpdates()) {
            try {
                HttpURLConnection con = (HttpURLConnection) new URL(urlBase).openConnection();
                String request = "key=" + APIKey + "&resource=" + resourceID; //The request to send to the API
                // A silent update server gives FAIL after five seconds instead of holding up the start.
                con.setConnectTimeout(5000);
                con.setReadTimeout(5000);
                con.setDoOutput(true);
                con.setRequestMethod("POST");
                con.getOutputStream().write(request.getBytes("UTF-8"));
                // Only status 500 is handled here; other error codes make getInputStream throw,
                // which the catch turns into FAIL.
                if (con.getResponseCode() == 500) {
                    con.disconnect();
                    return UpdateResult.FAIL;
                }
                String version = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
                con.disconnect();
                // NO_UPDATE carries the running version, NEW_UPDATE the fetched one, which the
                // join message shows.
                if (Utils.versionEqualsOrBelow(version, currentVersion)) {
                    return UpdateResult.NO_UPDATE.setVersion(currentVersion);
                }
                return UpdateResult.NEW_UPDATE.setVersion(version);
            } catch (Exception ex) {
                return UpdateResult.FAIL;
            }
        } else {
            return UpdateResult.DISABLED;
        }
    }

}
