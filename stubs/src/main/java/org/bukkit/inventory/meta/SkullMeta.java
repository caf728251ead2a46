// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.inventory.meta;

import java.util.Objects;

/** Meta of a skull item: the owner whose head it shows. */
public class SkullMeta extends ItemMeta {
	private String owner;

	public boolean hasOwner() { return owner != null; }
	public String getOwner() { return owner; }

	public boolean setOwner(String owner) {
		if (owner != null && owner.length() > 16)
			return false;
		this.owner = owner;
		return true;
	}

	@Override
	public boolean isEmpty() { return super.isEmpty() && owner == null; }

	@Override
	public SkullMeta clone() { return (SkullMeta) super.clone(); }

	@Override
	public boolean equals(Object o) { return super.equals(o) && Objects.equals(owner, ((SkullMeta) o).owner); }

	@Override
	public int hashCode() { return super.hashCode() * 31 + Objects.hashCode(owner); }

	@Override
	public String toString() { return super.toString() + "{owner=" + owner + "}"; }
}
