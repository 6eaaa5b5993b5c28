/*
 * Builds a nine-slot inventory with no holder and opens it for a given entity; the title is the
 * menu-title entry of menus/translations_<lang>.yml.
 */
package com.telsafen.welcomer.menus;

import com.telsafen.welcomer.Welcomer;
import com.telsafen.welcomer.utils.SettingsUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public final class LanguagesMenu{

    Inventory languagesInventory;

    public LanguagesMenu() {
        // The language code from SettingsUtil picks the file, so with lang en the title comes from
        // menus/translations_en.yml.
        SettingsUtil settingsUtil = new SettingsUtil(Welcomer.getInstance());
        languagesInventory = Bukkit.createInventory(null, 9, Welcomer.getInstance().getMessageManager()
                .getLang().getConfiguration("menus/translations_" + settingsUtil.getLang() + ".yml")
                .getString("menu-title"));

        loadItems();
    }

    public void loadItems() {

    }

    public void openInventory(HumanEntity entity) {
        entity.openInventory(languagesInventory);
    }
}
