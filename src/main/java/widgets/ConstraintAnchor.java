package widgets;

/**
 * One side of a widget; the measurer reads its margin.
 */
public final class ConstraintAnchor {
    public int margin;
}
