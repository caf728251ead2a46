// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/** A command from a plug-in's plugin.yml; runs its executor, and prints the usage when it returns false. */
public final class PluginCommand extends Command {
	private final Plugin owner;
	private CommandExecutor executor;

	public PluginCommand(String name, Plugin owner) {
		super(name);
		this.owner = owner;
	}

	public Plugin getPlugin() { return owner; }
	public CommandExecutor getExecutor() { return executor; }
	public void setExecutor(CommandExecutor executor) { this.executor = executor; }

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (!owner.isEnabled())
			throw new CommandException("Cannot execute command '" + label + "' in plugin " + owner.getName() + " - plugin is disabled.");
		boolean result;
		try {
			result = (executor != null ? executor : (CommandExecutor) owner).onCommand(sender, this, label, args);
		} catch (Throwable t) {
			throw new CommandException("Unhandled exception executing command '" + label + "' in plugin " + owner.getName(), t);
		}
		if (!result && usageMessage.length() > 0)
			for (String line : usageMessage.replace("<command>", label).split("\n"))
				sender.sendMessage(line);
		return result;
	}
}
