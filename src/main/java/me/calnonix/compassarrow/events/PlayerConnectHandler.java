package me.calnonix.compassarrow.events;

import me.calnonix.compassarrow.CompassArrow;
import me.calnonix.compassarrow.updater.UpdateResult;
import me.calnonix.compassarrow.updater.Updater;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerConnectHandler implements Listener {

    private static final CompassArrow plugin = CompassArrow.getPlugin();

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();

        // Only players with this permission trigger a check, and every such join runs a new one.
        if (player.hasPermission("compassarrow.update")) {
            // The check waits on the update server, so it runs off the server thread.
            plugin.getServer().getScheduler().runTaskAsynchronously(plugin, new Runnable() {
                @Override
                public void run() {
                    UpdateResult update = Updater.checkForUpdates();

                    if (update == UpdateResult.NEW_UPDATE) {
                        // The message is sent on the server thread 20 ticks after the answer, one
                        // second at the normal tick rate.
                        plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                            @Override
                            public void run() {
                                player.sendMessage(ChatColor.DARK_AQUA + "An update for CompassArrow has been found! (v" + update.getVersion() + ")");
                                player.sendMessage(ChatColor.DARK_AQUA + "Download: https://www.spigotmc.org/resources/compassarrow.49141/");
                            }
                        }, 20L);
                    }
                }
            });
        }
    }

}
