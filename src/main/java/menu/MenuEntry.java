package menu;

/**
 * One item of a MenuModel. An item with a sub-menu opens it when performed.
 */
public final class MenuEntry {
    public final CharSequence title;
    public final MenuModel subMenu;
    public boolean enabled = true;

    public MenuEntry(CharSequence title, MenuModel subMenu) {
        this.title = title;
        this.subMenu = subMenu;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean hasSubMenu() {
        return this.subMenu != null;
    }
}
