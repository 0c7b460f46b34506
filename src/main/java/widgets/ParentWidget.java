package widgets;

import java.util.ArrayList;

/**
 * The root widget standing for the ConstraintLayout itself; it holds the child widgets.
 */
public class ParentWidget extends ConstraintWidget {
    public final ArrayList<ConstraintWidget> children = new ArrayList<>();

    public void add(ConstraintWidget widget) {
        if (widget.parent instanceof ParentWidget) {
            ((ParentWidget) widget.parent).children.remove(widget);
        }
        children.add(widget);
        widget.parent = this;
    }
}
