// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe {
	private final ItemStack result;
	private String[] rows;
	private final Map<Character, ItemStack> ingredients = new LinkedHashMap<>();

	public ShapedRecipe(ItemStack result) {
		this.result = result.clone();
	}

	public ShapedRecipe shape(String... shape) {
		if (shape == null || shape.length < 1 || shape.length > 3)
			throw new IllegalArgumentException("Crafting recipes should be 1, 2, 3 rows");
		for (String row : shape)
			if (row == null || row.length() < 1 || row.length() > 3)
				throw new IllegalArgumentException("Crafting rows should be 1, 2, or 3 characters");
		rows = shape.clone();
		// Resets every symbol to null, unlike Bukkit, which keeps the ingredient already set for a
		// symbol that still appears in the new shape.
		ingredients.clear();
		for (String row : rows)
			for (char c : row.toCharArray())
				ingredients.put(c, null);
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		if (!ingredients.containsKey(key))
			throw new IllegalArgumentException("Symbol does not appear in the shape:" + key);
		ingredients.put(key, new ItemStack(ingredient, 1));
		return this;
	}

	public String[] getShape() { return rows.clone(); }

	public Map<Character, ItemStack> getIngredientMap() { return new LinkedHashMap<>(ingredients); }

	public ItemStack getResult() { return result.clone(); }
}
