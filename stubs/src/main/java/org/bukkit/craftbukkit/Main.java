// Stand-in for the 1.8 CraftBukkit server, written for this project: the console start.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** java -jar bukkit-stubs-1.0.jar PLUGIN.jar: loads the plug-in, then runs typed lines until "stop" or the end of input. */
public class Main {
	static volatile Thread reader;

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("Usage: java -jar bukkit-stubs-1.0.jar <plugin.jar>");
			System.exit(2);
		}
		reader = Thread.currentThread();
		ConsoleServer server = new ConsoleServer(System.out);
		server.exitOnShutdown = true;
		try {
			server.load(new File(args[0]));
		} catch (RuntimeException e) {
			e.printStackTrace();
			server.shutdown();
			System.exit(1);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; server.isRunning() && (line = in.readLine()) != null;) {
			if (line.trim().equals("stop"))
				break;
			server.run(line);
		}
		server.shutdown();
		System.exit(0);
	}
}
