/*
 * Static helpers for a compact one-line description of a Location and for numeric comparison of
 * dotted version strings. Two shortcuts compare the running server's Bukkit version against a
 * given one. The plugin reference is captured once, when the class is first loaded.
 */
package me.calnonix.compassarrow;

import java.text.NumberFormat;

import org.bukkit.Location;

public class Utils
{
  /**
   * Read at class initialization, so Utils must not be loaded before CompassArrow.onEnable has
   * stored the instance.
   */
  private static CompassArrow plugin = CompassArrow.getPlugin();
  
  /**
   * One decimal place and no grouping, with any comma separator turned into a dot. x = 12.345
   * prints as "x=12.3".
   */
  public static String locationToString(Location loc) {
      NumberFormat nf = NumberFormat.getInstance();
      nf.setMaximumFractionDigits(1);
      nf.setGroupingUsed(false);
      String x = nf.format(loc.getX()).replace(',', '.');
      String y = nf.format(loc.getY()).replace(',', '.');
      String z = nf.format(loc.getZ()).replace(',', '.');
      String yaw = nf.format(loc.getYaw()).replace(',', '.');
      String pitch = nf.format(loc.getPitch()).replace(',', '.');
      String str = "";
      str = str + "world='" + loc.getWorld().getName() + "', ";
      str = str + "x=" + x + ", ";
      str = str + "y=" + y + ", ";
      str = str + "z=" + z + ", ";
      str = str + "yaw=" + yaw + ", ";
      str = str + "pitch=" + pitch;
      return str;
  }
  
  public static boolean versionEqualsOrAbove(String version, String compare) {
	  // Everything from the first hyphen or whitespace character on is dropped, and the rest is
	  // split on dots: "1.12.2-R0.1-SNAPSHOT" becomes [1, 12, 2]. Both strings need at least
	  // numeric major and minor parts, or the indexing or parseInt throws.
	  String[] splitV = version.split("[-\t\n\f\r]")[0].split("\\.");
	  String[] splitC = compare.split("[-\t\n\f\r]")[0].split("\\.");
	  
	  int majorV, majorC;
	  majorV = Integer.parseInt(splitV[0]);
	  majorC = Integer.parseInt(splitC[0]);
	  if (majorV > majorC) return true;
	  if (majorV < majorC) return false;
	  
	  int minorV, minorC;
	  minorV = Integer.parseInt(splitV[1]);
	  minorC = Integer.parseInt(splitC[1]);
	  if (minorV > minorC) return true;
	  if (minorV < minorC) return false;
	  
	  // A missing third part counts as 0, so "1.13" against "1.13.0" reaches equal releases and
	  // returns true.
	  int releaseV, releaseC;
	  releaseV = Integer.parseInt((splitV.length > 2) ? splitV[2] : "0");
	  releaseC = Integer.parseInt((splitC.length > 2) ? splitC[2] : "0");
	  // Equal versions fall through to this point and give true.
	  if (releaseV >= releaseC) return true;
	  return false;
  }
  
  /**
   * Mirror of versionEqualsOrAbove with the comparisons reversed: "1.12.2" against "1.13" is true
   * because minor 12 < 13 decides before the release part is read.
   */
  public static boolean versionEqualsOrBelow(String version, String compare) {
	  String[] splitV = version.split("[-\t\n\f\r]")[0].split("\\.");
	  String[] splitC = compare.split("[-\t\n\f\r]")[0].split("\\.");
	  
	  int majorV, majorC;
	  majorV = Integer.parseInt(splitV[0]);
	  majorC = Integer.parseInt(splitC[0]);
	  if (majorV < majorC) return true;
	  if (majorV > majorC) return false;
	  
	  int minorV, minorC;
	  minorV = Integer.parseInt(splitV[1]);
	  minorC = Integer.parseInt(splitC[1]);
	  if (minorV < minorC) return true;
	  if (minorV > minorC) return false;
	  
	  int releaseV, releaseC;
	  releaseV = Integer.parseInt((splitV.length > 2) ? splitV[2] : "0");
	  releaseC = Integer.parseInt((splitC.length > 2) ? splitC[2] : "0");
	  if (releaseV <= releaseC) return true;
	  return false;
  }
  
  public static boolean serverVersionEqualsOrAbove(String version) {
	  // The server's Bukkit version is the first argument, so this asks whether the server is at
	  // least the given version.
	  return versionEqualsOrAbove(plugin.getServer().getBukkitVersion(), version);
  }
  
  public static boolean serverVersionEqualsOrBelow(String version) {
	  return versionEqualsOrBelow(plugin.getServer().getBukkitVersion(), version);
  }
}
