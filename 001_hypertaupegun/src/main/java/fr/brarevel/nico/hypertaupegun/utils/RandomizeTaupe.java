/*
 * Declares an empty class in the utils package, with no members.
 */
package fr.brarevel.nico.hypertaupegun.utils;

public class RandomizeTaupe {

}
