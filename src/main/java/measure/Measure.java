package measure;

/**
 * One measure request to the layout's measurer and its answer. Behaviours are DimensionBehaviour
 * kinds; measureStrategy 0 measures the widget by itself, 1 tries the given dimensions and 2 uses
 * them.
 */
public final class Measure {
    public int horizontalBehavior;
    public int verticalBehavior;
    public int horizontalDimension;
    public int verticalDimension;
    public int measureStrategy;
    public int measuredWidth;
    public int measuredHeight;
    public int measuredBaseline;
    public boolean measuredHasBaseline;
    public boolean measuredNeedsSolverPass;
}
