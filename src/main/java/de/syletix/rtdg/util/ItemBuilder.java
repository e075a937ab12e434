package de.syletix.rtdg.util;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * 
 * ItemBuilder class for build ItemStacks
 * 
 *
 */

public class ItemBuilder {
	
	private Material material;
	private String name;
	private int subid;
	private int amount;
	private List<String> lore;
	
	private ItemStack item;
	private ItemMeta meta;
	
	public ItemBuilder(Material material) {
		this(material, "Default Name", 0, 1, null);
	}
	
	public ItemBuilder(Material material, String name) {
		this(material, name, 0, 1, null);
	}
	
	public ItemBuilder(Material material, String name, int subId) {
		this(material, name, subId, 1, null);
	}
	
	public ItemBuilder(Material material, String name, int subId, int amount) {
		this(material, name, subId, amount, null);
	}
	
	public ItemBuilder(Material material, String name, int subid, int amount, List<String> lore) {
		this.material = material;
		this.name = name;
		this.subid = subid;
		this.amount = amount;
		this.lore = lore;
		
		item = new ItemStack(material, amount, (byte) subid);
		meta = item.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(lore);
	}
	
	/**
	 * Add a Enchantment to the ItemStack
	 * @param enchantment - the Enchantment for this stack
	 * @param level - the Enchantment level
	 * @return ItemBuilder
	 */
	
	public ItemBuilder addEnchantment(Enchantment enchantment, int level) {
		meta.addEnchant(enchantment, level, true);
		return this;
	}
	
	/**
	 * Build the Stack
	 * @return ItemStack
	 */
	
	public ItemStack build() {
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Getter from the amount of the stack
	 * @return int
	 */
	
	public int getAmount() {
		return amount;
	}

	/**
	 * Getter for the lore
	 * @return List<String>
	 */
	
	public List<String> getLore() {
		return lore;
	}

	/**
	 * Getter for the material
	 * @return Material
	 */
	
	public Material getMaterial() {
		return material;
	}

	/**
	 * Getter for the name 
	 * @return String
	 */
	
	public String getName() {
		return name;
	}

	/**
	 * Getter for the subid as a int
	 * @return int
	 */
	
	public int getSubid() {
		return subid;
	}
	
	
	
}
