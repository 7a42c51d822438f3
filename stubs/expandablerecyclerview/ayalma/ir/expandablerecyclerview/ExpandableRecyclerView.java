package ayalma.ir.expandablerecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Stand-in for the ExpandableRecyclerView library, which no registry reachable here serves. The
 * app only inflates it from a layout and hands it a layout manager and an adapter, so a plain
 * RecyclerView with the inflation constructors does that work; expanding and collapsing rows is
 * done by the app's own adapter.
 */
public class ExpandableRecyclerView extends RecyclerView {

    public ExpandableRecyclerView(Context context) {
        super(context);
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
