// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
	private final String name;
	protected String description = "";
	/**
	 * Starts empty here, unlike Bukkit, whose name-only constructor sets the usage to "/" plus the
	 * name.
	 */
	protected String usageMessage = "";
	private List<String> aliases = new ArrayList<>();

	protected Command(String name) {
		this.name = name;
	}

	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

	public String getName() { return name; }
	public String getLabel() { return name; }
	public String getDescription() { return description; }
	public String getUsage() { return usageMessage; }
	public List<String> getAliases() { return aliases; }

	public Command setDescription(String description) {
		this.description = description == null ? "" : description;
		return this;
	}

	public Command setUsage(String usage) {
		this.usageMessage = usage == null ? "" : usage;
		return this;
	}

	public Command setAliases(List<String> aliases) {
		this.aliases = new ArrayList<>(aliases);
		return this;
	}
}
