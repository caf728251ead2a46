// Stand-in for the 1.8 CraftBukkit server, written for this project.
package org.bukkit.craftbukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * A menu: slots, title, holder. setItem stores a copy, getItem gives the stored item (changes to it show in the
 * slot), an empty slot is null. An anvil has two input slots and a result; reading any slot from 2 up reads the result.
 */
public class CraftInventory implements Inventory {
	protected final ItemStack[] items;
	private volatile String title;
	private final InventoryHolder holder;
	private final boolean anvil;

	public CraftInventory(InventoryHolder holder, int size, String title, boolean anvil) {
		this.items = new ItemStack[size];
		this.holder = holder;
		this.title = title;
		this.anvil = anvil;
	}

	public boolean isAnvil() { return anvil; }
	public int getSize() { return items.length; }
	public String getName() { return title; }
	public String getTitle() { return title; }
	/** Stand-in: the title shown by the window the server opened. */
	public void setTitle(String title) { this.title = title; }
	public InventoryHolder getHolder() { return holder; }

	private int index(int slot) { return anvil && slot >= 2 ? 2 : slot; }

	public synchronized ItemStack getItem(int index) { return items[index(index)]; }

	public synchronized void setItem(int index, ItemStack item) {
		items[index(index)] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	public synchronized ItemStack[] getContents() { return items.clone(); }

	public synchronized void setContents(ItemStack[] contents) {
		if (contents.length > items.length)
			throw new IllegalArgumentException("Invalid inventory size; expected " + items.length + " or less");
		for (int i = 0; i < items.length; i++)
			setItem(i, i < contents.length ? contents[i] : null);
	}

	public synchronized int firstEmpty() {
		for (int i = 0; i < items.length; i++)
			if (items[i] == null)
				return i;
		return -1;
	}

	/** Fills matching stacks up to 64, then empty slots; returns what did not fit. */
	public synchronized HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int n = 0; n < add.length; n++) {
			int amount = add[n].getAmount();
			for (int i = 0; i < items.length && amount > 0; i++)
				if (items[i] != null && items[i].isSimilar(add[n]) && items[i].getAmount() < 64) {
					int put = Math.min(amount, 64 - items[i].getAmount());
					items[i].setAmount(items[i].getAmount() + put);
					amount -= put;
				}
			while (amount > 0 && firstEmpty() >= 0) {
				ItemStack s = add[n].clone();
				s.setAmount(Math.min(amount, 64));
				items[firstEmpty()] = s;
				amount -= s.getAmount();
			}
			if (amount > 0) {
				ItemStack s = add[n].clone();
				s.setAmount(amount);
				left.put(n, s);
			}
		}
		return left;
	}

	public synchronized void clear() {
		for (int i = 0; i < getSize(); i++)
			items[i] = null;
	}

	public synchronized void clear(int index) { items[index(index)] = null; }
}
