// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.material;

import org.bukkit.Material;

/** A material with its data byte. */
public class MaterialData {
	private final Material type;
	private byte data;

	public MaterialData(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	public Material getItemType() { return type; }
	@Deprecated
	public byte getData() { return data; }
	@Deprecated
	public void setData(byte data) { this.data = data; }

	@Override
	public boolean equals(Object o) {
		return o instanceof MaterialData && ((MaterialData) o).type == type && ((MaterialData) o).data == data;
	}

	@Override
	public int hashCode() { return type.hashCode() * 31 + data; }

	@Override
	public String toString() { return type + "(" + data + ")"; }
}
