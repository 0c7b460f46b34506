/*
 * Reads one state element's attributes from an XML parser into public fields. Translation and
 * pivot values stay NaN, and layoutId stays -1, when their attributes are absent. When the layout
 * reference names a layout resource, that layout is inflated with no root and its constraints are
 * cloned into a new LayoutConstraints. Attribute indices outside 0 to 4 are only logged.
 */
package app.constraint;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintState {
    public float translationX, translationY, pivotX, pivotY;
    public int layoutId;
    // The constraints of the referenced layout; null when the state references none.
    public LayoutConstraints constraints;

    public ConstraintState(Context context, XmlResourceParser parser) {
        this.translationX = Float.NaN;
        this.translationY = Float.NaN;
        this.pivotX = Float.NaN;
        this.pivotY = Float.NaN;
        this.layoutId = -1;
        TypedArray array = context.obtainStyledAttributes(Xml.asAttributeSet(parser), Styleables.state);
        int length = array.getIndexCount();
        for (int i = 0; i < length; i++) {
            int index = array.getIndex(i);
            // Index 0 is the layout reference. getResourceTypeName throws if layoutId does not
            // name an existing resource.
            if (index == 0) {
                this.layoutId = array.getResourceId(index, this.layoutId);
                String typeName = context.getResources().getResourceTypeName(this.layoutId);
                context.getResources().getResourceName(this.layoutId);
                // Only a reference whose resource type is layout is inflated and has its
                // constraints cloned and kept.
                if ("layout".equals(typeName)) {
                    LayoutConstraints constraints = new LayoutConstraints();
                    LayoutInflater layoutInflater = LayoutInflater.from(context);
                    // The inflated root must be a ConstraintLayout or the cast throws. Only the
                    // cloned constraints are kept, not the view.
                    constraints.cloneFrom((ConstraintLayout) layoutInflater.inflate(this.layoutId, null));
                    this.constraints = constraints;
                }
            } else if (index == 1) {
                this.pivotY = array.getDimension(index, this.pivotY);
            } else if (index == 2) {
                this.translationY = array.getDimension(index, this.translationY);
            } else if (index == 3) {
                this.pivotX = array.getDimension(index, this.pivotX);
            } else if (index == 4) {
                this.translationX = array.getDimension(index, this.translationX);
            } else {
                Log.v("ConstraintLayoutStates", "Unknown tag");
            }
        }
        // recycle returns the pooled TypedArray, so the array must not be read after this point.
        array.recycle();
    }
}
