// Stand-in for the old support library's AppCompatTextView, which no registry here serves: a plain TextView.
package android.support.v7.widget;

import android.content.Context;
import android.widget.TextView;

public class AppCompatTextView extends TextView {
    /**
     * This is the only constructor, unlike the support class, so it cannot be inflated from XML,
     * which needs (Context, AttributeSet).
     */
    public AppCompatTextView(Context context) {
        super(context);
    }
}
