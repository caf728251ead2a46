package fr.brarevel.nico.mcusique.inventory;

import fr.brarevel.nico.mcusique.MCusique;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.ChatMessage;
import net.minecraft.server.v1_8_R3.ContainerAnvil;
import net.minecraft.server.v1_8_R3.EntityHuman;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PacketPlayOutOpenWindow;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

// Opens an anvil in which the player names the new favourites folder.
public class CreateFolder1_8_3 extends Thread {
	private MCusique plugin;
	private Player player;

	public CreateFolder1_8_3(MCusique plugin, Player player) {
		this.plugin = plugin;
		this.player = player;
	}

	/**
	 * An anvil bound to no block, so it stays usable wherever the player is.
	 */
	public class FakeAnvil extends ContainerAnvil {
		public FakeAnvil(EntityHuman entityhuman) {
			super(entityhuman.inventory, entityhuman.world, new BlockPosition(0, 0, 0), entityhuman);
		}

		@Override
		public boolean a(EntityHuman entityhuman) {
			return true;
		}
	}

	/**
	 * The typed name is read from the result slot by events/InventoryClick and InventoryClose.
	 */
	@Override
	public void run() {
		EntityPlayer entityplayer = ((CraftPlayer) this.player).getHandle();
		FakeAnvil anvil = new FakeAnvil(entityplayer);
		int id = entityplayer.nextContainerCounter();
		entityplayer.activeContainer = anvil;
		entityplayer.activeContainer.windowId = id;
		entityplayer.playerConnection.sendPacket(new PacketPlayOutOpenWindow(id, "minecraft:anvil", new ChatMessage("Nouveau dossier"), 0));
		entityplayer.activeContainer.addSlotListener(entityplayer);
		ItemStack paper = new ItemStack(Material.PAPER, 1);
		ItemMeta meta = paper.getItemMeta();
		meta.setDisplayName("Nouveau dossier");
		paper.setItemMeta(meta);
		anvil.getBukkitView().getTopInventory().setItem(0, paper);
	}
}
