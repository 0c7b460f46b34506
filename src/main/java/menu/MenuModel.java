package menu;

/**
 * A menu that is open until closed. Closing all menus also closes the menu it was opened from.
 */
public final class MenuModel {
    public final MenuModel parent;
    public boolean open = true;

    public MenuModel(MenuModel parent) {
        this.parent = parent;
    }

    public void close(boolean closeAllMenus) {
        this.open = false;
        if (closeAllMenus && this.parent != null) {
            this.parent.close(true);
        }
    }

    /**
     * Performs item: a disabled item does nothing, an item with a sub-menu opens it, any other
     * item closes all menus. Returns whether anything was performed.
     */
    public boolean performItemAction(MenuEntry item, int flags) {
        if (!item.isEnabled()) {
            return false;
        }
        if (item.hasSubMenu()) {
            item.subMenu.open = true;
        } else {
            close(true);
        }
        return true;
    }
}
