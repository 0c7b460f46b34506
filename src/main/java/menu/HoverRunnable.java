package menu;

import app.bootstrap.TypedHolder;

/**
 * The delayed part of hovering an item: closes the menu opened one level deeper, then opens the
 * hovered item's sub-menu if it has one. The hovering holder is passed by its caller but not
 * needed here.
 */
public final class HoverRunnable implements Runnable {
    public final MenuInfo nextInfo;
    public final MenuEntry item;
    public final MenuModel menu;

    public HoverRunnable(TypedHolder owner, MenuInfo nextInfo, MenuEntry item, MenuModel menu) {
        this.nextInfo = nextInfo;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (this.nextInfo != null) {
            this.nextInfo.menu.close(false);
        }
        if (this.item.isEnabled() && this.item.hasSubMenu()) {
            this.menu.performItemAction(this.item, 0);
        }
    }
}
