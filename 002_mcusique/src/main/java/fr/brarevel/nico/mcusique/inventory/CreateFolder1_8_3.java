package fr.brarevel.nico.mcusique.inventory;

import fr.brarevel.nico.mcusique.MCusique;

import org.bukkit.entity.Player;

import unnamed.EntityHuman;

// The version-specific server classes could not be resolved at build time, so every member fails.
public class CreateFolder1_8_3 extends Thread {
	private MCusique plugin;
	private Player player;

	/**
	 * Error is not an Exception, so a catch (Exception) around this constructor does not stop it
	 * from propagating to the caller.
	 */
	public CreateFolder1_8_3(MCusique cusique, Player player) {
		throw new Error("Unresolved compilation problems: \n\tThe import org.bukkit.craftbukkit.v1_8_R3 cannot be resolved\n\tThe import net.minecraft.server.v1_8_R3 cannot be resolved\n\tThe import net.minecraft.server.v1_8_R3 cannot be resolved\n\tThe import net.minecraft.server.v1_8_R3 cannot be resolved\n\tThe import net.minecraft.server.v1_8_R3 cannot be resolved\n\tThe import net.minecraft.server.v1_8_R3 cannot be resolved\n\tThe import net.minecraft.server.v1_8_R3 cannot be resolved\n\tEntityPlayer cannot be resolved to a type\n\tCraftPlayer cannot be resolved to a type\n\tCraftPlayer cannot be resolved to a type\n\tCraftPlayer cannot be resolved to a type\n\tCraftPlayer cannot be resolved to a type\n\tPacketPlayOutOpenWindow cannot be resolved to a type\n\tChatMessage cannot be resolved to a type\n\tThe method getBukkitView() is undefined for the type CreateFolder1_8_3.FakeAnvil\n\tContainerAnvil cannot be resolved to a type\n\tEntityHuman cannot be resolved to a type\n\tBlockPosition cannot be resolved to a type\n\tEntityHuman cannot be resolved to a type\n");
	}

	/**
	 * Non-static inner class, so an instance needs an enclosing CreateFolder1_8_3. The constructor
	 * above never returns one.
	 */
	public class FakeAnvil {
		public FakeAnvil(EntityHuman entityhuman) {
			throw new Error("Unresolved compilation problems: \n\tThe import org.bukkit.craftbukkit.v1_8_R3 cannot be resolved\n\tThe import net.minecraft.server.v1_8_R3 cannot be resolved\n\tThe import net.minecraft.server.v1_8_R3 cannot be resolved\n\tThe import net.minecraft.server.v1_8_R3 cannot be resolved\n\tThe import net.minecraft.server.v1_8_R3 cannot be resolved\n\tThe import net.minecraft.server.v1_8_R3 cannot be resolved\n\tThe import net.minecraft.server.v1_8_R3 cannot be resolved\n\tEntityPlayer cannot be resolved to a type\n\tCraftPlayer cannot be resolved to a type\n\tCraftPlayer cannot be resolved to a type\n\tCraftPlayer cannot be resolved to a type\n\tCraftPlayer cannot be resolved to a type\n\tPacketPlayOutOpenWindow cannot be resolved to a type\n\tChatMessage cannot be resolved to a type\n\tThe method getBukkitView() is undefined for the type CreateFolder1_8_3.FakeAnvil\n\tContainerAnvil cannot be resolved to a type\n\tEntityHuman cannot be resolved to a type\n\tBlockPosition cannot be resolved to a type\n\tEntityHuman cannot be resolved to a type\n");
		}

		/**
		 * Throws on every call, whatever the argument.
		 */
		public boolean a(EntityHuman entityhuman) {
			throw new Error("Unresolved compilation problem: \n\tEntityHuman cannot be resolved to a type\n");
		}
	}

	/**
	 * Never reached. The constructor throws, so there is never an instance to start and no thread
	 * runs this.
	 */
	@Override
	public void run() {
		throw new Error("Unresolved compilation problems: \n\tEntityPlayer cannot be resolved to a type\n\tCraftPlayer cannot be resolved to a type\n\tCraftPlayer cannot be resolved to a type\n\tCraftPlayer cannot be resolved to a type\n\tCraftPlayer cannot be resolved to a type\n\tPacketPlayOutOpenWindow cannot be resolved to a type\n\tChatMessage cannot be resolved to a type\n\tThe method getBukkitView() is undefined for the type CreateFolder1_8_3.FakeAnvil\n");
	}
}
