// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit;

/** World border: size (a width) that may move over time towards a target, centre, damage and warning. */
public class WorldBorder {
	private double from = 60000000, size = 60000000, centerX, centerZ;
	private long startMillis, durationMillis;
	private double damageBuffer = 5, damageAmount = 0.2;
	private int warningDistance = 5;

	public synchronized double getSize() {
		long done = System.currentTimeMillis() - startMillis;
		if (durationMillis <= 0 || done >= durationMillis)
			return size;
		return from + (size - from) * done / durationMillis;
	}

	public synchronized void setSize(double newSize) {
		setSize(newSize, 0);
	}

	/** Moves the border to newSize over the given number of seconds. */
	public synchronized void setSize(double newSize, long seconds) {
		from = getSize();
		size = newSize;
		startMillis = System.currentTimeMillis();
		durationMillis = seconds * 1000;
	}

	public synchronized double getTargetSize() { return size; }
	public synchronized long getSecondsLeft() { return Math.max(0, (startMillis + durationMillis - System.currentTimeMillis()) / 1000); }
	public Location getCenter() { return new Location(null, centerX, 0, centerZ); }
	public void setCenter(double x, double z) { centerX = x; centerZ = z; }
	public void setCenter(Location l) { setCenter(l.getX(), l.getZ()); }
	public double getDamageBuffer() { return damageBuffer; }
	public void setDamageBuffer(double blocks) { damageBuffer = blocks; }
	public double getDamageAmount() { return damageAmount; }
	public void setDamageAmount(double damage) { damageAmount = damage; }
	public int getWarningDistance() { return warningDistance; }
	public void setWarningDistance(int distance) { warningDistance = distance; }
}
