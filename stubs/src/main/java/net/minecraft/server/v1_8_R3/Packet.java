// Stand-in for the 1.8 server classes (net.minecraft.server v1_8_R3), written for this project.
package net.minecraft.server.v1_8_R3;

/** A packet the server sends to a player's client. */
public interface Packet {
}
