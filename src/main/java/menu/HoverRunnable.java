package menu;

import app.bootstrap.TypedHolder;

/**
 * The delayed part of hovering an item: closes the menu opened one level deeper, then opens the
 * hovered item's sub-menu if it has one.
 */
public final class HoverRunnable implements Runnable {
    public final TypedHolder owner;
    public final MenuInfo nextInfo;
    public final MenuEntry item;
    public final MenuModel menu;

    public HoverRunnable(TypedHolder owner, MenuInfo nextInfo, MenuEntry item, MenuModel menu) {
        this.owner = owner;
        this.nextInfo = nextInfo;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        CascadingPopup popup = (CascadingPopup) this.owner.payload;
        if (this.nextInfo != null) {
            popup.shouldCloseImmediately = true;
            this.nextInfo.menu.close(false);
            popup.shouldCloseImmediately = false;
        }
        if (this.item.isEnabled() && this.item.hasSubMenu()) {
            this.menu.performItemAction(this.item, 0);
        }
    }
}
