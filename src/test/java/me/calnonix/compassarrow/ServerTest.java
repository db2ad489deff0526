package me.calnonix.compassarrow;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * One stand-in server for every test class: several classes of the plugin copy its instance into
 * static fields, so one JVM enables it once. The update check reaches only the HTTP server below,
 * through the JVM's proxy settings.
 */
abstract class ServerTest
{
	static final Server server;
	static final CompassArrow plugin;
	static final Path data;
	
	static
	{
		try
		{
			HttpServer updates = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			updates.createContext("/", new Updates());
			updates.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(updates.getAddress().getPort()));
			Path folder = Files.createTempDirectory("compassarrow");
			server = new Server(folder.toFile(), "1.12.2-R0.1-SNAPSHOT");
			plugin = (CompassArrow) server.enablePlugin();
			data = folder.resolve("plugins/CompassArrow");
		}
		catch (IOException | ReflectiveOperationException e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}
	
	/**
	 * The update server's answer. A class apart from ServerTest, whose class is still loading at
	 * the first request.
	 */
	static class Updates implements HttpHandler
	{
		static volatile int status = 200;
		static volatile String answer = "9.0.0";
		static volatile int requests = 0;
		/** Holds the answer back, for ten seconds at most, until counted down. */
		static volatile CountDownLatch held = new CountDownLatch(0);
		
		@Override
		public void handle(HttpExchange exchange) throws IOException
		{
			requests++;
			try
			{
				held.await(10, TimeUnit.SECONDS);
			}
			catch (InterruptedException e)
			{
				throw new IOException(e);
			}
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		}
	}
	
	/**
	 * Types a command line as the sender and gives what it was told, without colours.
	 */
	static List<String> type(CommandSender sender, String line)
	{
		List<String> told = (sender instanceof Player) ? ((Player) sender).messages : server.getConsoleSender().messages;
		int before = told.size();
		server.dispatchCommand(sender, line);
		List<String> result = new ArrayList<>();
		for (String message : told.subList(before, told.size())) result.add(ChatColor.stripColor(message));
		return result;
	}
	
	/**
	 * Writes config.yml as bundled with each pair of texts replaced, and locations.yml when given,
	 * then runs /ca reload from the console.
	 */
	static void reload(String locations, String... replacements) throws IOException
	{
		String config;
		try (InputStream in = ServerTest.class.getResourceAsStream("/config.yml"))
		{
			config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		for (int i = 0; i < replacements.length; i += 2) config = config.replace(replacements[i], replacements[i + 1]);
		Files.writeString(data.resolve("config.yml"), config);
		if (locations != null) Files.writeString(data.resolve("locations.yml"), locations);
		type(server.getConsoleSender(), "ca reload");
	}
	
	static String versionLine()
	{
		return "[CompassArrow] Version: " + plugin.getDescription().getVersion();
	}
}
