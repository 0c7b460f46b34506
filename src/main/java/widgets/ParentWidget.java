package widgets;

/**
 * The root widget standing for the ConstraintLayout itself; add makes it a widget's parent.
 */
public class ParentWidget extends ConstraintWidget {

    public void add(ConstraintWidget widget) {
        widget.parent = this;
    }
}
