package fr.brarevel.nico.mcusique.versions;

/**
 * 1.8 R1: no adapters for it, so it does as Version0.
 */
public class Version1 extends Version0 {
}
