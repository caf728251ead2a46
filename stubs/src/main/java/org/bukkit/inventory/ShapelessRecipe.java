// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe implements Recipe {
	private final ItemStack result;
	private final List<ItemStack> ingredients = new ArrayList<>();

	public ShapelessRecipe(ItemStack result) {
		this.result = result.clone();
	}

	public ShapelessRecipe addIngredient(Material ingredient) {
		return addIngredient(1, ingredient);
	}

	public ShapelessRecipe addIngredient(int count, Material ingredient) {
		if (ingredients.size() + count > 9)
			throw new IllegalArgumentException("Shapeless recipes cannot have more than 9 ingredients");
		for (int i = 0; i < count; i++)
			ingredients.add(new ItemStack(ingredient, 1));
		return this;
	}

	public List<ItemStack> getIngredientList() {
		List<ItemStack> r = new ArrayList<>();
		for (ItemStack i : ingredients)
			r.add(i.clone());
		return r;
	}

	public ItemStack getResult() { return result.clone(); }
}
