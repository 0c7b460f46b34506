package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * A stack of open menus, each opened from an item of the one before. Hover actions are posted on
 * handler.
 */
public final class CascadingPopup {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<MenuInfo> showingMenus = new ArrayList<>();
}
